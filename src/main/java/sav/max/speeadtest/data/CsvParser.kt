package sav.max.speeadtest.data

import android.util.Base64
import okhttp3.Response

/**
 * Reads the server list of the VPN Gate API: a "*vpn_servers" line, a "#HostName,..." header, one
 * row a server and a closing "*".
 */
object CsvParser {
    private const val SPEED = 4
    private const val COUNTRY_LONG = 5
    private const val CONFIG_BASE64 = 14

    fun parse(response: Response): List<ServerDB> {
        val servers = ArrayList<ServerDB>()
        for (line in response.body!!.string().lines()) {
            if (line.isBlank() || line.startsWith("*") || line.startsWith("#")) continue
            val columns = line.split(",")
            if (columns.size <= CONFIG_BASE64) continue
            val server = ServerDB()
            server.speed = columns[SPEED].toIntOrNull() ?: continue
            server.countryLong = columns[COUNTRY_LONG]
            server.ovpnConfigData = String(Base64.decode(columns[CONFIG_BASE64], Base64.DEFAULT))
            servers.add(server)
        }
        return servers
    }
}
