/*
 * Bridges a serial-port delegate, chosen by the DTU_TYPE value, to four-slot UI LiveData arrays
 * and to backend tasks. valuesToVM must run first: it closes any earlier delegate, initialises the
 * new one, registers callbacks for relayed results, network events and status changes, and then
 * opens it. The callbacks post into msgBeans, statusBeans and confirmBeans, indexed by pos. The
 * send methods and getCheckPoint pass manual results to the current delegate and do nothing while
 * none is set, and onCleared closes it.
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
class IntelligentToolingVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) : BaseViewModel() {

    private var serialDexDelegate: ISerialDexDelegate? = null

    /**
     * Each array holds four slots, one per pos, so a pos outside 0..3 throws
     * ArrayIndexOutOfBoundsException when a value is posted.
     */
    val msgBeans by lazy { Array(4) { MutableLiveData<Event<CmdBean>>() } }
    val statusBeans by lazy { Array(4) { MutableLiveData<Event<DtuUiStatus>>() } }
    val confirmBeans by lazy { Array(4) { MutableLiveData<Event<Int>>() } }

    private val STR_SERIAL_NOMAL = application.resources.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.resources.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.resources.getString(R.string.report_failed)

    fun valuesToVM(values: HashMap<String, String?>) {
        //桥接
        val delegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])
        // When no delegate matches, the previous delegate stays open and only an error is
        // reported.
        when (delegate == null) {
            true -> {
                handleError(Throwable("serialDexDelegate is null"), toastUtils)
            }

            false -> {
                // The old delegate is closed before it is replaced, so two are never left open at
                // once.
                serialDexDelegate?.close()
                serialDexDelegate = delegate
                delegate.init(values)
                // it.first.first must be a String and it.first.second a Number, or the cast throws
                // inside the callback.
                serialDexDelegate?.delieveUiValue { it, pos ->
                    //透传的结果
                    val cmdbean = CmdBean(
                        it.first.first as String, (it.first.second as Number).toInt()
                    )
                    sendToUI(cmdbean, pos)
                }
                serialDexDelegate?.delieveNetEvent { methodName, params, pos, func ->
                    when (methodName) {
                        "broadcast" -> {
                            // Every entry of params, broadcast_action included, is copied into the
                            // intent as an extra, and "empty_action" is used when no action is
                            // given.
                            val intent = Intent(params["broadcast_action"] ?: "empty_action")
                            //向广播设置extra
                            params.forEach { (key, value) ->
                                intent.putExtra(key, value)
                            }
                            Logger.d(intent.extras)
                            application.sendBroadcast(intent)
                        }

                        "passive" -> {
                            // A missing or non-numeric isShow posts 1; for example "0" posts 0 and
                            // "x" posts 1. postValue lets this run off the main thread.
                            confirmBeans[pos].postValue(Event(params["isShow"]?.toIntOrNull() ?: 1))
                        }

                        else -> {
                            // Any other method name goes to deviceBuz along with the delegate's
                            // callback func.
                            deviceBuz.invokeTask(methodName, params, pos, func)
                        }
                    }
                }
                serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {
                    override fun start(pos: Int) {
                        // start clears the slot's status, and end marks it BLUE on success or RED
                        // on failure.
                        sendToUI(DtuUiStatus.CLEAR, pos)
                    }

                    override fun end(result: Boolean, pos: Int) {
                        sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
                    }
                })

                // The delegate is opened last, after init and after every callback is registered.
                serialDexDelegate?.open()
            }
        }
    }

    //被动-确认
    fun passiveSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_start", ""), pos)
    }

    //被动-继续
    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue", ""), pos)
    }

    //透传
    fun uartSend(pos: Int, params: String) {
        serialDexDelegate?.manualResult(Pair("uart", params), pos)
    }

    //执行点检逻辑
    fun getCheckPoint(taskId: String?, gson: Gson, pos: Int, func: () -> Unit) {
        // On failure only func runs; on success the check-point result is sent to the delegate as
        // JSON under "checkPoint".
        launchWithErrorfunc({
            func()
        }) {
            val res = deviceBuz.checkPoint(taskId)
            serialDexDelegate?.manualResult(Pair("checkPoint", gson.toJson(res)), pos)
        }
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }) {
            // setValue must run on the main thread, so the write is switched to Dispatchers.Main.
            withContext(Dispatchers.Main) {
                msgBeans[pos].setValue(Event(cmdBean))
            }
        }
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }) {
            withContext(Dispatchers.Main) {
                // Same main-thread switch as the message path, with status events going to
                // statusBeans instead.
                statusBeans[pos].value = Event(status)
            }
        }
    }
}
