/*
 * Shows a server-described Screen as lists of rows in a ListView, and drives the forms,
 * attachments and uploads behind those rows. getClonedLists copies the screen's lists and attaches
 * this fragment's click behaviors. bindScreenToBaseAdapter passes the copies to one adapter, which
 * the subclass creates. Attachments from the camera, camera roll, file picker or receipt organizer
 * are written into file slots owned by the activity. The result handlers read the activity's
 * current file slot and clear it when they finish. Submitting posts the form bytes, then posts
 * each attached slot in turn through UploadBatch, optionally finalizes, and then routes to the
 * next screen or completes.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.PostLoginBundle;
import app.postlogin.ScreenConfig;
import app.postlogin.StartupBundleListener;

import app.network.FileAccessHelper;
import app.network.PermissionDialogs;
import app.network.WelrorelProtectionHelper;
import app.network.ServiceUris;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.SharedPreferencesManager;

import app.core.LayoutIds;
import app.core.PendingAction;
import app.core.ScreenName;
import app.core.StringIds;
import app.core.ValueHolder;
import app.core.ViewIds;

import app.navigation.AnalyticsIdentifiers;
import app.navigation.ActionTypeMapper;
import app.navigation.ConfigLocator;
import app.navigation.FileSlotManager;
import app.navigation.IntentFactory;
import app.navigation.RateTheAppManager;
import app.navigation.SessionStore;
import app.navigation.UploadBatch;

import app.rows.ListPositionProvider;
import app.rows.ResultHandler;

import app.webrequest.ContextCallback;
import app.webrequest.ProgressListener;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import app.logging.Logger;

import app.fingerprint.FingerprintCrypto;
import handlers.FingerprintTokenSavedHandler;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.DatePickerDialogFragment;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.SingleChoiceListDialogFragment;
import com.belsavik.mobilebenefits.onclicklistener.ActionClickListener;
import com.belsavik.mobilebenefits.onclicklistener.CloseActionOnClickListener;
import com.belsavik.mobilebenefits.onclicklistener.SubmitActionOnClickListener;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemOnClickBehavior;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.LinkedResourceInput;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemOnClickBehaviorType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.OnFocusChangeListenerType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Subclasses supply the ListView and the adapter. Implementing DateSelectionListener lets a date
 * picker tell the fragment to redraw its rows after a date is chosen.
 */
public abstract class ScreenBaseFragment extends Hilt_ScreenBaseFragment implements DatePickerDialogFragment.DateSelectionListener {
    /**
     * Stays null until the first bindScreenToBaseAdapter, then keeps the same instance. Code in
     * this class casts it to OnItemClickListener, OnScrollListener and ResultHandler, so any
     * adapter returned by getNewBaseAdapter must implement all of them.
     */
    private BaseAdapter baseAdapter;
    /**
     * Only stored and returned here; nothing in this class reads it to change behavior.
     */
    private boolean isGetDataUnsuccessful;
    /**
     * Assigned in onAttach, which rejects any host that does not implement IOwningActivity. Every
     * other method assumes it is set.
     */
    private IOwningActivity owningActivity;
    /**
     * The form from the screen before this one. The summary and affirmation screens resubmit it
     * instead of their own form, and some disclaimer screens receive it as the form to open.
     */
    private Form previousScreenAsForm;
    private Bundle savedInstanceState;
    /**
     * Holds the screen URI only when onSaveInstanceState saved the URI instead of the whole
     * screen. bindScreen then reloads from it.
     */
    private String savedScreenUri;
    /**
     * The screen currently shown. Helpers add, convert and remove its list items in place, so a
     * refreshBaseAdapter call is needed before a change appears on screen.
     */
    Screen screen;
    private Uri uri;
    /**
     * getView searches this view by id, so it must be assigned before getView is called.
     */
    View view;
    private ScreenName viewType;
    /**
     * Original display name and MIME type of files copied from the file picker, keyed by slot.
     * When a slot is posted without an entry, the slot file's own name is sent and the content
     * type is null.
     */
    private final Map<FileSlotManager.FileSlot, FileAccessHelper.FileInfo> fileInfoMap = new HashMap<>();
    /**
     * Bundle keys shared by onSaveInstanceState and onCreate. Both sides must use the same key for
     * each value, or a restored fragment loses it.
     */
    private final String extraKeyScreen = "fragmentScreen";
    private final String extraKeyScreenUri = "fragmentScreenUri";
    private final String extraKeyUri = "fragmentUri";
    private final String extraKeyViewType = "fragmentViewType";
    private final String extraKeyPreviousScreenAsForm = "fragmentPreviousScreenAsForm";
    /**
     * Both launchers are registered in the constructor because the Activity Result API only
     * accepts registration before the fragment is created.
     */
    private final ActivityResultLauncher<String> requestPermissionToTakePictureLinkedResource;
    private final ActivityResultLauncher<Uri> takePictureLinkedResource;

    /**
     * The four injected fields are filled after attachment. They must not be used in the
     * constructor.
     */
    @Inject
    protected SettingsManager settingsManager;

    @Inject
    protected StartupBundleHolder startupBundleManager;

    @Inject
    protected ThemeColorizer colorManager;

    @Inject
    protected TokenManager credentialManager;

    /**
     * The permission result goes to handlePermissionsToTakePictureLinkedResourceResult. The camera
     * result (true when a picture was saved) goes to the same slot handler used for request code
     * 126.
     */
    public ScreenBaseFragment() {
        requestPermissionToTakePictureLinkedResource = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::handlePermissionsToTakePictureLinkedResourceResult);
        takePictureLinkedResource = registerForActivityResult(new ActivityResultContracts.TakePicture(),
                isSaved -> handleRequestCodeTakePictureLinkedResource(isSaved));
    }

    /**
     * Binds whatever screen the field currently holds, which is null when only a URI was restored.
     */
    void bindScreen() {
        bindScreen(screen);
    }

    /**
     * A null screen means only the URI survived a restore, so the screen is fetched again.
     * Otherwise this only hides the loading view and leaves the adapter unchanged.
     */
    public void bindScreen(Screen screen) {
        if (screen == null) {
            reloadScreen(savedScreenUri);
        } else {
            owningActivity.hideLoadingView();
        }
    }

    /**
     * Hands the message and the current screen to the activity to finish this screen's flow.
     */
    private void complete(String message) {
        owningActivity.complete(message, getScreen());
    }

    /**
     * Ends an upload batch. Any failed slot shows the failure message, when one is given, and goes
     * no further. Otherwise the next step depends on whether the screen is one of the two
     * scan-based expense forms.
     */
    private void completeFilesUpload(UploadBatch fileSlotPostManager, String postLinkedResourceUnsuccessfulMessage,
            ConsumerLoginResult result) {
        // The configuration is refreshed on every outcome, even when an upload failed.
        ConfigLocator.getInstance(getActivity()).refresh();
        if (fileSlotPostManager.hasError()) {
            if (postLinkedResourceUnsuccessfulMessage != null) {
                owningActivity.showInfoDialogFragment(postLinkedResourceUnsuccessfulMessage);
            }
        } else if (!"DashboardExpenseFormBasedOnEobScanResult".equals(screen.content)
                && !"DashboardExpenseFormSmartScan".equals(screen.content)) {
            // For ordinary screens, a linked screen is opened first and then complete() finishes
            // this one with the server's message.
            if (result.hasLinkUri()) {
                ((ScreenActivity) getActivity()).openScreen(Uri.parse(result.link.uri), result.link.screenTitle, null);
            }
            complete(result.getMessage());
        } else {
            // For the two scan forms, a missing link ends the session and returns to login. A link
            // either opens a multi-claim page by URI or opens a Generic screen.
            Link link = result.link;
            if (link != null) {
                String content = link.content;
                // Only the content value "SmartScanMultipleClaims" takes the URI-with-title path
                // and also shows a toast of the result.
                if (content != null && content.equals("SmartScanMultipleClaims")) {
                    ((ScreenActivity) getActivity()).openUriWithTitle(Uri.parse(result.link.uri), result.link.screenTitle);
                    ((ScreenActivity) getActivity()).showToast(result);
                } else {
                    ((ScreenActivity) getActivity()).openScreen(Uri.parse(result.link.uri), result.link.screenTitle,
                            ScreenName.Generic);
                }
            } else {
                ((ScreenActivity) getActivity()).openLoginAndClearSession();
                ((ScreenActivity) getActivity()).showToast(result);
            }
        }
        // Runs on every path, success or failure, so the local files of this screen's slots are
        // deleted and their slots released once the batch ends.
        owningActivity.deleteAndUnreserveManagedFileSlotsForScreen(getScreen());
    }

    private BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    /**
     * Returns null when the screen has no lists, and bindScreenToBaseAdapter then does nothing.
     * The screen's actions are added as list items before cloning, so the copies contain the
     * action rows too.
     */
    private List<ScreenList> getClonedLists(Screen screen) {
        List<ScreenList> lists = screen.lists;
        List<ScreenList> clonedLists;
        if (lists != null && lists.size() > 0) {
            ResourceHelper.addActionsAsListItems(screen, () -> new FragmentOnClickListenerSubmitForm(),
                    () -> new FragmentOnClickListenerCloseForm(), () -> new FragmentOnClickListenerNavigateForm());
            clonedLists = screen.getClonedLists();
            // The attached-receipt rows are adjusted on the copies only, so the screen keeps its
            // unmodified items for the next rebuild.
            owningActivity.setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt(clonedLists);
            owningActivity.removeClaimOptionHasAttachedReceiptListItemIfNecessary(clonedLists);
            Map listItemOnClickBehaviorTypeToBehaviorMap = owningActivity.getListItemOnClickBehaviorTypeToBehaviorMap();
            Map onFocusChangeListenerTypeToListenerMap = owningActivity.getOnFocusChangeListenerTypeToListenerMap();
            // Copies are made so the changes below never alter the maps the activity owns and
            // returns to other fragments.
            HashMap behaviorMap = new HashMap<>(listItemOnClickBehaviorTypeToBehaviorMap);
            Map listenerMap = new HashMap<>(onFocusChangeListenerTypeToListenerMap);
            // Entries for the five behavior types handled here replace any entries of the same
            // type from the activity's map.
            getListItemOnClickBehaviorTypeToBehaviorMap(behaviorMap);
            // The claim options description field loses its focus listener only in this fragment's
            // copy of the map.
            listenerMap.remove(OnFocusChangeListenerType.ClaimOptionsDescriptionTextField);
            ResourceHelper.setListsBehaviors(clonedLists, behaviorMap, listenerMap,
                    getString(StringIds.FormValidation_EnterClaimOptionsValidation));
        } else {
            clonedLists = null;
        }
        return clonedLists;
    }

    /**
     * The adapter must also implement ListPositionProvider. This returns null before the first bind,
     * and callers then skip scrolling.
     */
    private ListPositionProvider getIErrorPositioner() {
        return (ListPositionProvider) getBaseAdapter();
    }

    /**
     * Despite the name, this fills the given map and overwrites existing keys. For example, an
     * activity entry for InputChooser is replaced by this fragment's chooser behavior.
     */
    private void getListItemOnClickBehaviorTypeToBehaviorMap(Map<ListItemOnClickBehaviorType, IListItemOnClickBehavior> map) {
        map.put(ListItemOnClickBehaviorType.NextPage, new ListItemOnClickBehaviorNextPage());
        map.put(ListItemOnClickBehaviorType.AddLinkedResource, new ListItemOnClickBehaviorAddLinkedResource());
        map.put(ListItemOnClickBehaviorType.InputDatePicker, new ListItemOnClickBehaviorInputDatePicker());
        map.put(ListItemOnClickBehaviorType.InputChooser, new ListItemOnClickBehaviorInputChooser());
        map.put(ListItemOnClickBehaviorType.ShowLocalImageFile, new ListItemOnClickBehaviorShowLocalImageFile());
    }

    /**
     * Returns null when no URI is set, so onSaveInstanceState may store null under the URI key.
     */
    private String getUriAsText() {
        Uri uri = getUri();
        return uri != null ? uri.toString() : null;
    }

    /**
     * A result of -1 (the platform's RESULT_OK) counts only if the organizer left a file in the
     * current slot. A result of 0 (RESULT_CANCELED) releases the slot. Any other code leaves the
     * reservation in place. The current slot is cleared in every case.
     */
    private void handleRequestCodeReceiptOrganizer(int resultCode, Intent intent) {
        FileSlotManager.FileSlot currentFileSlot = owningActivity.getCurrentFileSlot();
        if (-1 == resultCode) {
            // The organizer item chosen by the user is recorded with the new list item along with
            // the file's name and content type.
            Uri selectedListItemUri = (Uri) intent.getParcelableExtra("SelectedListItemUri");
            if (owningActivity.getFileForFileSlot(currentFileSlot).exists()) {
                String fileName = intent.getStringExtra("FileName");
                String contentType = intent.getStringExtra("ContentType");
                ResourceHelper.addReceiptOrganizerLinkedResourceListItem(getScreen(), currentFileSlot, selectedListItemUri,
                        fileName, contentType);
                refreshBaseAdapter();
            } else {
                owningActivity.displayErrorDialogFileOpenFailed();
            }
        } else if (resultCode == 0) {
            owningActivity.unreserveFileSlot(currentFileSlot);
        }
        owningActivity.clearCurrentFileSlot();
    }

    /**
     * Handles the file picker result. Only -1 does anything here, so other result codes leave the
     * current slot set. requireNonNull throws when the screen has no attached-receipt item or the
     * result carries no data URI.
     */
    private void handleRequestCodeStorageAccessFramework(int resultCode, Intent intent) {
        if (resultCode == -1) {
            ListItem firstListItem = ResourceQuery.getFirstListItem("DashboardExpenseFormHasAttachedReceipt", screen);
            Objects.requireNonNull(firstListItem);
            LinkedResourceInput linkedResource = firstListItem.input.linkedResource;
            Uri data = intent.getData();
            Objects.requireNonNull(data);
            FileAccessHelper fileAccessHelper = FileAccessHelper.INSTANCE;
            // The picked content is copied into a slot file, so later uploads read a local file
            // rather than the picker's URI. The current slot is read after this copy call.
            File file = fileAccessHelper.copyUriToFile(requireContext(), data, owningActivity.getFileForNextAvailableFileSlot());
            FileSlotManager.FileSlot currentFileSlot = owningActivity.getCurrentFileSlot();
            String fileName = fileAccessHelper.getFileName(requireContext(), data);
            String contentType = fileAccessHelper.getMimeType(requireContext(), data);
            // A failed copy frees the slot and shows the server-supplied generic upload error.
            if (file == null) {
                owningActivity.unreserveFileSlot(currentFileSlot);
                new AlertDialog.Builder(requireContext()).setMessage(linkedResource.fileUploadGenericErrorMessage)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        })
                        .show();
            } else if (file.length() > linkedResource.maximalFileSize) {
                owningActivity.unreserveFileSlot(currentFileSlot);
                new AlertDialog.Builder(requireContext()).setMessage(linkedResource.fileSizeErrorMessage)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        })
                        .show();
            } else {
                // Keeps the picker's display name and MIME type, so
                // postNextLinkedResourceIfNecessaryOtherwiseComplete sends those instead of the
                // slot file's name.
                fileInfoMap.put(currentFileSlot, new FileAccessHelper.FileInfo(fileName, contentType));
                ResourceHelper.addStorageAccessFrameworkListItem(getScreen(), currentFileSlot, fileName, contentType);
                refreshBaseAdapter();
            }
            owningActivity.clearCurrentFileSlot();
        }
    }

    /**
     * Handles both the camera launcher result and the camera roll result (request code 126). In
     * both cases the image was written into the current slot's file.
     */
    private void handleRequestCodeTakePictureLinkedResource(boolean isPictureTaken) {
        FileSlotManager.FileSlot currentFileSlot = owningActivity.getCurrentFileSlot();
        if (isPictureTaken) {
            File fileForFileSlot = owningActivity.getFileForFileSlot(currentFileSlot);
            if (fileForFileSlot.exists()) {
                // The limit comes from app settings, not from the screen. A file exactly at the
                // limit is accepted.
                long maxFileSizeInBytes = settingsManager.getLong("MaxFileSizeInBytes");
                if (fileForFileSlot.length() <= maxFileSizeInBytes) {
                    // Removes any picker name left from earlier use of this slot, so a photo is
                    // posted under the slot file's own name with no content type.
                    fileInfoMap.remove(currentFileSlot);
                    ResourceHelper.addLinkedResourceListItem(getScreen(), currentFileSlot, fileInfoMap);
                    refreshBaseAdapter();
                } else {
                    owningActivity.displayErrorDialogMaxFileSizeExceedFailed();
                }
            } else {
                owningActivity.displayErrorDialogFileOpenFailed();
            }
        } else {
            // A cancelled or failed capture frees the slot it had reserved.
            owningActivity.unreserveFileSlot(currentFileSlot);
        }
        owningActivity.clearCurrentFileSlot();
    }

    /**
     * Fetches the screen again and binds it. When the protection check fails, nothing further runs
     * here and the toast is the only visible effect.
     */
    private void reloadScreen(String screenUri) {
        Toast.makeText(getContext(), StringIds.NextPage_Loading, Toast.LENGTH_LONG).show();
        WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(this), screenUri,
                (requestCallback, token, failed) -> {
                    if (!failed) {
                        WebRequestTask.get(screenUri, Screen.class, true, response -> {
                            if (response != null) {
                                Object data = response.data;
                                if (data != null) {
                                    screen = (Screen) data;
                                    bindScreenToBaseAdapter(screen);
                                    owningActivity.hideLoadingView();
                                    return;
                                }
                            }
                            // A missing response or empty data logs the user out rather than
                            // leaving a blank screen.
                            BaseActivity.logoutAndOpenLogin(getContext(), "", analyticsManager);
                        }, token, requestCallback);
                    }
                });
    }

    private void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    private void setUriAsText(String uriText) {
        setUri(ResourceHelper.parseUri(uriText));
    }

    /**
     * Offers Open and Delete for an attached file. The dialog title depends on whether this is the
     * identity-document upload screen.
     */
    private void showReceiptActionsDialog(ListItem item) {
        DialogInterface.OnClickListener openListener = (dialog, which) -> {
            FileSlotManager.FileSlot fileSlot = item.getFileSlot();
            File fileForFileSlot = owningActivity.getFileForFileSlot(fileSlot);
            // Uses the first content type of the item, so the item must have at least one.
            String mediaType = item.uriContentTypes.get(0).mediaType;
            owningActivity.displayFile(fileForFileSlot, mediaType, 127);
        };
        // Deleting removes the row and clears its slot through the activity, then rebuilds the
        // rows so the removal shows.
        DialogInterface.OnClickListener deleteListener = (dialog, which) -> {
            owningActivity.removeListItemFromScreenAndClearFileSlot(item);
            refreshBaseAdapter();
        };
        ArrayList<SingleChoiceListDialogFragment.ChoiceItem> choiceItems = new ArrayList<>();
        choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.Global_Open), openListener));
        choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.Global_Delete), deleteListener));
        SingleChoiceListDialogFragment dialogFragment = new SingleChoiceListDialogFragment();
        dialogFragment.configure(getString("UploadIdvDocuments".equals(screen.content)
                ? StringIds.DocumentUpload_UploadIdvDocumentsOptions
                : StringIds.FormValidation_UploadReceiptsOptions), choiceItems, true);
        owningActivity.showDialogFragment(dialogFragment);
    }

    /**
     * Builds the attachment source menu. Cloud storage and camera roll exclude each other, the
     * camera photo entry is always present, and the receipt organizer is added only when a URI is
     * given.
     */
    private void showUploadReceiptOptionsDialog(boolean isCameraRollEnabled, Uri receiptOrganizerUri) {
        ArrayList<SingleChoiceListDialogFragment.ChoiceItem> choiceItems = new ArrayList<>();
        ListItem firstListItem = ResourceQuery.getFirstListItem("DashboardExpenseFormHasAttachedReceipt", screen);
        Objects.requireNonNull(firstListItem);
        LinkedResourceInput linkedResource = firstListItem.input.linkedResource;
        // When the screen allows cloud storage, the picker is limited to the screen's allowed MIME
        // types and the camera roll option is not offered, even if it is enabled.
        if (linkedResource.allowedDataSources.contains("CloudStorage")) {
            DialogInterface.OnClickListener cloudStorageListener = (dialog, which) -> startActivityForResult(
                    IntentFactory.createFilePickerIntent(linkedResource.allowedMimeTypes.toArray(new String[0])), 146);
            choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.DataSource_CloudStorage),
                    cloudStorageListener));
        } else if (isCameraRollEnabled) {
            // The camera roll intent comes from the activity's file-slot helper. Its result is
            // handled through request code 126.
            DialogInterface.OnClickListener cameraRollListener = (dialog, which) -> startActivityForResult(
                    owningActivity.getCameraRollIntentUsingFileSlot(), 126);
            choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.DataSource_CameraRoll),
                    cameraRollListener));
        }
        DialogInterface.OnClickListener cameraPhotoListener = (dialog, which) -> takePictureWithFileSlot();
        choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.DataSource_CameraPhoto),
                cameraPhotoListener));
        // The receipt organizer result returns with request code 145 and is handled by
        // handleRequestCodeReceiptOrganizer.
        if (receiptOrganizerUri != null) {
            DialogInterface.OnClickListener receiptOrganizerListener = (dialog, which) -> startActivityForResult(
                    owningActivity.getReceiptOrganizerIntentUsingFileSlot(receiptOrganizerUri), 145);
            choiceItems.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(StringIds.DataSource_ReceiptOrganizer),
                    receiptOrganizerListener));
        }
        SingleChoiceListDialogFragment dialogFragment = new SingleChoiceListDialogFragment();
        dialogFragment.configure(getString("UploadIdvDocuments".equals(screen.content)
                ? StringIds.DocumentUpload_AddIdvDocumentOptions
                : StringIds.FormValidation_AddReceiptOptions), choiceItems, true);
        owningActivity.showDialogFragment(dialogFragment);
    }

    /**
     * Shows the camera permission flow (with a rationale when the platform asks for one), then
     * requests the permission. The capture itself starts in
     * handlePermissionsToTakePictureLinkedResourceResult.
     */
    private void takePictureWithFileSlot() {
        PermissionDialogs.requestCameraPermission(requireContext(), getChildFragmentManager(),
                shouldShowRequestPermissionRationale("android.permission.CAMERA"),
                () -> requestPermissionToTakePictureLinkedResource.launch("android.permission.CAMERA"));
    }

    /**
     * Does nothing before the first bind, because the adapter is still null, or when there is no
     * list view. The same adapter object serves as click listener, data adapter and scroll
     * listener.
     */
    void bindBaseAdapterToListView(ListView listView) {
        BaseAdapter baseAdapter = getBaseAdapter();
        if (baseAdapter != null && listView != null) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) baseAdapter);
            listView.setAdapter(baseAdapter);
            listView.setOnScrollListener((AbsListView.OnScrollListener) baseAdapter);
        }
    }

    /**
     * The adapter is created once, on the first bind. Later binds pass new lists to the same
     * adapter through ResultHandler, so the ListView binding stays valid.
     */
    void bindScreenToBaseAdapter(Screen screen) {
        List<ScreenList> clonedLists = getClonedLists(screen);
        if (clonedLists != null) {
            // The default filterLists keeps all lists. Filtering happens after the behaviors are
            // attached, so filtered-out lists never reach the adapter.
            List<ScreenList> lists = filterLists(clonedLists);
            BaseAdapter baseAdapter = getBaseAdapter();
            if (baseAdapter == null) {
                // getNewBaseAdapter runs only on the first bind. The lists passed to it are also
                // handed to handleResults right after, on the same call.
                baseAdapter = getNewBaseAdapter(lists);
                setBaseAdapter(baseAdapter);
            }
            ((ResultHandler) baseAdapter).handleResults(requireActivity(), lists);
        }
    }

    /**
     * Returns the list unchanged. Subclasses can override it to drop or reorder lists before they
     * reach the adapter.
     */
    List<ScreenList> filterLists(List<ScreenList> lists) {
        return lists;
    }

    public boolean getIsGetDataUnsuccessful() {
        return isGetDataUnsuccessful;
    }

    public abstract ListView getListView();

    abstract BaseAdapter getNewBaseAdapter(List<ScreenList> lists);

    /**
     * Returns the adapter itself, or null before the first bind. It is used to restore item clicks
     * after a next page loads.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (AdapterView.OnItemClickListener) getBaseAdapter();
    }

    public IOwningActivity getOwningActivity() {
        return owningActivity;
    }

    public Form getPreviousScreenAsForm() {
        return previousScreenAsForm;
    }

    public Screen getScreen() {
        return screen;
    }

    public Uri getUri() {
        return uri;
    }

    <T extends View> T getView(int id) {
        // The caller's declared type decides the cast, so asking for the wrong view type fails
        // with ClassCastException at the call site.
        return view.findViewById(id);
    }

    public ScreenName getViewType() {
        return viewType;
    }

    /**
     * When permission is granted, the next free slot file is exposed through a FileProvider
     * content URI so the camera app can write into it. When it is denied, an explanatory dialog is
     * shown instead.
     */
    protected void handlePermissionsToTakePictureLinkedResourceResult(boolean isGranted) {
        if (isGranted) {
            File fileForNextAvailableFileSlot = getOwningActivity().getFileForNextAvailableFileSlot();
            Uri pictureUri = FileProvider.getUriForFile(requireContext(), "com.example.app.fileprovider",
                    fileForNextAvailableFileSlot);
            takePictureLinkedResource.launch(pictureUri);
        } else {
            PermissionDialogs.showCameraInfoDialog(requireContext(), getChildFragmentManager());
        }
    }

    /**
     * Compares without regard to case and returns false while no screen is loaded.
     */
    public boolean isShowingUri(String uriText) {
        Screen screen = this.screen;
        return screen != null && screen.uri.equalsIgnoreCase(uriText);
    }

    /**
     * 126 comes from the camera roll option and is turned into a saved or not-saved flag. 145
     * comes from the receipt organizer and 146 from the file picker. Any other code throws, so new
     * request codes must be added here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("Fragment Lifecycle", this, "onActivityResult");
        if (requestCode == 126) {
            this.handleRequestCodeTakePictureLinkedResource(resultCode == -1);
        } else if (requestCode == 145) {
            this.handleRequestCodeReceiptOrganizer(resultCode, intent);
        } else if (requestCode != 146) {
            throw new IllegalArgumentException("Unknown request code");
        } else {
            this.handleRequestCodeStorageAccessFramework(resultCode, intent);
        }
    }

    /**
     * Fails fast when the host activity cannot serve as IOwningActivity, because every flow here
     * calls into it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof IOwningActivity)) {
            throw new ClassCastException(activity.toString() + " must implemenet IOwningActivity");
        }
        owningActivity = (IOwningActivity) activity;
    }

    /**
     * On restore, only one of the screen or savedScreenUri is normally present, matching what
     * onSaveInstanceState chose to store. When the screen is null, bindScreen fetches it again
     * from the URI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("Fragment Lifecycle", this, "onCreate");
        if (savedInstanceState != null) {
            screen = (Screen) savedInstanceState.getSerializable(extraKeyScreen);
            savedScreenUri = savedInstanceState.getString(extraKeyScreenUri);
            setUriAsText(savedInstanceState.getString(extraKeyUri));
            setViewType((ScreenName) savedInstanceState.getSerializable(extraKeyViewType));
            setPreviousScreenAsForm((Form) savedInstanceState.getSerializable(extraKeyPreviousScreenAsForm));
            this.savedInstanceState = savedInstanceState;
        }
    }

    /**
     * Invalidates the adapter, so all rows are redrawn with the chosen date. The adapter must
     * already exist.
     */
    @Override
    public void onDateSet() {
        baseAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("Fragment Lifecycle", this, "onDestroy");
    }

    /**
     * A screen submittable as a form is saved whole, so entered input survives recreation.
     * Otherwise only its URI is saved and the screen is fetched again. For example, a read-only
     * list with URI "a" restores as savedScreenUri "a" and a null screen.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger.d("Fragment Lifecycle", this, "onSaveInstanceState");
        if (ResourceHelper.getIsScreenSubmittableAsForm(getScreen())) {
            bundle.putSerializable(extraKeyScreen, getScreen());
        } else if (getScreen() != null && getScreen().uri != null) {
            bundle.putString(extraKeyScreenUri, getScreen().uri);
        }
        bundle.putString(extraKeyUri, getUriAsText());
        bundle.putSerializable(extraKeyViewType, getViewType());
        bundle.putSerializable(extraKeyPreviousScreenAsForm, getPreviousScreenAsForm());
    }

    /**
     * Posts one slot per call and continues through setStatusAndPostNext from the request
     * callback. With three slots, this runs three posting rounds and a fourth call that finds no
     * next slot. That last call then finalizes or completes.
     */
    public void postNextLinkedResourceIfNecessaryOtherwiseComplete(UploadBatch fileSlotPostManager,
            String postLinkedResourceUnsuccessfulMessage, ConsumerLoginResult postFormConsumerLoginResult) {
        FileSlotManager.FileSlot nextFileSlot = fileSlotPostManager.getNextFileSlot();
        if (nextFileSlot == null) {
            // When the server gave a finalize URI, the form is posted there once all files are
            // sent. completeFilesUpload runs only after that request succeeds.
            if (postFormConsumerLoginResult.getFinalizeUri() != null) {
                // All files are posted; finalize the form before completing
                WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(this),
                        postFormConsumerLoginResult.getFinalizeUri(), (requestCallback, token, failed) -> {
                            if (failed) {
                                getOwningActivity().handlePostFragmentFormUnsuccessful(screen);
                            } else {
                                // The rate-the-app success is recorded before the finalize request
                                // is sent, so it is counted even if finalizing later fails.
                                if (ResourceHelper.getShouldIndicateSuccessfulTransactionForRateTheApp(screen.content)) {
                                    RateTheAppManager.getInstance(requireContext()).recordSuccessfulAction();
                                }
                                String finalizeUri = postFormConsumerLoginResult.getFinalizeUri();
                                byte[] screenAsFormByteArray = screen.getScreenAsFormByteArray();
                                // Only the success path is overridden. A failed finalize goes
                                // through PostFragmentFormRequestCallback's status handling, like
                                // any form post.
                                PostFragmentFormRequestCallback<ConsumerLoginResult, ScreenBaseFragment> finalizeCallback =
                                        new PostFragmentFormRequestCallback<ConsumerLoginResult, ScreenBaseFragment>(this) {
                                            @Override
                                            public void handleGetDataIsSuccessful(ServiceResponse serviceResponse,
                                                    ScreenBaseFragment fragment) {
                                                ScreenBaseFragment.this.completeFilesUpload(fileSlotPostManager,
                                                        postLinkedResourceUnsuccessfulMessage, postFormConsumerLoginResult);
                                            }
                                        };
                                WebRequestTask.postBytes(finalizeUri, screenAsFormByteArray, ConsumerLoginResult.class, true,
                                        finalizeCallback, token, requestCallback);
                            }
                        });
            } else {
                if (ResourceHelper.getShouldIndicateSuccessfulTransactionForRateTheApp(screen.content)) {
                    RateTheAppManager.getInstance(requireContext()).recordSuccessfulAction();
                }
                completeFilesUpload(fileSlotPostManager, postLinkedResourceUnsuccessfulMessage, postFormConsumerLoginResult);
            }
        } else {
            // The progress shown is the batch's completed and total counts. The wording depends on
            // whether this is the claims-requiring-receipts screen.
            int completedCount = fileSlotPostManager.getCompletedCount();
            int totalCount = fileSlotPostManager.getTotalCount();
            ProgressListener progressListener = owningActivity.displayLoadingView("ClaimsRequiringReceipts".equals(screen.content)
                    ? PendingAction.SubmittingReceiptWithCount : PendingAction.SubmittingDocumentWithCount,
                    Integer.valueOf(completedCount), Integer.valueOf(totalCount));
            PostLinkedResourceRequestCallback<ConsumerLoginResult, ScreenBaseFragment> callback = new PostLinkedResourceRequestCallback<>(
                    this, fileSlotPostManager, postLinkedResourceUnsuccessfulMessage, postFormConsumerLoginResult);
            File fileForFileSlot = owningActivity.getFileForFileSlot(nextFileSlot);
            // Uses the file picker's original name and type when the slot has one; otherwise the
            // slot file's own name and no content type.
            String fileName = fileInfoMap.containsKey(nextFileSlot) ? fileInfoMap.get(nextFileSlot).getFilename()
                    : fileForFileSlot.getName();
            String contentType = fileInfoMap.containsKey(nextFileSlot) ? fileInfoMap.get(nextFileSlot).getMimeType() : null;
            // A failed protection check marks this slot as failed and moves on, so the other slots
            // are still attempted. completeFilesUpload then reports the batch error.
            WelrorelProtectionHelper.checkLoginProtection(requireContext(), AnalyticsIdentifiers.forFragment(this),
                    postFormConsumerLoginResult.getLinkedResourceUri().toString(), (requestCallback, token, failed) -> {
                        if (failed) {
                            setStatusAndPostNext(fileSlotPostManager, postLinkedResourceUnsuccessfulMessage, false,
                                    postFormConsumerLoginResult);
                        } else {
                            WebRequestTask.postFile(postFormConsumerLoginResult.getLinkedResourceUri().toString(),
                                    fileForFileSlot, fileName, contentType, ConsumerLoginResult.class, true, callback,
                                    progressListener, token, requestCallback);
                        }
                    });
        }
    }

    /**
     * Rebuilds the row copies from the current screen. This is needed after any in-place change to
     * the screen's items.
     */
    public void refreshBaseAdapter() {
        bindScreenToBaseAdapter(screen);
    }

    /**
     * Returns early before the first bind. Otherwise it selects the position the adapter reports
     * for the first validation error.
     */
    public void scrollToFirstListItemThatHasInputValidationError() {
        ListPositionProvider errorPositioner = getIErrorPositioner();
        if (errorPositioner == null) {
            return;
        }
        ListView listView = getListView();
        listView.setSelection(errorPositioner.getCheckedPosition(listView));
    }

    /**
     * Adds the heading as a non-selectable header only when the screen has one. Each call adds
     * another header, so it should run once per list view.
     */
    void setHeading() {
        if (screen.heading != null) {
            getListView().addHeaderView(getLayoutInflater().inflate(LayoutIds.screenHeading, null), null, false);
            colorManager.setViewCardBackground(getListView().findViewById(ViewIds.headingCard));
            TextView headingView = getListView().findViewById(ViewIds.headingText);
            headingView.setText(screen.heading);
            colorManager.setPrimaryTextColor(headingView);
            TextView subheadingView = getListView().findViewById(ViewIds.subheadingText);
            subheadingView.setText(screen.subheading);
            colorManager.setSecondaryTextColor(subheadingView);
        }
    }

    public void setIsGetDataUnsuccessful(boolean isGetDataUnsuccessful) {
        this.isGetDataUnsuccessful = isGetDataUnsuccessful;
    }

    public void setPreviousScreenAsForm(Form previousScreenAsForm) {
        this.previousScreenAsForm = previousScreenAsForm;
    }

    /**
     * Records the outcome of the slot just posted and then moves the batch on. Both success and
     * failure continue the chain.
     */
    void setStatusAndPostNext(UploadBatch fileSlotPostManager, String postLinkedResourceUnsuccessfulMessage,
            boolean isSuccessful, ConsumerLoginResult postFormConsumerLoginResult) {
        fileSlotPostManager.setFinished(isSuccessful);
        postNextLinkedResourceIfNecessaryOtherwiseComplete(fileSlotPostManager, postLinkedResourceUnsuccessfulMessage,
                postFormConsumerLoginResult);
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setViewType(ScreenName viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns silently when the fragment is detached. The loading view appears only when a pending
     * action is given. A failed protection check reports the post as unsuccessful for the current
     * screen.
     */
    protected void submitForm(byte[] formBytes, Uri uri, PendingAction pendingAction) {
        if (getContext() == null) {
            return;
        }
        if (pendingAction != null) {
            owningActivity.displayLoadingView(pendingAction);
        }
        PostFragmentFormRequestCallback<ConsumerLoginResult, ScreenBaseFragment> callback = new PostFragmentFormRequestCallback<>(this);
        String uriText = uri.toString();
        WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(this), uriText,
                (requestCallback, token, failed) -> {
                    if (failed) {
                        getOwningActivity().handlePostFragmentFormUnsuccessful(getScreen());
                    } else {
                        WebRequestTask.postBytes(uriText, formBytes, ConsumerLoginResult.class, true, callback, token,
                                requestCallback);
                    }
                });
    }

    //
    //=======================================================================================================================
    // LIST ITEM ONCLICKBEHAVIOR CLASSES
    //=======================================================================================================================
    //

    private class ListItemOnClickBehaviorNextPage implements IListItemOnClickBehavior {
        /**
         * Item clicks are switched off while the next page loads, so the row cannot be tapped
         * twice. GetFragmentListRequestCallback turns them back on after a successful load.
         */
        @Override
        public void execute(ListItem listItem) {
            if (getContext() == null) {
                return;
            }
            getListView().setOnItemClickListener(null);
            String uri = listItem.getUri().toString();
            // The tapped row becomes a loading row in place. Its URI is read before the conversion
            // because the conversion changes the item.
            ResourceHelper.convertToNextPageLoadingListItem(listItem, getString(StringIds.NextPage_Loading));
            getBaseAdapter().notifyDataSetChanged();
            GetFragmentListRequestCallback<ScreenList, ScreenBaseFragment> getRequestCallback = new GetFragmentListRequestCallback<>(
                    ScreenBaseFragment.this);
            WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(ScreenBaseFragment.this),
                    uri, (requestCallback, token, failed) -> {
                        if (failed) {
                            getOwningActivity().handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
                        } else {
                            WebRequestTask.get(uri, ScreenList.class, true, getRequestCallback, token, requestCallback);
                        }
                    });
        }
    }

    private class ListItemOnClickBehaviorAddLinkedResource implements IListItemOnClickBehavior {
        @Override
        public void execute(ListItem listItem) {
            // Reads the post-login configuration on each tap. The source menu is shown only when a
            // source other than the camera exists; otherwise the camera flow starts directly.
            PostLoginBundle.loadBundle(getContext(), new StartupBundleListener() {
                @Override
                public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                    ScreenConfig screenConfig = bundle.getConfig();
                    boolean cameraRollEnabled = screenConfig.isCameraRollEnabled;
                    Uri receiptOrganizerUri = bundle.getConfig().getReceiptOrganizerItemUri();
                    if (receiptOrganizerUri != null || cameraRollEnabled) {
                        showUploadReceiptOptionsDialog(screenConfig.isCameraRollEnabled, receiptOrganizerUri);
                    } else {
                        takePictureWithFileSlot();
                    }
                }
            });
        }
    }

    private class ListItemOnClickBehaviorInputDatePicker implements IListItemOnClickBehavior {
        @Override
        public void execute(ListItem listItem) {
            // The date picker reports back through onDateSet, which redraws the rows.
            owningActivity.showInputDatePickerDialog(listItem, true);
        }
    }

    private class ListItemOnClickBehaviorInputChooser implements IListItemOnClickBehavior {
        @Override
        public void execute(ListItem listItem) {
            // The adapter is passed along so the chooser can update the rows after a choice.
            BaseAdapter baseAdapter = getBaseAdapter();
            owningActivity.showInputChooserDialog(listItem, baseAdapter);
        }
    }

    private class ListItemOnClickBehaviorShowLocalImageFile implements IListItemOnClickBehavior {
        @Override
        public void execute(ListItem listItem) {
            showReceiptActionsDialog(listItem);
        }
    }

    //
    //=======================================================================================================================
    // WEBSERVICE CLASSES
    //=======================================================================================================================
    //

    private static class PostFragmentFormRequestCallback<T, A extends ScreenBaseFragment> extends ContextCallback<A> {
        /**
         * Routes a successful form post by the screen's content value. Many of the branches open a
         * disclaimer screen carrying a form, and any content not listed uploads the screen's
         * attached receipt slots. Branches that test hasLinkUri fall through to the upload path
         * when the result has no link.
         */
        @Override
        public void handleGetDataIsSuccessful(ServiceResponse serviceResponse, A fragment) {
            Screen screen = fragment.getScreen();
            String content = screen.content;
            ConsumerLoginResult consumerLoginResult = (ConsumerLoginResult) serviceResponse.data;
            // False when the result data is null, so branches that require it are skipped for an
            // empty response.
            boolean hasLinkUri = consumerLoginResult != null && consumerLoginResult.hasLinkUri();
            if ("MobileAgreementOptions".equals(content)) {
                fragment.getOwningActivity().finishSuccessfully();
            } else if ("ElevatePermissionsOptions".equals(content)) {
                // Stores the login result and the identity token first, because the access token
                // request made next depends on them.
                SessionStore.getInstance().setLoginResult(serviceResponse.loginResult);
                fragment.credentialManager.setAuthorizationCredential(serviceResponse.loginResult.idpToken);
                ScreenActivity activity = (ScreenActivity) fragment.getActivity();
                GetAccessTokenRequestCallbackForElevatePermissions<ValueHolder, ScreenActivity> accessTokenCallback =
                        new GetAccessTokenRequestCallbackForElevatePermissions<>(activity);
                String uri = ServiceUris.getAuthorizationTokensUri(activity).toString();
                WelrorelProtectionHelper.checkLoginProtection(activity, AnalyticsIdentifiers.forActivity(activity), uri,
                        (requestCallback, token, failed) -> {
                            if (failed) {
                                activity.handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
                            } else {
                                WebRequestTask.get(uri, ValueHolder.class, true, accessTokenCallback, token, requestCallback);
                            }
                        });
            } else if ("HsaDistributionOptions".equals(content)) {
                // A disclaimer link opens the distribution disclaimer; any other link opens a
                // Generic screen. Both pass the current screen as a form.
                Uri uri = Uri.parse(serviceResponse.loginResult.link.uri);
                if (hasLinkUri && "HsaDistributionDisclaimer".equals(consumerLoginResult.link.content)) {
                    ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                            ScreenName.HsaDistributionDisclaimer, screen.getScreenAsForm());
                } else {
                    ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                            ScreenName.Generic, screen.getScreenAsForm());
                }
            } else if ("HsaContributionOptions".equals(content)) {
                Uri uri = Uri.parse(serviceResponse.loginResult.link.uri);
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                        ScreenName.HsaContributionDisclaimer, screen.getScreenAsForm());
            } else if ("DashboardExpensePayEobForm".equals(content)) {
                Uri uri = Uri.parse(serviceResponse.loginResult.link.uri);
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                        ScreenName.Generic, screen.getScreenAsForm());
            } else if ("DashboardExpensePayEobSummary".equals(content) && hasLinkUri) {
                Uri uri = Uri.parse(serviceResponse.loginResult.link.uri);
                // Summary screens pass the previous screen's form, not their own, to the screen
                // they open.
                if ("DashboardExpensePayEobDisclaimer".equals(consumerLoginResult.link.content)) {
                    ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                            ScreenName.HsaDistributionDisclaimer, fragment.getPreviousScreenAsForm());
                } else {
                    ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                            ScreenName.Generic, fragment.getPreviousScreenAsForm());
                }
            } else if ("HsaDistributionAdvanceAccountAffirmation".equals(content)) {
                Uri uri = Uri.parse(serviceResponse.loginResult.link.uri);
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(uri, serviceResponse.loginResult.link.screenTitle,
                        ScreenName.HsaDistributionDisclaimer, fragment.getPreviousScreenAsForm());
            } else if ("LoginInformationOptions".equals(content)) {
                // Clears the stored ticket key before logging out, and shows the server's message
                // on the login screen.
                SharedPreferencesManager.getInstance(fragment.getActivity()).clearTicketKey();
                BaseActivity.logoutAndOpenLogin(fragment.getActivity(), consumerLoginResult.getMessage(), fragment.analyticsManager);
            } else if ("IdpFingerprintTokenAgreementForm".equals(content)) {
                // Hands the server's fingerprint token to a background task.
                // FingerprintTokenSavedHandler receives the login result for use once the token is
                // saved.
                FingerprintCrypto.TokenFetchParams params = new FingerprintCrypto.TokenFetchParams();
                params.activity = fragment.getActivity();
                params.token = consumerLoginResult.idpFingerprintToken;
                new FingerprintCrypto.TokenFetchTask(params,
                        new FingerprintTokenSavedHandler(consumerLoginResult, (BaseActivity) fragment.getActivity()))
                        .execute(new Void[0]);
            } else if ("InvestmentsRealignForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsRealignDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsRealignAndUpdateForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsRealignAndUpdateDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsTransferDollarToDollarForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsTransferDollarToDollarDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsTransferDollarToPercentForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsTransferDollarToPercentDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsTransferPercentToPercentForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsTransferPercentToPercentDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsOneTimeTransferSellCurrentElectionsForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle,
                        ScreenName.InvestmentsOneTimeTransferSellCurrentElectionsDisclaimer, screen.getScreenAsForm());
            } else if ("InvestmentsOneTimeTransferBuyCurrentElectionsForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle,
                        ScreenName.InvestmentsOneTimeTransferBuyCurrentElectionsDisclaimer, screen.getScreenAsForm());
            } else if ("InvestmentsOneTimeTransferSellCustomForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsOneTimeTransferSellCustomDisclaimer,
                        screen.getScreenAsForm());
            } else if ("InvestmentsOneTimeTransferBuyCustomForm".equals(content) && hasLinkUri) {
                ((ScreenActivity) fragment.getActivity()).openScreenWithForm(Uri.parse(serviceResponse.loginResult.link.uri),
                        serviceResponse.loginResult.link.screenTitle, ScreenName.InvestmentsOneTimeTransferBuyCustomDisclaimer,
                        screen.getScreenAsForm());
            } else {
                // Builds a batch from the screen's locally attached receipt slots and starts
                // posting them. With no attached slots, the first call goes straight to finalizing
                // or completing.
                String postLinkedResourceUnsuccessfulMessage = fragment.getOwningActivity()
                        .getPostLinkedResourceUnsuccessfulMessage(content);
                fragment.postNextLinkedResourceIfNecessaryOtherwiseComplete(
                        UploadBatch.of(ResourceHelper.getUploadReceiptsListLocalReceiptFileSlots(screen)),
                        postLinkedResourceUnsuccessfulMessage, consumerLoginResult);
            }
        }

        /**
         * Shows validation failures on the form and handles a wrong second-factor answer, a locked
         * account and an invalid token with dialogs. All other failures go to the activity's
         * generic handler.
         */
        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse serviceResponse, A fragment) {
            Screen screen = fragment.getScreen();
            ConsumerLoginResult consumerLoginResult = serviceResponse.loginResult;
            // The server's reasons are written onto the screen, the activity rebinds it, and the
            // list scrolls to the first row with an error before the dialog opens.
            if ("FormValidationFailed".equals(consumerLoginResult.getStatus())) {
                ResourceHelper.setValidationFailureReasons(screen, consumerLoginResult.reasons);
                fragment.getOwningActivity().bindFragmentScreen(screen);
                fragment.scrollToFirstListItemThatHasInputValidationError();
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(screen.getInputValidationErrorMessage(), false, false);
                fragment.getOwningActivity().showDialogFragment(infoDialogFragment);
            } else if ("TwoFactorAuthAnswerStatusAnswerIncorrect".equals(consumerLoginResult.getStatus())) {
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(consumerLoginResult.getMessage(), false, false);
                fragment.getOwningActivity().showDialogFragment(infoDialogFragment);
                fragment.getOwningActivity().bindFragmentScreen(screen);
            } else if ("TwoFactorAuthLoginStatusAccountLockedOut".equals(consumerLoginResult.getStatus())) {
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                // The second flag differs from the other dialogs in this method only for the
                // locked-out case.
                infoDialogFragment.showNavigatingMessage(consumerLoginResult.getMessage(), true, false);
                fragment.getOwningActivity().showDialogFragment(infoDialogFragment);
            } else if ("InvalidToken".equals(consumerLoginResult.getStatus())) {
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showMessage(consumerLoginResult.getMessage());
                fragment.getOwningActivity().showDialogFragment(infoDialogFragment);
            } else {
                fragment.getOwningActivity().handlePostFragmentFormUnsuccessful(screen);
            }
        }

        /**
         * Passes the fragment to ContextCallback, which hands it back to both handlers.
         */
        public PostFragmentFormRequestCallback(A fragment) {
            super(fragment);
        }
    }

    /**
     * Carries the batch and its messages from one slot post to the next. Both outcomes call
     * setStatusAndPostNext, so one failed file never stops the chain.
     */
    private static class PostLinkedResourceRequestCallback<T, A extends ScreenBaseFragment> extends ContextCallback<A> {
        private final UploadBatch fileSlotPostManager;
        private final String postLinkedResourceUnsuccessfulMessage;
        private final ConsumerLoginResult postFormConsumerLoginResult;

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse serviceResponse, A fragment) {
            fragment.setStatusAndPostNext(fileSlotPostManager, postLinkedResourceUnsuccessfulMessage, true,
                    postFormConsumerLoginResult);
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse serviceResponse, A fragment) {
            fragment.setStatusAndPostNext(fileSlotPostManager, postLinkedResourceUnsuccessfulMessage, false,
                    postFormConsumerLoginResult);
        }

        PostLinkedResourceRequestCallback(A fragment, UploadBatch fileSlotPostManager,
                String postLinkedResourceUnsuccessfulMessage, ConsumerLoginResult postFormConsumerLoginResult) {
            super(fragment);
            this.fileSlotPostManager = fileSlotPostManager;
            this.postLinkedResourceUnsuccessfulMessage = postLinkedResourceUnsuccessfulMessage;
            this.postFormConsumerLoginResult = postFormConsumerLoginResult;
        }
    }

    //
    //=======================================================================================================================
    // ON CLICK LISTENER CLASSES
    //=======================================================================================================================
    //

    private class FragmentOnClickListenerNavigateForm extends ActionClickListener {
        /**
         * The dialog variant closes the dialog before navigating.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            navigateToUri(getAction());
        }

        @Override
        public void onClick(View view) {
            navigateToUri(getAction());
        }

        /**
         * The "SmartScanWhatIsAnEob" action opens as an Html screen; every other action opens as
         * Generic.
         */
        public void navigateToUri(Action action) {
            if ("SmartScanWhatIsAnEob".equals(action.actionContent)) {
                ((BaseActivity) ScreenBaseFragment.this.getActivity()).openScreen(action.getUri(), action.screenTitle, ScreenName.Html);
            } else {
                ((BaseActivity) ScreenBaseFragment.this.getActivity()).openScreen(action.getUri(), action.screenTitle, ScreenName.Generic);
            }
        }
    }

    /**
     * From a dialog, closing only dismisses it. From a view, it leaves the form as decided in the
     * view handler.
     */
    private class FragmentOnClickListenerCloseForm extends CloseActionOnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }

        /**
         * Without an action, or with any action other than the multi-claim one, the session is
         * cleared and login opens. The multi-claim action opens its URI instead.
         */
        @Override
        public void onClick(View view) {
            Action action = getAction();
            if (action == null || !"SmartScanMultipleClaims".equals(action.actionContent)) {
                ((BaseActivity) ScreenBaseFragment.this.getActivity()).openLoginAndClearSession();
            } else {
                ((BaseActivity) ScreenBaseFragment.this.getActivity()).openUriWithTitle(action.getUri(), action.screenTitle);
            }
        }
    }

    /**
     * The dialog variant does nothing; only view clicks submit.
     */
    public class FragmentOnClickListenerSubmitForm extends SubmitActionOnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }

        /**
         * Every row is first marked to show its validation message. The screen is checked only
         * after that, so all errors appear together.
         */
        @Override
        public void onClick(View view) {
            Screen screen = ScreenBaseFragment.this.getScreen();
            screen.setAllListItemsShouldShowValidationErrorMessageAndSetValidationErrorMessage(true,
                    owningActivity.getInputValidationResultToInputValidationErrorMessageFormatMap());
            // On error, the rows are rebuilt before scrolling so the scroll reaches the rows with
            // their messages shown.
            if (screen.getHasInputValidationError()) {
                ScreenBaseFragment.this.refreshBaseAdapter();
                ScreenBaseFragment.this.scrollToFirstListItemThatHasInputValidationError();
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(screen.getInputValidationErrorMessage(), false, false);
                owningActivity.showDialogFragment(infoDialogFragment);
            } else {
                // These summary screens resubmit the form of the previous screen
                byte[] formBytes = !"DashboardExpensePayEobSummary".equals(screen.content)
                        && !"HsaDistributionAdvanceAccountAffirmation".equals(screen.content)
                        ? screen.getScreenAsFormByteArray()
                        : ScreenBaseFragment.this.getPreviousScreenAsForm().toByteArray();
                // The target URI comes from the submit action, and the loading wording is mapped
                // from the screen's content.
                Uri uri = getAction().getUri();
                PendingAction pendingAction = ActionTypeMapper.getRequestTypeForScreen(screen.content);
                ScreenBaseFragment.this.submitForm(formBytes, uri, pendingAction);
            }
        }
    }

    /**
     * Stores the fetched access token as the consumer credential and finishes the activity
     * successfully. A failure is handed to the activity.
     */
    private static class GetAccessTokenRequestCallbackForElevatePermissions<T, A extends ScreenActivity> extends ContextCallback<A> {
        @Override
        public void handleGetDataIsSuccessful(ServiceResponse serviceResponse, A activity) {
            ValueHolder accessToken = (ValueHolder) serviceResponse.data;
            activity.appSettings.setConsumerCredential(accessToken.getValue());
            activity.finishSuccessfully();
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse serviceResponse, A activity) {
            activity.handleObjectFromUnsuccessfulRequest(serviceResponse);
        }

        GetAccessTokenRequestCallbackForElevatePermissions(A activity) {
            super(activity);
        }
    }

    /**
     * Both handlers do nothing once the fragment is detached, so a late response cannot touch a
     * removed view.
     */
    private static class GetFragmentListRequestCallback<T, A extends ScreenBaseFragment> extends ContextCallback<A> {
        @Override
        public void handleGetDataIsSuccessful(ServiceResponse serviceResponse, A fragment) {
            if (fragment.isAdded()) {
                // The new page's items replace the loading row and are appended to the first list
                // that contains it. When no list holds that row, the new items are dropped but the
                // rows are still rebuilt.
                List<ListItem> listItems = ((ScreenList) serviceResponse.data).listItems;
                ScreenList firstListContainingListItem = ResourceQuery.getFirstListContainingListItem("NextPage",
                        fragment.getScreen().lists);
                if (firstListContainingListItem != null) {
                    List<ListItem> existingListItems = firstListContainingListItem.listItems;
                    ResourceQuery.removeListItem("NextPage", existingListItems);
                    existingListItems.addAll(listItems);
                }
                fragment.refreshBaseAdapter();
                // Restores the item click handling that ListItemOnClickBehaviorNextPage removed
                // before the request.
                fragment.getListView().setOnItemClickListener(fragment.getOnItemClickListener());
            }
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse serviceResponse, A fragment) {
            if (fragment.isAdded()) {
                fragment.getOwningActivity().handleObjectFromUnsuccessfulRequest(serviceResponse);
            }
        }

        GetFragmentListRequestCallback(A fragment) {
            super(fragment);
        }
    }
}
