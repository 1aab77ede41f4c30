/*
 * A named environment that carries its own base URL, unlike the fixed objects.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

data class CustomEnvironment(
    private val name: String,
    val baseUrl: String
): Environment() {
    override fun toString(): String = "CUSTOM(name=$name, baseUrl=$baseUrl)"
}
