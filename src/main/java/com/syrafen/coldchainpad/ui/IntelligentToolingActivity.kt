/*
 * Runs a step-by-step flow screen that shows up to four panels. It starts by gathering the launch
 * extras, the device id and an optional key-value map into one string map for
 * IntelligentToolingVM. It then sends the serial settings as JSON and requests checkpoint data for
 * the task. The widget arrays share a position index with the view model's msgBeans and
 * statusBeans lists, so entry N of each list drives panel N. Only slot 3 gets the confirm button,
 * and the label that confirmBeans[3] puts on it decides which flow call a tap makes. onCreate must
 * set the content view before initView and startObserve, because both read the lazily inflated
 * binding.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.google.gson.Gson
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.vm.IntelligentToolingVM
import com.syrafen.coldchainpad.widget.CmdView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class IntelligentToolingActivity : Hilt_IntelligentToolingActivity() {

    companion object {
        const val DTU_TYPE = "DTU_TYPE"
        const val TASK_ID = "TASK_ID"
        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"

        const val KEY_COUNT = "KEY_COUNT"
        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"

        const val STOP_BIT = "STOP_BIT"
        const val PARITY = "PARITY"
        const val DATA_BIT = "DATA_BIT"
        const val BAUND = "BAUND"

        const val PAD_ID = "PAD_ID"


        /**
         * Bundles every argument as an extra under the matching companion key. keyCount defaults
         * to 0 and needMajorMinor to false. dtuKeyValues goes in as a Serializable HashMap and may
         * be null. The baund argument is stored under BAUND and read back into the "BAUD" JSON
         * field.
         */
        fun open(
            context: Context, dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            baund:String,
            stop_bit:String,
            parity:String,
            data_bit:String,
            keyCount: Int = 0,
            needMajorMinor: Boolean = false
        ) {
            val intent = Intent(context, IntelligentToolingActivity::class.java)
            intent.putExtra(DTU_TYPE, dtuType)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(DTU_KEY_VALUES, dtuKeyValues)
            intent.putExtra(KEY_COUNT, keyCount)
            intent.putExtra(NEED_MAJORMINOR, needMajorMinor)
            intent.putExtra(STOP_BIT, stop_bit)
            intent.putExtra(PARITY, parity)
            intent.putExtra(DATA_BIT, data_bit)
            intent.putExtra(BAUND, baund)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate. Every other lazy view
     * property below goes through this binding.
     */
    private val mBinding: ActivityIntelligentToolingBinding by lazy {
        ActivityIntelligentToolingBinding.inflate(layoutInflater)
    }


    /**
     * ivs, tvs and cmds are parallel arrays of four, indexed by the same panel position. They must
     * hold as many entries as the view model's msgBeans and statusBeans lists.
     */
    private val ivs: Array<ImageView> by lazy {
        arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu,mBinding.iv3Dtu)
    }

    private val tvs: Array<TextView> by lazy {
        arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu,mBinding.tv3Dtu)
    }

    private val gson by lazy {
        Gson()
    }

    private val cmds: Array<CmdView> by lazy {
        arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2,mBinding.rcvDtu3)
    }

    private val btn_confirm : Button by lazy {
        mBinding.btnConfirm3
    }

    private val vm: IntelligentToolingVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener {
            finish()
        }
        // Values are nullable because getStringExtra returns null for a missing extra. The fixed
        // keys are written first, so putAll lets a same-named key-value entry override them. For
        // example, a map entry "TASK_ID" -> "42" replaces the launch taskId, and that value then
        // reaches getCheckPoint.
        val valueMap = HashMap<String,String?>()
        valueMap[PAD_ID] = UniqueId.getInstance().id

        valueMap[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        valueMap[TASK_ID] = intent.getStringExtra(TASK_ID)
        // Non-string extras are stored as text, so a keyCount of 0 becomes "0" and false becomes
        // "false".
        valueMap[KEY_COUNT] = intent.getIntExtra(KEY_COUNT, 0).toString()
        valueMap[NEED_MAJORMINOR] =
            intent.getBooleanExtra(NEED_MAJORMINOR, false).toString()
        // Null when the extra was not supplied, and in that case the let block is skipped.
        val keyValues = intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?

        keyValues?.let {
            valueMap.putAll(it)
        }
        vm.valuesToVM(valueMap)

        // A missing extra falls back to an empty string, so the JSON always carries all four
        // fields.
        val uartDatas = HashMap<String,String>()
        uartDatas["BAUD"] = intent.getStringExtra(BAUND)?:""
        uartDatas["PARITY"] = intent.getStringExtra(PARITY)?:""
        uartDatas["DATA_BIT"] = intent.getStringExtra(DATA_BIT)?:""
        uartDatas["STOP_BIT"] = intent.getStringExtra(STOP_BIT)?:""

        val result = gson.toJson(uartDatas)
        vm.uartSend(3,result)

        // Uses the task id from the merged map, not the raw extra. The func lambda closes the
        // screen and shows a toast.
        vm.getCheckPoint(
            valueMap[TASK_ID],
            gson,
            3,
            func = {
                finish()
                toastUtils.show("获取检测点数据出错,请重试")
            }
        )

        btn_confirm.setOnClickListener {
            // The button text doubles as its state. The confirmBeans[3] observer sets it to either
            // start_flow or continue_flow.
            if(btn_confirm.text.toString()==getString(R.string.start_flow)){
                vm.passiveSend(3)
            }else{
                vm.continueSend(3)
            }
        }
    }


    private fun startObserve() {
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { cmdBean ->
                cmds[index].addData(cmdBean)
            })
        }
        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { dtuUiStatus ->
                changeUI(dtuUiStatus, index)
            })
        }
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) showDialog() else dismissDialog()
        })

        // Value 0 hides the button, and 1 or 2 show it with the start or continue label. Any other
        // value leaves the button unchanged.
        vm.confirmBeans[3].observe(
            this,
            EventObserver {
                if (it == 0) {
                    btn_confirm.visibility = View.GONE
                }
                if (it == 1) {
                    btn_confirm.visibility = View.VISIBLE
                    btn_confirm.text = getString(R.string.start_flow)
                }
                if (it == 2) {
                    btn_confirm.visibility = View.VISIBLE
                    btn_confirm.text = getString(R.string.continue_flow)
                }

            })
    }


    /**
     * RED, BLUE and CLEAR each hide the panel's placeholder icon and text, then recolor that
     * panel's CmdView. Other statuses change nothing.
     */
    private fun changeUI(colorStatus: DtuUiStatus, pos: Int) {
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
            else -> {}
        }
    }

    /**
     * Every caller in this class passes true, so this only ever hides the icon and label.
     */
    private fun hideDtuIcon(isHide: Boolean, pos: Int) {
        if (isHide) {
            ivs[pos].visibility = View.GONE
            tvs[pos].visibility = View.GONE
        } else {
            if (!isHide) {
                ivs[pos].visibility = View.VISIBLE
                tvs[pos].visibility = View.VISIBLE
            }
        }
    }
}
