/*
 * Routes posted objects to handlers kept per context name and event class, and each handler is an
 * Event running in this object's scope. register stores handlers. post finds at most one handler
 * per context, and postSticky keeps the latest object per class so that registerSticky can replay
 * it. Delayed posts and all handler coroutines are children of one SupervisorJob, so unRegisterAll
 * can cancel them together.
 */
package com.syrafen.coldchainpad.utils

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

object EventBus : CoroutineScope {
    /**
     * A SupervisorJob stops one failing child, such as a handler without an exception callback,
     * from cancelling the other coroutines in this scope.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val contextMap = ConcurrentHashMap<String, MutableMap<Class<*>, Event<*>>>()
    private val mStickyEventMap = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T> register(
        contextName: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        eventClass: Class<T>,
        exceptionCallBack: ((Throwable) -> Unit)? = null,
        eventCallBack: ((T) -> Unit)
    ) {
        log("register contextName=$contextName eventClass=$eventClass")

        val contextEvents = if (contextMap.containsKey(contextName)) {
            log("registered")
            contextMap[contextName]!!
        } else {
            log("registering")
            mutableMapOf<Class<*>, Event<*>>().also { contextMap[contextName] = it }
        }
        // put returns the handler it replaced, so registering the same class twice in one context
        // cancels the old channel and only the newest callback stays.
        contextEvents.put(eventClass, Event(this, dispatcher, eventCallBack, exceptionCallBack))?.cancel()
    }

    @JvmStatic
    fun <T> registerSticky(
        contextName: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        eventClass: Class<T>,
        exceptionCallBack: ((Throwable) -> Unit)? = null,
        eventCallBack: ((T) -> Unit)
    ) {
        log("registerSticky contextName=$contextName eventClass=$eventClass")
        register<T>(
            contextName,
            dispatcher,
            eventClass,
            exceptionCallBack = exceptionCallBack,
            eventCallBack = eventCallBack
        )
        // Replay runs after registering so the new handler exists; only this context gets it.
        mStickyEventMap[eventClass]?.let { stickyEvent ->
            contextMap[contextName]?.get(eventClass)?.post(stickyEvent)
        }
    }

    @JvmStatic
    fun post(event: Any, delayTime: Long = 0L) {
        log("post event=$event delayTime=$delayTime")
        if (delayTime > 0) {
            launch {
                delay(delayTime)
                // This call uses the default delay of 0, so it goes straight to postEvent.
                post(event)
            }
        } else {
            postEvent(event)
        }
    }


    @JvmStatic
    fun postSticky(event: Any) {
        log("postSticky event=$event ")
        // The object is keyed by its exact runtime class and overwrites any earlier one; it is
        // only stored here, not delivered to handlers that are already registered.
        mStickyEventMap[event::class.java] = event
    }


    @JvmStatic
    fun unRegisterAll() {
        log("unRegisterAll ")
        // Cancelling the children stops every consumer loop and any pending delayed post or send
        // before the maps are cleared.
        coroutineContext.cancelChildren()
        contextMap.forEach { (_, contextMap) ->
            contextMap.forEach { (_, event) ->
                event.cancel()
            }
            contextMap.clear()
        }
        // The lambda parameter shadows the field, so this line is the one that clears the field
        // itself.
        contextMap.clear()
    }

    @JvmStatic
    fun unRegister(contextName: String) {
        log("unRegister contextName=$contextName ")
        cloneMap().filterKeys { it == contextName }.forEach { (_, contextMap) ->
            contextMap.forEach { (_, event) ->
                event.cancel()
            }
            contextMap.clear()
        }
        contextMap.remove(contextName)
    }

    @JvmStatic
    fun <T> removeStickyEvent(eventType: Class<T>) {
        log("removeStickyEvent eventType=$eventType ")
        mStickyEventMap.remove(eventType)
    }


    /**
     * Per context, at most one handler gets the event: the first key equal to the event's exact
     * class or to Any. Subclasses don't match.
     */
    private fun postEvent(event: Any) {
        // The inner maps come from mutableMapOf, which keeps insertion order. For example, if a
        // context registered Any and then String, posting a String reaches only the Any handler,
        // because that key is found first.
        cloneMap().forEach { (_, contextMap) ->
            contextMap.keys.find { key ->
                key == event.javaClass || key == Any::class.java
            }?.let { key ->
                contextMap[key]?.post(event)
            }
        }
    }

    private fun cloneMap(): ConcurrentHashMap<String, MutableMap<Class<*>, Event<*>>> {
        return ConcurrentHashMap<String, MutableMap<Class<*>, Event<*>>>().apply {
            // putAll copies the entries, so the loops walk a snapshot of context names while the
            // inner handler maps stay shared with the field.
            putAll(contextMap)
        }
    }
}
