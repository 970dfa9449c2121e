/*
 * Supplies plain strings to a spinner-style widget, using one layout for the closed selection and
 * another for the dropdown rows. Both view methods reuse convertView when given one. They keep the
 * TextView in a ViewHolder stored as the view's tag, so only freshly inflated views call
 * findViewById.
 */
package com.syrafen.coldchainpad.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syrafen.coldchainpad.R

class WifiSpinnerAdapter(val context: Context, val data: ArrayList<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data.get(position)
    }

    /**
     * Ids are just positions, so they do not stay tied to an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v: ViewGroup? = null
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.spinner_selected, parent, false) as ViewGroup
            val holder = ViewHolder(
                v.findViewById<TextView>(R.id.tv_content_spinnerselected)
            )
            v.tag = holder
        } else {
            // A recycled view is expected to carry the ViewHolder tag set when it was inflated;
            // the cast below fails otherwise.
            v = convertView as ViewGroup
        }
        (v.tag as ViewHolder).tv.text = data.get(position)
        return v
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v: ViewGroup? = null
        if (convertView == null) {
            // Same reuse scheme as getView, but with the dropdown layout and its own TextView id.
            v = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown, parent, false) as ViewGroup
            val holder = ViewHolder(
                v.findViewById<TextView>(R.id.tv_spinnerdropdown)
            )
            v.tag = holder
        } else {
            v = convertView as ViewGroup
        }
        (v.tag as ViewHolder).tv.text = data.get(position)
        return v
    }

    class ViewHolder(val tv: TextView)
}
