/*
 * Picks a serial-exchange delegate from the DTU_TYPE value and relays its output to nine
 * per-position LiveData slots. valuesToVM must run first, since passiveSend, continueSend,
 * uartSend and getCheckPoint all call through the nullable delegate and do nothing before it is
 * set. The delegate pushes display data and start/end statuses, which sendToUI sets on the main
 * dispatcher into msgBeans and statusBeans at the given position. Its network events become a
 * broadcast, a button flag in confirmBeans, or a task run by deviceBuz. The current delegate is
 * closed when it is replaced or when the view model is cleared.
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
class AcumaIntelligentToolingVM @Inject constructor(
    @ApplicationContext
    private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager
) : BaseViewModel() {
    private var serialDexDelegate: ISerialDexDelegate? = null

    //界面初始化时，初始化mvvm目标
    private fun createMsgBeans(): Array<MutableLiveData<Event<CmdBean>>> {
        // Positions 0 to 8 index all three arrays, so a pos outside that range throws when its
        // slot is read.
        return Array(9) { position ->
            MutableLiveData<Event<CmdBean>>()
        }
    }

    private fun createStatusBeans(): Array<MutableLiveData<Event<DtuUiStatus>>> {
        return Array(9) { position ->
            MutableLiveData<Event<DtuUiStatus>>()
        }
    }

    private fun createConfirmBeans(): Array<MutableLiveData<Event<Int>>> {
        return Array(9) { position ->
            MutableLiveData<Event<Int>>()
        }
    }

    val msgBeans by lazy { createMsgBeans() }
    val statusBeans by lazy { createStatusBeans() }
    val confirmBeans by lazy { createConfirmBeans() }

    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)

    fun passiveSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_start", ""), pos)
    }

    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue", ""), pos)
    }

    fun uartSend(pos: Int, params: String) {
        serialDexDelegate?.manualResult(Pair("uart", params), pos)
    }

    /**
     * The checkpoint result for taskId is serialized with gson and sent back to the delegate under
     * "checkPoint" at pos. func fills the same error lambda slot that sendToUI fills with
     * handleError.
     */
    fun getCheckPoint(taskId: String?, gson: Gson, pos: Int, func: () -> Unit) {
        launchWithErrorfunc({ func() }, {
            val result = deviceBuz.checkPoint(taskId)
            // 这里通知前端测点
            serialDexDelegate?.manualResult(Pair("checkPoint", gson.toJson(result)), pos)
        })

    }

    fun valuesToVM(values: HashMap<String, String?>) {

        //根据 DTU 类型分配执行类
        val serialDexDelegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])
        // When no implementation matches the DTU type, an error is reported and any earlier
        // delegate stays open and in place.
        if (serialDexDelegate == null) {
            handleError(Throwable("serialDexDelegate is null"), toastUtils)
            return
        }
        // The earlier delegate, set up before the screen was recreated, is closed first.
        this.serialDexDelegate?.close()
        this.serialDexDelegate = serialDexDelegate

        serialDexDelegate.init(values)

        //接收需在界面显示的数据
        serialDexDelegate.delieveUiValue { uiData, pos ->
            sendToUI(CmdBean(uiData.first.first as String, (uiData.first.second as Number).toInt()), pos)
        }

        //接收需在网络执行的事务回调
        serialDexDelegate.delieveNetEvent { event, params, pos, listener ->

            when (event) {
                "broadcast" -> {
                    // Every param, broadcast_action included, is added as an extra. Without that
                    // key the action falls back to "empty_action".
                    val intent = Intent(params["broadcast_action"] ?: "empty_action")
                    params.forEach { intent.putExtra(it.key, it.value) }
                    Logger.d(intent.extras)
                    application.sendBroadcast(intent)
                }

                "passive" -> {
                    // 展示被动 Dtu 按钮显示
                    confirmBeans[pos].postValue(Event(params["isShow"]?.toIntOrNull() ?: 1))
                }

                else -> {
                    // Any other event name is handed to deviceBuz together with its listener.
                    deviceBuz.invokeTask(event, params, pos, listener)
                }
            }


        }

        //传令回调
        serialDexDelegate.delieveStatusEvent(object : ISerialDexStatusCallback {
            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }

            // A successful run shows BLUE and a failed one RED, after start has posted CLEAR to
            // the same slot.
            override fun end(result: Boolean, pos: Int) {
                sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
            }

        })


        // The delegate is opened only after its three callbacks are registered.
        serialDexDelegate.open()
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }, {
            // LiveData.value may only be assigned on the main thread, so the write is switched to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                msgBeans[pos].value = Event(cmdBean)
            }
        })
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }, {
            withContext(Dispatchers.Main) {
                statusBeans[pos].value = Event(status)
            }
        })
    }


}
