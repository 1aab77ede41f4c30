/*
 * Keeps a header logo in two modes, live and preview, chosen by a stored preview flag; each mode
 * has its own file in app storage and its own stored hash and accessibility text. At startup the
 * post-login bundle's config supplies the logo for the current mode, and its hash is compared with
 * the stored one. On a change the old file is deleted and the new values stored; if there is a
 * hash, the image is fetched after a protection check, written to the file and shown. Without a
 * change the existing file is shown with Glide.
 */
package app.branding

import android.content.Context
import android.widget.ImageView
import app.auth3.SharedPreferencesManager
import app.files.LogoFileWriter
import app.navigation.AnalyticsIdentifiers
import app.network.WelrorelProtectionHelper
import app.postlogin.PostLoginBundle
import app.postlogin.ScreenConfig
import app.postlogin.StartupBundleListener
import app.request.RequestCallback
import app.webrequest.ResultCallback
import app.webrequest.ServiceResponse
import app.webrequest.WebRequestTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

object HeaderBrandingLogo {

    private fun getPreferences(context: Context): SharedPreferencesManager {
        return SharedPreferencesManager.getInstance(context)
    }

    /**
     * Returns the preview-mode flag, so true means the preview logo and its file are used, not
     * that branding is switched on.
     */
    fun isHeaderBrandingEnabled(context: Context): Boolean {
        return getPreferences(context).isHeaderLogoPreviewModeEnabled()
    }

    /**
     * Nothing is applied here; work starts when the bundle loader calls the listener back.
     */
    fun loadBrandingOnStartup(context: Context, imageView: ImageView) {
        PostLoginBundle.loadBundle(
            context,
            PostLoginBrandingListener(context, imageView)
        )
    }

    private class PostLoginBrandingListener(
        private val context: Context,
        private val imageView: ImageView
    ) : StartupBundleListener() {
        /**
         * A null config, or no logo for the chosen mode, leaves the view and stored values
         * untouched.
         */
        override fun onPostLoginStartupBundleReady(postLoginStartupBundleManager: PostLoginBundle) {
            val isPreviewMode = isHeaderBrandingEnabled(context)
            val logo = selectBrandingLogoInfo(postLoginStartupBundleManager.config, isPreviewMode)
            if (logo != null) {
                applyBranding(context, logo, isPreviewMode, imageView)
            }
        }
    }

    /**
     * Shows only what is already on disk for the current mode; no download or hash check happens.
     */
    fun refreshLogo(context: Context, imageView: ImageView) {
        loadLogoIntoView(context, imageView, isHeaderBrandingEnabled(context))
    }

    /**
     * Only stores the flag; the view changes on the next refresh or startup.
     */
    fun setBrandingPreview(context: Context, isPreview: Boolean) {
        getPreferences(context).setHeaderLogoPreviewModeEnabled(isPreview)
    }

    private fun deleteLogoFile(context: Context, isPreview: Boolean) {
        val logoFile = getLogoFile(context, isPreview)
        logoFile.delete()
    }

    private fun getLogoFilePath(context: Context, fileName: String): String {
        // The name sits directly under the app's files directory, with no extension.
        return context.filesDir.toString() + File.separator + fileName
    }

    private fun getLogoFile(context: Context, isHeaderBrandingPreview: Boolean): File {
        return if (isHeaderBrandingPreview) {
            File(getLogoFilePath(context, "PreviewHeaderLogo"))
        } else {
            File(getLogoFilePath(context, "LiveHeaderLogo"))
        }
    }

    private fun selectBrandingLogoInfo(
        postLoginConfig: ScreenConfig?,
        isHeaderBrandingEnabled: Boolean
    ): BrandingLogo? {
        return if (isHeaderBrandingEnabled) {
            postLoginConfig?.previewBrandingLogo
        } else {
            postLoginConfig?.liveBrandingLogo
        }
    }

    private fun applyBranding(context: Context, headerBrandingLogoInfo: BrandingLogo, isHeaderBrandingPreview: Boolean, imageView: ImageView) {
        if (needsLogoRefresh(context, headerBrandingLogoInfo, isHeaderBrandingPreview)) {
            if (headerBrandingLogoInfo.hash != null) {
                // The old file is removed first, so an unfinished download leaves no file behind.
                deleteLogoFile(context, isHeaderBrandingPreview)
                // The callback runs when the protection check finishes; the logo request itself
                // starts inside it.
                WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.getInstance(context), headerBrandingLogoInfo.url) { welrorelSessionProvider, welrorelCookies, networkBlocked ->
                    onLogoDownloaded(headerBrandingLogoInfo, context, isHeaderBrandingPreview, imageView, welrorelSessionProvider, welrorelCookies, networkBlocked)
                }
            } else {
                // A logo with no hash means no image: the file is removed and nothing is fetched.
                deleteLogoFile(context, isHeaderBrandingPreview)
            }
            // Stored right away, before the fetch ends; if the fetch fails, the stored hash has no
            // file, so the next startup refreshes again.
            updateBrandingPreferences(context, headerBrandingLogoInfo, isHeaderBrandingPreview)
        } else {
            loadLogoIntoView(context, imageView, isHeaderBrandingPreview)
        }
    }

    private fun onLogoDownloaded(
        headerBrandingLogoInfo: BrandingLogo,
        context: Context,
        isHeaderBrandingPreview: Boolean,
        imageView: ImageView,
        welrorelSessionProvider: RequestCallback?,
        welrorelCookies: String?,
        networkBlocked: Boolean
    ) {
        // When the network is blocked nothing is fetched and the file, already deleted, stays
        // absent.
        if (!networkBlocked) {
            WebRequestTask.get(headerBrandingLogoInfo.url, ByteArray::class.java, false,
                ResultCallback { response -> onLogoResponse(context, isHeaderBrandingPreview, imageView, response) },
                welrorelCookies, welrorelSessionProvider)
        }
    }

    private fun onLogoResponse(context: Context, isHeaderBrandingPreview: Boolean, imageView: ImageView, response: ServiceResponse) {
        val error = response.error
        // Errors are only printed; the view keeps what it had.
        if (error != null) {
            error.printStackTrace()
        } else {
            (response.data as ByteArray?)?.let {
                writeLogoFile(context, it, isHeaderBrandingPreview)
                // A failed write leaves no file, so loadLogoIntoView then has nothing to load.
                loadLogoIntoView(context, imageView, isHeaderBrandingPreview)
            }
        }
    }

    private fun writeLogoFile(context: Context, data: ByteArray, isHeaderBrandingPreview: Boolean) {
        try {
            val logoFile = getLogoFile(context, isHeaderBrandingPreview)
            LogoFileWriter.write(logoFile, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateBrandingPreferences(context: Context, logo: BrandingLogo?, isHeaderBrandingPreview: Boolean) {
        if (isHeaderBrandingPreview) {
            storePreviewBranding(context, logo)
        } else {
            storeLiveBranding(context, logo)
        }
    }

    private fun loadLogoIntoView(context: Context, imageView: ImageView, isHeaderBrandingPreview: Boolean) {
        val logoFile = getLogoFile(context, isHeaderBrandingPreview)
        // If the file is missing the view is left as it is.
        if (logoFile.exists()) {
            // Both Glide caches are skipped because each mode reuses one file name, so a cached
            // entry could show the earlier logo.
            val glideRequest = Glide.with(context)
                .load(logoFile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            glideRequest.into(imageView)
            // The description is the stored accessibility text of the same mode.
            imageView.contentDescription = getLogoDescription(context, isHeaderBrandingPreview)
        }
    }

    private fun getLogoKey(context: Context, isHeaderBrandingPreview: Boolean): String? {
        return if (isHeaderBrandingPreview) {
            getPreferences(context).getPreviewHeaderLogoHashCode()
        } else {
            getPreferences(context).getLiveHeaderLogoHashCode()
        }
    }

    // Refresh when the stored hash differs, or when a hash is stored but its file is missing.
    private fun needsLogoRefresh(context: Context, logo: BrandingLogo?, isHeaderBrandingPreview: Boolean): Boolean {
        // For example, stored hash a with new hash b gives true; a null new hash with a null
        // stored hash gives false, whatever the file.
        return logo?.hash != getLogoKey(context, isHeaderBrandingPreview) || (!getLogoFile(context, isHeaderBrandingPreview).exists() && getLogoKey(context, isHeaderBrandingPreview) != null)
    }

    private fun storeLiveBranding(context: Context, logo: BrandingLogo?) {
        // A null logo clears both stored values for the mode.
        getPreferences(context).setLiveHeaderLogoHashCode(logo?.hash)
        getPreferences(context).setLiveHeaderLogoAccessibilityText(logo?.accessibilityText)
    }

    private fun storePreviewBranding(context: Context, logo: BrandingLogo?) {
        getPreferences(context).setPreviewHeaderLogoHashCode(logo?.hash)
        getPreferences(context).setPreviewHeaderLogoAccessibilityText(logo?.accessibilityText)
    }

    private fun getLogoDescription(context: Context, isHeaderBrandingPreview: Boolean): String? {
        return if (isHeaderBrandingPreview) {
            getPreferences(context).getPreviewHeaderLogoAccessibilityText()
        } else {
            getPreferences(context).getLiveHeaderLogoAccessibilityText()
        }
    }
}
