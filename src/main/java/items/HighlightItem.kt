/*
 * Two kinds of page share the title, text and picture fields and one mutable URI that marks the
 * page as viewed. Plain adds a button label resource. Colored adds a nullable card colour and
 * carries defaultColor beside it, so the page can be drawn without looking up a fallback.
 */
package items

import androidx.annotation.StringRes

/**
 * One page of the highlights carousel, built by HighlightsViewModel from a Highlight. The
 * mark-as-viewed URI is set after construction and cleared once the page has been reported as
 * seen.
 */
sealed class HighlightItem {
    /**
     * These four are abstract, so each subclass declares them as constructor properties, and any
     * of them may be null.
     */
    abstract val title: String?
    abstract val text: String?
    abstract val pictureUri: String?
    abstract val pictureDescription: String?

    var markAsViewedUri: String? = null

    /** An announcement page with one button that moves on; its label is a string resource. */
    class Plain(
        override val title: String?,
        override val text: String?,
        override val pictureUri: String?,
        override val pictureDescription: String?,
        @StringRes val buttonLabel: Int
    ) : HighlightItem()

    /**
     * The card notification page: drawn in the card's colour (or the default one when the card has
     * none) and offering to add the card to the wallet.
     */
    class Colored(
        override val title: String?,
        override val text: String?,
        val color: Int?,
        override val pictureUri: String?,
        override val pictureDescription: String?,
        val defaultColor: Int
    ) : HighlightItem()
}
