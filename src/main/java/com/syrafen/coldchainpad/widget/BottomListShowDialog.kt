/*
 * Shows a list of strings as a full-width sheet anchored to the bottom of the screen, with a
 * cancel button under the list. Callers fill data and optionally set bottomContent and
 * bottomListDialogListener, then call show. Tapping a row reports its position to the listener and
 * dismisses the dialog, and the cancel button only dismisses it. Subclasses can swap the dialog
 * layout, the row layout and the dim level through the open methods, as long as their layouts keep
 * the view ids looked up here.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R

open class BottomListShowDialog : Dialog {
    var bottomListDialogListener: BottomListDialogListener?=null
    var bottomContent:String?= null
    val data = ArrayList<String>()
    private lateinit var adapter: BottomListAdapter
    open fun getDialogLayout():Int{
        return R.layout.dialog_bottomlist
    }

    /* 被选pos */
     interface BottomListDialogListener{
        fun clicked(pos:Int)
    }


    constructor(context: Context) : super(context)
    constructor(context: Context,  themeResId:Int) : super(context, themeResId)
    constructor(context: Context, cancelable:Boolean,  cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getDialogLayout())
        val lp = window!!.attributes
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable())
        // 设置显示动画
        window!!.setWindowAnimations(R.style.dialog_bottom_anim)
        // Full width, wrap-content height and bottom gravity make the dialog sit along the bottom
        // edge, with the area behind it dimmed by modifyDimAmount, 0.3 by default.
        lp.dimAmount = modifyDimAmount()
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp


        val rcv_bottomlist_dialog = findViewById<RecyclerView>(R.id.rcv_bottomlist_dialog)
        rcv_bottomlist_dialog.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter reads data only when rows are bound and is never notified of changes, so
        // data should be filled before the dialog is first shown.
        adapter = BottomListAdapter()
        rcv_bottomlist_dialog.adapter = adapter
        findViewById<TextView>(R.id.tv_cancel_dialog_bottomlist_dialog).setOnClickListener {
            this@BottomListShowDialog.dismiss()
        }

    }

    override fun show() {
        super.show()
        // This runs after super.show because the first show triggers onCreate, and the cancel view
        // does not exist before the content is set.
        bottomContent?.let {
            findViewById<TextView>(R.id.tv_cancel_dialog_bottomlist_dialog).text = it
        }
    }

    private inner class BottomListAdapter:RecyclerView.Adapter<BottomListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListViewHolder {
            return BottomListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    getAdapterLayout(),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BottomListViewHolder, position: Int) {
            holder.tv.text = data[position]
            holder.tv.setOnClickListener {
                // position is the index the row was bound at, captured separately for each row's
                // click listener.
                bottomListDialogListener?.clicked(position)
                this@BottomListShowDialog.dismiss()
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }
    class BottomListViewHolder (itemView:View):RecyclerView.ViewHolder(itemView){
        val tv:TextView = itemView.findViewById(R.id.tv_item_bottomlist_dialog)
    }
    open fun getAdapterLayout():Int{
        return R.layout.adapter_bottomlist_dialog
    }

    open fun modifyDimAmount():Float{ return 0.3f;}
}
