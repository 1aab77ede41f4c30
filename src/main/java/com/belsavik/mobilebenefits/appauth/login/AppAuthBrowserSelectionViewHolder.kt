/*
 * binds one BrowserInfo into an icon-and-label row, checking its name against the two fixed
 * entries of AppAuthLoginViewModel before treating it as a real browser.
 */
package com.belsavik.mobilebenefits.appauth.login

import app.browser.BrowserInfo
import app.core.ResourceIds2
import app.ui.binding.IconLabelBinding

class AppAuthBrowserSelectionViewHolder(
    val binding: IconLabelBinding
) {

    fun bind(info: BrowserInfo) {
        // the two fixed entries show a label only, real browsers show their name and icon
        if (info.name == AppAuthLoginViewModel.defaultBrowser) {
            binding.label.setText(ResourceIds2.defaultBrowserLabel)
            // a null drawable clears any icon left over when the adapter hands back a recycled
            // row.
            binding.icon.setImageDrawable(null)
        } else if (info.name == AppAuthLoginViewModel.otherBrowser) {
            binding.label.setText(ResourceIds2.otherBrowserLabel)
            binding.icon.setImageDrawable(null)
        } else {
            var name = info.name
            if (info.descriptor?.useCustomTab == true) {
                // the unavailableFormat text takes the browser name as its format argument, so
                // custom-tab browsers show a wrapped name.
                name = String.format(binding.label.context.getString(ResourceIds2.unavailableFormat), name)
            }
            binding.label.text = name
            binding.icon.setImageDrawable(info.icon)
        }
    }
}
