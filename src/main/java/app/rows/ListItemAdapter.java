package app.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ViewIds;

import java.util.List;

/**
 * Adapter for ListItem DTO objects.
 */
public class ListItemAdapter extends ArrayAdapter<ListItem>
        implements AdapterView.OnItemClickListener {
    
    // The parent screen activity that is the caller
    private final ScreenActivity screen;
    
    // Application-specific theme management
    private final ThemeColorizer styler;

    /**
     * @param context the context to do UI work in
     * @param list    the data to bind to View elements
     */
    public ListItemAdapter(final Context context,
                           final List<ListItem> list,
                           ScreenActivity screen,
                           ThemeColorizer styler) {

        // The layout id handed to the superclass is not used for rendering, because getView
        // inflates its own rows.
        super(context, ViewIds.list_item_row, list);
        this.screen = screen;
        this.styler = styler;
    }

    /**
     * @param data the ListItem structured data
     * @return true if the item is a claim that requires a receipt
     */
    private boolean isReceiptClaim(final ListItem data) {
        // Compares the content field with a fixed string; a null content never matches, so that
        // row is disabled.
        return "ClaimRequiringReceipt".equals(data.content);
    }

    /**
     * @param position the position of the item requesting an update
     * @param convertView the old view to reuse, if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the data at the specified position.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Reuses the recycled row when given; fields are overwritten below so no earlier item's
        // values remain.
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so root layout parameters of the row layout are not
            // applied.
            view = inflater.inflate(ViewIds.list_item_row, null);
        }
        final ListItem data = getItem(position);
        // A null item leaves the row as inflated or recycled, which can show a previous item's
        // text.
        if (data != null) {
            // Indicator shown only for claims requiring a receipt
            final TextView uploadView = view.findViewById(ResourceIds.list_item_receipt_indicator);
            if (isReceiptClaim(data)) {
                uploadView.setVisibility(View.VISIBLE);
            } else {
                uploadView.setVisibility(View.GONE);
            }
            // The error color is applied even while the indicator is hidden, so it is correct
            // whenever it becomes visible.
            styler.setErrorTextColor(uploadView);

            // The first line (index 0) is the primary title
            final TextView titleView = view.findViewById(ResourceIds.list_item_title);
            // Requires at least one line; an empty lines list throws here.
            titleView.setText(data.lines.get(0).name);
            styler.setPrimaryActionTextColor(titleView);

            // Subsequent lines contain a new line separator (excluding the last line)
            final StringBuilder detailBuilder = new StringBuilder();
            // Null or empty lines are skipped, but the newline test uses the raw index, so skipped
            // trailing lines can leave a trailing newline. Example: lines ["A","B",""] give "B\n".
            for (int i = 1; i < data.lines.size(); i++) {
                final String detail = data.lines.get(i).name;
                if (detail != null && !detail.isEmpty()) {
                    detailBuilder.append(detail);
                    if (i + 1 < data.lines.size()) {
                        detailBuilder.append("\n");
                    }
                }
            }

            // All remaining lines after data[0] are displayed as detail text
            final TextView detailView = view.findViewById(ResourceIds.list_item_detail);
            detailView.setText(detailBuilder.toString());
            styler.setTertiaryTextColor(detailView);
        }
        return view;
    }

    /**
     * Only rows for claims requiring a receipt are enabled.
     * @param position the row position of interest
     * @return true if the row is enabled
     */
    @Override public boolean isEnabled(int position) {
        // Disabled rows ignore taps, so only receipt claims reach onItemClick.
        return isReceiptClaim(getItem(position));
    }

    /**
     * Opens the tapped ListItem in the screen activity.
     * @param parent The AbsListView where the click happened
     * @param view The view within the AbsListView that was clicked
     * @param position The position of the view in the list
     * @param id The row id of the item that was clicked
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // Get the data corresponding to the element that received the click
        final ListItem dataTapped = getItem(ListPositionUtil.toAdapterPosition(parent, position));
        // Open the tapped ListItem
        screen.openListItem(dataTapped);
    }

    /**
     * Must stay false so the list checks isEnabled for each row.
     */
    @Override public boolean areAllItemsEnabled() {
        return false;
    }
}
