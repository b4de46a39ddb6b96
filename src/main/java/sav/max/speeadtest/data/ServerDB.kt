/*
 * Holds one server row; ordering subtracts speeds, so sorting is slowest first, and a null speed
 * throws.
 */
package sav.max.speeadtest.data

class ServerDB : Comparable<ServerDB> {
    var speed: Int? = null
    var countryLong: String? = null
    var ovpnConfigData: String? = null
    var protocol: String? = null
    override fun compareTo(other: ServerDB): Int {
        return speed!! - other.speed!!
    }
}
