/*
 * A vertical panel that lists CmdBean entries in a RecyclerView and tints the list background to
 * show a state. Each changeTo method sets the adapter's status together with a matching background
 * color. The data methods edit adapter.data directly and then issue the matching change
 * notification so the list redraws.
 */
package com.syrafen.coldchainpad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.model.vo.CmdBean

class CmdView@JvmOverloads  constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs,defStyleAttr) {

    /**
     * Created lazily and first touched in init, when it is attached to the list.
     */
    private val adapter by lazy { CmdViewAdapter() }
    private lateinit var rcv_cmd:androidx.recyclerview.widget.RecyclerView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.merge_cmdview, this, true)
        rcv_cmd  = findViewById(R.id.rcv_cmd)
        rcv_cmd.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rcv_cmd.addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_6))
        rcv_cmd.adapter = adapter
    }
    fun changeToRed(){
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context,R.color.red1c23))
        // Red uses a full refresh while blue below redraws only the current rows; both make the
        // rows rebind with the new status.
        adapter.status = 2
        adapter.notifyDataSetChanged()
    }
    fun changeToBlue(){
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_69ff))
        adapter.status = 1
        adapter.notifyItemRangeChanged(0,adapter.data.size)
    }

    fun changeToTrans(){
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context,R.color.black_303d))
        adapter.status = 0
        // The neutral state also empties the list.
        clearAll()
    }

    fun addData(cmdBean:CmdBean){
        adapter.data.add(cmdBean)
        adapter.notifyItemInserted(adapter.data.size - 1)
        // Scrolls so the newest entry is visible.
        rcv_cmd.smoothScrollToPosition(adapter.data.size - 1)
    }

    fun addDatas(cmdBeans:ArrayList<CmdBean>){
        val pos = adapter.data.size
        adapter.data.addAll(cmdBeans)
        // Example: with 3 rows and 2 new beans, rows 3 and 4 are reported as inserted; unlike
        // addData this does not scroll.
        adapter.notifyItemRangeInserted(pos,cmdBeans.size)
    }

    fun setLastData(cmdBean: CmdBean){
        // With no rows there is nothing to update, and indexing size minus one would fail.
        if(adapter.data.size==0) return
        // Only content is copied into the existing last bean; the bean passed in is not stored.
        adapter.data[adapter.data.size-1].content = cmdBean.content
        adapter.notifyItemChanged(adapter.data.size-1)
    }

    fun setDatas(cmdBeans:ArrayList<CmdBean>){
        adapter.data.clear()
        adapter.data.addAll(cmdBeans)
        adapter.notifyDataSetChanged()
    }


    fun clearAll(){
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }
}
