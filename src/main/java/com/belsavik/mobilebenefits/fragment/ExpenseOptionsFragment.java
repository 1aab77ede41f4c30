/*
 * Shows a screen's option lists in a list view with a back button. bindScreen keeps the latest
 * non-null screen and, once a view exists, colours the list, builds an adapter and attaches it
 * before handing on to the parent. onCreateView assigns view before its bindScreen() call, then
 * styles the back button.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.rows.ScreenListItemAdapter;
import app.rows.ScreenListAdapter;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.List;

public class ExpenseOptionsFragment extends ScreenBaseFragment {

    @Override
    public void bindScreen(Screen screen) {
        // Nothing to show: no stored screen and none passed.
        if (this.screen == null && screen == null)
            return;

        if (screen != null)
            this.screen = screen;

        // Before onCreateView there is no view to fill, so only the screen is stored.
        if (view == null)
            return;

        ListView listView = this.getListView();
        this.colorManager.setListBackground(listView);

        this.bindScreenToBaseAdapter(screen);
        this.bindBaseAdapterToListView(listView);

        super.bindScreen(screen);
    }

    @Override
    public ListView getListView() {
        return (ListView) getView(ResourceIds.expense_options_list);
    }

    @Override
    protected BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        // One untitled list gets ScreenListItemAdapter; two lists, one titled list, or an empty
        // list (size 0) get ScreenListAdapter.
        return (1 == screenLists.size() && screenLists.get(0).title == null) ? new ScreenListItemAdapter(this.getActivity(), colorManager) : new ScreenListAdapter(this.getActivity(), colorManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragment_expense_options, container, false);

        this.bindScreen();

        MaterialButton backButton = view.findViewById(ResourceIds.button_expense_options_back);
        colorManager.styleRaisedButton(backButton);

        // The back button works only inside HomeActivity and is hidden in any other host.
        if (getActivity() instanceof HomeActivity) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }

        return view;
    }
}
