package com.pelvinex.mobileEnablement.dms.security

import java.security.KeyPair

/**
 * Provides the key pairs used for DMS.
 */
interface KeyProvider {
    fun getKeyPair(): KeyPair
    fun getBackupKeyPair(): KeyPair?

    companion object
}
