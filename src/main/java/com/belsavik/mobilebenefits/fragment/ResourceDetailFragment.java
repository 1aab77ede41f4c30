/*
 * Shows a detail screen with three parts. The list view shows the screen lists that ResourceQuery
 * selects for a fixed set of detail names, the title comes from the first such list, and one
 * action button comes from the first list selected for a fixed set of action names. bindScreen
 * always stores a non-null screen, and once the view exists it binds the adapter and list view,
 * then the button and title. The button's click goes to the host, which onAttach requires to
 * implement IOnActionButtonClickListener.
 */
package com.belsavik.mobilebenefits.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.rows.ScreenListItemAdapter;
import app.core.ResourceIds;
import app.core.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.util.ArrayList;
import java.util.List;

public class ResourceDetailFragment extends ScreenBaseFragment {
    /**
     * Set in onAttach; any host that does not implement the interface throws there, so this is
     * non-null once attach succeeds.
     */
    private IOnActionButtonClickListener onActionButtonClickListener;

    /**
     * Names that select the list supplying the action button; a new list is built on each call.
     */
    private ArrayList<String> getActionContentsList() {
        ArrayList<String> actions = new ArrayList<>();
        actions.add("PayeesActions");
        actions.add("DashboardActions");
        actions.add("ExpensesActions");
        actions.add("BankAccountsActions");

        return actions;
    }

    /**
     * Names of the lists shown in the list view; the same set chooses the list that supplies the
     * title.
     */
    private ArrayList<String> getDetailContentsList() {
        ArrayList<String> lists = new ArrayList<>();
        lists.add("PayeesList");
        lists.add("DashboardExpenses");
        lists.add("DashboardExpensesEmpty");
        lists.add("Expenses");
        lists.add("MessageCenterMiddleScreen");
        lists.add("BankAccounts");

        return lists;
    }

    private void setActionButton(Screen screen) {
        ScreenList firstList = ResourceQuery.getFirstList(getActionContentsList(), screen.lists);

        MaterialButton buttonAction = view.findViewById(ResourceIds.buttonPreAuthNewClaim);
        colorManager.styleRaisedButton(buttonAction);

        // No matching list, a null item list or an empty one all hide the button.
        if (firstList == null || firstList.listItems == null || firstList.listItems.isEmpty()) {
            buttonAction.setVisibility(View.GONE);
        }
        else {
            // Only the first item is used: its first line's name becomes both the label and the
            // accessibility description, and the item itself is handed to the host on click.
            final ListItem listItem = firstList.listItems.get(0);
            buttonAction.setVisibility(View.VISIBLE);

            buttonAction.setText(listItem.lines.get(0).name);
            buttonAction.setContentDescription(listItem.lines.get(0).name);
            buttonAction.setOnClickListener(v -> onActionButtonClickListener.onActionButtonClick(listItem));
        }
    }

    private void setDetailTitle(Screen screen) {
        ScreenList listForTitle = ResourceQuery.getFirstList(getDetailContentsList(), screen.lists);
        TextView title = view.findViewById(ResourceIds.textViewListTitle);
        // Title colors are applied before the null checks; the text is set only when both the view
        // and a matching list exist.
        colorManager.setTitleBarColors(title);
        if (title != null && listForTitle != null) {
            title.setText(listForTitle.title);
        }
    }

    @Override
    protected List<ScreenList> filterLists (List<ScreenList> inputListCollection) {
        return ResourceQuery.getLists(getDetailContentsList(), inputListCollection);
    }

    @Override
    public ListView getListView () {
        return (ListView) getView(ResourceIds.listViewDetail);
    }

    @Override
    protected BaseAdapter getNewBaseAdapter (List<ScreenList> filteredListCollection) {
        // The filtered lists argument is ignored; one item adapter is always created for the
        // detail list.
        return new ScreenListItemAdapter(getActivity(), colorManager);
    }

    @Override
    public void bindScreen (Screen screen) {
        if (screen == null) {
            return;
        }

        // store screen as a field
        this.screen = screen;
        // The screen is kept even while the view is missing, so it is available for a later bind
        // after inflation.
        if (view == null) {
            return;
        }

        ListView listView = getListView();
        colorManager.setListBackground(listView);

        // The adapter is filled from the screen before it is attached to the list view.
        bindScreenToBaseAdapter(screen);
        bindBaseAdapterToListView(listView);

        // two methods below look for their lists before setting
        setActionButton(screen);
        setDetailTitle(screen);

        // The base class's binding runs last, after this fragment's own widgets are set.
        super.bindScreen(screen);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is assigned before bindScreen() runs, because bindScreen(Screen) stops after
        // storing the screen while the view is null.
        view = inflater.inflate(ViewIds.FRAGMENT_RESOURCE_DETAIL, container, false);
        bindScreen();
        return view;
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        // A host without the listener interface fails at attach time rather than on the first
        // button click.
        if (activity instanceof IOnActionButtonClickListener) {
            onActionButtonClickListener = (IOnActionButtonClickListener) activity;
        }
        else {
            throw new ClassCastException(activity.toString() + " must implemenet IOnActionButtonClickListener");
        }
    }
}
