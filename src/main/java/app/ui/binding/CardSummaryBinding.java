/*
 * Gives typed, non-null access to the views of the card summary layout: a LinearLayout root
 * holding two MaterialCardViews, a FrameLayout image container and six TextViews. Callers either
 * use an inflate overload, which creates the view tree and passes it to bind, or call bind on a
 * tree they already have. bind resolves every child id before it builds the object, so an instance
 * exists only when all nine children were found and the root is a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Only bind can build an instance, because the constructor is private; every public field is final
 * and points into the tree returned by getRoot.
 */
public final class CardSummaryBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so the ViewBinding contract is met and callers
     * still get the LinearLayout type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView noteText;

    private CardSummaryBinding(
        @NonNull LinearLayout root,
        @NonNull MaterialCardView firstCard,
        @NonNull MaterialCardView secondCard,
        @NonNull FrameLayout imageContainer,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView amountText,
        @NonNull TextView dateText,
        @NonNull TextView statusText,
        @NonNull TextView noteText
    ) {
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.imageContainer = imageContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.noteText = noteText;
    }

    /**
     * Narrows the View return type declared by ViewBinding to LinearLayout, which matches the cast
     * made in bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the new root gets no layout parameters from a container and is
     * attached nowhere; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSummaryBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Always passes attachToRoot false, so the parent only supplies layout parameters and the
        // inflater returns the layout's own root, which is the view bind expects.
        View view = inflater.inflate(LayoutIds.cardSummary, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardSummaryBinding bind(@NonNull View rootView) {
        // Ids are resolved in the order written, and the first one not found stops the bind with
        // an exception that names it, so later ids are never checked. The generic result is cast
        // to the variable's type when it is assigned, so a view with the right id but another
        // class fails with a ClassCastException.
        final int id_firstCard = ViewIds.firstCard;
        MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id_firstCard);
        if (firstCard == null) {
            throw missingId(rootView, id_firstCard);
        }

        final int id_secondCard = ViewIds.secondCard;
        MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id_secondCard);
        if (secondCard == null) {
            throw missingId(rootView, id_secondCard);
        }

        final int id_imageContainer = ViewIds.imageContainer;
        FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id_imageContainer);
        if (imageContainer == null) {
            throw missingId(rootView, id_imageContainer);
        }

        final int id_titleText = ViewIds.cardTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_subtitleText = ViewIds.cardSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id_subtitleText);
        if (subtitleText == null) {
            throw missingId(rootView, id_subtitleText);
        }

        final int id_amountText = ViewIds.cardAmountText;
        TextView amountText = ViewBindings.findChildViewById(rootView, id_amountText);
        if (amountText == null) {
            throw missingId(rootView, id_amountText);
        }

        final int id_dateText = ViewIds.cardDateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id_dateText);
        if (dateText == null) {
            throw missingId(rootView, id_dateText);
        }

        final int id_statusText = ViewIds.cardStatusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id_statusText);
        if (statusText == null) {
            throw missingId(rootView, id_statusText);
        }

        final int id_noteText = ViewIds.cardNoteText;
        TextView noteText = ViewBindings.findChildViewById(rootView, id_noteText);
        if (noteText == null) {
            throw missingId(rootView, id_noteText);
        }

        // The root is cast, not looked up, so a tree whose top view is not a LinearLayout fails
        // here, after every child lookup has succeeded.
        return new CardSummaryBinding(
            (LinearLayout) rootView,
            firstCard,
            secondCard,
            imageContainer,
            titleText,
            subtitleText,
            amountText,
            dateText,
            statusText,
            noteText);
    }

    /**
     * Returns the exception instead of throwing it, so each caller can write throw missingId(...)
     * and the compiler sees that the branch ends. getResourceName turns the integer id into its
     * resource name for the message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
