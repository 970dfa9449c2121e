/*
 * Holds the pad's code, fetched from UniqueId on every access, and handleError, which logs a
 * throwable and toasts its message, or its toString when the message is null.
 */
package com.syrafen.coldchainpad.app

import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.utils.ToastUtils

enum class DtuUiStatus { RED, BLUE, CLEAR }

/** The pad's code for the server. */
fun getPadCode(): String = UniqueId.getInstance().id

@get:JvmName("padCodeValue")
val padCode: String
    get() = getPadCode()

fun handleError(throwable: Throwable, toastUtils: ToastUtils) {
    Logger.e(throwable, "handleError")
    toastUtils.show(throwable.message ?: throwable.toString())
}
