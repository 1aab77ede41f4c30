/*
 * Feeds a RecyclerView a flat list that mixes header entries and menu item entries in the order
 * they were added. addHeader and addItem append through addEntry, and getItemViewType tags each
 * position as HEADER or ITEM. onCreateViewHolder inflates the matching row layout and holder, and
 * onBindViewHolder casts the entry at that position to the holder's kind and binds it. Both holder
 * kinds share the adapter's ThemeColorizer for colors. A header row also has a button that opens
 * an alert dialog showing the header's message.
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
public class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Handed to every holder at creation, so all rows are colored by this one instance.
     */
    private final ThemeColorizer styler;

    /**
     * Immutable row data: amount is an int turned into percent text only at bind time, and date is
     * shown as given, without parsing.
     */
    public static class MenuItem {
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
        public MenuItem(final String title,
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
     * Immutable header data; message is not shown in the row itself, only in the dialog opened by
     * the header's button.
     */
    public static class MenuHeader {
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
        public MenuHeader(final String title,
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
     * Holds MenuHeader and MenuItem objects side by side. An index in this list is the adapter
     * position, and the class of each element decides its view type.
     */
    private final List items;

    public MenuAdapter(final ThemeColorizer styler) {
        this.styler = styler;
        items = new ArrayList<>();
    }

    /**
     * Single append path for both entry kinds. With 4 entries present the size becomes 5, so
     * position 4 is reported as inserted and existing rows are left untouched.
     */
    private void addEntry(final Object entry) {
        items.add(entry);
        notifyItemInserted(items.size() - 1);
    }

    public void addHeader(final MenuHeader header) {
        addEntry(header);
    }

    public void addItem(final MenuItem item) {
        addEntry(item);
    }

    /**
     * Every position goes at once, so a full data-set change is signalled instead of per-item
     * removals.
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
     * View-type codes shared by getItemViewType and onCreateViewHolder; only the fact that they
     * differ matters.
     */
    private static final int HEADER = 2;

    @Override
    public int getItemViewType(final int position) {
        // A null entry matches neither instanceof check and reaches the exception, as does any
        // other type.
        final Object element = items.get(position);
        if (element instanceof MenuItem) {
            return ITEM;
        } else if (element instanceof MenuHeader) {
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
        // viewType is a value that getItemViewType returned, so these two cases cover every code
        // it produces; the throw below handles any other code.
        switch (viewType) {
            case ITEM:
                view = inflater.inflate(ViewIds.menu_item_row, parent, false);
                return new MenuItemHolder(view, styler);
            case HEADER:
                view = inflater.inflate(ViewIds.menu_header_row, parent, false);
                return new MenuHeaderHolder(view, styler);
        }
        throw new IllegalStateException("Unexpected viewType: " + viewType);
    }
    //----------------------------------------------------------------------------------------------
    //endregion

    //region ViewHolders
    //----------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The casts hold because RecyclerView built this holder from getItemViewType for the same
        // kind of entry, so MenuItemHolder always meets a MenuItem and MenuHeaderHolder a
        // MenuHeader.
        final Object element = items.get(position);
        if (holder instanceof MenuItemHolder) {
            MenuItemHolder.bind((MenuItemHolder) holder, (MenuItem) element);
        } else if (holder instanceof MenuHeaderHolder) {
            MenuHeaderHolder.bind((MenuHeaderHolder) holder, (MenuHeader) element);
        }
    }

    /**
     * Caches the four text views of an item row so that recycling only rewrites their text, colors
     * and listener.
     */
    private static class MenuItemHolder extends RecyclerView.ViewHolder {
        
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

        private MenuItemHolder(final View itemView,
                               final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.menu_item_title);
            this.subtitleView = itemView.findViewById(ResourceIds.menu_item_subtitle);
            this.amountView = itemView.findViewById(ResourceIds.menu_item_amount);
            this.dateView = itemView.findViewById(ResourceIds.menu_item_date);
            this.styler = styler;
        }

        /**
         * Static entry point called from onBindViewHolder; it forwards to the instance method that
         * uses the cached views.
         */
        static void bind(final MenuItemHolder holder,
                         final MenuItem data) {
            holder.bindItem(data);
        }

        private void bindItem(final MenuItem data) {
            titleView.setText(data.title);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.subtitle);
            styler.setSecondaryTextColor(subtitleView);
            // The raw int goes through NumberFormatUtils.formatPercent before display.
            amountView.setText(NumberFormatUtils.formatPercent(data.amount));
            styler.setSecondaryTextColor(amountView);
            dateView.setText(data.date);
            styler.setSecondaryTextColor(dateView);
            // Overwrites any listener left from the holder's previous entry.
            itemView.setOnClickListener(data.clickListener);
        }
    }

    /**
     * Caches a header row's views; unlike item rows, this row has a button whose action depends on
     * the bound entry.
     */
    private static class MenuHeaderHolder extends RecyclerView.ViewHolder {
        
        // The full view
        private final View itemView;
        
        // Label
        private final TextView titleView;
        
        private final TextView subtitleView;
        
        // Message Button
        private final MaterialButton actionButton;
        
        // Application-specific theme management
        private final ThemeColorizer styler;

        private MenuHeaderHolder(final View itemView,
                                 final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.menu_header_title);
            this.subtitleView = itemView.findViewById(ResourceIds.menu_header_subtitle);
            this.actionButton = itemView.findViewById(ResourceIds.menu_header_button);
            this.styler = styler;
        }

        static void bind(final MenuHeaderHolder holder,
                         final MenuHeader data) {
            holder.bindHeader(data);
        }

        private void bindHeader(final MenuHeader data) {
            titleView.setText(data.title);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.subtitle);
            styler.setSecondaryTextColor(subtitleView);
            styler.setButtonTextColor(actionButton);
            // A new lambda on each bind makes the button open the dialog for the header now shown,
            // not for one captured by an earlier binding of this recycled holder.
            actionButton.setOnClickListener(view -> showDialog(data, view));
            // The row and its button carry separate listeners: tapping the row runs the caller's
            // handler, and tapping the button opens the message dialog.
            itemView.setOnClickListener(data.clickListener);
        }

        /**
         * OK needs no extra action because AlertDialog closes itself after a button click, so this
         * handler is empty.
         */
        private static void onDialogDismissed(final DialogInterface dialog,
                                              final int which) {
        }

        // Shows an alert dialog with the header's message
        private void showDialog(final MenuHeader data,
                                final View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    itemView.getContext());
            // The title is one fixed string resource shared by all headers, while the body is this
            // header's message; the builder uses the row's own context.
            builder.setTitle(ResourceIds2.menu_header_dialog_text)
                    .setMessage(data.message)
                    .setPositiveButton(android.R.string.ok, MenuHeaderHolder::onDialogDismissed);
            builder.create().show();
        }
    }
    //----------------------------------------------------------------------------------------------
    //endregion
}
