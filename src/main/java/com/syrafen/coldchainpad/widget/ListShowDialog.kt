/*
 * Shows a dialog that lists icon-and-text rows from data in a RecyclerView and reports the tapped
 * row's index to listShowDialogListener before closing. onCreate sets a wrap-content window and
 * installs the adapter. When positionView is set, onCreate also moves the window to sit just under
 * that view. Both data and positionView are read at creation and bind time, so they should be
 * filled before show().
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R

class ListShowDialog : Dialog {
    /**
     * The adapter reads this list by index on every bind, so its order decides the positions
     * passed to the listener.
     */
    val data = ArrayList<ListShowData>()

    var positionView: View? = null

    private var adapter: BottomListAdapter? = null
    var listShowDialogListener: ListShowDialogListener? = null

    /**
     * Looked up from the platform's status_bar_height dimension on first use, which happens only
     * when positionView is set.
     */
    private val statusBarHeight by lazy {
        //获取status_bar_height资源的ID
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        context.resources.getDimensionPixelSize(resourceId)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getDialogLayout())
        val lp: WindowManager.LayoutParams = window!!.attributes
        window!!.setBackgroundDrawable(ColorDrawable())
        lp.dimAmount = modifyDimAmount()
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER//设置生效
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        findViewById<RecyclerView>(R.id.rcv_listshow).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Inside run, the bare adapter is the RecyclerView's own property; apply also keeps
            // the same instance in the dialog's private field.
            adapter = BottomListAdapter().apply {
                this@ListShowDialog.adapter = this
            }
        }
        positionView?.let { view ->
            val screenLocation = IntArray(2)
            view.getLocationInWindow(screenLocation)
            // getLocationInWindow fills in x, then y; the window starts dp_100 left of the view's
            // left edge, so a view at x = 500 with dp_100 at 200 px gives lp.x = 300.
            lp.x = (screenLocation[0] - view.context.resources.getDimension(R.dimen.dp_100)).toInt()
            // The window's top is the view's bottom edge less the status bar height: y = 400,
            // height 80 and a 60 px status bar give 420.
            lp.y = screenLocation[1] + view.height - statusBarHeight
            // With TOP or LEFT gravity, x and y become offsets from the top-left corner instead of
            // the centred placement set above.
            lp.gravity = Gravity.TOP or Gravity.LEFT
            window!!.attributes = lp
        }
    }

    override fun show() {
        super.show()
    }

    interface ListShowDialogListener {
        fun clicked(pos: Int)
    }

    private inner class BottomListAdapter :
        RecyclerView.Adapter<BottomListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListViewHolder {
            return BottomListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(getAdapterLayout(), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BottomListViewHolder, position: Int) {
            holder.tv.text = data[position].content
            holder.img.setImageResource(data[position].img)
            holder.ll.run {
                setOnClickListener {
                    // The position captured at bind time is passed to the listener before the
                    // dialog closes.
                    listShowDialogListener?.clicked(position)
                    dismiss()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    protected fun modifyDimAmount(): Float {
        return 0.3f
    }

    protected fun getDialogLayout(): Int {
        return R.layout.dialog_listshow
    }

    protected fun getAdapterLayout(): Int {
        return R.layout.adapter_listshow
    }

    class ListShowData(var content: String, var img: Int)

    class BottomListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv_listshow_adapter)
        val ll: LinearLayout = itemView.findViewById(R.id.ll_item_listshow_adapter)
        val img: ImageView = itemView.findViewById(R.id.iv_listshow_adapter)
    }
}
