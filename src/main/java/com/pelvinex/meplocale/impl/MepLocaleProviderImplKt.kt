@file:JvmName("MepLocaleProviderImplKt")

package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleProvider

/**
 * The Mep locale provider instance
 */
val mepLocaleProvider: MepLocaleProvider = MepLocaleProviderImpl()
