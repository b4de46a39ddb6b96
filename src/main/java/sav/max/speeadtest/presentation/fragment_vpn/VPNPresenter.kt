/*
 * Turns VPN screen events into calls on the VPNView it was given. It fetches the server list from
 * its own Repository, and it opens and closes that list and starts and stops the VPN through the
 * view.
 */
package sav.max.speeadtest.presentation.fragment_vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import sav.max.speeadtest.data.Repository

class VPNPresenter(private val vpnView: VPNView) {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    val repository = Repository()

    fun onClickButtonConnect(nameCountry: String, attempt: Int) {
        // The animation is requested before startVPN, so the view shows it before the connection
        // starts.
        vpnView.showLottieAnimation()
        vpnView.startVPN("")
    }

    fun onClickButtonDisconnect() {
        vpnView.stopVPN()
    }

    fun onLoadListServer() {
        vpnView.createListRecyclerView(repository.getListServer())
    }

    fun onClickConstraintLayoutFastServer() {
        vpnView.showRecyclerViewServers()
    }

    fun onClickImageViewCloseRecycler() {
        vpnView.closeRecyclerViewServers()
    }
}
