@file:JvmName("CallbackWrapperKt")

package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

fun Any.createProxyInstance(handler: InvocationHandler): Any {
    // Only interfaces the runtime class itself declares are proxied; interfaces inherited from a
    // superclass are left out, so casting the result to them fails.
    return Proxy.newProxyInstance(javaClass.classLoader, javaClass.interfaces, handler)
}
