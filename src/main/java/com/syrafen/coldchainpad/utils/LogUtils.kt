package com.syrafen.coldchainpad.utils

import android.util.Log

fun log(msg: String) {
    Log.d("EventBus", msg)
}
