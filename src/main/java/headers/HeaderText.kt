package headers

/**
 * The text of a screen header: a main line and an optional second line.
 */
data class HeaderText(val primaryResource: String?, val secondaryResource: String? = null)
