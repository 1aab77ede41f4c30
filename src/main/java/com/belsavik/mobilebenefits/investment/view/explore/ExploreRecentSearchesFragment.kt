/*
 * Hosts the recent searches screen. Its only exposed state toggles a blurred background frame.
 */
package com.belsavik.mobilebenefits.investment.view.explore

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.core.ViewIds
import app.ui.binding.SimpleFrameBinding as FragmentExplorerecentsearchesBinding
import app.ui.ext.viewBindingDelegate

class ExploreRecentSearchesFragment : Fragment(ViewIds.fragment_explorerecentsearches) {

    companion object {
        fun create() = ExploreRecentSearchesFragment()
    }

    private val binding by viewBindingDelegate(FragmentExplorerecentsearchesBinding::bind)

    /**
     * The setter writes straight to the bound view, so it needs the fragment's view to exist.
     */
    var blurBackgroundVisible = false
        set(value) {
            binding.framelayoutBlurbackground.isVisible = value
            field = value
        }
}
