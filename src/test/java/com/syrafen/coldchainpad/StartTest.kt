/*
 * Starts the app through the activity its manifest declares as launcher, after resetting the
 * shared test data with no cached login. It then checks the rendered view tree for an empty login
 * form whose login button is disabled.
 */
package com.syrafen.coldchainpad

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: the manifest's launcher activity, through MApp and Hilt. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsAtTheLoginScreen() {
        TestEnv.setUp()
        val app = RuntimeEnvironment.getApplication()
        // The activity comes from the manifest rather than from a named class, and !! fails the
        // test if no launcher is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val screen = TestEnv.describe(activity.window.decorView)
        println("${activity.javaClass.simpleName} shows:\n$screen")
        assertTrue(screen.contains("EditText et_username_login \"\" hint \"用户名\""))
        assertTrue(screen.contains("EditText et_pwd_login \"\" hint \"密码\""))
        assertTrue(screen.contains("TextView tv_login_login \"登录\" (disabled)"))
    }
}
