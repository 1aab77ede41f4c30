/*
 * Binds a list screen whose root is a LinearLayout. It holds a MaterialButton, a content
 * LinearLayout, a ProgressBar and a RecyclerView, plus a footer subtree exposed as a
 * TransactionFilterBinding. bind looks the ids up in that order; the footer comes last and is
 * bound only after every plain view has been found. The first missing id stops the chain and is
 * reported in the thrown NullPointerException. getRoot returns the root passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

import com.google.android.material.button.MaterialButton;

public final class LinearButtonListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressbarInitialload;

    @NonNull
    public final RecyclerView recyclerviewAccounttransactions;

    /**
     * Uses the same ResourceIds.footer id as FramePanelListBinding but wraps it as
     * TransactionFilterBinding, so the view under that id here must suit that binding.
     */
    @NonNull
    public final TransactionFilterBinding footer;

    /**
     * Private, so instances are made only by bind once all views are non-null.
     */
    private LinearButtonListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
                                    @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressbarInitialload,
                                    @NonNull RecyclerView recyclerviewAccounttransactions, @NonNull TransactionFilterBinding footer) {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.progressbarInitialload = progressbarInitialload;
        this.recyclerviewAccounttransactions = recyclerviewAccounttransactions;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearButtonListBinding bind(@NonNull View rootView) {
        // Holds the id being checked. For example, if listButton and listContent are found but
        // listProgressBar is not, id equals ResourceIds.listProgressBar when the block exits.
        int id;
        missingId:
        {
            id = ResourceIds.listButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIds.listContent;
                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ResourceIds.listProgressBar;
                    ProgressBar progressbarInitialload = ViewBindings.findChildViewById(rootView, id);
                    if (progressbarInitialload != null) {
                        id = ResourceIds.listRecyclerView;
                        RecyclerView recyclerviewAccounttransactions = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerviewAccounttransactions != null) {
                            id = ResourceIds.footer;
                            // Fetched as a plain View because only the nested binding below needs
                            // it.
                            View footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // If TransactionFilterBinding.bind throws, that exception
                                // propagates from here instead of reaching the missing-view throw
                                // below.
                                TransactionFilterBinding footerBinding = TransactionFilterBinding.bind(footer);
                                // The root is cast only after all five lookups succeed, so a root
                                // of another class fails with ClassCastException.
                                return new LinearButtonListBinding((LinearLayout) rootView, button, contentLayout,
                                        progressbarInitialload, recyclerviewAccounttransactions, footerBinding);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing numeric id to a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
