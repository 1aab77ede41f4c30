/*
 * Results come through callbacks instead of return values, so an implementation can answer later.
 * Each callback receives null when nothing should show.
 */
package headerfooter

import headers.HeaderText

/**
 * Supplies the header and footer texts of a screen through callbacks; null means none.
 */
interface HeaderFooterProvider {
    fun requestHeader(headerCallback: (headerText: HeaderText?) -> Unit)

    fun requestFooter(footerCallback: (footerText: String?) -> Unit)
}
