/*
 * Drives the main screen's update menu item against the local server in four cases: a newer
 * version with a file, no newer version, a newer version whose file is missing, and a version
 * check that cannot connect. Each test starts logged in and opens the menu. It then waits on
 * Robolectric's dialog and toast shadows for the outcome and checks the install intent and
 * downloaded bytes, or the toast text and that no dialog is left showing.
 */
package com.syrafen.coldchainpad

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import com.syrafen.coldchainpad.TestEnv.waitUntil
import com.syrafen.coldchainpad.ui.MainActivity
import com.syrafen.coldchainpad.widget.ConfirmDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * The bytes repeat a pattern modulo 251, so a truncated or reordered download fails the byte
     * comparison; e.g. index 10 holds 310 mod 251 = 59.
     */
    private val apk = ByteArray(300_000) { (it * 31 % 251).toByte() }

    @Before
    fun setUp() = TestEnv.setUp(loggedIn = true)

    /** Opens the main screen and picks "更新版本" in its menu. */
    private fun askForUpdate(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen is expected to show a dialog while its task list loads; the menu is
        // opened only after that dialog has closed.
        waitUntil("the task list") { !ShadowDialog.getLatestDialog().isShowing }
        // Clears startup toasts so later waits only see toasts from the update check.
        ShadowToast.reset()
        activity.findViewById<android.view.View>(R.id.iv_more_main).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's rows are polled for, and its first row must be the update item.
        waitUntil("the menu") { menu.findViewById<TextView>(R.id.tv_listshow_adapter) != null }
        assertEquals("更新版本", menu.findViewById<TextView>(R.id.tv_listshow_adapter).text.toString())
        menu.findViewById<android.view.View>(R.id.ll_item_listshow_adapter).performClick()
        return activity
    }

    private fun confirm(): ConfirmDialog {
        // The confirm dialog comes after the version check's reply, so the test polls for it.
        waitUntil("the confirm dialog") { ShadowDialog.getLatestDialog() is ConfirmDialog }
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("有新版本可以下载，是否前往下载", dialog.findViewById<TextView>(R.id.tv_title_confirmdialog).text.toString())
        dialog.findViewById<TextView>(R.id.tv_right_confirmdialog).performClick()
        return dialog
    }

    @Test
    fun aNewerVersionIsDownloadedAndInstalled() {
        TestEnv.server.versionCode = 15
        TestEnv.server.apk = apk
        val activity = askForUpdate()
        confirm()
        // peek leaves the intent queued so the next line can take it.
        waitUntil("the install request") { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The download is read back from app-specific external Downloads/app.apk; the intent's URI
        // only has to end with that name, whatever scheme it uses.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk")
        assertTrue(install.data.toString().endsWith("/app.apk"))
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun noNewerVersionSaysSo() {
        askForUpdate()
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暂无最新版本", ShadowToast.getTextOfLatestToast())
        // With versionCode left at 14, no confirm dialog may appear.
        assertFalse(ShadowDialog.getLatestDialog() is ConfirmDialog)
    }

    @Test
    fun aMissingFileShowsTheErrorAndTheDialogGoes() {
        // apk stays null, so the server answers the download with a bodiless 404 and the error
        // toast is expected to name app.apk.
        TestEnv.server.versionCode = 15
        askForUpdate()
        confirm()
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("app.apk"))
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    @Test
    fun aFailedVersionCheckShowsTheErrorAndTheDialogGoes() {
        // Port 1 on loopback makes the version check fail to connect; finally restores the
        // property so later tests reach the server again.
        System.setProperty("coldchainpad.server", "http://127.0.0.1:1/")
        try {
            askForUpdate()
            waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            System.setProperty("coldchainpad.server", TestEnv.server.url())
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"))
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
