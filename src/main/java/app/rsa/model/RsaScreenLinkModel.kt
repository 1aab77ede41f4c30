package app.rsa.model

import android.net.Uri
import app.core.ScreenName
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form

/**
 * Provides required information for the RSA flow.
 *
 * @property  previousScreenAsForm          The previous screen's "form" implementation.
 * @property  rsaSubmitUri                  The RSA submission URI.
 * @property  isSms                         Flag indicating if the RSA screen is rendering an "SMS" message.
 * @property  isLogin                       Flag indicating if the RSA is part of the "Login" flow.
 * @property  rsaNeedLogout                 Flag indicating if the logout should occur after the RSA flow is complete.
 * @property  previousScreenContent         Any previous screen content.
 * @param      uri                         The RSA screen URI.
 * @param      screenTitle                 The RSA screen title.
 * @param      viewType                    The RSA screen type.
 */
data class RsaScreenLinkModel(
    val uri: Uri,
    val screenTitle: String,
    val viewType: ScreenName,
    val previousScreenAsForm: Form?,
    val rsaSubmitUri: String?,
    val isSms: Boolean,
    val isLogin: Boolean,
    val rsaNeedLogout: Boolean,
    val previousScreenContent: String?
) {
}
