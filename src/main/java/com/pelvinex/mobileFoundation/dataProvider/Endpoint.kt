package com.pelvinex.mobileFoundation.dataProvider

/**
 * Endpoint uses to specify a URL endpoint that the DataProvider will communicate with.
 */
data class Endpoint(val url: String)
