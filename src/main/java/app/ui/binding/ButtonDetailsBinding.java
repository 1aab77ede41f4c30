/*
 * Holds typed references to the views of one layout: a MaterialButton and an included block bound
 * through ThumbnailTextsBinding, under a ConstraintLayout root. inflate builds the tree from
 * ViewIds.button_details and passes it to bind. bind finds each required child by id and throws as
 * soon as one is absent. bind can also be called alone on a tree that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class ButtonDetailsBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ThumbnailTextsBinding detailsInclude;

    /**
     * Private, so instances come only from bind, after both children were found.
     */
    private ButtonDetailsBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionButton, @NonNull ThumbnailTextsBinding detailsInclude) {
        this.root = root;
        this.actionButton = actionButton;
        this.detailsInclude = detailsInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private final ConstraintLayout root;

    @NonNull
    public static ButtonDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters. The
        // explicit addView below then appends the root as the parent's last child, and only when
        // asked.
        View root = inflater.inflate(ViewIds.button_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonDetailsBinding bind(@NonNull View rootView) {
        int id = ResourceIds.actionButton;
        // findChildViewById searches beneath rootView and returns null instead of throwing, so
        // each lookup has its own check.
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            // getResourceName turns the numeric id back into its resource name for the message.
            // The first missing view ends bind, so later ids are never checked.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.detailsInclude;
        View detailsInclude = ViewBindings.findChildViewById(rootView, id);
        if (detailsInclude == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The included block's own root is passed on, so its children are looked up inside it, and
        // a missing one throws from ThumbnailTextsBinding.bind.
        ThumbnailTextsBinding binding_detailsInclude = ThumbnailTextsBinding.bind(detailsInclude);
        // The root cast runs only after both children were found, so a missing child is reported
        // before a root that is not a ConstraintLayout.
        return new ButtonDetailsBinding((ConstraintLayout) rootView, actionButton, binding_detailsInclude);
    }
}
