/*
 * Wraps one handler around an unbuffered channel. post sends each value from a new coroutine in
 * the given scope, and a consumer loop started at construction takes the values in order. Each
 * value runs in its own child coroutine on the dispatcher, so handlers can overlap. cancel closes
 * the channel, which ends the loop, and after that later posts only log.
 */
package com.syrafen.coldchainpad.utils

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

data class Event<T>(
    val coroutineScope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    val onEvent: (T) -> Unit,
    val onException: ((Throwable) -> Unit)? = null
) {
    /**
     * No capacity is given, so each send suspends until the consumer loop takes the value.
     */
    private val channel = Channel<T>()

    init {
        coroutineScope.launch {
            channel.consumeEach { data ->
                launch(dispatcher) {
                    // Without an exception handler, failures propagate to the coroutine
                    if (onException != null) {
                        try {
                            log("onEvent $data")
                            onEvent.invoke(data)
                        } catch (e: Throwable) {
                            onException.invoke(e)
                        }
                    } else {
                        onEvent.invoke(data)
                    }

                }
            }
        }
    }

    fun post(event: Any) {
        if (!channel.isClosedForSend) {
            coroutineScope.launch {
                channel.send(event as T)
            }
        } else {
            Log.i("EventBus", "channel is closed for send")
        }
    }

    fun cancel() {
        channel.cancel()
    }
}
