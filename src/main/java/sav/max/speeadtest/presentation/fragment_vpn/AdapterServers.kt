/*
 * Shows ServerVPN entries in a RecyclerView, with each row displaying a server name and a flag
 * image. Callers replace the whole list through setMutableListName, which copies the entries into
 * the adapter's own list and redraws every row. Each bound row forwards a tap on its root layout
 * to the OnClickNameItem given at construction, passing that row's server.
 */
package sav.max.speeadtest.presentation.fragment_vpn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sav.max.speeadtest.R
import sav.max.speeadtest.data.ServerVPN

class AdapterServers(
    private val onClickNameItem: OnClickNameItem
) :
    RecyclerView.Adapter<AdapterServers.ViewHolderName>() {

    private val servers = mutableListOf<ServerVPN>()

    fun setMutableListName(mutableList: List<ServerVPN>) {
        // Clearing before addAll makes each call replace the list rather than append to it; an
        // empty input leaves no rows.
        if (servers.isNotEmpty()) servers.clear()
        servers.addAll(mutableList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =

        ViewHolderName(
            LayoutInflater.from(parent.context).inflate(R.layout.item_name, parent, false)
        )


    override fun onBindViewHolder(holder: ViewHolderName, position: Int) {
        holder.bind(servers[position], onClickNameItem)
    }

    override fun getItemCount(): Int {
        return servers.size
    }


    class ViewHolderName(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.textViewNameServers)
        private val itemServer: ConstraintLayout = itemView.findViewById(R.id.itemServer)
        private val imageViewFlag: ImageView = itemView.findViewById(R.id.imageViewFlag)

        fun bind(serverVPN: ServerVPN, onClickNameItem: OnClickNameItem) {
            textView.text = serverVPN.nameServer
            imageViewFlag.setImageResource(serverVPN.idRes)
            // The listener is set again on every bind, so a recycled row reports the server it
            // currently shows.
            itemServer.setOnClickListener {
              onClickNameItem.onClickServer(serverVPN)
            }

        }
    }
}
