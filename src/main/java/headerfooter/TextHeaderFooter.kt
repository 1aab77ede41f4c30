/*
 * Header and footer provider backed by fixed strings, where an empty string is treated like null.
 */
package headerfooter

import headers.HeaderText

class TextHeaderFooter(private val header: String?, private val footer: String?) : HeaderFooterProvider {
    override fun requestHeader(headerCallback: (headerText: HeaderText?) -> Unit) {
        val headerText = if (header.isNullOrEmpty()) null else header
        // The header callback always gets a HeaderText object, even when the text inside it is
        // null.
        headerCallback(HeaderText(headerText))
    }

    override fun requestFooter(footerCallback: (footerText: String?) -> Unit) {
        val footerText = if (footer.isNullOrEmpty()) null else footer
        footerCallback(footerText)
    }
}
