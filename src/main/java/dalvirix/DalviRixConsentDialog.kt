/*
 * Shows the consent dialog that comes before card provisioning. A coroutine in the activity's
 * lifecycle scope first loads the startup settings. If there are none, it shows an error dialog.
 * Otherwise it builds an intent for the agreement viewer from the settings' URI and title, puts
 * that intent behind a clickable span in the consent text, and shows an alert whose agree and
 * cancel buttons call the caller's callbacks.
 */
package dalvirix

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.ResourceIds
import app.core.StringIds
import app.core.ViewIds
import app.postlogin.StartupScreenHandler
import app.ui.ext.ActivityUtils
import app.ui.ext.showSpannedAlert
import com.belsavik.mobilebenefits.presentation.screen.agreements.ViewAgreementDtoActivity
import kotlinx.coroutines.launch

class DalviRixConsentDialog(private val postLoginStartupBundleProvider: StartupScreenHandler) {

    fun showAgreementDialog(
        activity: AppCompatActivity,
        onAgree: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the dialog is
        // never shown on a dead activity.
        activity.lifecycleScope.launch {
            val settings = postLoginStartupBundleProvider.getSettings()
            // With no settings, only the error dialog appears, and neither onAgree nor onCancel is
            // ever invoked.
            if (settings == null) {
                ActivityUtils.showErrorDialog(activity)
            } else {
                val uri = settings.viewAgreementUri
                val title = settings.viewAgreementTitle

                // The intent is only prepared here; it is started later, when the user taps the
                // link span.
                val intent = Intent(activity, ViewAgreementDtoActivity::class.java).apply {
                    data = uri
                    putExtra("ScreenTitle", title)
                }
                val view = buildAgreementView(activity, intent)

                // The title is wrapped in bold tags and parsed as HTML so it renders bold in the
                // alert header.
                activity.showSpannedAlert(
                    android.text.Html.fromHtml(
                        "<b>" + activity.getString(StringIds.card_provisioning_consent_title) + "</b>",
                        Html.FROM_HTML_MODE_LEGACY,
                    ),
                    message = null,
                    positiveText = StringIds.card_provisioning_consent_agree,
                    positiveOnClickListener = { _, _ -> onAgree() },
                    negativeText = StringIds.card_provisioning_consent_cancel,
                    negativeOnClickListener = { _, _ -> onCancel() },
                    customView = view,
                )
            }
        }
    }

    private fun buildAgreementView(context: Context, viewAgreementIntent: Intent): View {
        val agreementText = SpannableString(context.getString(StringIds.card_provisioning_consent_text))
        // Characters 95..115 of the message are the link to the agreement
        agreementText.setSpan(AgreementLinkSpan(context, viewAgreementIntent), 95, 115, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The layout is inflated with a null parent because the alert hosts it as its custom view.
        val dialogContent = LayoutInflater.from(context).inflate(ViewIds.dialog_card_provisioning_consent, null)
        // The !! throws if the inflated layout has no view with this id.
        dialogContent.findViewById<TextView>(ResourceIds.consent_text)!!.apply {
            text = agreementText
            // Without LinkMovementMethod, taps on the TextView would never reach the
            // ClickableSpan; the transparent highlight stops a coloured block from flashing on
            // press.
            movementMethod = LinkMovementMethod.getInstance()
            setHighlightColor(Color.TRANSPARENT)
        }
        return dialogContent
    }

    /**
     * On a tap, the stored intent is started from the context it was built with, which is the
     * hosting activity.
     */
    private class AgreementLinkSpan(private val context: Context, private val intent: Intent) : ClickableSpan() {
        override fun onClick(highlightedText: View) {
            context.startActivity(intent)
        }
    }
}
