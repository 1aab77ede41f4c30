package app.highlights

/**
 * Holds highlights together with a string-to-string map of headers.
 */
data class HighlightsDetails(
    val highlights: List<app.api.models.highlights.Highlight>,
    val glideHeaders: Map<String, String>,
)
