/*
 * Shows a titled list of links taken from a screen's list keyed "MessageCenterMiddleScreen".
 * bindScreen stores the screen and, once the layout exists, builds a ScreenLinkAdapter. That
 * adapter serves as both the ListView's adapter and its item click listener, and bindScreen also
 * sets the card title.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.rows.ScreenLinkAdapter;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.util.List;

public class NextReimbursementFragment extends ScreenBaseFragment
{
    private ScreenLinkAdapter nextReimbursementAdapter;

    @Override
    public void bindScreen(Screen screen)
    {
        // Stored before the view check so the screen is kept even when it is bound before
        // inflation.
        this.screen = screen;
        if (this.view == null) return;

        List<ListItem> listItems = null;
        String title = "";
        ScreenList list = screen == null
            ? null
            : ResourceQuery.getFirstList("MessageCenterMiddleScreen", screen.getClonedLists());
        // With no screen or no matching list, the items stay null and the title stays empty, so
        // the title view is cleared.
        if (list != null)
        {
            listItems = list.listItems;
            title = list.title;
        }

        // The host must be a ScreenActivity; it is passed to the adapter both as context and as a
        // further argument.
        ScreenActivity screenActivity = (ScreenActivity)this.getActivity();
        // The adapter is rebuilt on each bind so items from later screens are shown.
        if (screenActivity != null)
        {
            this.nextReimbursementAdapter = new ScreenLinkAdapter(screenActivity, listItems, screenActivity, this.colorManager);
        }

        // If the activity is gone, an adapter from an earlier bind is attached again; with no
        // earlier adapter the list is left alone.
        if (this.nextReimbursementAdapter != null)
        {
            ListView listView = view.findViewById(ResourceIds.nextReimbursementList);
            this.colorManager.setListBackground(listView);
            listView.setAdapter(this.nextReimbursementAdapter);
            listView.setOnItemClickListener(this.nextReimbursementAdapter);
        }

        TextView titleView = view.findViewById(ResourceIds.nextReimbursementTitle);
        titleView.setText(title);
        colorManager.setCardHeaderColors(titleView);
    }

    @Override
    public ListView getListView()
    {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> lists)
    {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is assigned before bindScreen runs, since binding stops while it is null.
        this.view = inflater.inflate(ViewIds.fragmentNextReimbursement, container, false);
        bindScreen();
        return this.view;
    }
}
