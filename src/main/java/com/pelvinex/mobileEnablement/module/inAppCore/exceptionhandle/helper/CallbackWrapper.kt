/*
 * Proxy handler that logs each call, removes the registry entry under key, then forwards the call
 * and its arguments to the wrapped callback.
 */
package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import com.pelvinex.mobileEnablement.displayCard.dispatch.UncaughtHandlerRegistry
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class CallbackWrapper<T>(private val callback: T, private val key: String) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        Logger.log("UEH callback proxy $method")
        // Runs before forwarding, so the entry is gone even if the callback throws.
        UncaughtHandlerRegistry.unregister(key)
        return method.invoke(callback, *(args ?: emptyArray()))
    }
}
