/*
 * Binds a ConstraintLayout holding an ImageView and two TextViews from the thumbnail,
 * thumbnailTitle and thumbnailSubtitle ids. There is no inflate; ButtonDetailsBinding and
 * HeaderContentBinding call bind with the root of an included block. bind resolves the three
 * children in order, throws on the first one missing, and casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

public final class ThumbnailTextsBinding implements ViewBinding {
    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private; instances come only from bind.
     */
    private ThumbnailTextsBinding(@NonNull ConstraintLayout root, @NonNull ImageView thumbnail, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private final ConstraintLayout root;

    @NonNull
    public static ThumbnailTextsBinding bind(@NonNull View rootView) {
        // Lookups search only beneath the view given. When called from an including binding, ids
        // elsewhere in the outer layout are not seen.
        int id = ResourceIds.thumbnail;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // If the thumbnail exists but this title is missing, the message names thumbnailTitle, and
        // subtitleText is never looked up.
        id = ResourceIds.thumbnailTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.thumbnailSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast throws ClassCastException unless the included root is a ConstraintLayout. It
        // runs only after all three children were found.
        return new ThumbnailTextsBinding((ConstraintLayout) rootView, thumbnail, titleText, subtitleText);
    }
}
