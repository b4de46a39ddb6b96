/*
 * Contract for the start screen view; it declares no members.
 */
package sav.max.speeadtest.presentation.fragment_start

interface StartView {
}
