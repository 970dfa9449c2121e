/*
 * Makes LiveData payloads single-use: EventObserver passes an Event's content to its callback the
 * first time any observer reads it and skips it on later deliveries, such as re-subscription.
 */
package com.syrafen.coldchainpad.base

import androidx.lifecycle.Observer

/** A LiveData value that is handled once. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
