/*
 * Shows the auto-invest learn-more text, with any links in its HTML turned into clickable spans.
 */
package com.belsavik.mobilebenefits.activity

import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.core.ResourceIds
import app.core.ViewIds
import app.network.HtmlLinks
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

class InvestmentsAutoInvestLearnMoreActivity : ScreenActivity() {

    override fun renderScreen(screen: Screen?, isRestored: Boolean) {

        setContentView(ViewIds.investmentsAutoInvestLearnMore)
        setToolbarTitle(screen?.title)

        val infoTextView = findViewById<TextView>(ResourceIds.infoText)!!
        infoTextView.text = HtmlLinks.linkifyHtml(ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsAutoInvestMoreInfoText", screen)), this)
        // Without this movement method, the linkified spans would be displayed but would not
        // respond to taps.
        infoTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
