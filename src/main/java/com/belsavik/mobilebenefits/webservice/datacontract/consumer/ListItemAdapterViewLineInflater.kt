/*
 * Chooses between two row layouts for a content string, then inflates the chosen one with no
 * parent.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import app.core.ViewIds

/**
 * With a null root, the root layout_ attributes of the inflated layout are not applied, and the
 * caller must attach the returned view itself.
 */
@SuppressLint("InflateParams")
fun inflateViewLine(layoutInflater: LayoutInflater, content: String): View {
    // Either test alone is enough: UpdateBankAccountRoutingNumber passes the exact list, and any
    // string containing the security question text passes the substring test; both get
    // secureViewLine.
    return if (isSensitiveField(fieldName = content) || isSecurityQuestionField(fieldName = content)) {
        layoutInflater.inflate(ViewIds.secureViewLine, null)
    } else {
        layoutInflater.inflate(ViewIds.viewLine, null)
    }
}

/**
 * The match is case-sensitive and can fall anywhere in the string, so extra text around it still
 * counts, but a differently cased variant does not.
 */
private fun isSecurityQuestionField(fieldName: String) =
    fieldName.contains(other = "SecurityQuestionsOptionsEnhancedSecurityQuestionAndAnswer")

/**
 * Compares against a fixed list, exactly and case-sensitively. A near miss such as
 * LoginInformationOptionsPasswordCurrentNewConfirm returns false.
 */
private fun isSensitiveField(fieldName: String) = when (fieldName) {
    "AddBankAccountInformationRoutingNumber",
    "AddBankAccountInformationAccountNumber",
    "AddBankAccountInformationConfirmAccountNumber",
    "AddBankAccountInformationAccountNickname",
    "UpdateBankAccountBankName",
    "UpdateBankAccountBankAddress",
    "UpdateBankAccountBankCity",
    "UpdateBankAccountBankState",
    "UpdateBankAccountBankZipcode",
    "UpdateBankAccountRestrictionsText",
    "UpdateBankAccountRoutingNumber",
    "UpdateBankAccountAccountNumber",
    "UpdateBankAccountConfirmAccountNumber",
    "UpdateBankAccountAccountNickname",
    "UpdateBankAccountAccountType",
    "LoginInformationOptionsPasswordCurrent",
    "LoginInformationOptionsPasswordNew",
    "LoginInformationOptionsPasswordConfirm",
    "LoginInformationOptionsChangeUsernameCurrent",
    "LoginInformationOptionsChangeUsernameNew",
    "LoginInformationOptionsChangeUsernameConfirm",
    -> true

    else -> false
}
