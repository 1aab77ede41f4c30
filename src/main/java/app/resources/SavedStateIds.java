/*
 * Re-exports the androidx.savedstate view tag id as a constant that the app's helpers can refer
 * to.
 */
package app.resources;

/**
 * View tag keys of androidx.savedstate, by the names the app's helpers use.
 */
public abstract class SavedStateIds {
    public static final int viewTreeSavedStateRegistryOwner = androidx.savedstate.R.id.view_tree_saved_state_registry_owner;
}
