/*
 * Drives a RecyclerView whose single list holds service header entries and service menu item
 * entries interleaved in insertion order. addHeader and addItem both go through addEntry, which
 * appends and reports the new position. getItemViewType maps each entry's class to HEADER or ITEM,
 * and onCreateViewHolder inflates the matching row layout and holder. onBindViewHolder then pairs
 * the entry at that position with that holder and binds it. Every holder colors its views with the
 * adapter's ThemeColorizer. Header rows add a button that shows the header's message in an alert
 * dialog.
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

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a two-tiered RecyclerView with Header headers and Item menu item rows.
 */
public class ServiceMenuAdapter extends RecyclerView.Adapter {
    /**
     * Shared with every holder through its constructor, so theme colors come from one place.
     */
    private final ThemeColorizer styler;

    /**
     * Immutable item data: amount is an int formatted as a percent when bound, and date is
     * displayed exactly as supplied.
     */
    public static class ServiceMenuItem {
        private final String title;
        private final String subtitle;
        private final int amount;
        private final String date;
        private final View.OnClickListener clickListener;

        /**
         * @param title         Title
         * @param subtitle      Subtitle
         * @param amount        number to format as percent
         * @param date          date string
         * @param clickListener handler for onclick
         */
        public ServiceMenuItem(final String title,
                               final String subtitle,
                               final int amount,
                               final String date,
                               final View.OnClickListener clickListener) {
            this.title = title;
            this.subtitle = subtitle;
            this.amount = amount;
            this.date = date;
            this.clickListener = clickListener;
        }
    }

    /**
     * Immutable header data; message never appears in the row and is shown only in the dialog that
     * the header's button opens.
     */
    public static class ServiceMenuHeader {
        private final String title;
        private final String subtitle;
        private final String message;
        private final View.OnClickListener clickListener;

        /**
         * @param title         Title
         * @param subtitle      Subtitle
         * @param message       Message to display
         * @param clickListener handler for onclick
         */
        public ServiceMenuHeader(final String title,
                                 final String subtitle,
                                 final String message,
                                 final View.OnClickListener clickListener) {
            this.title = title;
            this.subtitle = subtitle;
            this.message = message;
            this.clickListener = clickListener;
        }
    }

    /**
     * Mixed list of ServiceMenuHeader and ServiceMenuItem objects. The list index is the adapter
     * position, and the element's class picks the row layout.
     */
    private final List items;

    public ServiceMenuAdapter(final ThemeColorizer styler) {
        this.styler = styler;
        items = new ArrayList<>();
    }

    /**
     * Both public add methods end here. Appending to a list of 2 entries gives size 3, so only
     * position 2 is announced and earlier rows keep their bindings.
     */
    private void addEntry(final Object entry) {
        items.add(entry);
        notifyItemInserted(items.size() - 1);
    }

    public void addHeader(final ServiceMenuHeader header) {
        addEntry(header);
    }

    public void addItem(final ServiceMenuItem item) {
        addEntry(item);
    }

    /**
     * All entries go at once, so a whole data-set change is reported rather than a removal per
     * position.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //region View Types
    //----------------------------------------------------------------------------------------------
    private static final int ITEM = 1;
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; they only need to be
     * distinct.
     */
    private static final int HEADER = 2;

    @Override
    public int getItemViewType(final int position) {
        // null or any type other than the two entry classes fails both checks and throws, which
        // stops layout for that position.
        final Object element = items.get(position);
        if (element instanceof ServiceMenuItem) {
            return ITEM;
        } else if (element instanceof ServiceMenuHeader) {
            return HEADER;
        }
        throw new IllegalStateException("Unexpected position: " + position);
    }
    //----------------------------------------------------------------------------------------------
    //endregion

    //region ViewHolder Factory
    //----------------------------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view;
        // Receives only codes produced by getItemViewType, so each real code has a case here;
        // other values reach the throw.
        switch (viewType) {
            case ITEM:
                view = inflater.inflate(ViewIds.service_menu_item_row, parent, false);
                return new ServiceMenuItemHolder(view, styler);
            case HEADER:
                view = inflater.inflate(ViewIds.service_menu_header_row, parent, false);
                return new ServiceMenuHeaderHolder(view, styler);
        }
        throw new IllegalStateException("Unexpected viewType: " + viewType);
    }
    //----------------------------------------------------------------------------------------------
    //endregion

    //region ViewHolders
    //----------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView creates each holder for the view type of this same position, so the
        // holder's class tells which entry class the element has and the matching cast holds.
        final Object element = items.get(position);
        if (holder instanceof ServiceMenuItemHolder) {
            ServiceMenuItemHolder.bind((ServiceMenuItemHolder) holder, (ServiceMenuItem) element);
        } else if (holder instanceof ServiceMenuHeaderHolder) {
            ServiceMenuHeaderHolder.bind((ServiceMenuHeaderHolder) holder, (ServiceMenuHeader) element);
        }
    }

    /**
     * Keeps the four text views of an item row found once at inflation, so rebinding a recycled
     * row just replaces texts, colors and the click listener.
     */
    private static class ServiceMenuItemHolder extends RecyclerView.ViewHolder {
        
        // The full view
        private final View itemView;
        
        // Primary text
        private final TextView titleView;
        
        private final TextView subtitleView;
        
        // Amount
        private final TextView amountView;
        
        // Date Time
        private final TextView dateView;
        
        // Application-specific theme management
        private final ThemeColorizer styler;

        private ServiceMenuItemHolder(final View itemView,
                                      final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.service_menu_item_title);
            this.subtitleView = itemView.findViewById(ResourceIds.service_menu_item_subtitle);
            this.amountView = itemView.findViewById(ResourceIds.service_menu_item_amount);
            this.dateView = itemView.findViewById(ResourceIds.service_menu_item_date);
            this.styler = styler;
        }

        /**
         * Called from onBindViewHolder; hands the entry to the instance method that works on the
         * cached views.
         */
        static void bind(final ServiceMenuItemHolder holder,
                         final ServiceMenuItem data) {
            holder.bindItem(data);
        }

        private void bindItem(final ServiceMenuItem data) {
            titleView.setText(data.title);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.subtitle);
            styler.setSecondaryTextColor(subtitleView);
            // The int amount is converted to display text by NumberFormatUtils.formatPercent.
            amountView.setText(NumberFormatUtils.formatPercent(data.amount));
            styler.setSecondaryTextColor(amountView);
            dateView.setText(data.date);
            styler.setSecondaryTextColor(dateView);
            // Replaces the listener the recycled row held for its previous entry.
            itemView.setOnClickListener(data.clickListener);
        }
    }

    /**
     * Keeps a header row's title, subtitle and button; the button's action depends on the header
     * currently bound.
     */
    private static class ServiceMenuHeaderHolder extends RecyclerView.ViewHolder {
        
        // The full view
        private final View itemView;
        
        // Label
        private final TextView titleView;
        
        private final TextView subtitleView;
        
        // Message Button
        private final MaterialButton actionButton;
        
        // Application-specific theme management
        private final ThemeColorizer styler;

        private ServiceMenuHeaderHolder(final View itemView,
                                        final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.service_menu_header_title);
            this.subtitleView = itemView.findViewById(ResourceIds.service_menu_header_subtitle);
            this.actionButton = itemView.findViewById(ResourceIds.service_menu_header_button);
            this.styler = styler;
        }

        static void bind(final ServiceMenuHeaderHolder holder,
                         final ServiceMenuHeader data) {
            holder.bindHeader(data);
        }

        private void bindHeader(final ServiceMenuHeader data) {
            titleView.setText(data.title);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.subtitle);
            styler.setSecondaryTextColor(subtitleView);
            styler.setButtonTextColor(actionButton);
            // Setting a new lambda on every bind ties the button to the header being shown now; a
            // recycled holder would otherwise open the dialog for its earlier header.
            actionButton.setOnClickListener(view -> showDialog(data, view));
            // Row taps go to the caller's listener, while button taps open the message dialog.
            itemView.setOnClickListener(data.clickListener);
        }

        /**
         * Empty because OK needs no work beyond closing, which AlertDialog does by itself after a
         * button click.
         */
        private static void onDialogDismissed(final DialogInterface dialog,
                                              final int which) {
        }

        // Shows an alert dialog with the header's message
        private void showDialog(final ServiceMenuHeader data,
                                final View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    itemView.getContext());
            // Uses one fixed title resource for every header and this header's message as the
            // body, built from the row's context.
            builder.setTitle(ResourceIds2.service_menu_header_dialog_text)
                    .setMessage(data.message)
                    .setPositiveButton(android.R.string.ok, ServiceMenuHeaderHolder::onDialogDismissed);
            builder.create().show();
        }
    }
    //----------------------------------------------------------------------------------------------
    //endregion
}
