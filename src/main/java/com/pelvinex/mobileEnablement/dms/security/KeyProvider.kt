package com.pelvinex.mobileEnablement.dms.security

import java.security.KeyPair

/**
 * Provides the key pairs used for DMS.
 */
interface KeyProvider {
    val keyPair: KeyPair
    val backupKeyPair: KeyPair?

    companion object
}
