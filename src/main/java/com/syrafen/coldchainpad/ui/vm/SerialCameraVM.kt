/*
 * Connects a serial device delegate to the UI. valuesToVM asks SerialDexManager for a delegate
 * that matches DTU_TYPE. It initialises the delegate, registers its three callbacks and only then
 * opens it. UI values become CmdBean events on msgLiveData, and start/end signals become status
 * events on statusLiveData. Net events are either sent as Android broadcasts or passed to
 * DeviceBuz. One delegate is held at a time, and onCleared closes it.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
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
class SerialCameraVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) : BaseViewModel() {
    val msgLiveData = MutableLiveData<Event<CmdBean>>()
    val statusLiveData = MutableLiveData<Event<DtuUiStatus>>()
    private var serialDexDelegate: ISerialDexDelegate? = null

    fun valuesToVM(values: HashMap<String, String?>) {
        // A null result from the provider skips the also block and reaches the error report at the
        // end.
        val serialDexDelegate = serialDexProvider.provideSerialDexImpl(dtuName = values["DTU_TYPE"])
        serialDexDelegate?.also {
            // Kept in the field so onCleared can close it; the one before it is closed here.
            this.serialDexDelegate?.close()
            this.serialDexDelegate = it
            it.init(values)
            // The callback casts the pair's first element to a String and an Int, so any other
            // runtime types throw ClassCastException inside the callback.
            serialDexDelegate.delieveUiValue { pair, pos ->
                sendToUI(
                    CmdBean(pair.first.first as String, pair.first.second as Int), pos
                )
            }
            serialDexDelegate.delieveNetEvent { methodName, params, pos, listener ->
                if (methodName == "broadcast") {
                    // The intent action comes from broadcast_action, falling back to empty_action.
                    // Every param is then copied as an extra, including broadcast_action itself.
                    val intent = Intent(params["broadcast_action"] ?: "empty_action")
                    params.forEach {
                        intent.putExtra(it.key, it.value)
                    }
                    Logger.d(intent.extras)
                    application.sendBroadcast(intent)
                } else deviceBuz.invokeTask(methodName, params, pos, listener)
            }
            serialDexDelegate.delieveStatusEvent(object : ISerialDexStatusCallback {
                override fun end(result: Boolean, pos: Int) {
                    // A true result becomes BLUE and a false one RED, while start resets the
                    // status to CLEAR.
                    sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
                }

                override fun start(pos: Int) {
                    sendToUI(DtuUiStatus.CLEAR, pos)
                }

            })
            it.open()
            // The early return skips the null-delegate error below once setup succeeds.
            return@valuesToVM
        }
        handleError(Throwable("serialDexDelegate is null"), toastUtils)
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            // LiveData.value may only be set on the main thread, so the coroutine switches to
            // Dispatchers.Main before writing.
            withContext(Dispatchers.Main) {
                Logger.d("get cmd:${cmdBean.content}")
                msgLiveData.value = Event(cmdBean)
            }
        }
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) {
                statusLiveData.value = Event(status)
            }
        }
    }
}
