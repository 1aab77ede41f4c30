/*
 * Keeps the current Screen in a LiveData and derives the title, option items, notice texts and the
 * terms-list flag from it, so every derived value updates when setScreen is called. openOption
 * combines the chosen item with extras read from SavedStateHandle into an RsaScreenLinkModel and
 * posts it on navigationEvent. showPrivacyPolicy and showTermsOfService look up an HTML item and a
 * title item in the terms list and post a TextMessagingDocumentModel. Until setScreen has supplied
 * a screen, neither action posts anything.
 */
package app.rsa.challenge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.core.ScreenName
import app.livedata.EventLiveData
import app.rsa.model.RsaChallengeOptionItem
import app.rsa.model.RsaScreenLinkModel
import app.rsa.model.TextMessagingDocumentModel
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

/**
 * View model for the RSA Challenge Options screen
 */
class RsaChallengeOptionsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Assigned in the init block, together with the other derived LiveData fields.
     */
    val screenTitle: LiveData<String>
    private val screenLiveData = MutableLiveData<Screen>()
    private val htmlContentEvent = EventLiveData<TextMessagingDocumentModel>()
    val htmlContent: LiveData<TextMessagingDocumentModel>
        get() = htmlContentEvent
    val optionItems: LiveData<List<RsaChallengeOptionItem>>
    private val navigationEvent = EventLiveData<RsaScreenLinkModel>()
    val navigation: LiveData<RsaScreenLinkModel>
        get() = navigationEvent

    fun showPrivacyPolicy() {
        loadHtmlContent(
            "RsaChallengeOptionsPrivacyPolicy", "RsaChallengeOptionsPrivacyPolicyTitle"
        )
    }

    fun showTermsOfService() {
        loadHtmlContent(
            "RsaChallengeOptionsTermsOfService", "RsaChallengeOptionsTermsOfServiceTitle"
        )
    }

    val listTitle: LiveData<String>
    val firstLineName: LiveData<String>
    val hasScreenList: LiveData<Boolean>
    /**
     * Setting a new screen recomputes every LiveData mapped in init.
     */
    fun setScreen(screen: Screen) {
        screenLiveData.value = screen
    }

    /**
     * The three one-time-passcode contents route to RsaOneTimePasscodeChallenge, and every other
     * content routes to Generic.
     */
    fun openOption(option: RsaChallengeOptionItem) {
        val item: ListItem = option.listItem
        val screenName: ScreenName
        val forManualPhoneNumber: Boolean
        when (item.content) {
            "RsaChallengeOptionsSmsOneTimePasscode", "RsaChallengeOptionsEmailOneTimePasscode", "RsaChallengeOptionsAlternateEmailOneTimePasscode" -> {
                screenName = ScreenName.RsaOneTimePasscodeChallenge
                // Only the SMS option asks for manual phone-number entry; the email and
                // alternate-email options route to the same screen with false.
                forManualPhoneNumber = "RsaChallengeOptionsSmsOneTimePasscode" == item.content
            }

            else -> {
                screenName = ScreenName.Generic
                forManualPhoneNumber = false
            }
        }
        val screenLink = item.getUri()
        val title = item.screenTitle
        val form = previousForm
        val redirectUrl = transactionMonitoringUrl
        // A missing extra defaults to false here; when the extra is present, any stored string
        // other than "true" (ignoring case) also parses to false.
        val isLogin = isTransactionMonitoringLogin ?: false
        val needLogout = needsLogout ?: false
        val content = previousContent
        navigationEvent.setValue(
            RsaScreenLinkModel(
                screenLink,
                title,
                screenName,
                form,
                redirectUrl,
                forManualPhoneNumber,
                isLogin,
                needLogout,
                content
            )
        )
    }

    private val transactionMonitoringUrl: String?
        get() = savedStateHandle.get<String>("extras:transactionMonitoringUrl")

    /**
     * The flag is stored as a String in the saved state and parsed on each read.
     */
    private val isTransactionMonitoringLogin: Boolean?
        get() {
            val loginValue = savedStateHandle.get<String>("extras:transactionMonitoringIsLogin")
            return loginValue?.toBoolean()
        }

    private val needsLogout: Boolean?
        get() {
            val logoutValue =
                    savedStateHandle.get<String>("extras:transactionMonitoringNeedLogout")
            return logoutValue?.toBoolean()
        }
    private val previousForm: Form?
        get() = savedStateHandle.get<Form>("extras:previousScreenAsForm")

    private val previousContent: String?
        get() = savedStateHandle.get<String>("extras:previousScreenContent")

    /**
     * Returns an empty list when the screen has no RsaChallengeOptionsList. Items with null or
     * empty lines are skipped. The first line gives the name and image tag, and the names of the
     * remaining lines are joined by newlines, so lines A, B, C give name A and description "B\nC",
     * while a single line gives an empty description.
     */
    private fun buildOptions(screen: Screen): List<RsaChallengeOptionItem> {
        val screenList = ResourceQuery.getFirstList("RsaChallengeOptionsList", screen) ?: return emptyList()
        val listItems = screenList.listItems
        val options: MutableList<RsaChallengeOptionItem> = ArrayList()
        for (listItem in listItems) {
            val lines = listItem.lines
            if (!lines.isNullOrEmpty()) {
                val firstLine = lines.first()
                val name = firstLine.name
                val imageTag = firstLine.valueImageTag
                val description = lines.drop(1).joinToString("\n") { line -> line.name }
                options.add(RsaChallengeOptionItem(name, description, imageTag, listItem))
            }
        }
        return options
    }

    private fun getVerificationMethodNotice(screen: Screen): ScreenList? {
        return ResourceQuery.getFirstList(
            "RsaChallengeOptionsSelectVerificationMethodNotice",
            screen
        )
    }

    private fun getTermsOfServiceList(screen: Screen): ScreenList? {
        return ResourceQuery.getFirstList(
            "RsaChallengeOptionsTermsOfServiceAndPrivacyPolicy",
            screen
        )
    }

    /**
     * Returns silently without posting when the screen, the terms list, either item, the title
     * lines or the title is missing, so a tap can do nothing.
     */
    private fun loadHtmlContent(htmlItemName: String, titleItemName: String) {
        val screen = screenLiveData.value
        if (screen == null) {
            return
        }
        val list = getTermsOfServiceList(screen)
        if (list == null) {
            return
        }
        val htmlItem = ResourceQuery.getFirstListItem(htmlItemName, list)
        if (htmlItem == null) {
            return
        }
        val titleItem = ResourceQuery.getFirstListItem(titleItemName, list)
        if (titleItem == null) {
            return
        }
        val lines = titleItem.lines
        if (lines.isNullOrEmpty()) {
            return
        }
        // The title comes from the first line of the title item, and the body comes from the HTML
        // item's htmlContent.
        val title = lines[0].name
        if (title == null) {
            return
        }
        val documentText = htmlItem.htmlContent
        val content = TextMessagingDocumentModel(title, documentText)
        htmlContentEvent.setValue(content)
    }

    /**
     * This block must stay after the declaration of screenLiveData, since property initializers
     * and init blocks run in textual order and the mappings need that instance to exist.
     */
    init {
        screenTitle = screenLiveData.map { screen: Screen ->
            screen.title
        }
        optionItems =
                screenLiveData.map { screen: Screen ->
                    buildOptions(
                        screen
                    )
                }
        // Falls back to "" when the notice list or its title is missing.
        listTitle = screenLiveData.map { screen: Screen ->
            val list = getVerificationMethodNotice(screen)
            if (list == null) "" else list.title ?: ""
        }
        // Reads the first line name of the privacy-notice item inside the verification notice
        // list, using "" if no name is found.
        firstLineName = screenLiveData.map { screen: Screen ->
            ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem("RsaChallengeOptionsPrivacyNotice", getVerificationMethodNotice(screen))
            ) ?: ""
        }
        // True only when the screen contains the terms-of-service and privacy-policy list that
        // loadHtmlContent reads from.
        hasScreenList =
                screenLiveData.map { screen: Screen ->
                    getTermsOfServiceList(
                        screen
                    ) != null
                }
    }
}
