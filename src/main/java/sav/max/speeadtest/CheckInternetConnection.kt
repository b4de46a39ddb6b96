package sav.max.speeadtest

import android.content.Context
import android.net.ConnectivityManager

class CheckInternetConnection {
    /**
     * True when the device has a connected network; a null context means no.
     */
    fun netCheck(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
