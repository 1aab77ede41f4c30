package com.pelvinex.mobileEnablement.dms.model

/** The confirmation ("cnf") claim of an authenticated message's claim set: the key the message is bound to. */
class ConfirmationClaim
