/*
 * Pairs a drawable resource id with a display name for a list entry.
 */
package sav.max.speeadtest.data

class ServerVPN(val idRes:Int, val nameServer:String) {
}
