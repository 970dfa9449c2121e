/*
 * Connects a serial DTU delegate to the screen. valuesToVM picks a delegate by the DTU_TYPE value,
 * registers its three callbacks and opens it. The callbacks then post per-slot events into the
 * LiveData arrays the UI observes, with pos selecting one of four slots, so pos must be 0..3. Net
 * events become a system broadcast, a confirm-dialog flag or a task for DeviceBuz. The delegate is
 * closed when it is replaced and when the ViewModel is cleared.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.lifecycle.MutableLiveData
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
class DtuVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) :
    BaseViewModel() {

    /**
     * Each array has four slots indexed by the pos that delegate callbacks report, and each array
     * is created on first access.
     */
    val msgBeans: Array<MutableLiveData<Event<CmdBean>>> by lazy { msgBeansInit() }
    val statusBeans: Array<MutableLiveData<Event<DtuUiStatus>>> by lazy { statusBeansInit() }
    val confirmBeans: Array<MutableLiveData<Event<Boolean>>> by lazy { confirmBeansInit() }
    /**
     * Kept so that a later valuesToVM call or onCleared can close the delegate currently in use.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    private fun msgBeansInit() = Array(4) { MutableLiveData<Event<CmdBean>>() }
    private fun statusBeansInit() = Array(4) { MutableLiveData<Event<DtuUiStatus>>() }
    private fun confirmBeansInit() = Array(4) { MutableLiveData<Event<Boolean>>() }
    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)

    /**
     * Does nothing until valuesToVM has installed a delegate.
     */
    fun passiveSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_start", ""), pos)
    }


    fun valuesToVM(values: HashMap<String, String?>) {

        // On a null result the error is shown and any previous delegate stays installed and open.
        val delegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])
        if (delegate == null) {
            handleError(Throwable("serialDexDelegate is null"), toastUtils)
            return
        }
        // Closes the old delegate before it is replaced, so only one stays open.
        serialDexDelegate?.close()
        serialDexDelegate = delegate
        // The order is init, then callback registration, then open, so every handler is set before
        // the delegate is opened.
        delegate.init(values)

        //结果回调，推送到界面
        serialDexDelegate?.delieveUiValue { uiData, pos ->
            val cmdBean = CmdBean(uiData.first.first as String, (uiData.first.second as Number).toInt())
            // The text is cast to String and the number is truncated to Int, so 2.7 becomes 2;
            // other types throw on the cast.
            sendToUI(cmdBean, pos)
        }
        //广播、确认弹窗或后台调用
        serialDexDelegate?.delieveNetEvent { actionResult, param, pos ,callback->
            if (actionResult=="broadcast"){
                // The action is "empty_action" when the key is missing, and every param entry,
                // broadcast_action included, is copied as a String extra.
                val intent=Intent(param["broadcast_action"]?:"empty_action")
                param.entries.forEach {
                    intent.putExtra(it.key,it.value)
                }
                Logger.d(intent.extras)
                application.sendBroadcast(intent)
            }else if (actionResult=="passive"){
                // toBoolean gives true only for "true" in any case, and a missing or other value
                // posts false; postValue allows a call from any thread.
                confirmBeans[pos].postValue(Event(param["isShow"].toBoolean()))
            }else {

                // Any other action string, together with its callback, is handed to DeviceBuz.
                deviceBuz.invokeTask(actionResult,param,pos,callback)
            }
        }
        //状态回调
        serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {
            override fun end(status: Boolean,pos: Int) {
                // A successful end shows BLUE and a failed one RED, while start clears the slot.
                sendToUI(if (status) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
            }

            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }

        })
        serialDexDelegate?.open()
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        // LiveData.value must be set on the main thread, hence withContext(Main); failures are
        // shown through handleError.
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) { msgBeans[pos].value = Event(cmdBean) }
        }
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) { statusBeans[pos].value = Event(status) }
        }
    }


}
