/*
 * Shows a scan summary whose texts, buttons and popups all come from named items of the server
 * Screen, and puts confirmation dialogs in front of the ways out. renderScreen copies the popup
 * texts and edit targets into fields, which onBackPressed, onOptionsItemSelected and the dialog
 * callbacks read later, so those only behave as configured after a render. The summary rows, an
 * optional alert section and up to two action buttons are laid out from the screen. Action buttons
 * run openUri, which checks the uri through WelrorelProtectionHelper, posts it with WebRequestTask
 * and then goes back, ends the session or opens the returned link.
 */
package com.belsavik.mobilebenefits.activity

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.core.ScreenName
import app.core.ViewIds
import app.navigation.AnalyticsIdentifiers
import app.network.WelrorelProtectionHelper
import app.navigation.NavigationPopupStrings
import app.ui.ext.ButtonHelper
import app.webrequest.ServiceResponse
import app.webrequest.WebRequestTask
import com.google.android.material.button.MaterialButton
import com.belsavik.mobilebenefits.adapter.SummaryListAdapter
import com.belsavik.mobilebenefits.dialog.VerticalButtonsDialogFragment
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment
import com.belsavik.mobilebenefits.view.BottomNavigation
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

class SmartScanEobSummaryActivity : ScreenActivity(), VerticalButtonsDialogFragment.DialogListener {

    /**
     * Go-back popup texts; a null title means back and toolbar-up leave without asking.
     */
    private var goBackPopupTitle: String? = null
    private var goBackPopupMessage: String? = null
    private var goBackCancelLabel: String? = null
    private var goBackConfirmLabel: String? = null

    /**
     * Title, message and cancel text for the edit dialog built when the edit row is tapped.
     */
    private var leaveSmartScanTitle: String? = null
    private var leaveSmartScanMessage: String? = null
    private var leaveSmartScanCancelLabel: String? = null

    /**
     * Manual-edit target: the label becomes the dialog's positive button, and the uri and screen
     * title are used by onPositiveClick.
     */
    private var manualEditListItem: ListItem? = null
    private var manualEditLabel: String? = null
    private var manualEditUri: String? = null
    private var manualEditScreenTitle: String? = null

    /**
     * Only the label is read from this item, as the dialog's neutral button, and onNeutralClick
     * just finishes the activity.
     */
    private var rescanListItem: ListItem? = null
    private var rescanLabel: String? = null

    /**
     * The fields are overwritten on every render, so later dialogs use the latest screen's texts,
     * and items that give no name leave them null.
     */
    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.smartScanEobSummary)
        setToolbarTitle(screen?.title)

        //region Support for BottomNavigation
        val popupTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryBottomNavigationPopupTitle", screen))
        val popupMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryBottomNavigationPopupMessage", screen))
        val cancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryBottomNavigationPopupCancelButtonLabel", screen))
        val exitLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryBottomNavigationPopupExitButtonLabel", screen))

        // The bottom navigation popup is configured only when the title item is found; the message
        // and the labels may still be null.
        if (popupTitle != null) {
            val navigation = findViewById<BottomNavigation>(ResourceIds.navigation)!!
            navigation.setBottomNavigationDialogModel(NavigationPopupStrings(
                popupTitle, popupMessage, cancelLabel, exitLabel))
        }
        //endregion

        //region back button support
        goBackPopupTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryGoBackPopupTitle", screen))
        goBackPopupMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryGoBackPopupMessage", screen))
        goBackCancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryGoBackPopupCancelButtonLabel", screen))
        goBackConfirmLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryGoBackPopupGoBackButtonLabel", screen))
        //endregion

        //region edit button support
        leaveSmartScanTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryLeaveSmartScanPopupTitle", screen))
        leaveSmartScanMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryLeaveSmartScanPopupMessage", screen))
        leaveSmartScanCancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryLeaveSmartScanPopupCancelButtonLabel", screen))


        manualEditListItem = ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryLeaveSmartScanPopupManuallyEdit", screen)
        manualEditLabel = ResourceQuery.getFirstLineName(manualEditListItem)
        manualEditUri = manualEditListItem?.uri
        manualEditScreenTitle = manualEditListItem?.screenTitle

        rescanListItem = ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryLeaveSmartScanPopupRescan", screen)
        rescanLabel = ResourceQuery.getFirstLineName(rescanListItem)
        //endregion

        val alertSectionLayout = findViewById<FrameLayout>(ResourceIds.alertSection)!!
        // Without this list the whole alert frame is hidden; with it, the message is shown
        // whatever happens to the button.
        val alertList = ResourceQuery.getFirstList("SmartScanEobSummaryAlertSection", screen)

        if (alertList != null) {

            val alertMessageTextView = findViewById<TextView>(ResourceIds.alertMessage)!!
            alertMessageTextView.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
                "SmartScanEobSummaryAlertMessage", screen))

            val tryAgainButton = findViewById<MaterialButton>(ResourceIds.tryAgainButton)!!

            toolbarHelper.setButtonTextColor(tryAgainButton)

            val tryAgainLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
                "SmartScanEobSummaryAlertTryAgain", screen))

            // Without a label only the button is hidden. With one, a tap runs onBackPressed, so it
            // passes through the go-back confirmation when that popup is configured.
            if (tryAgainLabel != null) {

                tryAgainButton.text = tryAgainLabel

                ButtonHelper.setOnClick(tryAgainButton) {
                    onBackPressed()
                }
            }
            else {
                tryAgainButton.visibility = View.GONE
            }

        } else {
            alertSectionLayout.visibility = View.GONE
        }

        // Each data item needs at least two lines: the first line name is the label, lines[1].name
        // is the value, and a valueImageTag of "alert" flags the row. E.g. lines "Amount" and
        // "12.50" tagged "alert" give a flagged detail row "Amount" / "12.50".
        val dataSectionList = ResourceQuery.getFirstList("SmartScanEobSummaryDataSection", screen)

        val contents = ArrayList<SummaryListAdapter.SummaryListItem>()

        contents.add(SummaryListAdapter.SummaryHeaderItem(
            dataSectionList.title))

        contents.addAll(
            dataSectionList.listItems
                .map {  listItem ->
                    SummaryListAdapter.SummaryDetailItem(
                        ResourceQuery.getFirstLineName(listItem),
                        listItem.lines[1].name,
                        listItem.lines[1].valueImageTag == "alert")
                })

        val editButtonLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryEditButton", screen))

        // The edit row is added after the details only when its label exists. Each tap builds a
        // new dialog from the fields above, and the manual-edit and rescan choices are handled
        // here by the DialogListener methods onPositiveClick and onNeutralClick.
        if (editButtonLabel != null) {
            contents.add(SummaryListAdapter.EditButtonItem(editButtonLabel) {

                val arguments = Bundle()
                arguments.putString("TITLE",
                    leaveSmartScanTitle)
                arguments.putString("MESSAGE",
                    leaveSmartScanMessage)
                arguments.putString("POSITIVE_BUTTON_TEXT",
                    manualEditLabel)
                arguments.putString("NEUTRAL_BUTTON_TEXT",
                    rescanLabel)
                arguments.putString("NEGATIVE_BUTTON_TEXT",
                    leaveSmartScanCancelLabel)

                val dialog = VerticalButtonsDialogFragment()
                dialog.arguments = arguments
                dialog.show(supportFragmentManager,
                    "VERTICAL_BUTTONS_DIALOG_TAG")
            })
        }

        val summaryList = findViewById<RecyclerView>(ResourceIds.summaryList)!!
        summaryList.adapter = SummaryListAdapter(toolbarHelper, contents)
        summaryList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val buttonBoxPrimaryButton = findViewById<MaterialButton>(
            ResourceIds.primaryButton)!!
        val buttonBoxSecondaryButton =  findViewById<MaterialButton>(
            ResourceIds.secondaryButton)!!

        // Only actions with a uri count. The first fills the primary button and the second the
        // secondary one, and each button is only made visible when its action exists.
        val actionsWithUri = screen?.actions
            ?.filter { action -> action.uri != null }

        val actionItem1 = actionsWithUri?.getOrNull(0)

        if (actionItem1 != null) {
            buttonBoxPrimaryButton.text = actionItem1.name
            ButtonHelper.setOnClick(buttonBoxPrimaryButton) {
                openUri(actionItem1.uri, false)
            }
            buttonBoxPrimaryButton.visibility = View.VISIBLE
            toolbarHelper.styleRaisedButton(buttonBoxPrimaryButton)
        }

        val actionItem2 = actionsWithUri?.getOrNull(1)

        if (actionItem2 != null) {
            buttonBoxSecondaryButton.text = actionItem2.name
            ButtonHelper.setOnClick(buttonBoxSecondaryButton) {
                // The secondary action passes true, so in openUri any result other than multiple
                // claims ends the session instead of opening the returned link.
                openUri(actionItem2.uri, true)
            }
            buttonBoxSecondaryButton.visibility = View.VISIBLE
            toolbarHelper.setButtonTextColor(buttonBoxSecondaryButton)
        }

        // Because this check runs after the actions, when this item exists it replaces the primary
        // button's text and click handler set from the first action.
        val extraButtonLabel = ResourceQuery.getFirstListItem(
            "SmartScanEobSummaryNextButton", screen)

        if (extraButtonLabel != null) {
            buttonBoxPrimaryButton.text = ResourceQuery.getFirstLineName(extraButtonLabel)
            ButtonHelper.setOnClick(buttonBoxPrimaryButton) {
                openListItem(extraButtonLabel)
            }
            buttonBoxPrimaryButton.visibility = View.VISIBLE
            toolbarHelper.styleRaisedButton(buttonBoxPrimaryButton)
        }
    }

    /**
     * Posts the action uri, wrapped in WelrorelProtectionHelper. A challenge response and continue
     * action from it are passed on to the request. A helper error shows a generic error, and no
     * request is sent.
     */
    private fun openUri(uri: String, shouldNavigateHome: Boolean = false) {

        WelrorelProtectionHelper.checkLoginProtection(
            this,
            AnalyticsIdentifiers.forActivity(this),
            uri) { continueAction, challengeResponse, error ->

            if (error) {
                handleObjectFromUnsuccessfulRequest(ServiceResponse().setGenericError())
            } else {
                WebRequestTask.getJson(uri,
                    ConsumerLoginResult::class.java,
                    false,
                    { response ->

                        if (response != null && response.loginResult != null) {
                            // Reached only with a non-null loginResult; a null response or result
                            // leaves the screen unchanged and shows nothing.
                            val loginResult = response.loginResult!!
                            // Branch order matters: "SmartScanMultipleClaims" always goes back,
                            // even when shouldNavigateHome is true, and this goes through the
                            // go-back popup if one is configured. Next, "Accounts" or
                            // shouldNavigateHome ends the session, and anything else opens the
                            // returned link. E.g. the secondary button with content "ClaimDetail"
                            // ends the session, but the primary button opens that link.
                            if (loginResult.link.content == "SmartScanMultipleClaims") {
                                if (!TextUtils.isEmpty(loginResult.message)) {
                                    showToast(loginResult)
                                }
                                onBackPressed()
                            } else if (loginResult.link.content == "Accounts" || shouldNavigateHome) {
                                if (!TextUtils.isEmpty(loginResult.message)) {
                                    showToast(loginResult)
                                }
                                openLoginAndClearSession()
                            } else {
                                openLinkScreen(loginResult.link)
                            }
                        }
                    }, challengeResponse, continueAction)
            }
        }
    }

    /**
     * Confirming calls the superclass directly, so the same confirmation dialog is not shown
     * again.
     */
    override fun onBackPressed() {
        if (goBackPopupTitle != null) {

            val dialog = YesNoDialogFragment()
            dialog.configure(goBackPopupTitle,
                goBackPopupMessage,
                DialogInterface.OnClickListener { _, _ ->
                    super@SmartScanEobSummaryActivity.onBackPressed()
                },
                goBackConfirmLabel,
                goBackCancelLabel)

            showDialogFragment(dialog)
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Toolbar up gets the same confirmation as back. Returning true consumes the tap until the
        // user confirms, which then runs the superclass handling for the same item; other items go
        // straight to the superclass.
        if (item.itemId == android.R.id.home) {
            if (goBackPopupTitle != null) {

                val dialog = YesNoDialogFragment()
                dialog.configure(goBackPopupTitle,
                    goBackPopupMessage,
                    DialogInterface.OnClickListener { _, _ ->
                        super@SmartScanEobSummaryActivity.onOptionsItemSelected(item)
                    },
                    goBackConfirmLabel,
                    goBackCancelLabel)

                showDialogFragment(dialog)

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the expense form from the manual-edit uri and screen title stored by renderScreen.
     */
    override fun onPositiveClick(dialog: DialogFragment) {
        openScreen(Uri.parse(manualEditUri),
            manualEditScreenTitle,
            ScreenName.ExpenseForm)
    }

    /**
     * Rescan finishes this activity directly, without the go-back confirmation.
     */
    override fun onNeutralClick(dialog: DialogFragment) {
        finish()
    }
}
