package com.syrafen.coldchainpad

import com.pelralia.okserial.SerialConnectionManager
import com.pelralia.okstream.Options
import com.pelralia.okstream.delivery.IActionReceiver
import com.pelralia.okstream.pojo.SerialData
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl.FrameParser
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl.FrameSender
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.GetInfoSData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SerialTest {
    /**
     * Callers pass a `CopyOnWriteArrayList` because the test thread reads the list while frames
     * are still being added.
     */
    private fun open(frames: MutableList<SerialData>): SerialConnectionManager {
        val options = Options.OptionsBuilder().isDebug(true).parser(FrameParser()).readInterval(50).writeDelay(10).build()
        return SerialConnectionManager(options, "/dev/ttyS1", 115200).apply {
            registerReceiver(IActionReceiver { frames.add(it) })
            open()
        }
    }

    @Test
    fun aRequestReachesTheDeviceAndItsAnswerArrivesAsOneFrame() {
        TestEnv.devices.configure("""{"port": 1, "fields": {"gsm_imei": "861234567890123", "gsm_ver": "V2.1"}}""")
        val frames = CopyOnWriteArrayList<SerialData>()
        val port = open(frames)
        port.send(FrameSender().frame(SerialDexDelegateImpl.CMD_INFO, "code-7".toByteArray()))
        // This is a lambda, so each call re-reads the list and keeps only frames whose second byte
        // is 0x81.
        val answers = { frames.filter { it.rawData[1] == 0x81.toByte() } }
        waitUntil("the answer") { answers().isNotEmpty() }
        assertTrue(TestEnv.devices.lines.contains("RX 1 01 code-7"))
        val answer = answers().single().rawData
        // The third byte is the payload length, and the frame adds 4 bytes around it; a length of
        // 20 means 24 bytes in all.
        assertEquals((answer[2].toInt() and 0xff) + 4, answer.size)
        assertTrue(SerialDexDelegateImpl.checkFrame(answer))
        assertEquals("861234567890123", GetInfoSData(answer).mac)
        assertEquals("V2.1", GetInfoSData(answer).version)
        port.close()
    }

    @Test
    fun nothingArrivesAfterClose() {
        TestEnv.devices.configure("""{"port": 1, "camera": true, "heartbeats": 3}""")
        val frames = CopyOnWriteArrayList<SerialData>()
        val port = open(frames)
        port.send(FrameSender().frame(SerialDexDelegateImpl.CMD_PHOTO, ByteArray(0)))
        waitUntil("a heartbeat") { frames.any { it.rawData[1] == SerialDexDelegateImpl.CMD_HEARTBEAT } }
        port.close()
        // Any frame delivered after `close`, even while heartbeats are configured, would change
        // this count.
        val seen = frames.size
        Thread.sleep(1500)
        assertEquals(seen, frames.size)
    }

    @Test
    fun framesSplitOverReadsOrSharingOneAreCutApart() {
        val one = SerialDexDelegateImpl.frame(SerialDexDelegateImpl.CMD_UART, "{}".toByteArray())
        val two = SerialDexDelegateImpl.frame(SerialDexDelegateImpl.CMD_INFO, ByteArray(0))
        val parser = FrameParser()
        // Three bytes are not a whole frame, so nothing is returned; the bytes are kept until the
        // next call completes the frame.
        assertEquals(0, parser.parse(one.copyOfRange(0, 3)).size)
        assertEquals(listOf(one.toList()), parser.parse(one.copyOfRange(3, one.size)).map { it.rawData.toList() })
        // The stray leading 0x11 is skipped, and both frames sharing one read come back in order.
        assertEquals(listOf(one.toList(), two.toList()), parser.parse(byteArrayOf(0x11) + one + two).map { it.rawData.toList() })
    }
}
