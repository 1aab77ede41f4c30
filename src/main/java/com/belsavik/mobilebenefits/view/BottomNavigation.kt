/*
 * Shows a bottom tab bar whose tabs come from a screen configuration loaded once the view is
 * attached, and turns each tab tap into an intent for another screen or an external link.
 * Attaching finds the lifecycle owner, loads the settings in its coroutine scope, builds and
 * styles the menu, restores the last tab and then registers for resume events. A tap can first go
 * through an optional confirmation dialog before it is routed by tab id. The last selected tab
 * lives in the companion object, so every instance in the process shares it, and a new bar opens
 * on the tab that was last chosen.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationBarView
import app.core.DrawableIds
import app.core.ResourceIds2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.NavigationPopupStrings
import app.postlogin.ResourceLink
import app.postlogin.ScreenConfig
import app.postlogin.StartupScreenHandler
import app.auth3.ThemeColorizer
import app.ui.ext.showTextAlert

@AndroidEntryPoint
class BottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_BottomNavigation(context, attrs), DefaultLifecycleObserver {

    /**
     * Source of the screen configuration read in onAttachedToWindow; injected before that point by
     * the Hilt base class.
     */
    @Inject
    protected lateinit var postLoginStartupBundleProvider: StartupScreenHandler

    @Inject
    protected lateinit var colorManager: ThemeColorizer

    /**
     * When set, every tab tap first shows this dialog and is only acted on after the positive
     * button; when null, taps act at once.
     */
    private var bottomNavigationDialogModel : NavigationPopupStrings? = null

    // *-*-*-*-* VIEW *-*-*-*-*

    fun setBottomNavigationDialogModel(bottomNavigationDialogModel: NavigationPopupStrings) {
        this.bottomNavigationDialogModel = bottomNavigationDialogModel
    }

    /**
     * The selection is restored before the listener is attached, so restoring lastSelectedTab does
     * not itself fire handleNavigationItem and start another screen.
     */
    private fun setupBottomNavigation(screenConfig: ScreenConfig) {
        colorManager.styleBottomNavigation(this)
        buildMenu(screenConfig)
        selectedItemId = lastSelectedTab
        setupNavigationEvents(screenConfig)
        labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
    }

    private fun buildMenu(screenConfig: ScreenConfig) {
        // Clearing first keeps a repeated setup from adding the same tab ids twice.
        menu.clear()
        menu.add(Menu.NONE, TabId.HOME, Menu.NONE, ResourceIds2.tab_home).setIcon(DrawableIds.ic_home)
        menu.add(Menu.NONE, TabId.PROFILE, Menu.NONE, ResourceIds2.tab_profile).setIcon(DrawableIds.ic_profile)

        if (screenConfig.hasExternalLink()) {
            // The link tab uses the URI itself as its title, and its icon comes from iconForTab.
            menu.add(
                Menu.NONE,
                TabId.EXTERNAL_LINK,
                Menu.NONE,
                screenConfig.externalLinkUri
            ).setIcon(iconForTab(screenConfig.externalLinkType))
        }

        if (screenConfig.hasPostLoginResource()) {
            // The resource's type is passed straight to setIcon as the icon.
            menu.add(
                Menu.NONE,
                TabId.POST_LOGIN_RESOURCES,
                Menu.NONE,
                screenConfig.postLoginResource.title
            ).setIcon(screenConfig.postLoginResource.type)
        }
    }

    private fun setupNavigationEvents(screenConfig: ScreenConfig) {
        setOnItemSelectedListener { item -> handleNavigationItem(screenConfig, item) }
    }

    private fun handleNavigationItem(
        screenConfig: ScreenConfig,
        item: MenuItem
    ): Boolean {
        val dialogModel = bottomNavigationDialogModel

        if (dialogModel != null) {
            context.showTextAlert(
                title = dialogModel.title,
                message =  dialogModel.message,
                positiveText = dialogModel.positiveText,
                positiveOnClickListener = { dialog, which -> onItemConfirmed(item, screenConfig, dialog, which) },
                negativeText = dialogModel.negativeText,
            )
        } else {
            onMenuItemClicked(item, screenConfig)
        }

        // Returning false leaves the bar's highlighted item unchanged when tapped; the highlight
        // is read back into lastSelectedTab in onResume.
        return false
    }

    private fun onItemConfirmed(
        item: MenuItem,
        screenConfig: ScreenConfig,
        dialog: DialogInterface,
        which: Int
    ) {
        // The dialog is closed before navigating so it does not stay on the screen being left.
        dialog.dismiss()
        onMenuItemClicked(item, screenConfig)
    }

    private fun onMenuItemClicked(
        menuItem: MenuItem,
        screenConfig: ScreenConfig
    ) {

        when (menuItem.itemId) {
            // Only the link tab opens a second dialog, so with a dialog model set it asks for
            // confirmation twice.
            TabId.PROFILE -> openProfile()
            TabId.HOME -> openHome()
            TabId.EXTERNAL_LINK -> showConfirmDialog(screenConfig)
            TabId.POST_LOGIN_RESOURCES -> openPostLoginResources(screenConfig.postLoginResource)
        }
    }

    private fun openProfile() {
        // Tapping the tab already recorded as current does nothing; home has no such check and is
        // relaunched every time.
        if (lastSelectedTab != TabId.PROFILE) {
            lastSelectedTab = TabId.PROFILE
            openApp(TabId.PROFILE)
        }
    }

    private fun openHome() {
        // Home is always started with CLEAR_TOP, which removes the screens stacked above an
        // existing home screen.
        lastSelectedTab = TabId.HOME
        openApp(TabId.HOME)
    }

    private fun showConfirmDialog(screenConfig: ScreenConfig) {
        // The dialog title is the raw link URI, so the user sees where they are going before
        // confirming.
        context.showTextAlert(
            title = screenConfig.externalLinkUri,
            message = context.getString(ResourceIds2.external_link_dialog_message),
            positiveText = context.getString(android.R.string.ok),
            positiveOnClickListener = { dialog, which -> openLink(screenConfig, dialog, which) },
            negativeText = context.getString(android.R.string.cancel),
        )
    }

    private fun openLink(
        screenConfig: ScreenConfig,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        // ACTION_VIEW with no package set lets the system pick any app that can handle the URI.
        val intent = Intent(
            Intent.ACTION_VIEW,
            screenConfig.externalLinkUri.toUri()
        )

        context.startActivity(intent)
    }

    private fun openPostLoginResources(postLoginResources: ResourceLink) {
        if (lastSelectedTab != TabId.POST_LOGIN_RESOURCES) {
            lastSelectedTab = TabId.POST_LOGIN_RESOURCES
            // The resource URI is passed on as a string extra to the screen that displays it.
            openApp(TabId.POST_LOGIN_RESOURCES, postLoginResources.uri.toString())
        }
    }

    private fun openApp(id: Int, extra: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW)

        when (id) {
            TabId.HOME -> {
                intent.data = "app://homeactivity".toUri()
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            TabId.PROFILE -> {
                intent.data = "app://profileactivity".toUri()
            }

            TabId.POST_LOGIN_RESOURCES -> {
                intent.data = "app://postloginresourcesactivity".toUri()
                intent.putExtra(
                    "postLoginResourcesScreenUrl",
                    extra
                )
            }
        }

        intent.setPackage(context.packageName)

        context.startActivity(intent)
    }

    /**
     * Values 1 to 4 each get their own icon; any other value falls back to the web link icon.
     */
    private fun iconForTab(tab: Int): Int =
        when (tab) {
            1 -> DrawableIds.ic_ask_ai
            2 -> DrawableIds.ic_login
            3 -> DrawableIds.ic_reporting
            4 -> DrawableIds.ic_post_login_resource
            else -> DrawableIds.ic_web_link
        }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Copies the bar's current item back into the shared lastSelectedTab each time the screen
        // resumes.
        lastSelectedTab = selectedItemId
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val lifecycleOwner = findViewTreeLifecycleOwner()

        // Without a lifecycle owner there is no scope to load the settings in, so the bar stays
        // hidden.
        if (lifecycleOwner == null) {
            visibility = GONE
            return
        }

        lifecycleOwner.lifecycleScope.launch {
            val bundle = postLoginStartupBundleProvider.getSettings()

            // With no settings the bar is hidden and never registered as an observer, so onResume
            // is not called for it.
            if (bundle != null) {
                setupBottomNavigation(bundle)
                // visibleFlag is false if something hid the bar while the settings were loading,
                // so the bar does not reappear over that request.
                visibility = if (visibleFlag) VISIBLE else GONE
                lifecycleOwner.lifecycle.addObserver(this@BottomNavigation)
            } else {
                visibility = GONE
            }
        }
    }

    /**
     * True when the most recent setVisibility call asked for VISIBLE, including the calls made by
     * this class itself.
     */
    private var visibleFlag: Boolean = true

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibleFlag = visibility == VISIBLE
    }

    companion object {
        /**
         * Starts as HOME, so the first bar in a process opens on the home tab.
         */
        private var lastSelectedTab: Int = TabId.HOME
    }

    object TabId {
        const val HOME = 1
        const val PROFILE = 2
        const val EXTERNAL_LINK = 3
        const val POST_LOGIN_RESOURCES = 4
    }
}
