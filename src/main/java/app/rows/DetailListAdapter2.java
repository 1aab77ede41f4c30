/*
 * A RecyclerView adapter that mixes detail rows and action rows in one list, each with its own
 * layout and holder. Items are appended through addDetail or addAction and removed all at once by
 * clearItems. getItemViewType returns 1 for a DetailItem and 2 for an ActionItem,
 * onCreateViewHolder inflates the matching row for those numbers, and onBindViewHolder picks the
 * bind routine by holder class. One ThemeColorizer is shared by all holders and recolours text and
 * the button on each bind. An action row's button opens a dialog showing the item's note.
 */
package app.rows;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

public class DetailListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Raw list that receives only DetailItem and ActionItem objects, because the typed public
   * methods are the only way items get in.
   */
  private final List items;
  private final ThemeColorizer listener;

  public DetailListAdapter2(ThemeColorizer listener) {
    this.listener = listener;
    this.items = new ArrayList<Object>();
  }

  /**
   * Kept private so that callers can add only the two supported item types.
   */
  private void addItem(Object item) {
    items.add(item);
    notifyItemInserted(items.size() - 1);
  }

  public void addDetail(DetailItem item) {
    addItem(item);
  }

  public void addAction(ActionItem item) {
    addItem(item);
  }

  public void clearItems() {
    items.clear();
    // Clearing changes every position at once, so a full data-set change is reported instead of
    // per-item removals.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Holder for a detail row: title, subtitle, formatted amount and note, with a click listener on
   * the whole row.
   */
  private static class DetailHolder extends RecyclerView.ViewHolder {
    private final View root;
    private final TextView title;
    private final TextView subtitle;
    private final TextView amount;
    private final TextView note;
    private final ThemeColorizer listener;

    private DetailHolder(View root, ThemeColorizer listener) {
      super(root);
      this.root = root;
      this.title = root.findViewById(ViewIds.detailTitle);
      this.subtitle = root.findViewById(ViewIds.detailSubtitle);
      this.amount = root.findViewById(ViewIds.detailAmount);
      this.note = root.findViewById(ViewIds.detailNote);
      this.listener = listener;
    }

    static void bind(DetailHolder holder, DetailItem item) {
      holder.bindDetail(item);
    }

    /**
     * Every text, colour and the click listener are set on each bind, so a recycled holder carries
     * nothing over from its previous item; a null onClick removes any earlier listener.
     */
    private void bindDetail(DetailItem item) {
      title.setText(item.title);
      listener.setPrimaryActionTextColor(title);
      subtitle.setText(item.subtitle);
      listener.setSecondaryTextColor(subtitle);
      amount.setText(NumberFormatUtils.formatCurrency(item.amount));
      listener.setSecondaryTextColor(amount);
      note.setText(item.note);
      listener.setSecondaryTextColor(note);
      root.setOnClickListener(item.onClick);
    }
  }

  /**
   * Holder for an action row, where the row body and its button respond to clicks separately.
   */
  private static class ActionHolder extends RecyclerView.ViewHolder {
    private final View root;
    private final TextView title;
    private final TextView subtitle;
    private final MaterialButton actionButton;
    private final ThemeColorizer listener;

    private ActionHolder(View root, ThemeColorizer listener) {
      super(root);
      this.root = root;
      this.title = root.findViewById(ViewIds.actionTitle);
      this.subtitle = root.findViewById(ViewIds.actionSubtitle);
      this.actionButton = root.findViewById(ViewIds.actionButton);
      this.listener = listener;
    }

    static void bind(ActionHolder holder, ActionItem item) {
      holder.bindAction(item);
    }

    private void bindAction(ActionItem item) {
      title.setText(item.title);
      listener.setPrimaryActionTextColor(title);
      subtitle.setText(item.subtitle);
      listener.setSecondaryTextColor(subtitle);
      listener.setButtonTextColor(actionButton);
      // The button opens the note dialog, while a click elsewhere on the row runs the item's own
      // listener.
      actionButton.setOnClickListener(v -> confirm(item, v));
      root.setOnClickListener(item.clickListener);
    }

    /**
     * An AlertDialog closes itself when one of its buttons is pressed, so the positive button
     * needs no further handling here.
     */
    private static void dismiss(DialogInterface dialog, int whichButton) {
      // do nothing
    }

    /**
     * Builds a new dialog on each press, using the row's context, a fixed title resource and the
     * item's note as the message.
     */
    private void confirm(ActionItem item, View v) {
      new AlertDialog.Builder(root.getContext())
          .setTitle(ResourceIds2.actionDialogTitle)
          .setMessage(item.note)
          .setPositiveButton(
              android.R.string.ok,
              (dialog, which) -> {
                dismiss(dialog, which);
              })
          .create()
          .show();
    }
  }

  /**
   * The numbers 1 and 2 must match the cases in onCreateViewHolder; any other object in the list
   * throws IllegalStateException.
   */
  @Override
  public int getItemViewType(int position) {
    Object item = items.get(position);
    if (item instanceof DetailItem) {
      return 1;
    } else if (item instanceof ActionItem) {
      return 2;
    }

    throw new IllegalStateException("Unexpected position: " + position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object item = items.get(position);
    if (holder instanceof DetailHolder) {
      DetailHolder.bind((DetailHolder) holder, (DetailItem) item);
    } else if (holder instanceof ActionHolder) {
      ActionHolder.bind((ActionHolder) holder, (ActionItem) item);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Only types 1 and 2 produced by getItemViewType reach this switch; anything else throws.
    switch (viewType) {
      case 1:
        View layout_detail = inflater.inflate(ResourceIds.detailRow, parent, false);
        return new DetailHolder(layout_detail, this.listener);

      case 2:
        View layout_action = inflater.inflate(ResourceIds.actionRow, parent, false);
        return new ActionHolder(layout_action, this.listener);

      default:
        throw new IllegalStateException("Unexpected viewType: " + viewType);
    }
  }

  /**
   * Immutable data for a detail row; amount is a BigDecimal formatted as currency only when bound.
   */
  public static class DetailItem {

    private final String title;
    private final String subtitle;
    private final BigDecimal amount;
    private final String note;
    private final View.OnClickListener onClick;

    public DetailItem(
        String title,
        String subtitle,
        BigDecimal amount,
        String note,
        View.OnClickListener onClick) {
      this.title = title;
      this.subtitle = subtitle;
      this.amount = amount;
      this.note = note;
      this.onClick = onClick;
    }

    static String getSubtitle(DetailItem item) {
      return item.subtitle;
    }

    static String getTitle(DetailItem item) {
      return item.title;
    }

    static View.OnClickListener getClickListener(DetailItem item) {
      return item.onClick;
    }

    static BigDecimal getAmount(DetailItem item) {
      return item.amount;
    }

    static String getNote(DetailItem item) {
      return item.note;
    }
  }

  /**
   * Immutable data for an action row; note is not shown on the row itself, only as the message of
   * the button's dialog.
   */
  public static class ActionItem {

    private final String title;
    private final String subtitle;
    private final String note;
    private final View.OnClickListener clickListener;

    public ActionItem(
        String title,
        String subtitle,
        String note,
        View.OnClickListener clickListener) {
      this.title = title;
      this.subtitle = subtitle;
      this.note = note;
      this.clickListener = clickListener;
    }

    static String getNote(ActionItem item) {
      return item.note;
    }

    static String getSubtitle(ActionItem item) {
      return item.subtitle;
    }

    static String getTitle(ActionItem item) {
      return item.title;
    }

    static View.OnClickListener getClickListener(ActionItem item) {
      return item.clickListener;
    }
  }
}
