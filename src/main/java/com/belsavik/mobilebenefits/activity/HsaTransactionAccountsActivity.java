/*
 * Hosts an HsaTransactionAccountsFragment with a header and a footer from headerSource. onCreate
 * sets the layout and an empty title, then calls setupContent, which attaches the fragment built
 * by createFragment. createFragment passes the intent's data URI to the fragment as a string
 * argument. bindViews then requests the header and footer text.
 */
package com.belsavik.mobilebenefits.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.LayoutIds;
import app.core.ResourceIds;

import com.belsavik.mobilebenefits.fragment.HsaTransactionAccountsFragment;
import com.belsavik.mobilebenefits.view.ScreenFooterView;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;

import headers.HeaderText;
import headerfooter.HeaderFooterProvider;

import kotlin.Unit;

public class HsaTransactionAccountsActivity extends HsaTransactionAccountsHiltActivity {
    protected HeaderFooterProvider headerSource;
    private static Unit setHeaderResources(ScreenHeaderView header, HeaderText resources)
    {
        // A null HeaderText leaves the header unchanged.
        if(resources != null)
        {
            header.setResources(resources.getPrimaryResource(),resources.getSecondaryResource());
        }
        // Returns null where the Kotlin lambda type expects Unit.
        return null;
    }
    private static Unit setFooterResources(ScreenFooterView footer, String footerText)
    {
        footer.setResources(footerText);
        return null;
    }
    private void bindViews()
    {
        ScreenHeaderView headerView = findViewById(ResourceIds.screenHeader);
        ScreenFooterView footerView = findViewById(ResourceIds.screenFooter);
        // Both views must exist. If either is missing, neither the header nor the footer is
        // requested.
        if(headerView == null || footerView == null)
            return;
        headerSource.requestHeader((HeaderText resources) -> setHeaderResources(headerView,resources));
        headerSource.requestFooter((String footerText) -> setFooterResources(footerView,footerText) );
    }
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new HsaTransactionAccountsFragment();
        // Without data, the fragment gets no arguments bundle at all, not an empty one.
        Uri uri = getIntent().getData();
        if (uri != null) {
            Bundle args = new Bundle();
            // The fragment reads its URI under this key.
            args.putString("HsaTransactionAccountsUri", uri.toString());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle("");
        // Called after setContentView because attaching the fragment needs the container view.
        // bindViews comes last so the header and footer views can be found.
        setupContent(savedInstanceState);
        bindViews();
    }
}
