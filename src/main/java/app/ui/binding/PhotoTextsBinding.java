/*
 * Binds a ConstraintLayout holding a ShapeableImageView and three TextViews. inflate builds the
 * tree from ViewIds.photo_texts and passes it to bind. bind finds each child in order, throws on
 * the first missing one, and casts the root. It is the three-text counterpart of
 * PhotoFourTextsBinding, without a name field and with the headlineText id mapped one slot lower.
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

import com.google.android.material.imageview.ShapeableImageView;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class PhotoTextsBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView photo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * Private, so the only way in is through inflate or bind.
     */
    private PhotoTextsBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView photo, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText) {
        this.root = root;
        this.photo = photo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private final ConstraintLayout root;

    @NonNull
    public static PhotoTextsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent controls only whether addView appends the root. Inflation itself never
        // attaches, so the root is added exactly once.
        View root = inflater.inflate(ViewIds.photo_texts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoTextsBinding bind(@NonNull View rootView) {
        // photo comes from the photo id, not from the portrait id that PhotoFourTextsBinding uses.
        int id = ResourceIds.photo;
        ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
        if (photo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // titleText comes from photoTitle.
        id = ResourceIds.photoTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Here the headlineText id goes into subtitleText, not titleText as in
        // PhotoFourTextsBinding.
        id = ResourceIds.headlineText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // captionText comes from detailText, the same id PhotoFourTextsBinding uses for its
        // caption.
        id = ResourceIds.detailText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast requires a ConstraintLayout root and runs only after all four lookups have
        // succeeded.
        return new PhotoTextsBinding((ConstraintLayout) rootView, photo, titleText, subtitleText, captionText);
    }
}
