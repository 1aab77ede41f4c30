/*
 * Backs a ListView of ListItem entries that link to other screens, using two row layouts. An item
 * whose content marks it as the next reimbursement gets the two-text line layout (view type 0),
 * and every other item gets the single-name layout (type 1). Only non-null clickable items are
 * enabled. A click opens a screen through the activity, with a screen kind chosen from the item's
 * content string.
 */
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
import app.core.ScreenName;
import app.core.ViewIds;

import java.util.List;

public class ScreenLinkAdapter
        extends ArrayAdapter
        implements AdapterView.OnItemClickListener {
    private final ScreenActivity activity;

    private final ThemeColorizer actionHandler;

    public ScreenLinkAdapter(Context context, List list, ScreenActivity screenActivity, ThemeColorizer themeColorizer) {
        super(context, ViewIds.screenLinkLineItem, list);
        activity = screenActivity;
        actionHandler = themeColorizer;
    }

    private boolean isReimbursementItem(ListItem listItem) {
        return listItem != null && "MessageCenterMiddleScreenNextReimbursement".equals(listItem.content);
    }

    /**
     * Reuses the recycled view when one is given, or else inflates the line layout; only the first
     * entry of lines is shown, and a null item or empty lines leaves the view's texts as they
     * were.
     */
    private View bindLineItem(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(ViewIds.screenLinkLineItem, null);
        }
        ListItem listItem = (ListItem) getItem(position);
        if (listItem != null && listItem.lines != null && !listItem.lines.isEmpty()) {
            TextView textView = view.findViewById(ResourceIds.lineItemName);
            textView.setText(listItem.lines.get(0).name);
            // The name's color depends on whether the item is clickable.
            actionHandler.setTextColorBySelection(textView, listItem.getIsClickable());
            TextView textView2 = (TextView) view.findViewById(ResourceIds.lineItemValue);
            textView2.setText(listItem.lines.get(0).value);
            actionHandler.setSecondaryTextColor(textView2);
        }
        return view;
    }

    /**
     * Maps the item's content string to a screen kind in two steps, string to index and then index
     * to enum: the view-more string gives Html, the next-reimbursement string gives Account, and
     * null or any other string gives Generic.
     */
    private ScreenName resolveScreenType(String str) {
        if (str == null) {
            return ScreenName.Generic;
        }
        str.hashCode();
        byte screenIndex = -1;
        switch (str) {
            case "MessageCenterMiddleScreenViewMore":
                screenIndex = 0;
                break;
            case "MessageCenterMiddleScreenNextReimbursement":
                screenIndex = 1;
                break;
        }
        switch (screenIndex) {
            case 0:
                return ScreenName.Html;
            case 1:
                return ScreenName.Account;
            default:
                return ScreenName.Generic;
        }
    }

    private View bindSingleLineItem(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(ViewIds.screenLinkSingleLineItem, null);
        }
        ListItem listItem = (ListItem) getItem(position);
        if (listItem != null && listItem.lines != null && !listItem.lines.isEmpty()) {
            TextView textView = view.findViewById(ResourceIds.singleLineItemName);
            textView.setText(listItem.lines.get(0).name);
            actionHandler.setPrimaryActionTextColor(textView);
        }
        return view;
    }


    @Override
    public boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled for each row, so unclickable items are neither
        // selectable nor clickable.
        return false;
    }


    @Override
    public int getItemViewType(int position) {
        return !isReimbursementItem((ListItem) getItem(position)) ? 1 : 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return getItemViewType(position) == 0 ? bindLineItem(position, view, viewGroup) : bindSingleLineItem(position, view, viewGroup);
    }


    @Override
    public int getViewTypeCount() {
        // Must stay 2 to match the two codes getItemViewType returns, so recycled views are reused
        // only within the same layout.
        return 2;
    }


    @Override
    public boolean isEnabled(int position) {
        ListItem listItem = (ListItem) getItem(position);
        return listItem != null && listItem.getIsClickable();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position goes through ListPositionUtil.toAdapterPosition before the item is
        // looked up; the item's uri and screenTitle are passed on with the resolved screen kind.
        ListItem listItem = (ListItem) getItem(ListPositionUtil.toAdapterPosition(adapterView, position));
        activity.openScreen(listItem.getUri(), listItem.screenTitle, resolveScreenType(listItem.content));
    }
}
