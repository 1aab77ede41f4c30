/*
 * Renders the auto-invest screen from server-provided screen data. Each text view shows the first
 * line name of the first list item stored under a fixed key. Two buttons take their labels and
 * target URIs from their own list items. The layout is bound first, so the view lookups that
 * follow can find their views.
 */
package com.belsavik.mobilebenefits.activity

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.core.ResourceIds
import app.core.ScreenName
import app.core.ViewIds
import com.google.android.material.button.MaterialButton
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

class InvestmentsAutoInvestActivity : ScreenActivity() {
    /**
     * Opens the learn-more screen with a null title, so that screen sets its own toolbar title
     * from its own data.
     */
    private fun openLearnMore(learnMoreListItem: ListItem, view: View) {
        openScreen(Uri.parse(learnMoreListItem.uri), null, ScreenName.InvestmentsAutoInvestLearnMore)
    }

    /**
     * Opens the settings screen, passing along the title that the list item carries.
     */
    private fun openSettings(buttonListItem: ListItem, view: View) {
        openScreen(Uri.parse(buttonListItem.uri), buttonListItem.screenTitle, ScreenName.InvestmentsAutoInvestSettings)
    }

    /**
     * The order matters: setContentView must run before any findViewById call. Each lookup then
     * uses !!, so a layout that lacks one of these ids fails here with a null-pointer exception.
     */
    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.investmentsAutoInvest)
        setToolbarTitle(screen?.title)
        restoreScreenState(screen)

        val headerTextView = findViewById<TextView>(ResourceIds.headerText)!!
        val primaryTextView = findViewById<TextView>(ResourceIds.primaryText)!!
        val infoTextView = findViewById<TextView>(ResourceIds.infoText)!!

        val learnMoreButton = findViewById<MaterialButton>(ResourceIds.learnMoreButton)!!
        val settingsButton = findViewById<MaterialButton>(ResourceIds.settingsButton)!!
        val headerImageView = findViewById<AppCompatImageView>(ResourceIds.headerImage)!!

        // Each of the three texts comes from the same lookup pattern, and only the key differs
        // from one to the next.
        headerTextView.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsAutoInvestHeaderText", screen))
        primaryTextView.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsAutoInvestPrimaryText", screen))
        infoTextView.text = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsAutoInvestAdditionalText", screen))

        // requireNotNull throws IllegalArgumentException when the screen has no learn-more item,
        // which stops the rendering here. The button uses the item's first line value as its
        // label, while the other texts use the line name.
        val learnMoreListItem = requireNotNull(ResourceQuery.getFirstListItem("InvestmentsAutoInvestMoreInfoLink", screen))
        viewVisibility.show(learnMoreButton)
        learnMoreButton.text = ResourceQuery.getFirstLineValue(learnMoreListItem)
        learnMoreButton.setOnClickListener { openLearnMore(learnMoreListItem, it) }

        // This item is also required to be present. Its first line name is used as the button
        // label.
        val settingsListItem = requireNotNull(ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsLink", screen))
        viewVisibility.hide(settingsButton)
        settingsButton.text = ResourceQuery.getFirstLineName(settingsListItem)
        settingsButton.setOnClickListener { openSettings(settingsListItem, it) }

        viewVisibility.showImage(headerImageView)
    }
}
