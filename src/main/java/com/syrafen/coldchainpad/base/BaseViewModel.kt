/*
 * Base ViewModel whose loading and error values are wrapped in Event so each is handled once;
 * launchWithErrorfunc runs work in viewModelScope and sends failures to a callback.
 */
package com.syrafen.coldchainpad.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val loadingLiveData = MutableLiveData<Event<Boolean>>()
    val toastErrorLiveData = MutableLiveData<Event<Throwable>>()

    /** Runs block in viewModelScope; whatever it throws goes to onError, but for the scope's own cancellation. */
    fun launchWithErrorfunc(onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel cancels the work instead of reporting it
                // through onError.
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }
}
