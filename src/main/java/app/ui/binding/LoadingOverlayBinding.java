/*
 * Binds an existing loading overlay tree, a FrameLayout root holding a ProgressBar and a message
 * TextView. No inflate method exists, so callers pass the view to bind, which needs both ids to
 * resolve before it casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ViewIds;

/**
 * Only bind creates instances, and both child fields are final and non-null.
 */
public final class LoadingOverlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    private LoadingOverlayBinding(
        @NonNull FrameLayout root,
        @NonNull ProgressBar progressBar,
        @NonNull TextView messageText
    ) {
        this.root = root;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    /**
     * Returns the FrameLayout root, matching the cast in bind.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingOverlayBinding bind(@NonNull View rootView) {
        // If the progress bar is missing, the exception names its id and the message text is never
        // looked up.
        final int id_progressBar = ViewIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id_progressBar);
        if (progressBar == null) {
            throw missingId(rootView, id_progressBar);
        }

        final int id_messageText = ViewIds.loadingMessageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, id_messageText);
        if (messageText == null) {
            throw missingId(rootView, id_messageText);
        }

        // A root that is not a FrameLayout fails here with a ClassCastException, after both
        // children were found.
        return new LoadingOverlayBinding((FrameLayout) rootView, progressBar, messageText);
    }

    /**
     * Returns the exception for the caller to throw; the message uses the missing id's resource
     * name.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
