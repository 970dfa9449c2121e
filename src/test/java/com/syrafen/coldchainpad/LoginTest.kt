package com.syrafen.coldchainpad

import android.widget.EditText
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.ui.LoginActivity
import com.syrafen.coldchainpad.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = TestEnv.setUp()

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun fill(activity: LoginActivity, name: String, pwd: String) {
        activity.findViewById<EditText>(R.id.et_username_login).setText(name)
        activity.findViewById<EditText>(R.id.et_pwd_login).setText(pwd)
    }

    @Test
    fun loginOpensTheTaskListAndTheNextStartFillsInTheFields() {
        val activity = open()
        val button = activity.findViewById<TextView>(R.id.tv_login_login)
        activity.findViewById<EditText>(R.id.et_username_login).setText("admin")
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.et_pwd_login).setText("123456")
        assertTrue(button.isEnabled)
        button.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil("the task list") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("admin", Hawk.get<LoginPo>("login_info").userName)

        val next = open()
        assertEquals("admin", next.findViewById<EditText>(R.id.et_username_login).text.toString())
        assertEquals("123456", next.findViewById<EditText>(R.id.et_pwd_login).text.toString())
        assertTrue(next.findViewById<TextView>(R.id.tv_login_login).isEnabled)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        val activity = open()
        fill(activity, "admin", "wrong")
        activity.findViewById<TextView>(R.id.tv_login_login).performClick()
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(Hawk.contains("login_info"))
    }
}
