/*
 * Drives the PIN keypad grid: twelve cells from keys, where each tap on a real key passes its
 * NumData to onClick and the blank cell does nothing.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.databinding.ItemNumBinding
import com.proxy.applock.vpn.tool.datas.NumData
import com.proxy.applock.vpn.tool.utils.onClick

class NumAdapter(private val onClick: (NumData<*>) -> Unit) : RecyclerView.Adapter<NumViewHolder>() {
    /**
     * A 3-column keypad: 1..9, an empty cell (null), 0, then delete (num null, type Unit).
     */
    private val keys: List<NumData<*>?> = (1..9).map { NumData("$it", Int::class.java) } +
        listOf(null, NumData("0", Int::class.java), NumData(null, Unit::class.java))

    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: NumViewHolder, position: Int) {
        val key = keys[position]
        // Holders are reused across positions, so the blank cell must drop any listener and
        // clickability left over from a key it showed before.
        if (key == null) {
            holder.binding.tvNum.text = ""
            holder.binding.root.setOnClickListener(null)
            holder.binding.root.isClickable = false
        } else {
            // Only the delete key has a null num, so it alone gets the Del label.
            holder.binding.tvNum.text = key.num ?: "Del"
            holder.binding.root.onClick { onClick(key) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumViewHolder {
        return NumViewHolder(
            ItemNumBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}

class NumViewHolder(val binding: ItemNumBinding) : RecyclerView.ViewHolder(binding.root)
