/*
 * Returns the value of the first property whose name matches exactly, or null.
 */
package app.ui.ext

import com.belsavik.core.webservice.datacontract.productinstance.AnalyticsProperty

fun List<AnalyticsProperty>.findPropertyValue(name:String): String? {
    val property = find { it.name == name }
    return property?.value
}
