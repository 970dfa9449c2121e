/*
 * Shows a list of CmdBean entries in a RecyclerView, each row being a text line plus an optional
 * icon. A row's look depends on two numbers together: the adapter-wide status picks a colour
 * scheme, and each item's cmdCorrectFlag picks the pass, no-pass or hidden-icon state within that
 * scheme. Callers fill data and set status directly, then notify the adapter, because changing
 * either field does not redraw anything by itself.
 */
package com.syrafen.coldchainpad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.model.vo.CmdBean

class CmdViewAdapter : RecyclerView.Adapter<CmdViewAdapter.CmdViewViewHolder>() {
    /**
     * Backing list, read by position on every bind. Callers own it and must notify the adapter
     * after changing it.
     */
    val data = arrayListOf<CmdBean>()
    /**
     * Scheme selector that applies to every row at once. onBindViewHolder has branches only for 0,
     * 1 and 2.
     */
    var status: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmdViewViewHolder {
        return CmdViewViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_cmdview, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CmdViewViewHolder, position: Int) {
        // Content is always set, but colour and icon change only when both status and the flag are
        // in 0..2. Any other value leaves this recycled holder with the colour, visibility and
        // image of the item it showed before.
        holder.tv.text = data[position].content
        when (status) {
            // Scheme 0 uses three distinct colours (red1c23, green_c34a, gray_93ad) with the plain
            // pass and no-pass icons.
            0 -> {
                when (data[position].cmdCorrectFlag) {
                    0 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.red1c23))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_no_pass)
                    }
                    1 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.green_c34a))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass)
                    }
                    2 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.gray_93ad))
                        // Flag 2 hides the icon with GONE rather than INVISIBLE, so it takes no
                        // layout space.
                        holder.iv.visibility = View.GONE
                    }
                }
            }
            // Scheme 1 keeps red with the plain no-pass icon for flag 0, but draws passing rows in
            // white with the white pass icon.
            1 -> {
                when (data[position].cmdCorrectFlag) {
                    0 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.red1c23))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_no_pass)
                    }
                    1 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass_white)
                    }
                    2 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.trans60_white))
                        holder.iv.visibility = View.GONE
                    }
                }
            }
            // Scheme 2 draws both flag 0 and flag 1 text in white, so only the icon tells them
            // apart. Flag 2 uses trans60_white as in scheme 1.
            2 -> {
                when (data[position].cmdCorrectFlag) {
                    0 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_white_no_pass)
                    }
                    1 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility = View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass_white)
                    }
                    2 -> {
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.trans60_white))
                        holder.iv.visibility = View.GONE
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up both child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class CmdViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv = itemView.findViewById<TextView>(R.id.tv_adapter_cmdview)
        val iv = itemView.findViewById<ImageView>(R.id.iv_adapter_cmdview)
    }
}
