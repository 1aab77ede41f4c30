package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

/**
 * Holds a LinearLayout root with a nested ConstraintLayout and a LinearLayout; there is no inflate
 * method, so callers pass an inflated root to bind.
 */
public final class NestedListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout listLayout;

    private NestedListBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout listLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    private final LinearLayout root;

    /**
     * Both children are required; a missing one throws a NullPointerException naming its id, and
     * each found view must be the declared layout type or the cast fails.
     */
    @NonNull
    public static NestedListBinding bind(@NonNull View rootView) {
        int id = ResourceIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.listLayout;
        LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
        if (listLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new NestedListBinding((LinearLayout) rootView, contentLayout, listLayout);
    }
}
