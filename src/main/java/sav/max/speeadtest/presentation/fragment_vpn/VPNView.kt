/*
 * Screen operations that VPNPresenter drives: showing, filling and closing the server list,
 * starting or stopping the VPN, and animating.
 */
package sav.max.speeadtest.presentation.fragment_vpn

import sav.max.speeadtest.data.ServerVPN

interface VPNView {
    fun closeRecyclerViewServers()
    fun showRecyclerViewServers()
    fun createListRecyclerView(listServer: List<ServerVPN>)
    fun stopVPN()
    fun startVPN(config: String)
    fun showLottieAnimation()
}
