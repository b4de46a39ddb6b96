/*
 * Hosts the app's fragments and an interstitial ad. onCreate starts the Yandex ads SDK and loads
 * an ad. It then has the presenter show the start screen and refresh the server list.
 * showStartFragment waits 6000 ms and then, through the presenter, swaps in VPNFragment. showAds
 * shows the loaded ad. When the ad is dismissed, when it fails to show, or when no ad has loaded,
 * control goes to vpnFragment.startVPNBeforeAds, so the VPN start always follows the ad step.
 */
package sav.max.speeadtest.presentation.activity_main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import sav.max.speeadtest.R
import sav.max.speeadtest.presentation.fragment_start.StartFragment
import sav.max.speeadtest.presentation.fragment_vpn.VPNFragment

class MainActivity : AppCompatActivity(), MainView {
    private val AdUnitId = "YOUR_AD_UNIT_ID"
    private lateinit var presenter: MainPresenter
     /**
      * Set only when a load succeeds. It stays null if loading fails, and showAds then starts the
      * VPN directly.
      */
     var mInterstitialAd: InterstitialAd? = null
    /**
     * Assigned in showFragmentVPN. Until then, the safe calls in the ad callbacks and in showAds
     * do nothing.
     */
    var vpnFragment : VPNFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.Theme_Vpn2024)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The loader is created inside the initialization callback, so the ad request is only made
        // once the SDK has finished starting.
        MobileAds.initialize(this) {
            val adLoader = InterstitialAdLoader(this)
            adLoader.setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.setAdEventListener(object : InterstitialAdEventListener {
                        override fun onAdShown() {

                        }

                        override fun onAdFailedToShow(error: AdError) {

                            // A failed show still continues to the VPN start, so the user is never
                            // left waiting on the ad.
                            vpnFragment?.startVPNBeforeAds()

                        }

                        override fun onAdDismissed() {
                            vpnFragment?.startVPNBeforeAds()

                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdImpression(impressionData: ImpressionData?) {

                        }
                    })

                }

                override fun onAdFailedToLoad(error: AdRequestError) {

                }
            })
            val adRequestConfiguration = AdRequestConfiguration.Builder(AdUnitId).build()
            adLoader.loadAd(adRequestConfiguration)


        }
        presenter = MainPresenter(this)
        presenter.onLoadStartFragment()
        presenter.onLoadVPNServers()


    }

    override fun showStartFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, StartFragment(), "start" )
            .commit()
        // Keeps the start screen up for 6 seconds before the VPN screen replaces it.
        Handler(Looper.getMainLooper()).postDelayed({
            presenter.onLoadFragmentVPN()
        }, 6000)

    }

    override fun showFragmentVPN() {

        vpnFragment = VPNFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mainContainer, vpnFragment!!, "vpn")
            .commitAllowingStateLoss()
    }
     fun showAds(){
         if(mInterstitialAd != null){
             mInterstitialAd?.show(this)
         }else{
           vpnFragment?.startVPNBeforeAds()
         }
     }
}
