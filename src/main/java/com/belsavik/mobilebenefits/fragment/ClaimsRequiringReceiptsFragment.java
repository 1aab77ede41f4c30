/*
 * Shows the screen's ClaimsRequiringReceipts list in a ListView. When that list is absent or marks
 * itself empty, a single message row is shown instead. bindScreen(Screen) keeps the latest screen.
 * Once the view exists, it builds a ListItemAdapter, attaches it as both the adapter and the click
 * listener, and colours the list and the header.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.StringIds;

import app.rows.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClaimsRequiringReceiptsFragment extends ScreenBaseFragment {
	private ListItemAdapter claimsRequiringReceiptsAdapter;

	@Override
	public ListView getListView() {
		return null;
	}

	@Override
	BaseAdapter getNewBaseAdapter(List<ScreenList> filteredLists) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ViewIds.fragment_claims_requiring_receipts, container, false);
		bindScreen();
		return view;
	}

	@Override
	public void bindScreen(Screen screen) {
		// The screen is stored before the view check, so data delivered before onCreateView is
		// still kept.
		this.screen = screen;

		if (view == null) {
			return;
		}

		// A null screen, or a screen with no ClaimsRequiringReceipts list, leaves the items null
		// and falls through to the message row.
		ScreenList claimsRequiringReceiptsList = (screen == null) ? null : ResourceQuery.getFirstList("ClaimsRequiringReceipts", screen.getClonedLists());
		List<ListItem> claimsRequiringReceiptsListItems = (claimsRequiringReceiptsList == null) ? null : claimsRequiringReceiptsList.listItems;

		// if there are no list items or the list says there are none, show a single item with a message
		if (claimsRequiringReceiptsListItems == null || ResourceQuery.getFirstListItemByContent("NoClaimsRequiringReceipts", claimsRequiringReceiptsListItems) != null) {
			// For example, a list whose items include a NoClaimsRequiringReceipts entry is
			// replaced as a whole by one row carrying the localized message.
			ListItem listItem = ListItem.createNoClaimsRequireReceiptsListItem(getString(StringIds.no_claims_requiring_receipts));
			claimsRequiringReceiptsListItems = new ArrayList<>();
			claimsRequiringReceiptsListItems.add(listItem);
		}

		ScreenActivity screenActivity = (ScreenActivity) getActivity();

		// The adapter is rebuilt on each call so that new screen data reaches the list.
		if (screenActivity != null) {
			claimsRequiringReceiptsAdapter = new ListItemAdapter(screenActivity, claimsRequiringReceiptsListItems, screenActivity, colorManager);
		}

		// When the activity is null, the field keeps the adapter from an earlier call and that
		// adapter is reattached. If no adapter was ever built, the list is left unbound.
		if (claimsRequiringReceiptsAdapter != null) {
			ListView listView = view.findViewById(ResourceIds.claims_requiring_receipts_list);
			colorManager.setListBackground(listView);
			listView.setAdapter(claimsRequiringReceiptsAdapter);
			listView.setOnItemClickListener(claimsRequiringReceiptsAdapter);
		}

		TextView titleView = view.findViewById(ResourceIds.claims_requiring_receipts_header);
		colorManager.setCardHeaderColors(titleView);
	}
}
