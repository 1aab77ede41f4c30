/*
 * Binds a LinearLayout row with an ImageView and a TextView taken from the labelIcon and labelText
 * ids. inflate builds the row from ViewIds.icon_label and may attach it to a parent. bind resolves
 * both children, throws on the first missing one, and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class IconLabelBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * Private, so callers go through inflate or bind.
     */
    private IconLabelBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    private final LinearLayout root;

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.icon_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        // The icon is looked up first, so if both views are missing, the labelIcon id is the one
        // named in the exception.
        int id = ResourceIds.labelIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.labelText;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast fails with ClassCastException unless the root is a LinearLayout.
        return new IconLabelBinding((LinearLayout) rootView, icon, label);
    }
}
