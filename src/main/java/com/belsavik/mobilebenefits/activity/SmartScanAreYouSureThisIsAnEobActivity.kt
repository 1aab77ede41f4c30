/*
 * Shows a screen asking the user to confirm that a scanned document is an explanation of benefits
 * (EOB). Its texts and button labels come from list items in the screen data, looked up by fixed
 * keys. The thumbnail loads only inside the callback from WelrorelProtectionHelper, which hands
 * over a request URL, a user header id and a VPN flag. Try Again goes back to the previous screen,
 * while Create Expense opens the expense form from its list item's URI.
 */
package com.belsavik.mobilebenefits.activity

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.core.ResourceIds
import app.core.ScreenName
import app.core.ViewIds
import app.navigation.AnalyticsIdentifiers
import app.network.WelrorelProtectionHelper
import app.network.HeaderUtils
import com.bumptech.glide.load.model.GlideUrl
import app.ui.ext.setClickAction
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.belsavik.mobilebenefits.view.ThumbnailPlaceholder
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SmartScanAreYouSureThisIsAnEobActivity : ScreenActivity() {

    /**
     * When isVpnPresent is true, the view's Glide request is cleared and no image is loaded. In
     * every other case, the image is fetched with headers built from the helper's values.
     */
    private fun loadThumbnail(view: AppCompatImageView, screen: Screen?, requestUrl: String?, userHeaderId: String?, isVpnPresent: Boolean) {
        if (isVpnPresent) {
            Glide.with(view.context).clear(view) // clear resource
        }
        else {
            // In the shown code, requestUrl and userHeaderId are used only to build the headers.
            // The image address itself comes from the screen data.
            val pendingRequestGlideUrl = HeaderUtils.buildHeaders(view.context, requestUrl, userHeaderId)
            val errorDrawable = ThumbnailPlaceholder(view.context)
            val appLogoUriString = ResourceQuery.getFirstListItemFirstLineName("SmartScanAreYouSureThisIsAnEobThumbnailUri", screen)
            // With DiskCacheStrategy.NONE, the image is neither read from nor written to Glide's
            // disk cache. If the load fails, the view shows the ThumbnailPlaceholder drawable
            // instead.
            Glide.with(view.context)
                .load(
                    GlideUrl(
                        appLogoUriString,
                        pendingRequestGlideUrl.build(),
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorDrawable)
                .into(view)
        }
    }

    override fun renderScreen(screen: Screen?, isRestored: Boolean) {

        setContentView(ViewIds.smartScanEob)
        setToolbarTitle(screen?.title)

        // Title:
        val titleTextView = findViewById<TextView>(ResourceIds.titleText)!!
        titleTextView.text = ResourceQuery.getFirstListItemFirstLineName("SmartScanAreYouSureThisIsAnEobTitle", screen)
        viewVisibility.showText(titleTextView)

        // Message
        val messageTextView = findViewById<TextView>(ResourceIds.messageText)!!
        messageTextView.text = ResourceQuery.getFirstListItemFirstLineName("SmartScanAreYouSureThisIsAnEobMessage", screen)
        viewVisibility.showText(messageTextView)

        // Thumbnail Image:
        val thumbnailImageView = findViewById<AppCompatImageView>(ResourceIds.thumbnailImage)!!
        // Thumbnail loading is handed over to this callback. If the helper never invokes it, the
        // image view stays as the layout defines it.
        WelrorelProtectionHelper.checkWelrorelProtection(thumbnailImageView.context, appSettings, AnalyticsIdentifiers.analyticsIdentifier(this)) { requestUrl, userHeaderId, isVpnPresent ->
            loadThumbnail(thumbnailImageView, screen, requestUrl, userHeaderId, isVpnPresent)
        }

        // Try Again Button
        val tryAgainButton = findViewById<MaterialButton>(ResourceIds.tryAgainButton)!!
        tryAgainButton.text = ResourceQuery.getFirstListItemFirstLineName("SmartScanAreYouSureThisIsAnEobTryAgainButtonLabel", screen)
        // Try Again leaves this screen through the normal back handling instead of opening a new
        // screen.
        tryAgainButton.setClickAction { goBack() }
        viewVisibility.hide(tryAgainButton)

        // Create Expense Button
        val createExpenseButton = findViewById<MaterialButton>(ResourceIds.createExpenseButton)!!
        // The list item may be null here, because no requireNotNull guards it. The same
        // possibly-null item is captured by the click action.
        val buttonListItem = ResourceQuery.getFirstListItem("SmartScanAreYouSureThisIsAnEobCreateExpense", screen)
        createExpenseButton.text = ResourceQuery.getFirstLineName(buttonListItem)
        createExpenseButton.setClickAction { openExpenseForm(buttonListItem) }
        viewVisibility.show(createExpenseButton)
    }

    private fun goBack() { onBackPressed() }

    /**
     * Opens the expense form with the URI and title from the button's list item. Both values pass
     * through safe calls on the nullable item.
     */
    private fun openExpenseForm(buttonListItem: ListItem?) = openScreen(Uri.parse(buttonListItem?.uri),
                                                                        buttonListItem?.screenTitle,
                                                                        ScreenName.ExpenseForm)
}
