/*
 * Base activity that sets a dark status bar unless a subclass returns false from
 * needSetStatusBarColor, and keeps one loading dialog per activity, made on first use.
 */
package com.syrafen.coldchainpad.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.gyf.immersionbar.ImmersionBar
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.utils.ToastUtils
import com.syrafen.coldchainpad.widget.LoadingDialog
import javax.inject.Inject

open class BaseActivity : ComponentActivity() {
    @Inject
    lateinit var toastUtils: ToastUtils

    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needSetStatusBarColor()) {
            ImmersionBar.with(this).statusBarColor(R.color.black_303d).fitsSystemWindows(true).init()
        }
    }

    open fun needSetStatusBarColor(): Boolean = true

    fun showDialog() {
        // Both calls check isShowing, so a repeated show or dismiss does nothing.
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    fun dismissDialog() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }
}
