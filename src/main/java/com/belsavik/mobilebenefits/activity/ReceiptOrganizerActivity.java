/*
 * When the caller supplies an output file, the receipt screen turns a download tap into a
 * selection: the receipt's bytes are fetched, written to that file and returned as this activity's
 * result. The behavior map is built once from the base screen's map, and only the DownloadFile
 * entry is swapped. A tap flows from SelectReceiptBehavior.execute through the login protection
 * check and WebRequestTask.get to onReceiptDownloaded, which writes the file, sets the result and
 * finishes.
 */
package com.belsavik.mobilebenefits.activity;

import android.net.Uri;
import android.provider.MediaStore;

import app.core.ResourceIds2;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.IntentFactory;
import app.network.WelrorelProtectionHelper;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import com.belsavik.mobilebenefits.dialog.LoadingDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemOnClickBehavior;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemOnClickBehaviorType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user pick one receipt from the receipt organizer screen named by the intent's data. The
 * chosen receipt is downloaded into the file given as MediaStore.EXTRA_OUTPUT, and the result carries
 * its list item URI, its name and its type (the value of its "ContentType" line), as the screens that
 * start this activity for a result read them.
 */
public class ReceiptOrganizerActivity extends ScreenActivity {

    /**
     * Built on the first call and reused after that, so the EXTRA_OUTPUT check runs once per
     * activity instance.
     */
    private Map behaviorMap;

    /**
     * Same behaviors as any screen, except that a receipt's download selects it instead of showing
     * it when the starting screen gave a file for it (the home screen's quick link gives none).
     */
    @Override
    public Map getListItemOnClickBehaviorTypeToBehaviorMap() {
        if (behaviorMap == null) {
            // The put below goes into this copy, so the map returned by the superclass is left
            // unchanged.
            behaviorMap = new HashMap(super.getListItemOnClickBehaviorTypeToBehaviorMap());
            if (getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)) {
                behaviorMap.put(ListItemOnClickBehaviorType.DownloadFile, new SelectReceiptBehavior());
            }
        }
        return behaviorMap;
    }

    private class SelectReceiptBehavior implements IListItemOnClickBehavior {
        @Override
        public void execute(ListItem listItem) {
            // The same string is the item given to the login protection check and the URL that is
            // fetched.
            String receiptUri = listItem.getUri().toString();
            // The dialog stays up until onReceiptDownloaded dismisses it.
            showDialogFragment(LoadingDialogFragment.newInstance(getString(ResourceIds2.downloadingFile)));
            WelrorelProtectionHelper.checkLoginProtection(ReceiptOrganizerActivity.this,
                    AnalyticsIdentifiers.from(ReceiptOrganizerActivity.this), receiptUri,
                    (requestCallback, logTag, blocked) -> {
                        // A blocked request reports a generic error without sending anything.
                        if (blocked) {
                            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
                        } else {
                            // The callback and log tag from the protection check are passed on to
                            // the request, and the body is read as raw bytes.
                            WebRequestTask.get(receiptUri, byte[].class, true,
                                    response -> onReceiptDownloaded(listItem, response), logTag, requestCallback);
                        }
                    });
        }
    }

    private void onReceiptDownloaded(ListItem listItem, ServiceResponse response) {
        dismissDialogFragment();
        // A login failure or an empty body goes to the shared failure handling; no result is set
        // and the activity stays open.
        if (response.hasLoginFailure() || response.data == null) {
            handleObjectFromUnsuccessfulRequest(response);
            return;
        }
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Replaces the contents of the file at the output URI's path, and try-with-resources
        // closes the stream even when the write throws.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write((byte[]) response.data);
        } catch (IOException e) {
            // No result is set, so the caller gets nothing unless the user picks again.
            displayErrorDialogFileOpenFailed();
            return;
        }
        // RESULT_OK is sent only after every byte has been written.
        setResult(RESULT_OK, IntentFactory.createListItemResultIntent(listItem, "ContentType"));
        finish();
    }
}
