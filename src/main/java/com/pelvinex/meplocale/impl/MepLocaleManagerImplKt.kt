@file:JvmName("MepLocaleManagerImplKt")

package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleManager

/**
 * The Mep locale manager instance
 */
val mepLocaleManager: MepLocaleManager = MepLocaleManagerImpl()
