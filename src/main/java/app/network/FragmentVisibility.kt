/*
 * Reports whether the fragment with a given tag is visible; a missing fragment gives false.
 */
package app.network

import androidx.fragment.app.FragmentManager

abstract class FragmentVisibility {

    companion object {
        fun isFragmentVisible(fragmentManager: FragmentManager, tag: String) =
                fragmentManager.findFragmentByTag(tag)?.isVisible() == true
    }
}
