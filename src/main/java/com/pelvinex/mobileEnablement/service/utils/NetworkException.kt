package com.pelvinex.mobileEnablement.service.utils

import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getMessage

/**
 * Wraps a NetworkError, keeping it in error and using its message as the exception message.
 */
class NetworkException(
    val error: NetworkError
) : Exception(error.getMessage())
