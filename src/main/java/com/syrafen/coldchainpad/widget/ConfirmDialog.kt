/*
 * Shows a two-button confirmation dialog and reports which button was tapped. onCreate sizes the
 * window and wires both buttons to call confirmListener and then dismiss. show() then copies any
 * set title and button texts into the views. Subclasses can swap the layout and dim level through
 * the two open hooks.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.syrafen.coldchainpad.R

open class ConfirmDialog : Dialog {
    var leftContent: String? = null
    var rightContent: String? = null
    var titleContent: String? = null
    var confirmListener: ConfirmListener? = null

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
        setContentView(getConfirmDialogLayout())
        val lp = window!!.attributes
        window!!.setBackgroundDrawable(ColorDrawable())
        lp.dimAmount = modifyDimAmount()
        // Width is 72% of the screen width, truncated: a 1080 px screen gives 1080 * 0.72 = 777.6,
        // so 777.
        lp.width = (context.resources.displayMetrics.widthPixels * 0.72).toInt()
        lp.gravity = Gravity.CENTER//设置生效
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Edits to lp take effect only once they are written back to the window here.
        window!!.attributes = lp
        findViewById<TextView>(R.id.tv_left_confirmdialog).setOnClickListener {
            // The left view reports true and the right view false; the listener runs before
            // dismiss(), and with no listener set the tap only closes the dialog.
            confirmListener?.run {
                clicked(true)
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_right_confirmdialog).setOnClickListener {
            confirmListener?.run {
                clicked(false)
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Texts are applied after super.show() because the first show() runs onCreate, which
        // creates these views; a null field keeps the layout's own text.
        leftContent?.let {
            findViewById<TextView>(R.id.tv_left_confirmdialog).text = it
        }
        rightContent?.let {
            findViewById<TextView>(R.id.tv_right_confirmdialog).text = it
        }
        titleContent?.let {
            findViewById<TextView>(R.id.tv_title_confirmdialog).text = it
        }
    }

    interface ConfirmListener {
        fun clicked(isLeft: Boolean)
    }

    protected open fun modifyDimAmount(): Float {
        return 0.3f
    }

    protected open fun getConfirmDialogLayout(): Int {
        return R.layout.dialog_confirm
    }

}
