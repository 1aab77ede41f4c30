/*
 * Builds a screen listing the claim lists delivered in a Screen, and lets the user open one, skip,
 * or finish. renderScreen reads every label and popup text from the Screen through ResourceQuery.
 * It stores the texts that later handlers need in fields, turns each list returned for the
 * SmartScanMultipleClaimsEob key into an active or disabled adapter row, and shows at most one of
 * the two bottom buttons. The back key and the toolbar home button show a confirmation popup only
 * when a go-back title was found, and the skip button always asks first. These handlers read the
 * fields that renderScreen fills, so before it runs the go-back fields are null and back
 * navigation is not intercepted.
 */
package com.belsavik.mobilebenefits.activity

import android.content.DialogInterface
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.core.ScreenName
import app.core.ViewIds
import app.ui.ext.setClickListener
import com.google.android.material.button.MaterialButton
import com.belsavik.mobilebenefits.adapter.SmartScanMultipleItemAdapter
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment
import com.belsavik.mobilebenefits.view.BottomNavigation
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import app.navigation.NavigationPopupStrings

class SmartScanMultipleClaimsActivity : ScreenActivity() {

    /**
     * Texts for the go-back confirmation; a non-null goBackTitle is what turns that confirmation
     * on in onBackPressed and onOptionsItemSelected.
     */
    private var goBackTitle: String? = null
    private var goBackMessage: String? = null
    private var goBackCancelLabel: String? = null
    private var goBackConfirmLabel: String? = null
    /**
     * Label and popup texts for the skip button, read by renderScreen and showSkipPopup.
     */
    private var skipButtonLabel: String? = null
    private var skipPopupTitle: String? = null
    private var skipPopupMessage: String? = null
    private var skipPopupCancelLabel: String? = null
    /**
     * Kept as a ListItem, not only its label, because goToNextScreen opens it; when non-null, the
     * skip button is shown and the done button hidden.
     */
    private var skipDiscardItem: ListItem? = null
    private var skipDiscardLabel: String? = null
    /**
     * Opened by goToNextScreen only when skipDiscardItem is null, which matches the rule that the
     * done button appears only when there is no skip item.
     */
    private var doneButtonItem: ListItem? = null
    private var doneButtonLabel: String? = null

    /**
     * Rebuilds the whole layout with setContentView, then fills it; isRestored is not read, so a
     * restored screen is rendered the same way as a fresh one.
     */
    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.activity_smart_scan_multiple_claims)

        setToolbarTitle(screen?.title)

        val items = ArrayList<SmartScanMultipleItemAdapter.MultipleItem>()

        val tvTitle = findViewById<TextView>(ResourceIds.stage_title)!!
        tvTitle.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsStageTitle", screen))
        toolbarHelper.setPrimaryTextColor(tvTitle)

        val tvText = findViewById<TextView>(ResourceIds.stage_description)!!
        tvText.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsStageDesc", screen))
        toolbarHelper.setPrimaryTextColor(tvText)

        // These four are stored in fields rather than locals because the back and home handlers
        // read them after rendering.
        goBackTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsGoBackPopupTitle", screen))
        goBackMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsGoBackPopupMessage", screen))
        goBackCancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsGoBackPopupCancelButtonLabel", screen))
        goBackConfirmLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsGoBackPopupGoBackButtonLabel", screen))

        skipButtonLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsSkipButtonLabel", screen))
        skipPopupTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsSkipButtonPopupTitle", screen))
        skipPopupMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsSkipButtonPopupMessage", screen))
        skipPopupCancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsSkipButtonPopupCancelButtonLabel", screen))

        skipDiscardItem = ResourceQuery.getFirstListItem("SmartScanMultipleClaimsSkipButtonPopupDiscard", screen)
        skipDiscardLabel = ResourceQuery.getFirstLineName(skipDiscardItem)

        doneButtonItem = ResourceQuery.getFirstListItem("SmartScanMultipleClaimsDoneButton", screen)
        doneButtonLabel = ResourceQuery.getFirstLineName(doneButtonItem)

        // The exit popup strings are only handed to the bottom navigation, so they stay local.
        val exitTitle = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsBottomNavigationPopupTitle", screen))
        val exitMessage = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsBottomNavigationPopupMessage", screen))
        val exitCancelLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsBottomNavigationPopupCancelButtonLabel", screen))
        val exitConfirmLabel = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("SmartScanMultipleClaimsBottomNavigationPopupExitButtonLabel", screen))
        // Only the title decides whether the exit popup is configured; once it is present, the
        // message and both labels must be present too, because the !! on each throws otherwise.
        if (exitTitle != null) {
            val view = findViewById<BottomNavigation>(ResourceIds.bottom_navigation)!!
            view.setBottomNavigationDialogModel(NavigationPopupStrings(exitTitle, exitMessage!!, exitCancelLabel!!, exitConfirmLabel!!))
        }

        // One adapter row is made per list, in the order the lists are returned.
        val eobList = ResourceQuery.getLists("SmartScanMultipleClaimsEob", screen)
        for (list in eobList) {

            val claimNumberName = ResourceQuery.getFirstListItemFirstLineName("SmartScanMultipleClaimsEobClaimNumberLine", list)
            val claimNumberValue = ResourceQuery.getFirstListItemFirstLineValue("SmartScanMultipleClaimsEobClaimNumberLine", list)
            val serviceStartDateName = ResourceQuery.getFirstListItemFirstLineName("SmartScanMultipleClaimsEobServiceStartDateLine", list)
            val serviceStartDateValue = ResourceQuery.getFirstListItemFirstLineValue("SmartScanMultipleClaimsEobServiceStartDateLine", list)
            val disabledString = ResourceQuery.getFirstListItemFirstLineName("SmartScanMultipleClaimsEobIsDisabled", list)

            // String.toBoolean is true only for "true" in any letter case: "TRUE" gives a disabled
            // row, while "yes", "1" or a missing line gives an active one.
            val isDisabled = if (disabledString != null) disabledString.toBoolean() else false
            if (isDisabled) {
                items.add(SmartScanMultipleItemAdapter.SmartScanMultipleItemDisabled(claimNumberName, serviceStartDateName, claimNumberValue, serviceStartDateValue))
            } else {
                // The click handler captures this list, so each active row opens its own uri and
                // title on the SmartScanEobSummary screen; disabled rows get no handler.
                items.add(SmartScanMultipleItemAdapter.SmartScanMultipleItemActive(claimNumberName, serviceStartDateName, claimNumberValue, serviceStartDateValue) {
                    val uri = Uri.parse(list.uri)
                    openScreen(uri, list.title, ScreenName.SmartScanEobSummary)
                })
            }
        }

        val itemsList = findViewById<RecyclerView>(ResourceIds.claims_list)!!
        // The adapter receives the finished row list once; this class adds no rows afterwards.
        itemsList.adapter = SmartScanMultipleItemAdapter(toolbarHelper, items)
        itemsList.addItemDecoration(DividerItemDecoration(itemsList.context, DividerItemDecoration.VERTICAL))

        val skipBtn = findViewById<MaterialButton>(ResourceIds.skip_button)!!
        val doneBtn = findViewById<MaterialButton>(ResourceIds.done_button)!!

        // Copied into locals so that the null checks below work on stable values.
        val skipItem = skipDiscardItem
        val doneItem = doneButtonItem
        if (skipItem == null && doneItem == null) {
            // No bottom buttons should be rendered at all.
            doneBtn.visibility = View.GONE
            skipBtn.visibility = View.GONE
        } else if (skipItem != null) {
            skipBtn.visibility = View.VISIBLE
            skipBtn.text = skipButtonLabel
            skipBtn.setClickListener {
                showSkipPopup()
            }
            toolbarHelper.setButtonTextColor(skipBtn)
            doneBtn.visibility = View.GONE
        } else if (doneItem != null) {
            findViewById<ImageView>(ResourceIds.done_image)!!.visibility = View.VISIBLE
            doneBtn.visibility = View.VISIBLE
            doneBtn.text = doneButtonLabel
            doneBtn.setClickListener {
                goToNextScreen()
            }
            toolbarHelper.styleRaisedButton(doneBtn)
            skipBtn.visibility = View.GONE
        }
    }

    /**
     * With a go-back title, the press only opens a popup, and super.onBackPressed runs later from
     * the callback passed to configure; without a title, back proceeds at once.
     */
    override fun onBackPressed() {
        goBackTitle?.let {
            val dialogFragment = YesNoDialogFragment()
            dialogFragment.configure(goBackTitle, goBackMessage, { _: DialogInterface, _: Int ->
                super.onBackPressed()
            }, goBackConfirmLabel, goBackCancelLabel)
            showDialogFragment(dialogFragment)
        } ?: super.onBackPressed()
    }

    /**
     * The toolbar home button gets the same confirmation as the back key; any other menu item goes
     * straight to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                goBackTitle?.let { goBackTitle ->
                    val dialogFragment = YesNoDialogFragment()
                    dialogFragment.configure(goBackTitle, goBackMessage, { _: DialogInterface, _: Int ->
                        super.onOptionsItemSelected(item)
                    }, goBackConfirmLabel, goBackCancelLabel)
                    showDialogFragment(dialogFragment)
                    // Returns from onOptionsItemSelected itself, marking the press as handled
                    // while the popup is open; the superclass is called only later, from the popup
                    // callback.
                    return true
                } ?: super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens the item behind the bottom button that is shown: the skip popup's discard item, or else
     * the done item.
     */
    private fun goToNextScreen() {
        (skipDiscardItem ?: doneButtonItem)?.let { openListItem(it) }
    }

    /**
     * Asks before leaving by skip; the callback passed to configure calls goToNextScreen, which
     * opens skipDiscardItem because the skip button exists only when that item is non-null.
     */
    private fun showSkipPopup() {
        val dialogFragment = YesNoDialogFragment()
        dialogFragment.configure(skipPopupTitle, skipPopupMessage, { _: DialogInterface, _: Int ->
            goToNextScreen()
        }, skipDiscardLabel, skipPopupCancelLabel)
        showDialogFragment(dialogFragment)
    }
}
