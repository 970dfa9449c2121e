/*
 * Lists TaskGetVo entries, each showing a name, a finished/allcount label and a progress bar, and
 * reports row taps by position through an optional listener. The list passed to the constructor is
 * held by reference, so the caller's changes to it show up after the adapter is notified.
 */
package com.syrafen.coldchainpad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.model.vo.TaskGetVo

class MainAdapter(val data: ArrayList<TaskGetVo>) : RecyclerView.Adapter<MainAdapter.MainViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_main, parent, false)
        return MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        holder.tv_name.text = data[position].name
        // Example: finished 3 and allcount 4 give the label 3/4. Below, 3*1.0f/4*100 = 75 for the
        // bar; the float factor stops integer division from truncating to 0. With allcount 0 the
        // float result is NaN (toInt gives 0) or Infinity (toInt gives Int.MAX_VALUE).
        holder.tv_progress.text = "进度:${data[position].finished}/${data[position].allcount}"
        // Percentage of finished items
        holder.pb.progress = (data[position].finished * 1.0f / data[position].allcount * 100).toInt()
        // The listener gets the position captured at this bind. If no listener is set, taps do
        // nothing.
        holder.rl.setOnClickListener {
            mainAdapterListener?.clicked(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    var mainAdapterListener: MainAdapterListener? = null

    interface MainAdapterListener {
        fun clicked(pos: Int)
    }

    class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl = itemView.findViewById<RelativeLayout>(R.id.rl_adapter_main)
        val tv_progress = itemView.findViewById<TextView>(R.id.tv_progress_adapter_main)
        val pb = itemView.findViewById<ProgressBar>(R.id.pb_adapter_main)
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name_adapter_main)
    }
}
