package com.syrafen.coldchainpad

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.TestEnv.server
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.ui.AcumaIntelligentToolingActivity
import com.syrafen.coldchainpad.ui.DtuActivity
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity
import com.syrafen.coldchainpad.ui.ScanIntelligentToolingActivity
import com.syrafen.coldchainpad.ui.SerialCameraActivity
import com.syrafen.coldchainpad.widget.CmdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    private val good = """{"wifi_mac": "AA:BB:CC:00:11:22", "sta_mac": "AA:BB:CC:00:11:23", "wifi_rssi": "-60",
        "wifi_search_mac": "AA:BB:CC:00:11:24", "gsm_ver": "V2.1", "gsm_imei": "861234567890123", "gsm_iccid": "89860012345678901234",
        "gsm_imsi": "460001234567890", "gsm_rssi": "25", "socket": "OK", "bluemac": "AA:BB:CC:00:11:25", "mcu_version": "M1.0",
        "misidn": "13800000000", "card_used_time": "12"}""".replace("\n", "")
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = TestEnv.setUp(loggedIn = true)

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    /** Opens a screen with the intent its own open() makes. */
    private fun <T : Activity> launch(type: Class<T>, open: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(host)
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().also { controllers += it }.get()
    }

    private fun lines(slot: CmdView) = ((slot.getChildAt(0) as RecyclerView).adapter as CmdViewAdapter).data.map { it.content }

    private fun color(slot: CmdView) = ((slot.getChildAt(0) as RecyclerView).background as ColorDrawable).color

    private fun color(id: Int) = ContextCompat.getColor(RuntimeEnvironment.getApplication(), id)

    @Test
    fun dtuSlotsCheckTheirDevicesAndReportTheResults() {
        TestEnv.devices.configure("""{"port": 1, "fields": $good}""")
        TestEnv.devices.configure("""{"port": 2, "fields": ${good.replace("\"gsm_imei\": \"861234567890123\", ", "")}}""")
        TestEnv.devices.configure("""{"port": 3, "fields": $good, "bad_check": true}""")
        TestEnv.devices.configure("""{"port": 4, "silent": true}""")
        val activity = launch(DtuActivity::class.java) { DtuActivity.open(it, "DTU4G", "t1", hashMapOf("MODEL" to "CC-01")) }
        val buttons = listOf(R.id.btn_confirm0, R.id.btn_confirm1, R.id.btn_confirm2, R.id.btn_confirm3).map { activity.findViewById<Button>(it) }
        val slots = listOf(R.id.rcv_dtu_0, R.id.rcv_dtu_1, R.id.rcv_dtu_2, R.id.rcv_dtu_3).map { activity.findViewById<CmdView>(it) }
        waitUntil("the confirm buttons") { buttons.all { it.visibility == View.VISIBLE } }
        buttons.forEach { it.performClick() }
        waitUntil("the four checks") { slots.all { color(it) != color(R.color.black_303d) } && "上报成功" in lines(slots[0]) }

        assertEquals(color(R.color.blue_69ff), color(slots[0]))
        assertTrue("Gsm_Imei: 861234567890123" in lines(slots[0]))
        assertEquals(color(R.color.red1c23), color(slots[1]))
        assertTrue("Gsm_Imei: 缺失" in lines(slots[1]))
        assertEquals(color(R.color.red1c23), color(slots[2]))
        assertTrue("校验失败" in lines(slots[2]))
        assertEquals(color(R.color.red1c23), color(slots[3]))
        assertTrue("设备无应答" in lines(slots[3]))
        waitUntil("both reports") { server.results.size == 2 }
        assertEquals(setOf(true, false), server.results.map { it["checkResult"] }.toSet())
        assertEquals("861234567890123", server.results.single { it["checkResult"] == true }["mac"])
        assertEquals(31, server.task("t1").finishNumber)
        assertTrue(buttons.all { it.visibility == View.VISIBLE })
    }

    @Test
    fun toolingSendsTheSerialSettingsListsTheCheckPointsAndGoesFromStartToContinue() {
        TestEnv.devices.configure("""{"port": 4, "fields": $good}""")
        val screens = listOf<(Activity) -> Unit>(
            { IntelligentToolingActivity.open(it, "智能工装协议", "t2", hashMapOf(), "9600", "1", "0", "8") },
            { AcumaIntelligentToolingActivity.open(it, "智能澳柯玛", "t4", hashMapOf(), "9600", "1", "0", "8") })
        listOf(IntelligentToolingActivity::class.java, AcumaIntelligentToolingActivity::class.java).zip(screens) { type, open ->
            val before = TestEnv.devices.lines.size
            val activity = launch(type, open)
            val button = activity.findViewById<Button>(R.id.btn_confirm3)
            val slot = activity.findViewById<CmdView>(R.id.rcv_dtu_3)
            waitUntil("the check points") { button.visibility == View.VISIBLE && lines(slot).containsAll(listOf("温度", "湿度")) }
            assertTrue(TestEnv.devices.lines.drop(before).any { it.startsWith("RX 4 02 ") && "\"BAUD\":\"9600\"" in it })
            assertEquals(activity.getString(R.string.start_flow), button.text)
            button.performClick()
            waitUntil("the continue state") { button.text == activity.getString(R.string.continue_flow) }
            assertEquals(lines(slot).toString(), color(R.color.blue_69ff), color(slot))
            button.performClick()
            waitUntil("the start state") { button.text == activity.getString(R.string.start_flow) }
            assertTrue(lines(slot).isEmpty())
            controllers.removeAt(controllers.size - 1).pause().stop().destroy()
        }
        waitUntil("the reports") { server.results.size == 2 }
        assertEquals(listOf("t2", "t4"), server.results.map { it["taskId"] }.sortedBy { it.toString() })
    }

    @Test
    fun aRecreatedScreenLeavesNoPortOpenOnceItCloses() {
        TestEnv.devices.configure("""{"port": 4, "silent": true}""")
        val readers = { Thread.getAllStackTraces().keys.count { it.name.startsWith("okserial ") && it.isAlive } }
        val before = readers()
        val screens = mapOf<Class<out Activity>, (Activity) -> Unit>(
            DtuActivity::class.java to { DtuActivity.open(it, "DTU4G", "t1", hashMapOf()) },
            IntelligentToolingActivity::class.java to { IntelligentToolingActivity.open(it, "智能工装协议", "t2", hashMapOf(), "9600", "1", "0", "8") },
            AcumaIntelligentToolingActivity::class.java to { AcumaIntelligentToolingActivity.open(it, "智能澳柯玛", "t4", hashMapOf(), "9600", "1", "0", "8") },
            ScanIntelligentToolingActivity::class.java to { ScanIntelligentToolingActivity.open(it, "扫码智能工装", "t3", hashMapOf(), "9600", "1", "0", "8") },
            SerialCameraActivity::class.java to { SerialCameraActivity.open(it, "KSFCAM", "t5", hashMapOf(), "115200") })
        screens.forEach { (type, open) ->
            launch(type, open)
            controllers.last().recreate()
            controllers.removeAt(controllers.size - 1).pause().stop().destroy()
            assertEquals(type.simpleName, before, readers())
        }
    }

    @Test
    fun aPassedDeviceOfThePrintTypeGoesToTheLabelPrinter() {
        TestEnv.devices.configure("""{"port": 4, "fields": $good}""")
        val activity = launch(IntelligentToolingActivity::class.java) { IntelligentToolingActivity.open(it, "智能工装协议蓝牙打印", "t2", hashMapOf(), "9600", "1", "0", "8") }
        val button = activity.findViewById<Button>(R.id.btn_confirm3)
        waitUntil("the start state") { button.visibility == View.VISIBLE }
        button.performClick()
        val printed = { shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.filter { it.action == "com.syrafen.print" } }
        waitUntil("the label") { printed().isNotEmpty() }
        assertEquals("861234567890123", printed().single().getStringExtra("MAC"))
        assertEquals("true", printed().single().getStringExtra("DTU_CHECK_RESULT"))
    }

    @Test
    fun aFailedCheckPointRequestClosesTheScreen() {
        val activity = launch(IntelligentToolingActivity::class.java) { IntelligentToolingActivity.open(it, "不联网智能工装", "none", hashMapOf(), "9600", "1", "0", "8") }
        waitUntil("the screen to close") { activity.isFinishing }
        assertEquals("获取检测点数据出错,请重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aScannedCodeEndedByEnterStartsTheCheck() {
        TestEnv.devices.configure("""{"port": 4, "fields": $good}""")
        val activity = launch(ScanIntelligentToolingActivity::class.java) {
            ScanIntelligentToolingActivity.open(it, "扫码智能工装", "t3", hashMapOf(), "9600", "1", "0", "8")
        }
        val button = activity.findViewById<Button>(R.id.btn_confirm3)
        waitUntil("the scan state") { button.visibility == View.VISIBLE && !button.isEnabled }
        for (key in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER)) {
            activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        waitUntil("the continue state") { button.text == activity.getString(R.string.continue_flow) && button.isEnabled }
        assertTrue("RX 4 01 ab12" in TestEnv.devices.lines)
        waitUntil("the report") { server.results.isNotEmpty() }
        assertEquals("t3", server.results.single()["taskId"])
    }

    @Test
    fun theCameraScreenShowsThePictureAndTheConnection() {
        TestEnv.devices.configure("""{"port": 1, "camera": true, "heartbeats": 2}""")
        val activity = launch(SerialCameraActivity::class.java) { SerialCameraActivity.open(it, "KSFCAM", "t5", hashMapOf(), "115200") }
        val state = activity.findViewById<TextView>(R.id.isConnect)
        waitUntil("the picture") { activity.findViewById<ImageView>(R.id.img).drawable != null && state.text == "已连接" }
        assertEquals("成功", activity.findViewById<TextView>(R.id.tv_ispass).text.toString())
        waitUntil("the heartbeats to stop", 15_000) { state.text == "未连接" }
    }
}
