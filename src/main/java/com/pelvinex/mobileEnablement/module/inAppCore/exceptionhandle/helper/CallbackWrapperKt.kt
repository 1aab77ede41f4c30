@file:JvmName("CallbackWrapperKt")

package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

fun Any.createProxyInstance(handler: InvocationHandler): Any {
    // Every interface of the runtime class and of its superclasses is proxied, each once.
    val interfaces = generateSequence<Class<*>>(javaClass) { it.superclass }.flatMap { it.interfaces.asSequence() }.distinct()
    return Proxy.newProxyInstance(javaClass.classLoader, interfaces.toList().toTypedArray(), handler)
}
