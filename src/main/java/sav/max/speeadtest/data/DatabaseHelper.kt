package sav.max.speeadtest.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.IOException

/**
 * Opens the app's database, a copy of assets/vpn2024.db (table vpn_servers: id, country, config,
 * speed) that updateDataBase puts in place on the first start.
 */
class DatabaseHelper(private val context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    @Throws(IOException::class)
    fun updateDataBase() {
        val dbFile = context.getDatabasePath(DB_NAME)
        if (dbFile.exists()) return
        dbFile.parentFile?.mkdirs()
        context.assets.open(DB_NAME).use { input ->
            dbFile.outputStream().use { output -> input.copyTo(output) }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DB_NAME = "vpn2024.db"
        private const val DB_VERSION = 1
    }
}
