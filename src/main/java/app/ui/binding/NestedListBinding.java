/*
 * Binds a LinearLayout that holds a ConstraintLayout and a nested LinearLayout, read from the
 * contentLayout and listLayout ids. There is no inflate; callers must give bind an existing root.
 * bind resolves both children in order, throws on the first one missing, and casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

public final class NestedListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout constraintlayoutErrorstate;

    @NonNull
    public final LinearLayout linearlayoutLoadingstate;

    /**
     * Private, so a binding is produced only after both children exist.
     */
    private NestedListBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout constraintlayoutErrorstate, @NonNull LinearLayout linearlayoutLoadingstate) {
        this.root = root;
        this.constraintlayoutErrorstate = constraintlayoutErrorstate;
        this.linearlayoutLoadingstate = linearlayoutLoadingstate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    private final LinearLayout root;

    @NonNull
    public static NestedListBinding bind(@NonNull View rootView) {
        // constraintlayoutErrorstate is read from the contentLayout id, and
        // linearlayoutLoadingstate from the listLayout id. Each lookup must also match the
        // declared type, or the assignment throws ClassCastException.
        int id = ResourceIds.contentLayout;
        ConstraintLayout constraintlayoutErrorstate = ViewBindings.findChildViewById(rootView, id);
        if (constraintlayoutErrorstate == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.listLayout;
        LinearLayout linearlayoutLoadingstate = ViewBindings.findChildViewById(rootView, id);
        if (linearlayoutLoadingstate == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root must be a LinearLayout. The cast runs after both lookups have succeeded.
        return new NestedListBinding((LinearLayout) rootView, constraintlayoutErrorstate, linearlayoutLoadingstate);
    }
}
