package com.syrafen.coldchainpad

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.ui.AcumaIntelligentToolingActivity
import com.syrafen.coldchainpad.ui.DtuActivity
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity
import com.syrafen.coldchainpad.ui.MainActivity
import com.syrafen.coldchainpad.ui.ScanIntelligentToolingActivity
import com.syrafen.coldchainpad.ui.SerialCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Before
    fun setUp() = TestEnv.setUp(loggedIn = true)

    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the tasks") { !activity.findViewById<View>(R.id.tv_notask_main).isShown || TestEnv.server.tasks[TestEnv.PAD].isNullOrEmpty() }
        return activity
    }

    private fun rows(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_main)
        list.measure(0, 0)
        list.layout(0, 0, 1200, 2000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_name_adapter_main).text.toString() + " " +
                row.findViewById<TextView>(R.id.tv_progress_adapter_main).text
        }
    }

    @Test
    fun showsThePadsTasksWithTheirProgressAndTheUser() {
        val activity = open()
        assertEquals("admin", activity.findViewById<TextView>(R.id.tv_name_title).text.toString())
        assertEquals("V1.14", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(listOf("冷柜终端 进度:30/100", "智能工装 进度:0/50", "扫码工装 进度:0/20", "澳柯玛工装 进度:0/20", "串口相机 进度:0/10"), rows(activity))
    }

    @Test
    fun aPadWithNoTasksShowsTheEmptyStateAndPullToRefreshShowsNewOnes() {
        TestEnv.server.tasks.remove(TestEnv.PAD)
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_notask_main).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rcv_main).visibility)

        TestEnv.server.tasks[TestEnv.PAD] = mutableListOf(TestEnv.task("t9", "新任务", "DTU4G", 5, 1))
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srl_main)
        refresh.autoRefresh()
        waitUntil("the refresh to end") { rows(activity).isNotEmpty() && refresh.state == RefreshState.None }
        assertEquals(listOf("新任务 进度:1/5"), rows(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_notask_main).visibility)
    }

    @Test
    fun aClickOnATaskOpensTheScreenOfItsType() {
        val activity = open()
        rows(activity)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_main)
        val screens = listOf(DtuActivity::class.java, IntelligentToolingActivity::class.java, ScanIntelligentToolingActivity::class.java,
            AcumaIntelligentToolingActivity::class.java, SerialCameraActivity::class.java)
        screens.forEachIndexed { i, screen ->
            list.getChildAt(i).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("t${i + 1}", intent.getStringExtra("TASK_ID"))
            assertEquals(TestEnv.server.tasks[TestEnv.PAD]!![i].communicationTypeDesc, intent.getStringExtra("DTU_TYPE"))
            assertEquals(mapOf("MODEL" to "CC-01", "KEY_COUNT" to "3", "BAUNDRATE" to "9600"), intent.getSerializableExtra("DTU_KEY_VALUES"))
            if (i in 1..3) {
                assertEquals(listOf("9600", "1", "0", "8"), listOf("BAUND", "STOP_BIT", "PARITY", "DATA_BIT").map { intent.getStringExtra(it) })
            }
        }
    }
}
