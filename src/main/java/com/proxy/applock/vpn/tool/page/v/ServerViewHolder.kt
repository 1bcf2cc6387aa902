/*
 * Holds an ItemServerBinding so an adapter can reach a server row's views.
 */
package com.proxy.applock.vpn.tool.page.v

import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.databinding.ItemServerBinding

class ServerViewHolder(val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root) {

}
