/*
 * Holds the login screen's state: the screen sets name and pwd, calls login and observes
 * loginActionLiveData.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginVM @Inject constructor(private val userBuz: UserBuz, private val toastUtils: ToastUtils) : BaseViewModel() {
    var name: String? = null
    var pwd: String? = null

    /** true once logged in, with the name and password saved for the next start; false on an error. */
    val loginActionLiveData = MutableLiveData<Event<Boolean>>()

    fun login() {
        // Any failure except cancellation is toasted through handleError and reported as false.
        launchWithErrorfunc({
            handleError(it, toastUtils)
            loginActionLiveData.value = Event(false)
        }) {
            userBuz.login(name, pwd)
            // The name and password are saved only after userBuz.login returns without throwing.
            Hawk.put("login_username", name)
            Hawk.put("login_pwd", pwd)
            // Set through value, which needs the main thread that viewModelScope runs on, after
            // both saves.
            loginActionLiveData.value = Event(true)
        }
    }
}
