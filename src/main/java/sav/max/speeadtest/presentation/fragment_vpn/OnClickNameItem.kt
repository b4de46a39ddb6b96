/*
 * Callback that AdapterServers invokes with the server of a tapped row.
 */
package sav.max.speeadtest.presentation.fragment_vpn

import sav.max.speeadtest.data.ServerVPN

interface OnClickNameItem {
    fun onClickServer(server: ServerVPN)
}
