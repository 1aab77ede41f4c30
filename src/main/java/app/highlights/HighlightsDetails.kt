/*
 * Pairs a list of highlights with a map of string headers.
 */
package app.highlights

data class HighlightsDetails(
    val highlights: List<com.belsavik.mobilebenefits.data.model.highlights.Highlight>,
    val glideHeaders: Map<String, String>,
)
