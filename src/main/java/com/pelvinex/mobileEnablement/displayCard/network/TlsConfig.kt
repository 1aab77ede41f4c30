/*
 * Holds three fixed OkHttp connection specs, each narrowed to a single TLS version, and a factory
 * for plain client builders.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * TLS settings of the SDK's HTTP clients: one connection spec per TLS version the clients accept.
 */
object TlsConfig {
    /**
     * Built on MODERN_TLS, so it keeps that spec's cipher suites but allows only TLS 1.2.
     */
    val tls12Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .build()
    /**
     * The 1.1 and 1.0 specs start from the cipher suites of COMPATIBLE_TLS rather than those of
     * MODERN_TLS.
     */
    val tls11Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
        .tlsVersions(TlsVersion.TLS_1_1)
        .build()
    val tls10Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
        .tlsVersions(TlsVersion.TLS_1_0)
        .build()

    /**
     * Returns a fresh builder with none of the specs above applied.
     */
    fun newClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
