/*
 * Bridges a serial device delegate, chosen by the DTU type, to up to four UI positions. valuesToVM
 * picks the delegate, closes any earlier one, initialises it, registers three callbacks and then
 * opens it. Those callbacks turn device commands, start/end status and confirm prompts into
 * one-shot events in per-position LiveData slots. The UI sends scan values, continue requests,
 * UART parameters and checkpoint data back through the delegate's manualResult. The delegate is
 * closed on replacement and in onCleared.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.DeviceBuz
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexDelegate
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexNetListener
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexStatusCallback
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager
import com.syrafen.coldchainpad.model.vo.CmdBean
import com.syrafen.coldchainpad.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class ScanIntelligentToolingVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager
) : BaseViewModel() {
    /**
     * Stays null until valuesToVM succeeds, so any send made before that does nothing.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    private fun createMsgBeans() = Array(4) { MutableLiveData<Event<CmdBean>>() }
    private fun createStatusBeans() = Array(4) { MutableLiveData<Event<DtuUiStatus>>() }
    private fun createConfirmBeans() = Array(4) { MutableLiveData<Event<Int>>() }
    /**
     * Each array has four slots indexed by pos; a pos outside 0 to 3 throws an index-out-of-bounds
     * error when posting.
     */
    val msgBeans: Array<MutableLiveData<Event<CmdBean>>> by lazy { createMsgBeans() }

    val statusBeans: Array<MutableLiveData<Event<DtuUiStatus>>> by lazy { createStatusBeans() }

    val confirmBeans: Array<MutableLiveData<Event<Int>>> by lazy { createConfirmBeans() }

    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)


    fun passiveSend(pos: Int, scanValue: String) {
        // The scan value goes out tagged "passive_start"; continueSend uses "passive_continue"
        // with an empty payload.
        serialDexDelegate?.manualResult(Pair("passive_start", scanValue), pos)
    }

    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue", ""), pos)
    }

    fun uartSend(pos: Int, params: String) {
        serialDexDelegate?.manualResult(Pair("uart", params), pos)
    }

    /**
     * 获取点位信息
     */
    fun getCheckPoint(taskId: String?, gson: Gson, pos: Int, func: () -> Unit) {
        // The first lambda takes the place where sendToUI passes its error handler, so func runs
        // without the throwable. The checkpoint result is sent to the delegate as JSON.
        launchWithErrorfunc({ func() }, {
            val result = deviceBuz.checkPoint(taskId)
            serialDexDelegate?.manualResult(Pair("checkPoint", gson.toJson(result)), pos)
        })
    }

    /**
     * 初始化
     */
    fun valuesToVM(values: HashMap<String, String?>) {
        //获取Impl
        val delegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])
        // On a null delegate the error is shown and any earlier delegate stays active and
        // unchanged.
        if (delegate == null) {
            handleError(Throwable("serialDexDelegate is null"), toastUtils)
            return
        }
        // The old delegate is closed before replacement so that two delegates never stay open at
        // once.
        serialDexDelegate?.close()
        serialDexDelegate = delegate
        //初始化
        delegate.init(values)
        serialDexDelegate?.delieveUiValue { pair: Pair<Pair<Any, Any?>, String>, pos: Int ->
            val cmd = pair.first.first as String
            // The value must be a Number, or the cast throws; for example, 2.7 becomes 2.
            val value = (pair.first.second as Number).toInt()
            val cmdBean = CmdBean(cmd, value)//发送给界面
            sendToUI(cmdBean, pos)
        }

        serialDexDelegate?.delieveNetEvent { taskName, parasMap, pos, listener: ISerialDexNetListener ->
            when (taskName) {
                "broadcast" -> {
                    // Falls back to "empty_action" when the action is missing. Every parameter,
                    // the action included, is then copied as an extra.
                    val action = parasMap["broadcast_action"] ?: "empty_action"
                    val intent = Intent(action)
                    parasMap.entries.forEach { (key, value) -> intent.putExtra(key, value) }
                    Logger.d(intent.extras)
                    application.sendBroadcast(intent)
                }

                "passive" -> {
                    // isShow "0" posts 0, while a missing or non-numeric value such as "x" posts
                    // 1.
                    confirmBeans[pos].postValue(Event(parasMap["isShow"]?.toIntOrNull() ?: 1))
                }

                else -> deviceBuz.invokeTask(taskName, parasMap, pos, listener)
            }
        }

        serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {
            override fun end(result: Boolean, pos: Int) {
                // true shows BLUE and false shows RED; start resets the position to CLEAR.
                sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
            }

            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }

        })

        // Opened only after all three callbacks are registered, so events emitted once the
        // delegate is open already have handlers.
        serialDexDelegate?.open()
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }, {
            // LiveData.setValue must run on the main thread, so the post switches to
            // Dispatchers.Main first.
            withContext(Dispatchers.Main) {
                msgBeans[pos].value = Event(cmdBean)
            }
        })
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }, {
            withContext(Dispatchers.Main) {
                statusBeans[pos].value = Event(status)
            }
        })
    }
}
