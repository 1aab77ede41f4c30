/*
 * Binds a ConstraintLayout that nests two other bindings and one TextView. A ThumbnailTextsBinding
 * block serves as the header, a ProgressButtonBinding block as the content, and the TextView as
 * the footer. inflate builds the tree from ViewIds.header_content and calls bind. bind resolves
 * each include's root by id and hands it to that include's own bind, so a failure inside a nested
 * block is raised from the nested bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class HeaderContentBinding implements ViewBinding {
    @NonNull
    public final ThumbnailTextsBinding headerInclude;

    @NonNull
    public final ProgressButtonBinding contentInclude;

    @NonNull
    public final TextView footerText;

    /**
     * Private; bind is the only path that produces an instance, with both nested bindings already
     * built.
     */
    private HeaderContentBinding(@NonNull ConstraintLayout root, @NonNull ThumbnailTextsBinding headerInclude, @NonNull ProgressButtonBinding contentInclude, @NonNull TextView footerText) {
        this.root = root;
        this.headerInclude = headerInclude;
        this.contentInclude = contentInclude;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private final ConstraintLayout root;

    @NonNull
    public static HeaderContentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. The root is added to it
        // through addView, and only when attachToParent is true.
        View root = inflater.inflate(ViewIds.header_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderContentBinding bind(@NonNull View rootView) {
        // headerInclude is found under the detailsInclude id, the same id ButtonDetailsBinding
        // uses for its own included block.
        int id = ResourceIds.detailsInclude;
        View headerInclude = ViewBindings.findChildViewById(rootView, id);
        if (headerInclude == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The nested bind runs before contentInclude is looked up. An error inside the header
        // block therefore surfaces before a missing content block would.
        ThumbnailTextsBinding binding_headerInclude = ThumbnailTextsBinding.bind(headerInclude);
        id = ResourceIds.contentInclude;
        View contentInclude = ViewBindings.findChildViewById(rootView, id);
        if (contentInclude == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // contentInclude's root goes to ProgressButtonBinding.bind, and the result is stored as it
        // is returned.
        ProgressButtonBinding binding_contentInclude = ProgressButtonBinding.bind(contentInclude);
        id = ResourceIds.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root cast is the last step, after both nested binds and the footer lookup have
        // succeeded.
        return new HeaderContentBinding((ConstraintLayout) rootView, binding_headerInclude, binding_contentInclude, footerText);
    }
}
