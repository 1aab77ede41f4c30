/*
 * Binds a ConstraintLayout holding a ShapeableImageView and four TextViews. inflate builds the
 * tree from ViewIds.photo_four_texts and may append it to the parent. bind then resolves the five
 * children in a fixed order, throws NullPointerException naming the first missing id, and casts
 * the root. It shares the headlineText and detailText ids with PhotoTextsBinding but maps
 * headlineText to a different field.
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

public final class PhotoFourTextsBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView photo;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * Private; all five view references are set once from bind.
     */
    private PhotoFourTextsBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView photo, @NonNull TextView nameText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText) {
        this.root = root;
        this.photo = photo;
        this.nameText = nameText;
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
    public static PhotoFourTextsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters during inflation. The root is attached to it only
        // through the addView that follows, and only when asked.
        View root = inflater.inflate(ViewIds.photo_four_texts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoFourTextsBinding bind(@NonNull View rootView) {
        // photo is read from the portrait id. It must be a ShapeableImageView, or the assignment
        // throws ClassCastException.
        int id = ResourceIds.portrait;
        ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
        if (photo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The first missing view among the five ends bind. For example, if nameText and detailText
        // were both absent, only nameText would be reported.
        id = ResourceIds.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Here headlineText fills titleText, whereas PhotoTextsBinding puts the same id into
        // subtitleText.
        id = ResourceIds.headlineText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // captionText comes from the detailText id, the same id PhotoTextsBinding reads into its
        // captionText.
        id = ResourceIds.detailText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root cast is last and throws ClassCastException if the root is not a
        // ConstraintLayout.
        return new PhotoFourTextsBinding((ConstraintLayout) rootView, photo, nameText, titleText, subtitleText, captionText);
    }
}
