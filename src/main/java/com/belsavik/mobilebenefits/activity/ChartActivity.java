/*
 * Shows a chart screen. onCreate sets the toolbar title from the launching intent and puts a
 * loading fragment in the container. It then asks WelrorelProtectionHelper to check the chart URL,
 * and the check calls back with a request callback, a log tag and a blocked flag. A blocked result
 * shows an info dialog; otherwise a GET fetches a Chart and reports to onCallback on this
 * activity. onCallback swaps the loading fragment for a ChartFragment built from the result, or on
 * a null response or a login failure shows an error toast and finishes.
 */
package com.belsavik.mobilebenefits.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.IntentFactory;
import app.network.WelrorelProtectionHelper;
import app.request.RequestCallback;
import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.fragment.ChartFragment;
import com.belsavik.mobilebenefits.fragment.LoadingFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.chart.Chart;




public class ChartActivity extends NonLoginActivity  implements ResultCallback{


    private void showInfoDialog()
    {
        InfoDialogFragment infoDialog = new InfoDialogFragment();
        infoDialog.showDefault();
        showDialogFragment(infoDialog);
    }
    /**
     * Receives the outcome of the protection check. When not blocked, the request reports to
     * onCallback on this activity and passes on the helper's callback and log tag unchanged.
     */
    private void loadChart(Uri chartUri, RequestCallback callback, String logTag, boolean blocked) {
        if (blocked) {
            showInfoDialog();
        } else {
            WebRequestTask.get(chartUri.toString(), Chart.class, false, this, logTag, callback);
        }
    }
    /**
     * Uses replace, so the loading fragment and the chart fragment never share the container.
     * commitAllowingStateLoss lets the swap run even when the response arrives after the activity
     * saved its state, but that change can then be missing after a restore.
     */
    private void showFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(ResourceIds.fragmentContainer, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }
    @Override
    public void onCallback(ServiceResponse response) {
        // Null and a login failure are handled the same way: there is no chart to show, so the
        // activity closes instead of leaving the loading view up.
        if (response == null || response.hasLoginFailure())
        {
            showToast2(getString(ResourceIds2.loadErrorMessage));
            finish();
            return;
        }

        // The cast holds because loadChart requested the response with Chart.class.
        Chart chart = (Chart) response.data;
        ChartFragment chartFragment = ChartFragment.getInstance(chart);
        showFragment(chartFragment);
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.screenWithTwoPaneLayout);

        String title = IntentFactory.getScreenTitle(this);
        setToolbarTitle(title);

        LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.loadingViewType = PendingAction.Loading;
        showFragment(loadingFragment);

        Uri baseChartUri = IntentFactory.getDataUri(this);
        // The URL that is checked and the URL that is requested both carry this flag. For example,
        // a data URI ending in ?id=5 becomes one ending in ?id=5&showTitle=false.
        Uri chartUri = baseChartUri.buildUpon().appendQueryParameter("showTitle", "false").build();
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.forActivity(this), chartUri.toString(),
                (callback, logTag, blocked) -> loadChart(chartUri, callback, logTag, blocked));        
    }
    
}
