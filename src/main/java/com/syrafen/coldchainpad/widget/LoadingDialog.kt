/*
 * Shows a loading indicator that the user cannot dismiss, with no dimming behind it and a drawable
 * window background; callers must close it themselves with dismiss().
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import com.syrafen.coldchainpad.R

class LoadingDialog : Dialog{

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
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawableResource(R.drawable.bg_loading)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        // A zero dim amount leaves the content behind the dialog at full brightness.
        lp?.dimAmount = 0f

        // Together with setCancelable(false), this blocks both outside taps and the back key.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
