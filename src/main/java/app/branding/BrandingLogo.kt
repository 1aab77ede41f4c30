package app.branding

/**
 * The header logo a server list item describes: where to download it, the hash that tells whether
 * the cached file is current, and the text read out for it.
 */
data class BrandingLogo(
    val url: String?,
    val hash: String?,
    val accessibilityText: String?
)
