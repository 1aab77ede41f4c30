/*
 * Binds a ConstraintLayout holding an ImageView, a LinearLayout container and two TextViews.
 * inflate builds the tree from ViewIds.icon_list_texts and may append it to the parent, then calls
 * bind. bind looks up the four children in a fixed order, throws NullPointerException naming the
 * first missing id, and finally casts the root. The container is held only as a view; its children
 * are not bound here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class IconListTextsBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private; each field is set once from the references bind resolved.
     */
    private IconListTextsBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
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
    public static IconListTextsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout parameters.
        // Attaching is then done separately through addView, which appends the root after any
        // existing children.
        View root = inflater.inflate(ViewIds.icon_list_texts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconListTextsBinding bind(@NonNull View rootView) {
        // The order of lookups is icon, container, titleText, subtitleText, and the first one
        // missing stops bind.
        int id = ResourceIds.listIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.listContainer;
        // The LinearLayout is bound as a whole. Whatever it holds is not resolved by this binding.
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.listTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // subtitleText comes from headlineText, the same id that PhotoTextsBinding,
        // PhotoFourTextsBinding and ProfileFragmentsBinding also read.
        id = ResourceIds.headlineText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
        // lookups have passed.
        return new IconListTextsBinding((ConstraintLayout) rootView, icon, container, titleText, subtitleText);
    }
}
