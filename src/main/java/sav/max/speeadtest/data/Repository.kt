/*
 * Keeps VPN servers in the SQLite table vpn_servers and refills it from a list fetched over HTTP.
 * getResponse enqueues an OkHttp request built by createRequest. Its callbacks either retry,
 * sharing the counterFailed count, or clear the table and insert the servers parsed by CsvParser,
 * fastest first, through insertNewVpn. listServerDB reads the rows back as ServerDB objects. The
 * database and Resources come from VPN2024App, so an instance can only be built after the
 * application's onCreate has stored them.
 */
package sav.max.speeadtest.data

import android.content.ContentValues
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import sav.max.speeadtest.R

class Repository {
    private val appDataBase: SQLiteDatabase
    private val resources: Resources
    /**
     * Incremented by both retry paths in getResponse and compared against their limits, so the
     * limits apply to the total over this instance's life.
     */
    var counterFailed = 0

    init {
        appDataBase = VPN2024App.getAppDataBase()
        resources = VPN2024App.getResources()
    }

    fun insertNewVpn(country: String?, config: String?, speed: Int?) {
        val cv = ContentValues()
        cv.put("country", country)
        cv.put("config", config)
        cv.put("speed", speed)
        appDataBase.insert("vpn_servers", null, cv)
    }


    fun getResponse() {
        OkHttpClient().newCall(createRequest()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.i("ttt", "ошибка")
                // From a count of 0, the seventh failure in a row raises it to 7 and no further
                // call is made.
                counterFailed += 1
                if (counterFailed < 7) {
                    getResponse()
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Log.i("ttt", "удача")
                    val list = CsvParser.parse(response)
                    // At least 11 servers are needed before the stored list is replaced, so a
                    // short or empty reply keeps the old rows.
                    if (list.size > 10) {
                        // Every old row is removed first. sortedDescending uses
                        // ServerDB.compareTo, so rows are inserted with the highest speed first.
                        appDataBase.delete("vpn_servers", null, null)
                        for (server in list.sortedDescending()) {
                            insertNewVpn(server.countryLong, server.ovpnConfigData, server.speed)
                        }
                    } else {
                        counterFailed += 1
                        // This path allows retries up to a count of 9, so it can keep fetching
                        // after the failure path has stopped at 7.
                        if (counterFailed < 9) {
                            getResponse()
                        }
                    }

                } else {
                    response.close()
                }
            }
        })
    }

    fun createRequest(): Request {
        return Request.Builder()
            .url(System.getProperty(LIST_URL_SETTING, BASE_URL))
            .build()
    }

    fun refreshServersVPN() {
        getResponse()
    }

    val listServerDB: List<ServerDB>
        get() {
            val resultList: MutableList<ServerDB> = ArrayList()
            // Columns are read by position, 1 to 3, as country, config and speed, so this depends
            // on the table's column order. On an empty table moveToFirst fails, isAfterLast is
            // already true, and an empty list is returned.
            val cursor = appDataBase.rawQuery("SELECT * FROM vpn_servers", null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val server = ServerDB()
                server.countryLong = cursor.getString(1)
                server.ovpnConfigData = cursor.getString(2)
                server.protocol = ""
                server.speed = cursor.getInt(3)
                resultList.add(server)
                cursor.moveToNext()
            }
            cursor.close()
            return resultList
        }

    /**
     * Reads the asset japan1.ovpn line by line and returns its text.
     */
    @Throws(IOException::class)
    fun getConfigVPN(nameCountry: String, attempt: Int): String {
        var myConf = ""
        val reader = BufferedReader(InputStreamReader(resources.assets.open("japan1.ovpn")))
        var currentLine = reader.readLine()
        while (currentLine != null) {

            // trimIndent drops the literal's blank first and last lines and its indentation, so
            // each pass appends the line plus one line break; any leading whitespace of a
            // non-blank line is stripped as well.
            myConf += """
                    $currentLine
                    
                    """.trimIndent()
            currentLine = reader.readLine()
        }
        reader.close()


        return myConf
    }

    /**
     * Ten fixed entries that share one flag drawable and differ only in name.
     */
    fun getListServer():MutableList<ServerVPN>{
        return mutableListOf(
            ServerVPN( R.drawable.rus_f, "Россия 1"),
            ServerVPN( R.drawable.rus_f, "Россия 2"),
            ServerVPN( R.drawable.rus_f, "Россия 3"),
            ServerVPN( R.drawable.rus_f, "Россия 4"),
            ServerVPN( R.drawable.rus_f, "Россия 5"),
            ServerVPN( R.drawable.rus_f, "Россия 6"),
            ServerVPN( R.drawable.rus_f, "Россия 7"),
            ServerVPN( R.drawable.rus_f, "Россия 8"),
            ServerVPN( R.drawable.rus_f, "Россия 9"),
            ServerVPN( R.drawable.rus_f, "Россия 10")
        )
    }
    companion object {
        const val BASE_URL = "https://doleewfdoad.vpnte.jp/api/iphone/"
        /** System property that points the server-list request elsewhere, BASE_URL by default. */
        const val LIST_URL_SETTING = "vpn.list.url"
    }
}
