/*
 * Runs a DTU flow for one task through AcumaIntelligentToolingVM, started by open() with the task
 * and serial settings passed as intent extras. onCreate shows the layout. initView then hands the
 * VM a key/value map and a JSON of serial settings, requests checkpoint data and wires the confirm
 * button. startObserve binds the VM's event streams to four rows of views. Every VM call here uses
 * slot 3, and the ivs/tvs/cmds arrays are indexed by the same position as the VM's lists.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.vm.AcumaIntelligentToolingVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through Hilt_AcumaIntelligentToolingActivity, which extends BaseActivity as named
 * in the annotation; the VM comes from the viewModels delegate on first access.
 */
@AndroidEntryPoint(BaseActivity::class)
class AcumaIntelligentToolingActivity :Hilt_AcumaIntelligentToolingActivity() {
    /**
     * Inflated lazily on first use; setContentView in onCreate is that first use, so later view
     * lookups read the layout on screen.
     */
    private val mBinding by lazy{ ActivityIntelligentToolingBinding.inflate(layoutInflater)  }
    private val vm  by viewModels<AcumaIntelligentToolingVM>()
    private  val gson by lazy{ createGson()}

    private fun createGson() = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before initView and startObserve, since both read views through the
        // binding.
        setContentView(mBinding.root)
        initView()
        startObserve()
    }


    private fun initView(){
        mBinding.ivBackDtu.setOnClickListener{
            finish()
        }
        // Values for the VM are gathered here; the value type is nullable because absent string
        // extras read as null.
        val valueMap = HashMap<String,String?>()
        valueMap[AcumaIntelligentToolingActivity.PAD_ID] = UniqueId.getInstance().getId()
        valueMap[AcumaIntelligentToolingActivity.DTU_TYPE] = intent.getStringExtra(AcumaIntelligentToolingActivity.DTU_TYPE)
        valueMap[AcumaIntelligentToolingActivity.TASK_ID] = intent.getStringExtra(AcumaIntelligentToolingActivity.TASK_ID)
        // KEY_COUNT is read as an int extra defaulting to 0 and stored as text, e.g. 3 becomes
        // "3".
        valueMap[AcumaIntelligentToolingActivity.KEY_COUNT] = intent.getIntExtra(AcumaIntelligentToolingActivity.KEY_COUNT, 0).toString()
        valueMap[AcumaIntelligentToolingActivity.NEED_MAJORMINOR] = intent.getBooleanExtra(AcumaIntelligentToolingActivity.NEED_MAJORMINOR, false).toString()

        // The cast is soft, so a missing or non-map extra gives null and nothing is merged; merged
        // entries come last, so a key such as KEY_COUNT inside that map replaces the value set
        // above.
        @Suppress("UNCHECKED_CAST")
        val m =  (intent.getSerializableExtra(AcumaIntelligentToolingActivity.DTU_KEY_VALUES) as?  HashMap<String, String>)
        m?.let {
            valueMap.putAll(it)
        }

        vm.valuesToVM(valueMap)

        // Missing serial extras become empty strings, and Gson writes the map as one JSON object
        // with keys BAUD, PARITY, DATA_BIT and STOP_BIT.
        val uartDatas = HashMap<String, String>()
        uartDatas["BAUD"] = intent.getStringExtra(AcumaIntelligentToolingActivity.BAUND)?:""
        uartDatas["PARITY"] = intent.getStringExtra(AcumaIntelligentToolingActivity.PARITY)?:""
        uartDatas["DATA_BIT"] = intent.getStringExtra(AcumaIntelligentToolingActivity.DATA_BIT)?:""
        uartDatas["STOP_BIT"] = intent.getStringExtra(AcumaIntelligentToolingActivity.STOP_BIT)?:""
        val uartD= gson.toJson(uartDatas)
        vm.uartSend(3,uartD)

        // If fetching checkpoint data for the task fails, the callback closes the screen and shows
        // a toast asking the user to retry.
        vm.getCheckPoint(valueMap[AcumaIntelligentToolingActivity.TASK_ID],gson,3){
            finish()
            toastUtils.show("获取检测点数据出错,请重试")
        }

        // The button's current label picks the action: the start_flow text calls passiveSend and
        // any other label calls continueSend, so the label set in startObserve decides which call
        // runs.
        btn_confirm.setOnClickListener {
            if(btn_confirm.text.toString() == getString(R.string.start_flow)){
                vm.passiveSend(3)
            }else{
                vm.continueSend(3)
            }
        }

    }

    /**
     * These are the four rows of views; position i in each array matches index i of vm.msgBeans
     * and vm.statusBeans, so those lists must have at most four entries.
     */
    private val ivs by lazy{ arrayOf(mBinding.iv0Dtu,mBinding.iv1Dtu,mBinding.iv2Dtu,mBinding.iv3Dtu) }
    private val tvs by lazy{arrayOf(mBinding.tv0Dtu,mBinding.tv1Dtu,mBinding.tv2Dtu,mBinding.tv3Dtu)  }
    private val cmds by lazy{ arrayOf(mBinding.rcvDtu0,mBinding.rcvDtu1,mBinding.rcvDtu2,mBinding.rcvDtu3) }
    private val btn_confirm by lazy{mBinding.btnConfirm3}

    private fun startObserve(){
        // Each incoming command for a row is appended to that row's list view.
        vm.msgBeans.forEachIndexed { index, it ->
            it.observe(this, EventObserver{cmd->
                cmds[index].addData(cmd)
            })
        }
        vm.statusBeans.forEachIndexed {index, it ->
            it.observe(this, EventObserver{colorStatus->
                changeUI(colorStatus,index)
            })
        }
        // true shows the loading dialog, false dismisses it.
        vm.loadingLiveData.observe(this, EventObserver{
            if (it)
                showDialog()
            else
                dismissDialog()
        })

        // 0 hides the button, 1 shows it labelled start_flow and 2 shows it labelled
        // continue_flow; any other value leaves it as it is.
        vm.confirmBeans[3].observe(this, EventObserver{
            if(it == 0){
                btn_confirm.visibility =View.GONE
            }
            if(it == 1){
                btn_confirm.visibility =View.VISIBLE
                btn_confirm.text = getString(R.string.start_flow)
            }
            if(it ==2){
                btn_confirm.visibility =View.VISIBLE
                btn_confirm.text = getString(R.string.continue_flow)
            }
        })

    }

    /**
     * RED, BLUE and CLEAR each hide the row's icon and text and recolor its list; any other status
     * changes nothing.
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
            else->{}
        }
    }

    /**
     * isHide true hides both the icon and the text at pos, and false shows both.
     */
    private fun hideDtuIcon(isHide: Boolean, pos: Int) {
        if (isHide) {
            ivs[pos].visibility = View.GONE
            tvs[pos].visibility = View.GONE
        } else if (!isHide) {
            ivs[pos].visibility = View.VISIBLE
            tvs[pos].visibility = View.VISIBLE
        }
    }


    /**
     * These are the extra keys shared by open() and initView; PAD_ID only keys the VM map and is
     * never put in the intent.
     */
    companion object {

        const val DTU_TYPE = "DTU_TYPE"
        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"
        const val KEY_COUNT = "KEY_COUNT"
        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"
        const val TASK_ID = "TASK_ID"
        const val PAD_ID = "PAD_ID"
        const val BAUND = "BAUND"
        const val STOP_BIT="STOP_BIT"
        const val PARITY="PARITY"
        const val DATA_BIT =  "DATA_BIT"

        /**
         * Packs the task and serial settings into extras under the keys above and starts the
         * screen; dtuKeyValues travels as a Serializable HashMap, so a null map reaches initView
         * as nothing to merge, and keyCount and needMajorMinor default to 0 and false.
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
            needMajorMinor: Boolean = false,
        ) {
            val i = Intent(context, AcumaIntelligentToolingActivity::class.java)
            i.putExtra(DTU_TYPE, dtuType)
            i.putExtra(TASK_ID, taskId)
            i.putExtra(DTU_KEY_VALUES, dtuKeyValues)
            i.putExtra(KEY_COUNT, keyCount)
            i.putExtra(NEED_MAJORMINOR, needMajorMinor)
            i.putExtra(STOP_BIT, stop_bit)
            i.putExtra(PARITY, parity)
            i.putExtra(DATA_BIT, data_bit)
            i.putExtra(BAUND, baund)
            context.startActivity(i)
        }
    }


}
