package com.proxy.applock.vpn.tool.page.v

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.databinding.ItemServerBinding
import com.proxy.applock.vpn.tool.utils.onClick

class ServersAdapter(val activity: Activity) : RecyclerView.Adapter<ServerHolder>() {
    /**
     * The count is read from ServerManager.servers on every call.
     */
    override fun getItemCount(): Int = ServerManager.servers.size

    override fun onBindViewHolder(holder: ServerHolder, position: Int) {
        holder.binding.tvServer.text = ServerManager.servers[position].name

        // A row is checked only when both host and name equal the current selection, so servers
        // sharing a host stay distinct.
        val selected: Boolean =
            ServerManager.servers[position].host == ServerManager.selected?.host && ServerManager.servers[position].name == ServerManager.selected?.name

        holder.binding.tvServer.isChecked = selected
        holder.binding.tvServer.onClick {
            // Tapping the already-selected row does nothing; any other row becomes the selection
            // and closes this screen.
            if (!selected) {
                ServerManager.select(ServerManager.servers[position])
                activity.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerHolder {
        return ServerHolder(
            ItemServerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
