package com.pelvinex.mobileEnablement.dms.model

/** One part ("dkm_parts" entry) of a key derivation method. */
class DerivationKeyMethodParts
