/*
 * Registers a saved-state registry owner on a view by storing it under a shared tag ID.
 */
@file:JvmName("SavedStateViews")

package app.resources

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner

fun View.setViewTreeSavedStateOwner(owner: SavedStateRegistryOwner) {
    setTag(SavedStateIds.viewTreeSavedStateRegistryOwner, owner)
}
