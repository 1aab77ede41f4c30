/*
 * Holds typed references to the 25 child views of the order_details layout under a LinearLayout
 * root. The fields fall into groups: header views, a container and text pair for each order
 * figure, a status block with its background, two info icons, and a transactions section ending in
 * the trade confirmation text. bind resolves them strictly in that order, one findChildViewById
 * per id, and constructs the binding only when all 25 are non-null. The first null breaks out and
 * is reported by resource name. Inflation always goes through bind, so no instance exists with a
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;

/**
 * Binding for the order details bottom sheet: the order header, one row per order figure and the list of transactions.
 */
public final class OrderDetailsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout for callers that need the concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView symbolIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView displayMessageText;

  @NonNull
  public final TextView typeText;

  /**
   * Each figure has a ConstraintLayout container and a TextView. Both are looked up from the root
   * independently, so bind does not check that the text sits inside its container.
   */
  @NonNull
  public final ConstraintLayout submittedContainer;

  @NonNull
  public final TextView submittedText;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout requestedQuantityContainer;

  @NonNull
  public final TextView requestedQuantityText;

  @NonNull
  public final ConstraintLayout requestedAmountContainer;

  @NonNull
  public final TextView requestedAmountText;

  @NonNull
  public final ConstraintLayout statusContainer;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView statusText;

  /**
   * The two info icons are separate required views; a layout with only one of them fails bind.
   */
  @NonNull
  public final ImageView sharesInfoIcon;

  @NonNull
  public final ImageView cashInfoIcon;

  @NonNull
  public final ConstraintLayout filledQuantityContainer;

  @NonNull
  public final TextView filledQuantityText;

  @NonNull
  public final ConstraintLayout filledAmountContainer;

  @NonNull
  public final TextView filledAmountText;

  /**
   * The transactions LinearLayout and its RecyclerView are looked up separately, like the figure
   * pairs.
   */
  @NonNull
  public final LinearLayout transactionsContainer;

  @NonNull
  public final RecyclerView transactionsRecyclerView;

  @NonNull
  public final TextView viewTradeConfirmationText;

  /**
   * Takes the views in the order bind finds them; only bind calls it, so the NonNull contract
   * rests on bind's checks.
   */
  private OrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView symbolIcon, @NonNull TextView titleText, @NonNull TextView displayMessageText, @NonNull TextView typeText, @NonNull ConstraintLayout submittedContainer, @NonNull TextView submittedText, @NonNull ConstraintLayout nameContainer, @NonNull TextView nameText, @NonNull ConstraintLayout requestedQuantityContainer, @NonNull TextView requestedQuantityText, @NonNull ConstraintLayout requestedAmountContainer, @NonNull TextView requestedAmountText, @NonNull ConstraintLayout statusContainer, @NonNull View statusBackground, @NonNull TextView statusText, @NonNull ImageView sharesInfoIcon, @NonNull ImageView cashInfoIcon, @NonNull ConstraintLayout filledQuantityContainer, @NonNull TextView filledQuantityText, @NonNull ConstraintLayout filledAmountContainer, @NonNull TextView filledAmountText, @NonNull LinearLayout transactionsContainer, @NonNull RecyclerView transactionsRecyclerView, @NonNull TextView viewTradeConfirmationText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.symbolIcon = symbolIcon;
    this.titleText = titleText;
    this.displayMessageText = displayMessageText;
    this.typeText = typeText;
    this.submittedContainer = submittedContainer;
    this.submittedText = submittedText;
    this.nameContainer = nameContainer;
    this.nameText = nameText;
    this.requestedQuantityContainer = requestedQuantityContainer;
    this.requestedQuantityText = requestedQuantityText;
    this.requestedAmountContainer = requestedAmountContainer;
    this.requestedAmountText = requestedAmountText;
    this.statusContainer = statusContainer;
    this.statusBackground = statusBackground;
    this.statusText = statusText;
    this.sharesInfoIcon = sharesInfoIcon;
    this.cashInfoIcon = cashInfoIcon;
    this.filledQuantityContainer = filledQuantityContainer;
    this.filledQuantityText = filledQuantityText;
    this.filledAmountContainer = filledAmountContainer;
    this.filledAmountText = filledAmountText;
    this.transactionsContainer = transactionsContainer;
    this.transactionsRecyclerView = transactionsRecyclerView;
    this.viewTradeConfirmationText = viewTradeConfirmationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the same instance cast in bind; no other root is ever stored.
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, because attachToRoot true would return the parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.order_details, parent, false);
    // When attachToParent is true, parent must be non-null; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.symbolIcon;
      ImageView symbolIcon = ViewBindings.findChildViewById(rootView, id);
      if (symbolIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.displayMessageText;
      TextView displayMessageText = ViewBindings.findChildViewById(rootView, id);
      if (displayMessageText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.submittedContainer;
      ConstraintLayout submittedContainer = ViewBindings.findChildViewById(rootView, id);
      if (submittedContainer == null) {
        break missingId;
      }

      id = R.id.submittedText;
      TextView submittedText = ViewBindings.findChildViewById(rootView, id);
      if (submittedText == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.requestedQuantityContainer;
      ConstraintLayout requestedQuantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestedQuantityContainer == null) {
        break missingId;
      }

      id = R.id.requestedQuantityText;
      TextView requestedQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (requestedQuantityText == null) {
        break missingId;
      }

      id = R.id.requestedAmountContainer;
      ConstraintLayout requestedAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestedAmountContainer == null) {
        break missingId;
      }

      id = R.id.requestedAmountText;
      TextView requestedAmountText = ViewBindings.findChildViewById(rootView, id);
      if (requestedAmountText == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      // Only presence matters for this id, since the declared type is View.
      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The info icons are checked after the status views, so a layout missing both status and
      // icons reports the status view first.
      id = R.id.sharesInfoIcon;
      ImageView sharesInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharesInfoIcon == null) {
        break missingId;
      }

      id = R.id.cashInfoIcon;
      ImageView cashInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cashInfoIcon == null) {
        break missingId;
      }

      id = R.id.filledQuantityContainer;
      ConstraintLayout filledQuantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (filledQuantityContainer == null) {
        break missingId;
      }

      id = R.id.filledQuantityText;
      TextView filledQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (filledQuantityText == null) {
        break missingId;
      }

      id = R.id.filledAmountContainer;
      ConstraintLayout filledAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (filledAmountContainer == null) {
        break missingId;
      }

      id = R.id.filledAmountText;
      TextView filledAmountText = ViewBindings.findChildViewById(rootView, id);
      if (filledAmountText == null) {
        break missingId;
      }

      // The transactions views come last, so their absence is reported only if every figure and
      // status view was found.
      id = R.id.transactionsContainer;
      LinearLayout transactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionsContainer == null) {
        break missingId;
      }

      id = R.id.transactionsRecyclerView;
      RecyclerView transactionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewTradeConfirmationText;
      TextView viewTradeConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (viewTradeConfirmationText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; several arguments share a
      // type, so a swap would compile but bind the wrong views.
      return new OrderDetailsBinding((LinearLayout) rootView, closeButton, symbolIcon, titleText, displayMessageText, typeText, submittedContainer, submittedText, nameContainer, nameText, requestedQuantityContainer, requestedQuantityText, requestedAmountContainer, requestedAmountText, statusContainer, statusBackground, statusText, sharesInfoIcon, cashInfoIcon, filledQuantityContainer, filledQuantityText, filledAmountContainer, filledAmountText, transactionsContainer, transactionsRecyclerView, viewTradeConfirmationText);
    }
    // For example, if statusBackground is absent, the fourteen lookups before it succeed, id is
    // R.id.statusBackground, and the remaining ten are skipped; getResourceName supplies the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as the same NullPointerException type, so only the message tells
    // which one was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
