// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: the members the app calls,
// with no ad network behind them. Initialising completes at once.
package com.yandex.mobile.ads.common

import android.content.Context

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}

class AdRequestConfiguration private constructor() {
    class Builder(adUnitId: String) {
        fun build() = AdRequestConfiguration()
    }
}

class AdError

class AdRequestError

class ImpressionData
