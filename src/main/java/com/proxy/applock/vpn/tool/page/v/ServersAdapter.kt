/*
 * Lists the entries of AdConfig.serverList in a RecyclerView and checks the row whose host and
 * name both match AdConfig.resolveServer(). Tapping an unchecked row passes that entry to
 * AdConfig.chooseServer and finishes the activity that hosts the list.
 */
package com.proxy.applock.vpn.tool.page.v

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.databinding.ItemServerBinding
import com.proxy.applock.vpn.tool.utils.onClick

class ServersAdapter(val activity: Activity) : RecyclerView.Adapter<ServerViewHolder>() {
    /**
     * The count is read from AdConfig.serverList on every call.
     */
    override fun getItemCount(): Int = AdConfig.serverList.size

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        holder.binding.tvServer.text = AdConfig.serverList[position].name

        // Host and name must both match, so two entries that share a host but have different names
        // are never both checked.
        val selected: Boolean =
            AdConfig.serverList[position].host == AdConfig.resolveServer()?.host && AdConfig.serverList[position].name == AdConfig.resolveServer()?.name

        holder.binding.tvServer.isChecked = selected
        holder.binding.tvServer.onClick {
            // Tapping the row that is already checked does nothing, so the screen stays open.
            if (!selected) {
                AdConfig.chooseServer(AdConfig.serverList[position])
                activity.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(
            ItemServerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
