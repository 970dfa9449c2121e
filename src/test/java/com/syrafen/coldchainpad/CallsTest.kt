package com.syrafen.coldchainpad

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.TestEnv.server
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.adapter.WifiSpinnerAdapter
import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.base.basehttp.createOkHttpClient
import com.syrafen.coldchainpad.base.basehttp.createRetrofit
import com.syrafen.coldchainpad.base.basehttp.createService
import com.syrafen.coldchainpad.buzz.DeviceBuz
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.databinding.AdapterLoginoutBinding
import com.syrafen.coldchainpad.databinding.DialogLoginoutBinding
import com.syrafen.coldchainpad.http.ApiService
import com.syrafen.coldchainpad.model.vo.CmdBean
import com.syrafen.coldchainpad.model.vo.DtuResultUpParam
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps
import com.syrafen.coldchainpad.utils.ByteUtils
import com.syrafen.coldchainpad.utils.EventBus
import com.syrafen.coldchainpad.widget.BottomListShowDialog
import com.syrafen.coldchainpad.widget.CmdView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.CopyOnWriteArrayList

/** The public calls that no screen uses yet. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val api by lazy { createService(ApiService::class.java, createRetrofit(createOkHttpClient(app))) }

    @Before
    fun setUp() = TestEnv.setUp()

    @Test
    fun changePwdRefusesUnequalPasswordsAndAWrongCurrentOneThenChangesItAndUserExitForgetsTheLogin() = runBlocking {
        val users = UserBuz(app, api)
        users.login("admin", "123456")
        val mismatch = assertThrows(Exception::class.java) { runBlocking { users.changePwd("123456", "new1", "new2") } }
        assertEquals(app.getString(R.string.pwd_not_equal), mismatch.message)
        assertEquals("123456", server.passwords["admin"])

        assertThrows(ApiException::class.java) { runBlocking { users.changePwd("wrong", "654321", "654321") } }
        assertEquals("123456", server.passwords["admin"])
        users.changePwd("123456", "654321", "654321")
        assertThrows(ApiException::class.java) { runBlocking { users.login("admin", "123456") } }
        users.login("admin", "654321")
        assertTrue(Hawk.contains("login_info"))
        users.userExit()
        assertFalse(Hawk.contains("login_info"))
    }

    @Test
    fun reportDtuResultAndGetFirewareUrl() = runBlocking {
        val devices = DeviceBuz(api)
        val props = arrayListOf(DtuResultUpProps("Gsm_Imei", "861234567890123", "Gsm_Imei"))
        val result = devices.reportDtuResult(DtuResultUpParam("861234567890123", true, "V2.1", TestEnv.PAD, props, null, null, null, "t1"))!!
        assertEquals(31, result.finishNumber)
        assertEquals("861234567890123", server.results.single()["mac"])
        val firmware = devices.getFirewareUrl()!!
        assertEquals("2.0.1", firmware.version)
        assertEquals(server.url() + "files/firmware-2.0.1.bin", firmware.url)
    }

    @Test
    fun eventBusDeliversPostsDelayedAndStickyEventsUntilUnregistered() {
        val got = CopyOnWriteArrayList<String>()
        EventBus.register("a", eventClass = String::class.java) { got.add("a:$it") }
        EventBus.post("one")
        waitUntil("a post") { got == listOf("a:one") }
        EventBus.post("late", 300)
        waitUntil("a delayed post") { got.contains("a:late") }
        EventBus.postSticky("sticky")
        EventBus.registerSticky("b", eventClass = String::class.java) { got.add("b:$it") }
        waitUntil("the sticky event") { got.contains("b:sticky") }
        EventBus.removeStickyEvent(String::class.java)
        EventBus.unRegister("a")
        EventBus.registerSticky("c", eventClass = String::class.java) { got.add("c:$it") }
        EventBus.post("two")
        waitUntil("the later post") { got.containsAll(listOf("b:two", "c:two")) }
        assertFalse(got.contains("a:sticky") || got.contains("a:two") || got.contains("c:sticky"))
        EventBus.unRegisterAll()
        val seen = got.size
        EventBus.post("three")
        Thread.sleep(200)
        waitUntil("nothing more") { true }
        assertEquals(seen, got.size)
    }

    @Test
    fun theListViewsShowTheirData() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wifi = WifiSpinnerAdapter(activity, arrayListOf("ssid-1", "ssid-2"))
        assertEquals("ssid-2", (wifi.getView(1, null, FrameLayout(activity)).findViewById<TextView>(R.id.tv_content_spinnerselected)).text)
        assertEquals("ssid-1", (wifi.getDropDownView(0, null, FrameLayout(activity)).findViewById<TextView>(R.id.tv_spinnerdropdown)).text)

        val cmds = CmdView(activity)
        val adapter = (cmds.getChildAt(0) as RecyclerView).adapter as CmdViewAdapter
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        val lines = adapter.data
        cmds.addData(CmdBean("a", 1))
        cmds.addDatas(arrayListOf(CmdBean("b", 1), CmdBean("x", 0)))
        assertEquals(listOf(0 to 1, 1 to 2), inserted)
        cmds.setLastData(CmdBean("c", 2))
        assertEquals(listOf("a", "b", "c"), lines.map { it.content })
        cmds.setDatas(arrayListOf(CmdBean("d", 1)))
        assertEquals(listOf("d"), lines.map { it.content })

        DialogLoginoutBinding.inflate(activity.layoutInflater)
        AdapterLoginoutBinding.inflate(activity.layoutInflater)
        val picked = mutableListOf<Int>()
        val dialog = BottomListShowDialog(activity).apply {
            data.addAll(listOf("退出登录", "修改密码"))
            bottomContent = "关闭"
            bottomListDialogListener = object : BottomListShowDialog.BottomListDialogListener {
                override fun clicked(pos: Int) {
                    picked.add(pos)
                }
            }
            show()
        }
        assertEquals("关闭", dialog.findViewById<TextView>(R.id.tv_cancel_dialog_bottomlist_dialog).text)
        val rows = dialog.findViewById<RecyclerView>(R.id.rcv_bottomlist_dialog)
        waitUntil("the rows") { rows.childCount == 2 }
        rows.getChildAt(1).performClick()
        assertEquals(listOf(1), picked)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun byteUtilsMainPrintsTheBytesInHex() {
        val out = ByteArrayOutputStream()
        val system = System.out
        System.setOut(PrintStream(out, true))
        try {
            ByteUtils.main(arrayOf())
        } finally {
            System.setOut(system)
        }
        assertEquals("01 03 0b 0f 17 37", out.toString().trim())
    }
}
