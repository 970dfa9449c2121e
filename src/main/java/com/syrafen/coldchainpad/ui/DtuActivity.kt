/*
 * Shows a screen with four slots, each pairing an icon and label, a command list and a confirm
 * button. Launch values arrive through intent extras, are merged with the pad's unique id into one
 * string map and handed to DtuVM. The screen then watches three lists of DtuVM events by index,
 * feeding messages into the slot's list, recolouring it and toggling its confirm button. Confirm
 * clicks travel back to DtuVM as the slot index.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityDtuBinding
import com.syrafen.coldchainpad.ui.vm.DtuVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt supplies the Hilt_DtuActivity superclass, which extends BaseActivity, so the view model can
 * be injected.
 */
@AndroidEntryPoint(BaseActivity::class)
class DtuActivity : Hilt_DtuActivity() {

    companion object {

        /**
         * Never set by open; initView fills it from UniqueId.
         */
        const val PAD_ID = "PAD_ID"

        const val DTU_TYPE = "DTU_TYPE"

        const val TASK_ID = "TASK_ID"

        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"

        const val KEY_COUNT = "KEY_COUNT"

        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"


        /**
         * Default arguments mean callers that omit them get a key count of 0 and false for the
         * major/minor flag.
         */
        fun open(
            context: Context,
            dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            keyCount: Int = 0,
            needMajorMinor: Boolean = false
        ) {
            val intent = Intent(context, DtuActivity::class.java)
            intent.apply {
                putExtra(DTU_TYPE, dtuType)
                putExtra(TASK_ID, taskId)
                putExtra(DTU_KEY_VALUES, dtuKeyValues)
                putExtra(KEY_COUNT, keyCount)
                putExtra(NEED_MAJORMINOR, needMajorMinor)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Slot arrays share the order 0 to 3, so a slot index picks the matching view in each array.
     */
    private val ivs by lazy { arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu) }

    private val tvs by lazy { arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu) }

    private val cmds by lazy { arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2, mBinding.rcvDtu3) }

    private val btnConfirms by lazy { arrayOf(mBinding.btnConfirm0, mBinding.btnConfirm1, mBinding.btnConfirm2, mBinding.btnConfirm3) }

    private val mBinding by lazy { ActivityDtuBinding.inflate(layoutInflater) }

    private val vm: DtuVM by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the binding on first access; the slot arrays read it later through their own
        // lazy blocks.
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener {
            finish()
        }

        val valueMap = HashMap<String, String?>().apply {
            put(PAD_ID, UniqueId.getInstance().id)
            put(DTU_TYPE, intent.getStringExtra(DTU_TYPE))
            put(TASK_ID, intent.getStringExtra(TASK_ID))
            // Numbers and flags become strings, so a count of 3 is sent as "3" and a missing count
            // as "0".
            put(KEY_COUNT, intent.getIntExtra(KEY_COUNT, 0).toString())
            put(NEED_MAJORMINOR, intent.getBooleanExtra(NEED_MAJORMINOR, false).toString())
            // Absent extra yields null and adds nothing; present entries go in last, so a key such
            // as TASK_ID inside it replaces the launch value.
            val dtuKeyValues = intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?
            if (dtuKeyValues != null) {
                putAll(dtuKeyValues)
            }
        }

        vm.valuesToVM(valueMap)

        // The button index tells the view model which slot to act on.
        btnConfirms.forEachIndexed { index, button ->
            button.setOnClickListener {
                vm.passiveSend(index)
            }
        }
    }

    private fun startObserve() {
        // Each DtuVM list indexes the four slot arrays, so it must hold no more than four entries.
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { event ->
                cmds[index].addData(event)
            })
        }

        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { event ->
                changeUI(event, index)
            })
        }

        vm.confirmBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { event ->
                btnConfirms[index].visibility = if (event) View.VISIBLE else View.GONE
            })
        }
    }

    /**
     * RED, BLUE and CLEAR all hide the slot's icon and label before recolouring; any other status
     * leaves the slot untouched.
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
            else -> {
            }
        }
    }

    /**
     * Passing false shows both views again.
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
}
