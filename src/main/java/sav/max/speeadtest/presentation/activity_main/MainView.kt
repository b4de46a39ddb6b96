package sav.max.speeadtest.presentation.activity_main

/**
 * Screen switches the presenter asks for: the start screen, then the VPN screen.
 */
interface MainView {
    fun showStartFragment()
    fun showFragmentVPN()
}
