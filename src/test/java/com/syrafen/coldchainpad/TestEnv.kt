/*
 * Shared fixtures for the tests: a local HTTP server and a serial-device process, each created
 * lazily on first use. Helpers reset the server's data and the pad's id, build tasks, poll a
 * condition while running the main looper, and render a view tree as text for assertions. Tests
 * call setUp first, and because setUp touches server, that call is what starts it.
 */
package com.syrafen.coldchainpad

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.model.po.LoginPo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubDevices
import stubs.StubServer
import java.io.File
import java.time.Duration

/** The stand-ins every test runs against, and the data they start with. */
object TestEnv {
    const val PAD = "pad-1"
    /**
     * First access runs start(), which points the app at this server through the
     * coldchainpad.server system property.
     */
    val server: StubServer by lazy { StubServer().start() }
    val devices: StubDevices by lazy { StubDevices(File("target/dev")) }

    /** Resets the stand-in server's data and the pad's id; loggedIn caches a login as log in does. */
    fun setUp(loggedIn: Boolean = false) {
        server.passwords.clear()
        server.passwords["admin"] = "123456"
        server.tasks.clear()
        server.results.clear()
        // UpdateTest relies on 14 reporting no newer version and raises it to 15 to offer one.
        server.versionCode = 14
        server.apk = null
        server.tasks[PAD] = mutableListOf(
            task("t1", "冷柜终端", "DTU4G", 100, 30),
            task("t2", "智能工装", "智能工装协议", 50, 0),
            task("t3", "扫码工装", "扫码智能工装", 20, 0),
            task("t4", "澳柯玛工装", "智能澳柯玛", 20, 0),
            task("t5", "串口相机", "KSFCAM", 10, 0)
        )
        // Sets the device's ANDROID_ID to PAD, the same key the tasks above are stored under.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, PAD)
        // Caches a login under the Hawk key login_info with a fixed token and user admin; with
        // loggedIn false this step writes nothing and clears nothing.
        if (loggedIn) Hawk.put("login_info", LoginPo("token", "admin"))
    }

    /**
     * Builds a task with fixed serial settings, one auto property and two check points; finished
     * is how many of all are already done, e.g. t1 starts at 30 of 100.
     */
    fun task(id: String, name: String, type: String, all: Int, finished: Int) = StubServer.Task(id, name, type, all).apply {
        finishNumber = finished
        bandRate = "9600"
        baund = "9600"
        buttonNumber = "3"
        taskAutoProp.add(mapOf("code" to "MODEL", "name" to "CC-01"))
        checkPoints.addAll(listOf("温度", "湿度"))
    }

    /**
     * Each round advances the paused main looper by 20 ms so posted UI work runs, checks the
     * condition, then sleeps 20 ms of real time so background threads can progress; once timeoutMs
     * of wall time have passed without success, check throws IllegalStateException.
     */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** What a screen shows: each visible view with an id, and its text. */
    fun describe(view: View, indent: String = ""): String {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return ""
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else null
        // A view without an id adds no line, but its children are still walked; an EditText
        // et_pwd_login with empty text and hint 密码 gives EditText et_pwd_login "" hint "密码", which
        // StartTest looks for.
        val line = when {
            name == null -> ""
            view is TextView -> "$indent${view.javaClass.simpleName} $name \"${view.text}\"" +
                (if (view.text.isEmpty() && view.hint != null) " hint \"${view.hint}\"" else "") +
                (if (view.isEnabled) "" else " (disabled)") + "\n"
            else -> "$indent${view.javaClass.simpleName} $name\n"
        }
        // Children follow their parent in child order, each level indented by two more spaces.
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
