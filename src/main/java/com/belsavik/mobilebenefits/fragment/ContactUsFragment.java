/*
 * Binds the screen's contact lists to a ListView. It supplies a ScreenListAdapter and a list
 * filter through the ScreenBaseFragment hooks, fills and attaches the adapter itself, and then
 * passes the screen to the base class.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.ScreenListAdapter;

import java.util.List;

/**
 * Shows only the "ContactInformation" lists of the screen through a ScreenListAdapter.
 */
public class ContactUsFragment extends ScreenBaseFragment {
	@Override
	protected BaseAdapter getNewBaseAdapter(List<ScreenList> filteredLists) {
		return new ScreenListAdapter(getActivity(), colorManager);
	}

	@Override
	protected List<ScreenList> filterLists(List<ScreenList> lists) {
		return ResourceQuery.getLists(java.util.Collections.singletonList("ContactInformation"), lists);
	}

	@Override
	public ListView getListView() {
		// The list is looked up from the inflated view on each call, so it only works after
		// onCreateView has assigned view.
		return view.findViewById(ResourceIds.contact_us_list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ViewIds.fragment_contact_us, container, false);
		bindScreen();
		return view;
	}

	@Override
	public void bindScreen(Screen screen) {
		// A null screen returns before the assignment, so the previously bound screen stays in
		// place.
		if (screen == null) {
			return;
		}

		this.screen = screen;

		// Before the view is inflated, the screen is only stored and nothing is bound.
		if (view == null) {
			return;
		}

		ListView listView = getListView();
		colorManager.setListBackground(listView);

		// Data goes into the adapter before the adapter is attached to the list view, and the base
		// class call runs last.
		bindScreenToBaseAdapter(screen);

		bindBaseAdapterToListView(listView);

		super.bindScreen(screen);
	}
}
