/*
 * Hilt's application class; onCreate stores the instance in app for code without a Context, so
 * reading app earlier throws, and then starts Hawk and logging.
 */
package com.syrafen.coldchainpad.app

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MApp : Hilt_MApp() {

    companion object {
        lateinit var app: MApp
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        Hawk.init(this).build()
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
