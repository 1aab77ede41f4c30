/*
 * Header and footer provider that has neither: both requests call back at once with null.
 */
package headerfooter

import headers.HeaderText

class EmptyHeaderFooter : HeaderFooterProvider {
    override fun requestHeader(headerCallback: (headerText: HeaderText?) -> Unit) {
        headerCallback(null)
    }

    override fun requestFooter(footerCallback: (footerText: String?) -> Unit) {
        footerCallback(null)
    }
}
