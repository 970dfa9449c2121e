package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.DeviceBuz
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.model.vo.TaskGetVo
import com.syrafen.coldchainpad.model.vo.convertLogin
import com.syrafen.coldchainpad.model.vo.convertTaskGetPosToVos
import com.syrafen.coldchainpad.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainVM @Inject constructor(private val deviceBuz: DeviceBuz, private val toastUtils: ToastUtils) : BaseViewModel() {
    /** The list MainAdapter holds: each load refills this same list. */
    val taskGetVoLiveData = MutableLiveData(ArrayList<TaskGetVo>())
    val refreshEventLiveData = MutableLiveData<Event<Unit>>()

    fun getUserName(): String = Hawk.get<LoginPo>("login_info")?.let { convertLogin(it).userName } ?: ""

    /** A refresh ends the pull-to-refresh; a first load shows the loading dialog. */
    fun getTask(refresh: Boolean = false) {
        if (!refresh) loadingLiveData.value = Event(true)
        launchWithErrorfunc({
            handleError(it, toastUtils)
            done(refresh)
        }) {
            val tasks = convertTaskGetPosToVos(deviceBuz.getTask() ?: ArrayList())
            val list = taskGetVoLiveData.value!!
            list.clear()
            list.addAll(tasks)
            taskGetVoLiveData.value = list
            done(refresh)
        }
    }

    private fun done(refresh: Boolean) {
        if (refresh) refreshEventLiveData.value = Event(Unit) else loadingLiveData.value = Event(false)
    }
}
