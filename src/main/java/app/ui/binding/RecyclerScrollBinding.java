/*
 * Binds a ScrollView root that holds a RecyclerView, and exposes the root twice, as root and as
 * scrollView. inflate builds the tree from ViewIds.recycler_scroll with no parent by delegating to
 * inflateAttached. bind casts the root first, then finds the RecyclerView by id and throws if it
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class RecyclerScrollBinding implements ViewBinding {
    // Same view as the root.
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * root and scrollView receive the same object from bind, so getRoot() and scrollView are
     * identical.
     */
    private RecyclerScrollBinding(@NonNull ScrollView root, @NonNull ScrollView scrollView, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    private final ScrollView root;

    @NonNull
    public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no parent layout parameters and is never
        // attached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static RecyclerScrollBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent only when attachToParent is true, which then requires
        // parent to be non-null.
        View root = inflater.inflate(ViewIds.recycler_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerScrollBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root that is not a ScrollView fails with
        // ClassCastException even if the RecyclerView exists.
        ScrollView root = (ScrollView) rootView;
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // rootView is cast again here, but it is the same object as root, so both arguments are
        // one view.
        return new RecyclerScrollBinding((ScrollView) rootView, root, recyclerView);
    }
}
