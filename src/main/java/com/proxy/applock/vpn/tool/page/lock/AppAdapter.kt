/*
 * Lists the apps of one lock tab and toggles an app's lock when its row is tapped. The adapter
 * owns its own list, reports its size through onCount after every change, and reports the new lock
 * state through onLock once LockHelper has been updated.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.databinding.ItemAppBinding
import com.proxy.applock.vpn.tool.datas.AppData
import com.proxy.applock.vpn.tool.utils.onClick

class AppAdapter(
    private val onLock: (isLock: Boolean) -> Unit,
    private val onCount: (Int) -> Unit
) : RecyclerView.Adapter<AppViewHolder>() {
    // A copy, so lock / unLock changing LockHelper's lists leaves these rows alone
    private val apps = mutableListOf<AppData>()

    fun setApps(list: List<AppData>) {
        apps.clear()
        apps.addAll(list)
        notifyDataSetChanged()
        onCount(apps.size)
    }

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.binding.app.text = app.name
        // An uninstalled package throws NameNotFoundException and shows no icon; setting null also
        // clears a recycled row's previous icon.
        holder.binding.icon.setImageDrawable(
            try {
                holder.binding.root.context.packageManager.getApplicationIcon(app.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        )
        holder.binding.cb.isChecked = app.locked
        holder.binding.root.onClick {
            // The row leaves this list either way: a locked app moves to the other tab.
            val index = apps.indexOf(app)
            if (index < 0) return@onClick
            val isLock = !app.locked
            if (isLock) LockHelper.lock(app) else LockHelper.unLock(app)
            apps.removeAt(index)
            notifyItemRemoved(index)
            onCount(apps.size)
            onLock(isLock)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(
            ItemAppBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}

class AppViewHolder(val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root)
