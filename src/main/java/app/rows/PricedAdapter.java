/*
 * Shows a mixed list of priced detail rows and action rows in one RecyclerView. All items live in
 * one list of Object in the order they were added. getItemViewType gives a PricedDetailItem view
 * type 1 and a PricedActionItem view type 2, onCreateViewHolder inflates the layout and holder for
 * that number, and onBindViewHolder chooses the binder by holder class. Both holders colour their
 * text through the adapter's ThemeColorizer. Detail rows show a price formatted as currency and
 * run the item's listener on tap. Action rows carry a button that opens a dialog with the item's
 * message.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PricedAdapter extends RecyclerView.Adapter {

    /**
     * Immutable data for a priced detail row; the price stays a BigDecimal until binding, and a
     * null onClick leaves the row without a click listener.
     */
    public static class PricedDetailItem {

        private final String name;
        private final String value;
        private final BigDecimal price;
        private final String note;
        private final View.OnClickListener onClick;

        public PricedDetailItem(String name, String value, BigDecimal price, String note, View.OnClickListener onClick) {
            this.name = name;
            this.value = value;
            this.price = price;
            this.note = note;
            this.onClick = onClick;
        }

        static String getValue(PricedDetailItem item) {
            return item.value;
        }

        static String getName(PricedDetailItem item) {
            return item.name;
        }

        static View.OnClickListener getOnClick(PricedDetailItem item) {
            return item.onClick;
        }

        static BigDecimal getPrice(PricedDetailItem item) {
            return item.price;
        }

        static String getNote(PricedDetailItem item) {
            return item.note;
        }

    }

    /**
     * Immutable data for an action row; message appears only in the dialog opened by the row's
     * button, never in the row's own text views.
     */
    public static class PricedActionItem {

        private final String title;
        private final String subtitle;
        private final String message;
        private final View.OnClickListener onClick;

        public PricedActionItem(String title, String subtitle, String message, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.message = message;
            this.onClick = onClick;
        }

        static String getMessage(PricedActionItem item) {
            return item.message;
        }

        static String getSubtitle(PricedActionItem item) {
            return item.subtitle;
        }

        static String getTitle(PricedActionItem item) {
            return item.title;
        }

        static View.OnClickListener getOnClick(PricedActionItem item) {
            return item.onClick;
        }

    }

    /**
     * Caches the detail layout's views and keeps the root view so that bindItem can set the
     * row-wide click listener.
     */
    private static class PricedDetailHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameView;
        private final TextView valueView;
        private final TextView priceView;
        private final TextView noteView;
        private final ThemeColorizer callback;

        private PricedDetailHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = itemView.findViewById(ResourceIds.pricedDetailName);
            this.valueView = itemView.findViewById(ResourceIds.pricedDetailValue);
            this.priceView = itemView.findViewById(ResourceIds.pricedDetailPrice);
            this.noteView = itemView.findViewById(ResourceIds.pricedDetailNote);
            this.callback = callback;
        }

        static void bind(PricedDetailHolder holder, PricedDetailItem item) {
            holder.bindItem(item);
        }

        /**
         * Sets every text, colour and the listener on each bind, so a recycled holder never
         * carries over values or a listener from its previous item. The price is turned into text
         * by NumberFormatUtils.formatCurrency.
         */
        private void bindItem(PricedDetailItem item) {
            this.nameView.setText(PricedDetailItem.getName(item));
            this.callback.setPrimaryActionTextColor(this.nameView);
            this.valueView.setText(PricedDetailItem.getValue(item));
            this.callback.setSecondaryTextColor(this.valueView);
            this.priceView.setText(NumberFormatUtils.formatCurrency(PricedDetailItem.getPrice(item)));
            this.callback.setSecondaryTextColor(this.priceView);
            this.noteView.setText(PricedDetailItem.getNote(item));
            this.callback.setSecondaryTextColor(this.noteView);
            this.itemView.setOnClickListener(PricedDetailItem.getOnClick(item));
        }

    }

    /**
     * Caches the action layout's views, including the MaterialButton, and keeps the root view for
     * the row click listener.
     */
    private static class PricedActionHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final MaterialButton actionButton;
        private final ThemeColorizer callback;

        private PricedActionHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.pricedActionTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.pricedActionSubtitle);
            this.actionButton = itemView.findViewById(ResourceIds.pricedActionButton);
            this.callback = callback;
        }

        static void bind(PricedActionHolder holder, PricedActionItem item) {
            holder.bindItem(item);
        }

        /**
         * The button and the rest of the row act differently: the button opens the message dialog,
         * while the row runs the item's own listener. A new button lambda capturing this item is
         * set on every bind, so a reused holder shows the current item's message.
         */
        private void bindItem(PricedActionItem item) {
            this.titleView.setText(PricedActionItem.getTitle(item));
            this.callback.setPrimaryActionTextColor(this.titleView);
            this.subtitleView.setText(PricedActionItem.getSubtitle(item));
            this.callback.setSecondaryTextColor(this.subtitleView);
            this.callback.setButtonTextColor(this.actionButton);
            this.actionButton.setOnClickListener(view -> this.showMessage(item, view));
            this.itemView.setOnClickListener(PricedActionItem.getOnClick(item));
        }

        /**
         * The OK button's listener is empty because AlertDialog closes itself when a dialog button
         * is pressed. The dialog uses the row view's context and a fixed title resource.
         */
        private void showMessage(PricedActionItem item, View view) {
            new AlertDialog.Builder(
                    this.itemView.getContext()
            )
                    .setTitle(
                            ResourceIds2.pricedActionInfoTitle
                    )
                    .setMessage(
                            PricedActionItem.getMessage(item)
                    )
                    .setPositiveButton(
                            android.R.string.ok,
                            (dialog, button) -> {
                            }
                    )
                    .create()
                    .show();
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public PricedAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    public void addAction(PricedActionItem item) {
        this.addAndNotify(item);
    }

    public void addDetail(PricedDetailItem item) {
        this.addAndNotify(item);
    }

    /**
     * Both typed add methods end here. The insert is reported at the new last index, so growing
     * from 4 to 5 items reports index 4.
     */
    private void addAndNotify(Object item) {
        this.items.add(item);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Every position vanishes at once, so the whole data set is reported as changed.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * These numbers must match the switch in onCreateViewHolder. An item of any other type, or
     * null, throws IllegalStateException.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) instanceof PricedDetailItem) {
            return 1;
        } else if (this.items.get(position) instanceof PricedActionItem) {
            return 2;
        } else {
            throw new IllegalStateException("Unexpected position: " + position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        // Each holder was built for the view type of the item at this position, so its class shows
        // which item cast is valid.
        if (holder instanceof PricedDetailHolder) {
            PricedDetailHolder.bind((PricedDetailHolder) holder, (PricedDetailItem) item);
        } else if (holder instanceof PricedActionHolder) {
            PricedActionHolder.bind((PricedActionHolder) holder, (PricedActionItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new PricedDetailHolder(
                        inflater.inflate(
                                ViewIds.pricedDetailItem,
                                parent,
                                false
                        ),
                        callback
                );
            case 2:
                return new PricedActionHolder(
                        inflater.inflate(
                                ViewIds.pricedActionItem,
                                parent,
                                false
                        ),
                        callback
                );
            // Reached only if a view type other than 1 or 2 arrives.
            default:
                throw new IllegalStateException("Unexpected viewType: " + viewType);
        }
    }

}
