/*
 * Drives a one-time passcode challenge screen: the host passes a Screen to setScreen, and mappings
 * on screenData derive the title, list title, sent notice, input hint, submit label and resend
 * link text from named resources in it. The code, typed in or pulled from a message, lives in
 * codeData, which the SavedStateHandle backs; together with hasErrorData it decides whether submit
 * is enabled. Sending, resending and submitting each build a Form and pass the target uri to
 * WelrorelProtectionHelper.checkLoginProtection, and they post through WebRequestTask only when
 * that check is not blocked. Outcomes come back through one-shot EventLiveData streams.
 */
package com.belsavik.mobilebenefits.presentation.screen.rsachallenge

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.livedata.CombinedLiveData
import app.livedata.EventLiveData
import app.navigation.AnalyticsIdentifiers
import app.network.WelrorelProtectionHelper
import app.network.ServiceUris
import app.rsa.model.DialogModel
import app.rsa.model.RsaChallengePassedModel
import app.rsa.model.RsaChallengePassedModel.HandlingType
import app.webrequest.WebRequestTask
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.RsaActivityType
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

/**
 * Reads its transaction flags and previous-screen data from savedStateHandle extras, and uses
 * context only for the protection check and its analytics identifiers.
 */
internal class RsaOtpChallengeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val context: Context
) : ViewModel() {

    // Matches an eight-digit passcode inside a message
    @Suppress("RegExpRedundantEscape")
    private val codeRegex = "\\b[0-9]{8}\\b".toRegex()

    private val screenData = MutableLiveData<Screen>()
    /**
     * Stored under SAVED_STATE_CODE in the SavedStateHandle so the entered code survives
     * recreation, and it starts as an empty string.
     */
    private val codeData = savedStateHandle.getLiveData(SAVED_STATE_CODE, "")
    private val loadingData = MutableLiveData<Boolean>()
    /**
     * Starts false so submitEnabled can be computed before any submit, and only a failed submit
     * sets it to true.
     */
    private val hasErrorData = MutableLiveData(false)
    /**
     * These event streams deliver one-shot signals, and those typed Any carry a fresh Any() purely
     * as a trigger.
     */
    private val dialogData = EventLiveData<DialogModel>()
    private val messageData = EventLiveData<String?>()
    private val resetEventData = EventLiveData<Any>()
    private val smsEventData = EventLiveData<Any>()
    private val passedData = EventLiveData<RsaChallengePassedModel>()

    private val titleData: LiveData<String> = screenData.map { screen -> screen.title }

    /**
     * Takes the title of the first list keyed RsaOneTimePasscodeChallengeCodeSentNotice, or an
     * empty string when the list or its title is absent.
     */
    private val listTitleData = screenData.map { screen ->
        codeSentNoticeList(screen!!)?.title.orEmpty()
    }

    /**
     * Looks up the item with the same key inside that list rather than in the whole screen, then
     * shows the name of its first line.
     */
    private val codeSentNoticeData = screenData.map { screen ->
        val item = ResourceQuery.getFirstListItem("RsaOneTimePasscodeChallengeCodeSentNotice", codeSentNoticeList(screen!!))
        ResourceQuery.getFirstLineName(item).orEmpty()
    }

    private val passcodeHintData = screenData.map { screen ->
        val itemData = ResourceQuery.getFirstListItem("RsaOneTimePasscodeChallengePasscodeInput", screen)
        itemData?.input?.textField?.hint.orEmpty()
    }

    private val submitNameData = screenData.map { screen ->
        ResourceHelper.getFirstSubmitAction(screen)?.name.orEmpty()
    }

    private val resendLinkData = screenData.map { screen ->
        val item = resendLinkItem(screen)
        ResourceQuery.getFirstLineName(item).orEmpty()
    }

    /**
     * Returns false when either source does not yet hold a String or Boolean value. For example, a
     * code of "12345678" with hasError false enables submit, while a blank code or an error flag
     * disables it.
     */
    private val submitEnabledData = CombinedLiveData<Any>(codeData, hasErrorData) { values ->
        val code = values[0] as? String ?: return@CombinedLiveData false
        val hasError = values[1] as? Boolean ?: return@CombinedLiveData false
        code.isNotBlank() && hasError.not()
    }

    // Form keys that mark an update of an existing bank account
    private val updateBankAccountFields = listOf(
        "UpdateBankAccountRoutingNumber",
        "UpdateBankAccountAccountNumber",
        "UpdateBankAccountConfirmAccountNumber",
        "UpdateBankAccountAccountType",
        "UpdateBankAccountBankName",
        "UpdateBankAccountBankAddress",
        "UpdateBankAccountBankCity",
        "UpdateBankAccountBankState",
        "UpdateBankAccountBankZipcode"
    )

    /**
     * The public properties below are read-only LiveData views over the mutable backing fields.
     */
    val dialog: LiveData<DialogModel>
        get() = dialogData

    val message: LiveData<String?>
        get() = messageData

    val smsEvent: LiveData<Any>
        get() = smsEventData

    val submitName: LiveData<String>
        get() = submitNameData

    val codeSentNotice: LiveData<String>
        get() = codeSentNoticeData

    val listTitle: LiveData<String>
        get() = listTitleData

    val title: LiveData<String>
        get() = titleData

    val loading: LiveData<Boolean>
        get() = loadingData

    val submitEnabled: LiveData<Boolean>
        get() = submitEnabledData

    val passed: LiveData<RsaChallengePassedModel>
        get() = passedData

    val code: LiveData<String>
        get() = codeData

    val passcodeHint: LiveData<String>
        get() = passcodeHintData

    val resetEvent: LiveData<Any>
        get() = resetEventData

    val resendLink: LiveData<String>
        get() = resendLinkData

    val hasError: LiveData<Boolean>
        get() = hasErrorData

    private fun codeSentNoticeList(screen: Screen): ScreenList? {
        return ResourceQuery.getFirstList("RsaOneTimePasscodeChallengeCodeSentNotice", screen)
    }

    private fun resendLinkItem(screen: Screen?): ListItem? {
        return ResourceQuery.getFirstListItem("RsaOneTimePasscodeChallengeResendPasscodeLink", screen)
    }

    /**
     * Returns the first eight-digit match, or an empty string, which leaves submit disabled
     * because blank codes fail the submitEnabled check.
     */
    private fun extractCode(message: String): String {
        return codeRegex.find(message)?.value.orEmpty()
    }

    /**
     * Runs only from setScreen for a screen that was not restored, and posts to the send-passcode
     * link's uri. It leaves loadingData untouched and reports only a login failure that carries a
     * message.
     */
    private fun requestPasscode(screen: Screen) {
        val link = ResourceQuery.getFirstListItem("RsaOneTimePasscodeChallengeSendPasscodeLink", screen)
        val uri = link?.uri
        val form = Form().apply {
            activityType()?.let {
                addKeyValuePair("RsaOneTimePasscodeActivityTypes", it)
            }
        }
        // The SMS signal is sent before the protection check, so it is emitted even if that check
        // later blocks the post.
        if (transactionIsSms()) {
            smsEventData.value = Any()
        }
        // When the check reports blocked, nothing is posted.
        WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.getIdentifiers(context), uri) { callback, pin, isBlocked ->
            if (isBlocked) {
                return@checkLoginProtection
            }
            // The pin and callback from the check are passed straight on to postBytes.
            WebRequestTask.postBytes(uri, form.toByteArray(),ConsumerLoginResult::class.java, true, { data ->
                if (data.hasLoginFailure()) {
                    data.loginResult?.message?.let { messageData.value = it }
                }
            }, pin, callback)
        }
    }

    /**
     * For the micro-deposit notice the previous form refines the type: with no form the notice
     * name is kept, any key from updateBankAccountFields gives UpdateBankAccountForm, and anything
     * else gives AddBankAccountInformationForm. Any other content, null included, goes unchanged
     * to RsaActivityType.mapScreenContentToActivityType.
     */
    private fun activityType(): String? {
        val screenContent: String? = when (val content = previousContent()) {
            "AddUpdateBankAccountMicroDepositActivationNotice" -> {
                val form = previousForm()
                when {
                    form == null -> "AddUpdateBankAccountMicroDepositActivationNotice"
                    form.keyValuePairs.map { it.key }.any { it in updateBankAccountFields } -> "UpdateBankAccountForm"
                    else -> "AddBankAccountInformationForm"
                }
            }
            else -> content
        }
        return RsaActivityType.mapScreenContentToActivityType(screenContent)
    }

    private fun transactionIsLogin(): Boolean? {
        // The extras are strings; toBoolean is true only for "true" in any case, so other text
        // reads as false and a missing extra as null.
        return savedStateHandle.get<String>("extras:transactionMonitoringIsLogin")?.toBoolean()
    }

    private fun transactionIsSms(): Boolean {
        // A missing extra counts as not SMS.
        return savedStateHandle.get<String>("extras:transactionMonitoringIsSms")?.toBoolean() ?: false
    }

    private fun transactionNeedLogout(): Boolean? {
        return savedStateHandle.get<String>("extras:transactionMonitoringNeedLogout")?.toBoolean()
    }

    private fun previousForm(): Form? {
        return savedStateHandle.get<Form>("extras:previousScreenAsForm")
    }

    private fun previousContent(): String? {
        return savedStateHandle.get<String>("extras:previousScreenContent")
    }

    /**
     * The login flag is checked first, so if both flags are true the type is LOGIN, and unset
     * flags fall through to DEFAULT.
     */
    private fun handlingType(): RsaChallengePassedModel.HandlingType {
        return when {
            transactionIsLogin() == true -> HandlingType.LOGIN
            transactionNeedLogout() == true -> HandlingType.NEED_LOGOUT
            else -> HandlingType.DEFAULT
        }
    }

    private fun transactionUrl(): String? {
        // submitPasscode prefers this url and falls back to the screen's first submit action uri
        // when it is absent.
        return savedStateHandle["extras:transactionMonitoringUrl"]
    }

    fun setCode(code: String) {
        // Clearing the error before storing the code means any new code re-enables submit after a
        // failed attempt.
        hasErrorData.value = false
        codeData.value = code
    }

    fun setCodeFromMessage(message: String) {
        hasErrorData.value = false
        codeData.value = extractCode(message)
    }

    fun showResendDialog() {
        // The reset fires before the screen check, so it is sent even when no screen or resend
        // item exists, and the dialog appears only when both do.
        resetEventData.value = Any()
        val screen = screenData.value ?: return
        val item = resendLinkItem(screen) ?: return
        val title = item.listItemMessage.title
        val text = item.listItemMessage.text
        dialogData.value = DialogModel(title!!, text!!)
    }

    /**
     * Sends the same activity-type form and SMS signal as requestPasscode, but to the resend link.
     * Loading is switched off on the blocked path and on the response, and the response message is
     * always forwarded.
     */
    fun resendPasscode() {
        val screen = screenData.value ?: return
        loadingData.value = true
        val link = resendLinkItem(screen)
        val uri = link?.uri
        val form = Form().apply {
            activityType()?.let {
                addKeyValuePair("RsaOneTimePasscodeActivityTypes", it)
            }
        }
        if (transactionIsSms()) {
            smsEventData.value = Any()
        }
        WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.getIdentifiers(context), uri) { callback, pin, isBlocked ->
            if (isBlocked) {
                loadingData.value = false
                return@checkLoginProtection
            }
            WebRequestTask.postBytes(uri, form.toByteArray(), ConsumerLoginResult::class.java, true, { data ->
                loadingData.value = false
                messageData.value = data.loginResult.message
            }, pin, callback)
        }
    }

    fun submitPasscode() {
        resetEventData.value = Any()
        loadingData.value = true
        val code = codeData.value.orEmpty()
        // The form holds the code, then the transaction ids and challenge type parsed from the
        // screen's own uri when each is present, and finally every pair of the previous form.
        val form = Form().apply {
            addKeyValuePair("RsaOneTimePasscodeChallengePasscodeInput", code)
        }
        val screen = screenData.value
        val lastUrl = transactionUrl() ?: ResourceHelper.getFirstSubmitAction(screen)?.uri
        val uri = ResourceHelper.parseUri(screen?.uri)
        ServiceUris.getRsaTransactionId(uri)?.let { form.addKeyValuePair("RsaOneTimePasscodeChallengeRsaTransactionId", it) }
        ServiceUris.getRsaRepeaterTransactionId(uri)?.let { form.addKeyValuePair("RsaOneTimePasscodeChallengeRsaRepeaterTransactionId", it) }
        ServiceUris.getChallengeType(uri)?.let { form.addKeyValuePair("RsaOneTimePasscodeChallengeType", it) }
        previousForm()?.let { form.addKeyValuePairs(it) }
        WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.getIdentifiers(context), lastUrl) { callback, pin, isBlocked ->
            if (isBlocked) {
                loadingData.value = false
                return@checkLoginProtection
            }
            WebRequestTask.postBytes(lastUrl, form.toByteArray(), ConsumerLoginResult::class.java, true, { data ->
                loadingData.value = false
                // A login failure sets the error, which disables submit until the code changes;
                // otherwise the result is emitted with the handling type.
                when {
                    data.hasLoginFailure() -> hasErrorData.value = true
                    else -> passedData.value = RsaChallengePassedModel(data.loginResult, handlingType())
                }
            }, pin, callback)
        }
    }

    /**
     * With isRestored true the passcode is not requested again, but the screen is still set so the
     * derived texts refresh.
     */
    fun setScreen(screen: Screen, isRestored: Boolean) {
        screenData.value = screen
        if (isRestored.not()) requestPasscode(screen)
    }

    companion object {
        /**
         * The SavedStateHandle key for the entered code.
         */
        private const val SAVED_STATE_CODE = "SAVED_STATE_CODE"
    }


}
