/*
 * Runs a scan-driven check flow for one device slot on a tablet, where a hardware scanner types
 * its code as key events. On create, launch extras and the pad id go into a value map for the view
 * model; the UART settings are sent as JSON, and the check-point data for the task is requested.
 * Key presses build up a code in a shared buffer, and a terminator key hands the code to the view
 * model. View-model LiveData arrays then drive four message lists, their status colours, the
 * loading dialog and the confirm button, with index 3 used for every request.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityScanIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.vm.ScanIntelligentToolingVM
import com.syrafen.coldchainpad.widget.CmdView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ScanIntelligentToolingActivity : Hilt_ScanIntelligentToolingActivity() {
    companion object {
        const val PAD_ID = "PAD_ID"
        const val DTU_TYPE = "DTU_TYPE"
        const val TASK_ID = "TASK_ID"
        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"
        const val KEY_COUNT = "KEY_COUNT"
        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"
        const val STOP_BIT = "STOP_BIT"
        const val PARITY = "PARITY"
        const val DATA_BIT = "DATA_BIT"
        const val BAUND = "BAUND"

        /**
         * Only the extras given here are filled. PAD_ID is never passed and is read from UniqueId
         * in initView instead.
         */
        fun open(
            context: Context,
            dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            baund: String,
            stop_bit: String,
            parity: String,
            data_bit: String,
            keyCount: Int = 0,
            needMajorMinor: Boolean = false
        ) {
            val intent = Intent(context, ScanIntelligentToolingActivity::class.java).apply {
                putExtra(DTU_TYPE, dtuType)
                putExtra(TASK_ID, taskId)
                putExtra(DTU_KEY_VALUES, dtuKeyValues)
                putExtra(KEY_COUNT, keyCount)
                putExtra(NEED_MAJORMINOR, needMajorMinor)
                putExtra(STOP_BIT, stop_bit)
                putExtra(PARITY, parity)
                putExtra(DATA_BIT, data_bit)
                putExtra(BAUND, baund)
            }
            context.startActivity(intent)
        }
    }

    private val gson: Gson by lazy {
        Gson()
    }
    private val mBinding by lazy {
        ActivityScanIntelligentToolingBinding.inflate(layoutInflater)
    }
    /**
     * Positions 0 to 3 in these three arrays line up with the indices of the view model's msgBeans
     * and statusBeans, so an event at index i updates the views at i.
     */
    private val ivs: Array<ImageView> by lazy {
        arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu)
    }
    private val tvs: Array<TextView> by lazy {
        arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu)
    }
    private val cmds: Array<CmdView> by lazy {
        arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2, mBinding.rcvDtu3)
    }
    private val btnConfirm: Button by lazy {
        mBinding.btnConfirm3
    }
    private val vm by viewModels<ScanIntelligentToolingVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    /**
     * Holds scanner characters across onKeyDown calls until a terminator key empties it.
     */
    private val sb = StringBuilder()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        handleScanEvent(event)
        // Passing the event on to super keeps the default key handling, such as Back.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 处理扫码事件
     * @param event KeyEvent? 键盘事件
     */
    private fun handleScanEvent(event: KeyEvent?) {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                val aChar = getInputCode(it)
                if (aChar != 0.toChar()) {
                    sb.append(aChar)
                }
                // Down or Enter ends the code. The buffer is cleared and the button disabled every
                // time, even when nothing is sent.
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val target = sb.toString()
                    Logger.d(target)
                    sb.setLength(0)
                    btnConfirm.isEnabled = false
                    // A code is sent only while the button shows the start label, which is state 1
                    // of confirmBeans[3], and only if some characters were gathered. A lone Enter
                    // with an empty buffer sends nothing.
                    if (btnConfirm.text.toString() == getString(R.string.scan_start_flow) && target.isNotEmpty()) {
                        vm.passiveSend(3, target)
                    }
                }
            }
        }
    }

    /**
     * 获取输入的编码
     * @param event KeyEvent 键盘事件
     * @return Char 输入的编码
     */
    private fun getInputCode(event: KeyEvent): Char {
        // Letter, digit and space keys map to their characters; anything else yields '\u0000'
        return when (event.keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                (event.keyCode + '0'.code - KeyEvent.KEYCODE_0).toChar()
            }

            in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> {
                (event.keyCode + 'a'.code - KeyEvent.KEYCODE_A).toChar()
            }

            // The meta state is not read, so letters always come out in lower case whether or not
            // shift is held.
            KeyEvent.KEYCODE_SPACE -> {
                ' '
            }

            else -> {
                0.toChar()
            }
        }
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener { finish() }
        // Values are nullable because a missing string extra comes back as null.
        val valueMap = HashMap<String, String?>()
        valueMap[PAD_ID] = UniqueId.getInstance().id
        valueMap[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        valueMap[TASK_ID] = intent.getStringExtra(TASK_ID)
        // The number and the flag are stored as strings, for example a key count of 2 becomes "2"
        // and the flag becomes "false" by default.
        valueMap[KEY_COUNT] = intent.getIntExtra(KEY_COUNT, 0).toString()
        valueMap[NEED_MAJORMINOR] = intent.getBooleanExtra(NEED_MAJORMINOR, false).toString()
        val dtuKeyValues: HashMap<String, String?>? =
            intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String?>?
        if (dtuKeyValues != null) {
            // putAll runs after the base entries, so a key in dtuKeyValues with the same name,
            // such as TASK_ID, replaces the value taken from the intent.
            valueMap.putAll(dtuKeyValues)
        }

        vm.valuesToVM(valueMap)

        val uartDatas = HashMap<String, String>()
        // A missing extra becomes an empty string, so the JSON always holds all four keys. The
        // extra is read as BAUND but stored under BAUD.
        uartDatas["BAUD"] = intent.getStringExtra(BAUND) ?: ""
        uartDatas["PARITY"] = intent.getStringExtra(PARITY) ?: ""
        uartDatas["DATA_BIT"] = intent.getStringExtra(DATA_BIT) ?: ""
        uartDatas["STOP_BIT"] = intent.getStringExtra(STOP_BIT) ?: ""
        val uartData = gson.toJson(uartDatas)
        vm.uartSend(3, uartData)

        // If loading the check points fails, the callback closes the screen and shows an error
        // toast.
        vm.getCheckPoint(valueMap[TASK_ID], gson, 3) {
            this.finish()
            toastUtils.show("获取检测点数据出错,请重试")
        }

        btnConfirm.setOnClickListener {
            // A click counts only while the button shows the continue label. In the start state,
            // progress comes from a scanned code instead.
            if (btnConfirm.text.toString() != getString(R.string.scan_start_flow)) {
                vm.continueSend(3)

            }
        }

    }

    private fun startObserve() {
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver {
                cmds[index].addData(it)
            })
        }
        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver {
                changeUI(it, index)
            })

        }
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) {
                showDialog()
            } else {
                dismissDialog()
            }
        })
        // 0 hides the button. 1 shows the start label and leaves it disabled, waiting for a scan.
        // 2 shows the continue label and enables it. Any other value leaves the button disabled
        // and unchanged.
        vm.confirmBeans[3].observe(this, EventObserver {
            btnConfirm.isEnabled = false
            if (it == 0) btnConfirm.isVisible = false
            if (it == 1) {
                btnConfirm.visibility = VISIBLE
                btnConfirm.text = getString(R.string.scan_start_flow)
            }
            if (it == 2) {
                btnConfirm.visibility = VISIBLE
                btnConfirm.text = getString(R.string.continue_flow)
                btnConfirm.isEnabled = true
            }
        })
    }

    /**
     * 改变UI
     * @param colorStatus DtuUiStatus
     * @param pos Int
     */
    private fun changeUI(colorStatus: DtuUiStatus, pos: Int) {
        // RED, BLUE and CLEAR all hide the slot's icon and label, and then set the command view's
        // colour. Any other status changes nothing.
        when (colorStatus) {
            DtuUiStatus.RED -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToRed()
            }

            DtuUiStatus.BLUE -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToBlue()
            }

            DtuUiStatus.CLEAR -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToTrans()
            }

            else -> {

            }
        }
    }

    /**
     * 隐藏显示dtu图标
     * @param isHide Boolean
     * @param pos Int
     */
    private fun hideDtuIcon(isHide: Boolean, pos: Int) {
        // true sets GONE, which frees the layout space, and false sets VISIBLE again.
        if (isHide) {
            ivs[pos].visibility = View.GONE
            tvs[pos].visibility = View.GONE
        } else if (!isHide) {
            ivs[pos].visibility = View.VISIBLE
            tvs[pos].visibility = View.VISIBLE
        }
    }
}
