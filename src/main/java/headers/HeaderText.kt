package headers

/**
 * The text of a screen header: a main line and an optional image (a drawable resource id).
 */
data class HeaderText(val primaryResource: String?, val secondaryResource: Int? = null)
