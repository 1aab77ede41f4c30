/*
 * Binds a card whose root is a MaterialCardView and which wraps a list. It exposes a nested header
 * binding, a content LinearLayout, a RecyclerView and two TextViews. bind resolves the header
 * under ResourceIds.header first and binds it through NestedListBinding. It then looks up the four
 * plain views in order. The first absent id ends the chain and is named in the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardRecyclerBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Binding for the subtree rooted at the header view, built by NestedListBinding.bind.
     */
    @NonNull
    public final NestedListBinding header;

    @NonNull
    public final LinearLayout linearlayoutRecentactivitycontent;

    /**
     * Filled from the view under ResourceIds.cardRecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * Private, so instances come only from bind once every view is non-null.
     */
    private MaterialCardRecyclerBinding(@NonNull MaterialCardView rootView, @NonNull NestedListBinding header,
                                        @NonNull LinearLayout linearlayoutRecentactivitycontent, @NonNull RecyclerView recyclerView,
                                        @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.header = header;
        this.linearlayoutRecentactivitycontent = linearlayoutRecentactivitycontent;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialCardRecyclerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. For example, if everything up to primaryText is found but
        // secondaryText is missing, id equals ResourceIds.secondaryText when the block exits.
        int id;
        missingId:
        {
            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // Runs before the remaining lookups. If NestedListBinding.bind throws, the
                // content, list and text ids here are never checked.
                NestedListBinding headerBinding = NestedListBinding.bind(header);
                id = ResourceIds.recyclerCardContent;
                LinearLayout linearlayoutRecentactivitycontent = ViewBindings.findChildViewById(rootView, id);
                if (linearlayoutRecentactivitycontent != null) {
                    id = ResourceIds.cardRecyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ResourceIds.primaryText;
                        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                        if (primaryText != null) {
                            id = ResourceIds.secondaryText;
                            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryText != null) {
                                // The root is cast only after all five lookups succeed, so a root
                                // that is not a MaterialCardView fails with ClassCastException.
                                return new MaterialCardRecyclerBinding((MaterialCardView) rootView, headerBinding,
                                        linearlayoutRecentactivitycontent, recyclerView, primaryText, secondaryText);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
