/*
 * Indexes a Screen's list and menu items by a string field, and reads values from a ListItem's
 * lines and URI.
 */
package app.ui.ext

import android.net.Uri
import app.branding.BrandingLogo
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.MenuItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen

/**
 * Items from all lists share one map keyed by content, so if two items have the same content, the
 * one seen last in list order is kept.
 */
fun Screen.listItemsByContent(): Map<String, ListItem> {
    val map = mutableMapOf<String, ListItem>()
    for (list in lists) {
        for (item in list.listItems) {
            map[item.content] = item
        }
    }
    return map
}

/**
 * If two menu items have the same behavior, the later one replaces the earlier.
 */
fun Screen.menuItemsByBehavior(): Map<String, MenuItem> {
    val map = mutableMapOf<String, MenuItem>()
    for (item in menuItems) {
        map[item.behavior] = item
    }
    return map
}

fun ListItem.firstLine(): Line? = lines?.firstOrNull()

fun ListItem.lineValue(name: String): String? =
    lines?.firstOrNull { it.name == name }?.value

fun ListItem.toUri(): Uri? = uri?.let { uriString -> Uri.parse(uriString) }

/**
 * If there is no first line, the name and accessibility text are both null.
 */
fun ListItem.toBrandingLogo(): BrandingLogo {
    return BrandingLogo(uri, firstLine()?.name, firstLine()?.accessibilityText)
}
