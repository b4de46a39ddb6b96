/*
 * Prepares the app database at startup. DatabaseHelper.updateDataBase runs first, then the
 * writable database and the Resources are kept in companion fields for Repository. The getters use
 * !!, so calling them before onCreate has set the fields throws.
 */
package sav.max.speeadtest.data

import android.app.Application
import android.content.res.Resources
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import java.io.IOException

class VPN2024App : Application() {
    override fun onCreate() {

        super.onCreate()

        val myDbHelper = DatabaseHelper(applicationContext)

        try {
            myDbHelper.updateDataBase()
        } catch (ioe: IOException) {
            // The IOException becomes an Error, which stops startup instead of continuing without
            // a database.
            throw Error("UnableToUpdateDatabase")
        }


        try {
            dataBase = myDbHelper.writableDatabase

        } catch (sqle: SQLException) {

            throw sqle
        }

        myResources = getResources()
    }

    companion object {
        private var dataBase: SQLiteDatabase? = null
        private var myResources: Resources? = null


        fun getAppDataBase(): SQLiteDatabase {
            return dataBase!!
        }

        fun getResources(): Resources {
            return myResources!!
        }


    }
}
