package app.navigation

/**
 * Texts of the confirmation popup that BottomNavigation shows before leaving a screen through a
 * tab: the negative button only closes the popup, the positive one follows the tab.
 */
data class NavigationPopupStrings(
    val title: String?,
    val message: String?,
    val negativeText: String?,
    val positiveText: String?
)
