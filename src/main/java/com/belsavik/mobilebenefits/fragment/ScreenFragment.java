/*
 * Shows a screen's lists in one list view, choosing the adapter by the shape of the filtered
 * lists, and adds a back button that calls the activity's back handling. bindScreen stores the
 * screen and, once the view exists, sets the heading and then binds the adapter and the list view.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.rows.ScreenListItemAdapter;
import app.rows.ScreenListAdapter;
import app.core.ResourceIds;
import app.core.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.List;

public class ScreenFragment extends ScreenBaseFragment {

    @Override
    public ListView getListView () {
        return (ListView) getView(ResourceIds.listView);
    }

    @Override
    protected BaseAdapter getNewBaseAdapter (List<ScreenList> filteredListCollection) {
        // Example: a single list with a null title gets the item adapter, while two lists, or one
        // list with a title, get ScreenListAdapter.
        if (1 == filteredListCollection.size() && filteredListCollection.get(0).title == null) {
            // if there is no title for the single list, pass it to a single list adapter
            return new ScreenListItemAdapter(getActivity(), colorManager);
        } else {
            // otherwise use the adapter for titled or multiple lists
            return new ScreenListAdapter(getActivity(), colorManager);
        }
    }

    @Override
    public void bindScreen (Screen screen) {
        if (screen == null) {
            return;
        }
        // Stored before the view check, so a screen given before inflation is kept.
        this.screen = screen;
        if (view == null) {
            return;
        }

        ListView listView = getListView();
        colorManager.setListBackground(listView);

        setHeading();
        bindScreenToBaseAdapter(screen);
        bindBaseAdapterToListView(listView);

        super.bindScreen(screen);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.FRAGMENT_SCREEN, container, false);
        // Runs after the view is assigned so the bind gets past the null view check.
        bindScreen();

        MaterialButton buttonBack = view.findViewById(ResourceIds.buttonBack);
        colorManager.styleRaisedButton(buttonBack);
        buttonBack.setOnClickListener(v -> getActivity().onBackPressed());

        return view;
    }
}
