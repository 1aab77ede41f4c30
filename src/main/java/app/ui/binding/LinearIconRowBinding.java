/*
 * Binds a LinearLayout row with an ImageView and a TextView, and also exposes the root itself a
 * second time as the row field. inflate builds the tree from ViewIds.linear_icon_row and calls
 * bind. bind finds the icon, casts the root, finds the label, and passes the same LinearLayout as
 * both root and row.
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

public final class LinearIconRowBinding implements ViewBinding {
    // Same view as the root.
    @NonNull
    public final LinearLayout row;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * The parameter order is root, icon, row, label, which differs from the field order. bind
     * passes the same object for root and row.
     */
    private LinearIconRowBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull LinearLayout row, @NonNull TextView label) {
        this.root = root;
        this.row = row;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    private final LinearLayout root;

    /**
     * The root is appended to the parent only when attachToParent is true. Otherwise the parent
     * serves only to create layout parameters.
     */
    @NonNull
    public static LinearIconRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.linear_icon_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearIconRowBinding bind(@NonNull View rootView) {
        int id = ResourceIds.linearRowIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // This cast sits between the two lookups. A missing icon is therefore reported before a
        // wrong root type, while a missing label is reported only after the cast has succeeded.
        LinearLayout row = (LinearLayout) rootView;
        id = ResourceIds.linearRowLabel;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // row fills both the root and row parameters, so getRoot() and row return the identical
        // view.
        return new LinearIconRowBinding(row, icon, row, label);
    }
}
