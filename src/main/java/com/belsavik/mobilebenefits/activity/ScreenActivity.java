/*
 * Shows one server-defined screen and runs the user's actions on it. A screen is restored from
 * saved state, taken from the intent or fetched from the server, then renderScreen inflates the
 * layout, adds the list headers and binds the list items through one long-lived adapter. Each
 * item's click is routed to a behavior picked from a map keyed by ListItemOnClickBehaviorType.
 * Receipts and documents come in through the camera, the camera roll or photo picker, a file
 * picker or the receipt organizer. In temp-file mode they are posted at once to postReceiptUri; in
 * file-slot mode they stay as list items until submit. Every network call first goes through
 * WelrorelProtectionHelper.checkLoginProtection, and its result comes back through a
 * ContextCallback subclass that calls into the activity. The screen, the FileSlotManager, the
 * current slot and postReceiptUri are shared across these paths and saved across recreation.
 */
package com.belsavik.mobilebenefits.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import branding.LogoIds;
import callbacks.ScreenCallback;
import app.core.DrawableIds;
import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ScreenName;
import app.core.ValueHolder;
import app.core.ViewIds;
import featureflags.FeatureFlag;
import featureflags.FeatureFlags;
import app.fingerprint.FingerprintCrypto;
import javax.inject.Provider;
import app.navigation.ActionTypeMapper;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.ConfigLocator;
import app.navigation.FileSlotManager;
import app.navigation.IntentFactory;
import app.navigation.AnalyticsManager;
import app.navigation.RateTheAppManager;
import app.navigation.ScreenRouter;
import app.navigation.SecurityStore;
import app.navigation.SessionStore;
import app.navigation.UploadBatch;
import app.network.WelrorelProtectionHelper;
import app.network.FileAccessHelper;
import app.network.PermissionDialogs;
import app.network.ServiceUris;
import app.postlogin.PostLoginBundle;
import app.postlogin.ScreenConfig;
import app.postlogin.StartupBundleListener;
import app.provisioning.DalviRix;
import pushtoken.NotificationPermissionHelper;
import app.request.RequestCallback;
import app.rows.ScreenListItemAdapter;
import app.rows.ListPositionProvider;
import app.rows.ResultHandler;
import app.rows.ScreenListAdapter;
import app.webrequest.ContextCallback;
import app.webrequest.ProgressListener;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.claimsai.UploadDocumentActivity;
import com.belsavik.mobilebenefits.dialog.ChooserDialogFragment;
import com.belsavik.mobilebenefits.dialog.DatePickerDialogFragment;
import com.belsavik.mobilebenefits.dialog.DeleteExpenseDialogFragment;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.LoadingDialogFragment;
import com.belsavik.mobilebenefits.dialog.PostToUriWithConfirmDialogFragment;
import com.belsavik.mobilebenefits.dialog.SingleChoiceListDialogFragment;
import com.belsavik.mobilebenefits.dialog.UnsuccessfulPostDialogFragment;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;
import com.belsavik.mobilebenefits.fragment.IOnActionButtonClickListener;
import com.belsavik.mobilebenefits.fragment.IOwningActivity;
import com.belsavik.mobilebenefits.onclicklistener.ActionClickListener;
import com.belsavik.mobilebenefits.onclicklistener.CloseActionOnClickListener;
import com.belsavik.mobilebenefits.onclicklistener.SubmitActionOnClickListener;
import com.belsavik.mobilebenefits.view.ScreenFooterView;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;
import com.belsavik.mobilebenefits.view.ViewVisibility;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ChooserInputValueSet;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ExternalUrl;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Footer;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Header;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemOnClickBehavior;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Input;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.LinkedResourceInput;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemMessage;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemOnClickBehaviorType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.OnFocusChangeListenerType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as owning activity for its fragments, as the listener for left-side action buttons, and as
 * the date picker's listener, whose onDateSet only redraws the adapter.
 */
public class ScreenActivity extends ScreenHiltActivity implements IOwningActivity, IOnActionButtonClickListener, DatePickerDialogFragment.DateSelectionListener
{

    protected NotificationPermissionHelper notificationPreferencesHelper;

    protected DalviRix loadingViewHelper;

    /**
     * Read on two paths: a logout-required result clears its ticket, fingerprint and access
     * tokens, and loading a NotificationPreferences screen sets its push-prompt flag.
     */
    protected SharedPreferencesManager sessionManager;

    /**
     * Supplies the "MaxFileSizeInBytes" limit applied to camera captures in file-slot mode, and is
     * passed on to BaseActivity.startAfterLogin when transaction monitoring logs the user out.
     */
    protected SettingsManager remoteConfig;

    /**
     * Raw provider that each reader casts to FeatureFlags. It decides between the photo picker and
     * the camera roll, and whether upload items open the claims upload activity.
     */
    protected Provider featureFlagProvider;

    protected final ViewVisibility viewVisibility = new ViewVisibility();

    /**
     * Request code used when a downloaded file is shown; when that viewer returns,
     * onActivityResult clears the stored camera result.
     */
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 123;

    /**
     * Result handling depends on the screen. A screen submittable as a form is re-rendered from
     * memory, which keeps typed values; any other screen is fetched again from the intent URI.
     */
    private static final int FORM_REQUEST_CODE = 124;

    /**
     * Launchers are registered in field initializers, so they exist at construction; the Activity
     * Result API requires registration before the activity is started. Granting this permission
     * starts a capture into the ConfigLocator temp file.
     */
    private final ActivityResultLauncher<String> tempPhotoLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            this::onTempCameraResult);

    /**
     * Captures into the temp file; its result goes to onPhotoCaptureResult, which posts the image
     * to postReceiptUri at once.
     */
    private final ActivityResultLauncher<Uri> photoSlotLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            this::onPhotoCaptureResult);

    /**
     * Camera permission request for the file-slot path; on grant it reserves the next slot and
     * starts photoSlotCaptureLauncher on that slot's file.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onCameraPermissionResult);

    /**
     * Captures into the reserved slot's file; onCapturedImageResult then turns the slot into a
     * list item instead of uploading it.
     */
    private final ActivityResultLauncher<Uri> photoSlotCaptureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            this::onCapturedImageResult);

    /**
     * These two codes also act as the attachment mode carried through the options dialog: TEMP
     * posts each attachment immediately, FILESLOT keeps it in a slot until the form is submitted.
     */
    private static final int CAMERA_REQUEST_CODE_TEMP = 125;
    private static final int CAMERA_REQUEST_CODE_FILESLOT = 126;
    /**
     * File-picker results arrive under these codes, which launchFileChooser derives from the two
     * camera codes; both go to onFileChooserResult.
     */
    private static final int SELECT_FILE_REQUEST_CODE_TEMP = 147;
    private static final int SELECT_FILE_REQUEST_CODE_FILESLOT = 146;

    /**
     * Both attachment modes open the receipt organizer under this one code;
     * onReceiptListItemSelected tells them apart by whether postReceiptUri is set.
     */
    private static final int RECEIPT_LIST_ITEM_SELECTION_REQUEST_CODE = 145;

    /**
     * Passed when a slot's receipt is viewed; onActivityResult has no branch for it, so the
     * viewer's result is ignored.
     */
    private static final int VIEW_FILE_REQUEST_CODE = 127;

    /**
     * A canceled result behaves like a back press. An OK result reloads the screen only when it is
     * not submittable as a form.
     */
    private static final int ELEVATE_PERMISSIONS_REQUEST_CODE = 140;

    /**
     * OK reloads the screen from the intent; any other result finishes the activity.
     */
    private static final int PENDING_AGREEMENTS_REQUEST_CODE = 141;

    /**
     * Results under this code are handed to the superclass.
     */
    private static final int CHALLENGE_QUESTIONS_REQUEST_CODE = 143;
    /**
     * Display name and MIME type of files picked into slots through the file picker, keyed by
     * slot. Uploads read it, and fall back to the file's own name and a null MIME type when the
     * slot has no entry.
     */
    private final Map<FileSlotManager.FileSlot, FileAccessHelper.FileInfo> uploadedFileMap = new HashMap<>();

    /**
     * Keys shared by onSaveInstanceState, onCreate and onRestoreInstanceState; renaming one on
     * only one side loses that value on recreation.
     */
    private final String currentFileSlotKey = "currentFileSlot";

    private final String fileSlotManagerKey = "fileSlotManager";

    private final String screenKey = "screen";

    private final String screenUriKey = "screenUri";

    private final String postReceiptUriKey = "postReceiptUri";
    /**
     * Upload target for temp-file attachments. NewReceiptBehavior or the temp file-picker branch
     * sets it, and getAndClearPostReceiptUri consumes it once. While it is non-null, a
     * receipt-organizer result is treated as the temp path.
     */
    private Uri postReceiptUri = null;

    private final String displayBlankScreenKey = "displayBlankScreen";

    /**
     * Saved under displayBlankScreenKey. After recreation with no saved screen, true makes
     * onCreate show the submitting-receipt loading view instead of loading a screen.
     */
    private boolean displaySubmittingReceiptLoadingView = false;

    /**
     * FileSlotManager instance which is persisted for the lifetime of the activity.
     */
    private FileSlotManager fileSlotManager;

    /**
     * File slot reserved for the capture or selection in progress.
     */
    private FileSlotManager.FileSlot currentFileSlot;

    /**
     * Built once, on first use, by getListItemOnClickBehaviorTypeToBehaviorMap, and handed to
     * ResourceHelper.setListsBehaviors on every bind.
     */
    private Map listItemBehaviorMap;

    private HashMap focusListenerMap;

    /**
     * Created on the first bind that has lists and kept for the activity's lifetime. Later binds
     * feed it new lists through ResultHandler.handleResults, even though renderScreen inflates a
     * new ListView each time.
     */
    private BaseAdapter listAdapter;

    /**
     * Built lazily on first call and then reused; only the claim options description field has a
     * focus listener.
     */
    @Override
    public HashMap getOnFocusChangeListenerTypeToListenerMap()
    {
        if (null == focusListenerMap)
        {
            focusListenerMap = new HashMap();
            focusListenerMap.put(OnFocusChangeListenerType.ClaimOptionsDescriptionTextField, new ClaimOptionsDescriptionFocusListener());
        }

        return focusListenerMap;
    }

    /**
     * Screen content which is restored from previous state, taken from the intent or loaded from the server.
     */
    private Screen screen = null;

    /**
     * Null until a screen has been restored, taken from the intent or loaded, so early callers
     * must be prepared for null.
     */
    public Screen getScreen()
    {
        return screen;
    }

    /**
     * Cast of the shared adapter; null when no list has been bound yet, which
     * restoreListSelectionToFocus checks for.
     */
    private ListPositionProvider getDetailAdapter()
    {
        return (ListPositionProvider) getListAdapter();
    }

    /**
     * Creates a fresh manager on demand, so callers get a non-null manager even after
     * clearSubmittingState has dropped it.
     */
    private FileSlotManager ensureFileSlotManager()
    {
        if (null == getFileSlotManager())
        {
            setFileSlotManager(FileSlotManager.create());
        }

        return getFileSlotManager();
    }

    private FileSlotManager getFileSlotManager()
    {
        return fileSlotManager;
    }

    /**
     * The saved value is the FileSlotManager written by onSaveInstanceState, so the cast matches
     * what was stored.
     */
    private void restoreFileSlotManager(Serializable savedFileSlotManager)
    {
        setFileSlotManager((FileSlotManager) savedFileSlotManager);
    }

    private void setFileSlotManager(FileSlotManager fileSlotManager)
    {
        this.fileSlotManager = fileSlotManager;
    }

    private void restoreCurrentFileSlot(Serializable savedCurrentFileSlot)
    {
        setCurrentFileSlot((FileSlotManager.FileSlot) savedCurrentFileSlot);
    }

    private void setCurrentFileSlot(FileSlotManager.FileSlot currentFileSlot)
    {
        this.currentFileSlot = currentFileSlot;
    }

    /**
     * Reached after PermissionDialogs has run its flow. Both launchers ask for the CAMERA
     * permission and differ only in what their result handler captures into; any other request
     * code does nothing.
     */
    private void onCameraPermissionGranted(int requestCode)
    {
        if (requestCode == CAMERA_REQUEST_CODE_FILESLOT)
        {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
        else if (requestCode == CAMERA_REQUEST_CODE_TEMP)
        {
            tempPhotoLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Any dialog on screen, such as the attachment options list, is dismissed first. The
     * platform's rationale flag decides whether PermissionDialogs explains the permission before
     * asking.
     */
    protected void checkCameraPermission(int requestCode)
    {
        dismissDialogFragment();
        PermissionDialogs.requestCameraPermission(this, getSupportFragmentManager(),
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA),
                () -> onCameraPermissionGranted(requestCode));
    }

    private ScreenListAdapter getLocalAdapter()
    {
        return (ScreenListAdapter) getListAdapter();
    }

    /**
     * The adapter turns the focused field's stored checked position and top offset into a ListView
     * position, and the list scrolls there so the field stays in view.
     */
    private void restoreListSelection(int topCheckedItemPosition, int top)
    {
        ListView view = findViewById(ResourceIds.screenList);
        int position = getLocalAdapter().localPosition(view, topCheckedItemPosition, top);
        view.setSelection(position);
    }

    /**
     * With no lists on the screen, nothing is bound and the adapter keeps its earlier content. The
     * first lists seen decide which adapter class is created.
     */
    private void bindListItems(Screen screen)
    {
        List<ScreenList> clonedLists = buildListsWithActions(screen);
        if (null == clonedLists)
        {
            return;
        }

        List<ScreenList> list = prepareListItems(clonedLists);

        BaseAdapter listAdapter = getListAdapter();
        if (null == listAdapter)
        {
            listAdapter = createListAdapter(list);
            setListAdapter(listAdapter);
        }

        ResultHandler adapter = (ResultHandler) listAdapter;
        adapter.handleResults(this, list);
    }

    /**
     * A single list without a title gets the flat ScreenListItemAdapter. For example, one titled
     * list, or two lists of any kind, get the sectioned ScreenListAdapter.
     */
    private BaseAdapter createListAdapter(List<ScreenList> list)
    {
        return 1 == list.size() && list.get(0).title == null
                ? new ScreenListItemAdapter(this, toolbarHelper)
                : new ScreenListAdapter(this, toolbarHelper);
    }

    /**
     * Shows the heading and subheading card only when the screen has a heading. The header row is
     * added as not selectable, and before attachAdapterListeners sets the adapter, as older
     * ListView versions require.
     */
    private void addHeadingHeader(Screen screen, ListView listView)
    {
        if (screen.heading != null)
        {
            listView.addHeaderView(getLayoutInflater().inflate(ViewIds.listHeadingHeader, null), null, false);

            toolbarHelper.setViewCardBackground(findViewById(ResourceIds.headingLayout));

            TextView heading = findViewById(ResourceIds.headingText);
            heading.setText(screen.heading);
            toolbarHelper.setPrimaryTextColor(heading);

            TextView subheading = findViewById(ResourceIds.subheadingText);
            subheading.setText(screen.subheading);
            toolbarHelper.setSecondaryTextColor(subheading);
        }
    }

    /**
     * renderScreen calls this before addHeadingHeader, so the banner appears above the heading
     * card.
     */
    private void addBannerHeader(Screen screen, ListView listView)
    {
        if (screen.getDisplayBanner())
        {
            listView.addHeaderView(getLayoutInflater().inflate(ViewIds.listBannerHeader, null), null, false);
        }
    }

    /**
     * Header and footer are filled only when the layout contains both views, and each part only
     * when the screen supplies it; a null screen leaves them untouched.
     */
    private void bindHeaderAndFooter(Screen screen)
    {
        if (screen == null)
        {
            return;
        }

        Header header = screen.header;
        Footer footer = screen.footer;

        ScreenHeaderView headerView = findViewById(ResourceIds.screenHeader);
        ScreenFooterView footerView = findViewById(ResourceIds.screenFooter);
        if (headerView != null && footerView != null)
        {
            if (header != null)
            {
                String headerTitle = header.title;
                Integer logoResource = getLogoResource(header.logo);
                headerView.setResources(headerTitle, logoResource);
            }

            if (footer != null)
            {
                String footerText = footer.text;
                footerView.setResources(footerText);
            }
        }
    }

    /**
     * Only logo code 1 maps to a drawable; any other code returns null, and that null is passed to
     * the header view.
     */
    private Integer getLogoResource(int logo)
    {
        switch (logo)
        {
            case 1:
                return LogoIds.headerLogo;
        }

        return null;
    }

    /**
     * Order matters. Actions are first added as list items on the screen's own lists, so the
     * clones made next contain them. Receipt flags are set and the attached-receipt item may be
     * removed on the clones only, and behaviors and focus listeners are attached last. Returns
     * null when the screen has no lists.
     */
    private List<ScreenList> buildListsWithActions(Screen screen)
    {
        List<ScreenList> lists = screen.lists;
        if (lists == null || lists.size() <= 0)
        {
            return null;
        }

        ResourceHelper.addActionsAsListItems(screen, this::createSubmitClickListener,
                this::createMultipleClaimsClickListener, this::createSmartScanClickListener);

        List<ScreenList> list = screen.getClonedLists();

        setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt(list);
        removeClaimOptionHasAttachedReceiptListItemIfNecessary(list);

        // Localized file-type name that setListsBehaviors uses when building the upload
        // description text.
        String uploadReceiptFilesDescriptionFileTypeName = getString(ResourceIds2.uploadReceiptFilesDescriptionFileTypeName);
        ResourceHelper.setListsBehaviors(list, getListItemOnClickBehaviorTypeToBehaviorMap(),
                getOnFocusChangeListenerTypeToListenerMap(), uploadReceiptFilesDescriptionFileTypeName);

        return list;
    }

    /**
     * Returns its input unchanged; bindListItems passes the cloned lists through it before
     * binding.
     */
    private List<ScreenList> prepareListItems(List<ScreenList> list)
    {
        return list;
    }

    /**
     * The adapter must also be the item click listener and the scroll listener, since it is cast
     * to both. With no adapter the new ListView is left empty.
     */
    private void attachAdapterListeners(ListView listView)
    {
        BaseAdapter baseAdapter = getListAdapter();
        if (null == baseAdapter)
        {
            return;
        }

        listView.setOnItemClickListener((AdapterView.OnItemClickListener) baseAdapter);
        listView.setAdapter(baseAdapter);
        listView.setOnScrollListener((AbsListView.OnScrollListener) baseAdapter);
    }

    /**
     * Maps screen content to the message shown when a linked-resource upload fails; it becomes the
     * batch's tag. Other content yields null, and then a failed upload shows the generic error and
     * a failed batch shows no dialog.
     */
    @Override
    public String getPostLinkedResourceUnsuccessfulMessage(String screenContent)
    {
        if ("ClaimOptions".equals(screenContent))
        {
            return getString(ResourceIds2.claimReceiptsUploadFailed);
        }

        if ("DashboardExpenseForm".equals(screenContent) || "ExpenseOptions".equals(screenContent))
        {
            return getString(ResourceIds2.expenseReceiptsUploadFailed);
        }

        if ("ExpenseOptionsUpdate".equals(screenContent))
        {
            return getString(ResourceIds2.expenseUpdateReceiptsUploadFailed);
        }

        if ("UploadIdvDocuments".equals(screenContent))
        {
            return getString(ResourceIds2.idvDocumentsUploadFailed);
        }

        return null;
    }

    /**
     * Waits for the post-login bundle, then finds the screen's receipt or document item to read
     * its allowed data sources. Screens other than the four listed throw IllegalArgumentException,
     * and a missing item throws from requireNonNull.
     */
    private void requestReceiptAttachment(int requestCode)
    {
        PostLoginBundle.loadBundle(this, new StartupBundleListener()
        {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
            {
                String screenContent = getScreen().content;
                String listItemName;
                switch (screenContent)
                {
                    case "ClaimOptions":
                        listItemName = "ClaimOptionHasAttachedReceipt";
                        break;

                    case "DashboardExpenseForm":
                        listItemName = "DashboardExpenseFormHasAttachedReceipt";
                        break;

                    case "UploadIdvDocuments":
                        listItemName = "UploadIdvDocument";
                        break;

                    case "ClaimDetails":
                        listItemName = "NewReceipt";
                        break;

                    default:
                        throw new IllegalArgumentException("Unexpected ScreenContent type");
                }

                ListItem listItem = ResourceQuery.getFirstListItem(listItemName, getScreen());

                Objects.requireNonNull(listItem);
                LinkedResourceInput linkedResourceInput = listItem.input.linkedResource;

                Uri receiptOrganizerLinkedResourceUri = bundle.getConfig().getReceiptOrganizerItemUri();

                boolean isCameraRollEnabled = bundle.getConfig().isCameraRollEnabled;
                boolean receiptOrganizerConfigured = (receiptOrganizerLinkedResourceUri != null);
                boolean acceptCloudStorage = linkedResourceInput.allowedDataSources.contains("CloudStorage");
                // The camera opens directly only when no other source is configured. For example,
                // with camera roll enabled, no organizer URI and no cloud storage, the options
                // dialog lists the camera roll and the camera instead.
                if (!receiptOrganizerConfigured && !isCameraRollEnabled && !acceptCloudStorage)
                {
                    checkCameraPermission(requestCode);
                }
                else
                {
                    showAttachmentOptionsDialog(requestCode, isCameraRollEnabled, receiptOrganizerLinkedResourceUri);
                }
            }
        });
    }

    /*
     * Public helper methods for behaviors and controllers.
     */

    /**
     * Reloads the screen from the URI in the intent, which re-renders it and rebuilds its lists.
     */
    public void reloadScreen()
    {
        // Besides a full reload, this re-posts the previous form when the intent carries one,
        // following loadScreenFromIntent's rules.
        loadScreenFromIntent();
    }

    /**
     * Gets a map of input validation results to the local error message formats from the string resources.
     */
    @Override
    public HashMap getInputValidationResultToInputValidationErrorMessageFormatMap()
    {
        // Only the "NotSpecified" validation result has a message format; SubmitClickListener
        // passes this map when it turns on validation messages for every item.
        HashMap map = new HashMap();
        map.put("NotSpecified", getString(ResourceIds2.inputValidationNotSpecified));
        return map;
    }

    /**
     * Scrolls to the adapter's checked position; it is called after a re-render with validation
     * errors so the first failing field is visible.
     */
    public void restoreListSelectionToFocus()
    {
        ListPositionProvider adapter = getDetailAdapter();
        if (null == adapter)
        {
            return;
        }

        ListView listView = findViewById(ResourceIds.screenList);
        int checkedItemPosition = adapter.getCheckedPosition(listView);
        listView.setSelection(checkedItemPosition);
    }

    /**
     * Click listener for the submit actions, i.e., buttons at the end of screens.
     */
    private SubmitActionOnClickListener createSubmitClickListener()
    {
        // These three factories are passed as method references to
        // ResourceHelper.addActionsAsListItems, and each call returns a new listener for one
        // action item.
        return new SubmitClickListener();
    }

    /**
     * Click listener for update claim when multiple claim modal is shown.
     */
    private CloseActionOnClickListener createMultipleClaimsClickListener()
    {
        return new MultipleClaimsClickListener();
    }

    /**
     * Click listener for smart scan update claim EOB verification modal is shown.
     */
    private ActionClickListener createSmartScanClickListener()
    {
        return new SmartScanClickListener();
    }

    /**
     * List item behavior for handling various events on the list item.
     *
     * @see IListItemOnClickBehavior
     */
    @Override
    public Map getListItemOnClickBehaviorTypeToBehaviorMap()
    {
        // One behavior instance per type, created the first time and shared by all list items of
        // every bind.
        if (null == listItemBehaviorMap)
        {
            listItemBehaviorMap = new HashMap();

            listItemBehaviorMap.put(ListItemOnClickBehaviorType.NextPage, new NextPageBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.MailTo, new MailToBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.Tel, new TelBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.ContainsMediaType, new ContainsMediaTypeBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.NewReceipt, new NewReceiptBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.DownloadFile, new DownloadFileBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.ShowMessage, new ShowMessageBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.InputDatePicker, new InputDatePickerBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.InputChooser, new InputChooserBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.AddLinkedResource, new AddLinkedResourceBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.ShowLocalImageFile, new ShowLocalImageFileBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.PostToUri, new PostToUriBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.PostToUriWithConfirm, new PostToUriWithConfirmBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.ExternalLink, new ExternalLinkBehavior());
            listItemBehaviorMap.put(ListItemOnClickBehaviorType.UrlControl, new UrlControlBehavior());
        }

        return listItemBehaviorMap;
    }

    /*
     * IOnActionButtonClickListener
     */

    /**
     * Executes on click behavior of list item that is associated with left side
     * button.
     */
    @Override
    public void onActionButtonClick(ListItem listItem)
    {
        // The item runs whichever behavior setListsBehaviors attached to it.
        listItem.executeOnClickBehavior();
    }

    /**
     * Deletes the local file of the given list item, frees its slot and removes the item from the screen.
     */
    @Override
    public void removeListItemFromScreenAndClearFileSlot(ListItem listItem)
    {
        // The slot is released through ConfigLocator and unreserved in the manager before its item
        // leaves the screen; refreshScreen then rebinds the lists without re-inflating the layout.
        FileSlotManager.FileSlot fileSlot = listItem.getFileSlot();
        ConfigLocator configLocator = ConfigLocator.getInstance(this);
        configLocator.releaseFileSlot(ensureFileSlotManager(), fileSlot);
        unreserveFileSlot(fileSlot);

        ResourceHelper.removeLinkedResourceListItem(getScreen(), listItem);
        refreshScreen();
    }

    /*
     * Overriding Android handlers.
     */

    /**
     * Back navigation logs out when {@link ResourceQuery#getShouldScreenLogoutOnBackPressed(Screen)} is {@code true}
     * for the current screen; otherwise super is called, which finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        // Passing RESULT_CANCELED is what lets handleBackPress apply the logout-on-back rule;
        // finishSuccessfully passes RESULT_OK and so never logs out.
        finishOrGoBack(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Codes with bits above the low 16 come from fragments or the Activity Result API, which
        // encode them that way in androidx, and they go to the superclass. This activity's own
        // codes all fit in 16 bits.
        if ((requestCode >> 16) != 0)
        {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Evaluated before any branch because FORM_REQUEST_CODE and
        // ELEVATE_PERMISSIONS_REQUEST_CODE are handled differently for form screens and for
        // fetched screens.
        boolean screenSubmittableAsForm = ResourceHelper.getIsScreenSubmittableAsForm(getScreen());
        if (IMAGE_CAPTURE_REQUEST_CODE == requestCode)
        {
            ConfigLocator.getInstance(this).clearCameraResult();
        }
        else if (CAMERA_REQUEST_CODE_TEMP == requestCode)
        {
            // The camera roll is started under CAMERA_REQUEST_CODE_TEMP, so a picked image also
            // arrives here and is posted like a camera capture.
            onPhotoCaptureResult(resultCode == RESULT_OK);
        }
        else if (SELECT_FILE_REQUEST_CODE_TEMP == requestCode || SELECT_FILE_REQUEST_CODE_FILESLOT == requestCode)
        {
            onFileChooserResult(resultCode, requestCode, data);
        }
        else if (PENDING_AGREEMENTS_REQUEST_CODE == requestCode)
        {
            if (resultCode == RESULT_OK)
            {
                loadScreenFromIntent();
            }
            else
            {
                finish();
            }
        }
        else if (screenSubmittableAsForm && FORM_REQUEST_CODE == requestCode)
        {
            // A form screen is re-rendered from memory to keep the user's input. Note that
            // ELEVATE_PERMISSIONS with RESULT_OK on a form screen matches no branch below and does
            // nothing.
            renderScreen(getScreen(), false);
        }
        else if (ELEVATE_PERMISSIONS_REQUEST_CODE == requestCode && RESULT_CANCELED == resultCode)
        {
            onBackPressed();
        }
        else if (false == screenSubmittableAsForm && (FORM_REQUEST_CODE == requestCode
                || ELEVATE_PERMISSIONS_REQUEST_CODE == requestCode))
        {
            // Refresh the screen
            loadScreenFromIntent();
        }
        else if (CAMERA_REQUEST_CODE_FILESLOT == requestCode)
        {
            // Camera-roll picks in slot mode are started under this code, so they also go through
            // onCapturedImageResult and its size check.
            onCapturedImageResult(resultCode == RESULT_OK);
        }
        else if (CHALLENGE_QUESTIONS_REQUEST_CODE == requestCode)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else if (RECEIPT_LIST_ITEM_SELECTION_REQUEST_CODE == requestCode)
        {
            onReceiptListItemSelected(resultCode, data);
        }
    }

    /**
     * A non-null postReceiptUri marks the temp path, where the selected organizer item is posted
     * to the server at once. Otherwise it is the slot path, where the organizer has written the
     * receipt into the current slot's file.
     */
    private void onReceiptListItemSelected(int resultCode, Intent data)
    {
        if (null != postReceiptUri)
        {
            if (RESULT_OK == resultCode)
            {
                Uri listItemUri = data.getParcelableExtra("SelectedListItemUri");

                // The selected item's query parameters are copied onto the stored post URI, which
                // is consumed here so a later result cannot reuse it.
                Uri postUri = ServiceUris.copyQueryParameters(listItemUri, getAndClearPostReceiptUri());

                ScreenDataHandler screenDataHandler = new ScreenDataHandler(this);
                String postUriAsText = postUri.toString();
                WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), postUriAsText,
                        new WelrorelProtectionHelper.WelrorelResultCallback()
                        {
                            @Override
                            public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                            {
                                postSelectedReceipt(postUri, screenDataHandler, requestCallback, userAgent, disableSsl);
                            }
                        });
            }
        }
        else
        {
            FileSlotManager.FileSlot fileSlot = getCurrentFileSlot();

            if (RESULT_OK == resultCode)
            {
                Uri listItemUri = data.getParcelableExtra("SelectedListItemUri");

                // A missing slot file means the organizer did not deliver a receipt. The error
                // path reloads the screen and shows the file-open dialog, and the slot stays
                // reserved.
                boolean receiptExists = getFileForFileSlot(fileSlot).exists();

                if (receiptExists)
                {
                    String fileSlotDescription = data.getStringExtra("FileName");
                    String mimeType = data.getStringExtra("ContentType");
                    ResourceHelper.addReceiptOrganizerLinkedResourceListItem(getScreen(), fileSlot, listItemUri, fileSlotDescription, mimeType);
                    refreshScreen();
                }
                else
                {
                    displayErrorDialogFileOpenFailed();
                }
            }
            else if (RESULT_CANCELED == resultCode)
            {
                unreserveFileSlot(fileSlot);
            }

            // Runs for every result on the slot path, so the next capture or pick starts with no
            // current slot.
            clearCurrentFileSlot();
        }
    }

    /**
     * When disableSsl is set no request is sent and the generic error response is shown; otherwise
     * the JSON result goes to ScreenDataHandler, which shows a toast and reloads the screen.
     */
    private void postSelectedReceipt(Uri postUri, ScreenDataHandler screenDataHandler, RequestCallback requestCallback,
                                     String userAgent, boolean disableSsl)
    {
        if (disableSsl)
        {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        }
        else
        {
            WebRequestTask.getJson(postUri.toString(), ConsumerLoginResult.class, true, screenDataHandler, userAgent, requestCallback);
        }
    }

    /**
     * One-shot read: a second call returns null until postReceiptUri is set again, and
     * submitReceiptFile calls toString on the result.
     */
    @Override
    public Uri getAndClearPostReceiptUri()
    {
        Uri value = postReceiptUri;
        postReceiptUri = null;
        return value;
    }

    /**
     * This method handles the result from a file chooser Intent.
     *
     * @param resultCode The result code from the Intent.
     *
     * @param requestCode The request code the file chooser was launched with.
     *
     * @param data Intent with payload data and meta-data (e.g. file information)
     */
    private void onFileChooserResult(int resultCode, int requestCode, Intent data)
    {
        // A null intent, as on some cancels, returns before anything is reserved. In slot mode the
        // slot is reserved only after a successful pick, so a cancel needs no clean-up.
        if (data == null)
        {
            return;
        }

        String listItemName;
        String screenContent = getScreen().content;
        switch (screenContent)
        {
            case "ClaimOptions":
                listItemName = "ClaimOptionHasAttachedReceipt";
                break;
            case "DashboardExpenseForm":
                listItemName = "DashboardExpenseFormHasAttachedReceipt";
                break;
            case "UploadIdvDocuments":
                listItemName = "UploadIdvDocument";
                break;
            case "ClaimDetails":
                listItemName = "NewReceipt";
                break;
            default:
                throw new IllegalArgumentException("Unexpected ScreenContent type");
        }

        ListItem listItem = ResourceQuery.getFirstListItem(listItemName, getScreen());
        Objects.requireNonNull(listItem);
        // The item's linked-resource input supplies the upload URI, the size limit and the two
        // error messages used below.
        final LinkedResourceInput linkedResourceInput = listItem.input.linkedResource;

        if (resultCode == RESULT_OK)
        {
            Uri uriFromData = data.getData();
            Objects.requireNonNull(uriFromData);

            FileAccessHelper fileAccessHelper = FileAccessHelper.INSTANCE;
            String displayName = fileAccessHelper.getFileName(this, uriFromData);
            String mimeType = fileAccessHelper.getMimeType(this, uriFromData);
            switch (requestCode)
            {
                case SELECT_FILE_REQUEST_CODE_TEMP:
                    // The post URI is stored before the copy and size checks.
                    postReceiptUri = Uri.parse(linkedResourceInput.uri);

                    File destinationFile = fileAccessHelper.copyUriToCache(this, uriFromData);
                    if (destinationFile == null)
                    {
                        new AlertDialog.Builder(this).setMessage(linkedResourceInput.fileUploadGenericErrorMessage)
                                .setPositiveButton(android.R.string.ok,
                                        ScreenActivity::onFileUploadGenericErrorDismissed).show();
                        return;
                    }

                    // For example, with maximalFileSize 5,000,000 a 6,000,000-byte copy shows the
                    // size error and nothing is posted.
                    if (destinationFile.length() > linkedResourceInput.maximalFileSize)
                    {
                        new AlertDialog.Builder(this).setMessage(linkedResourceInput.fileSizeErrorMessage)
                                .setPositiveButton(android.R.string.ok,
                                        ScreenActivity::onFileUploadSizeErrorDismissed).show();
                        return;
                    }

                    submitReceiptFile(destinationFile, displayName, mimeType);
                    break;
                case SELECT_FILE_REQUEST_CODE_FILESLOT:
                    // Reserves the next slot here and sets it as current, so the
                    // getCurrentFileSlot call just below returns this slot.
                    File destinationFileSlotFile = fileAccessHelper.copyUriToFile(this, uriFromData,
                            getFileForNextAvailableFileSlot());
                    FileSlotManager.FileSlot fileSlot = getCurrentFileSlot();

                    if (destinationFileSlotFile == null)
                    {
                        unreserveFileSlot(fileSlot);
                        new AlertDialog.Builder(this).setMessage(linkedResourceInput.fileUploadGenericErrorMessage)
                                .setPositiveButton(android.R.string.ok,
                                        ScreenActivity::onReceiptGenericErrorDismissed).show();
                    }
                    else if (destinationFileSlotFile.length() > linkedResourceInput.maximalFileSize)
                    {
                        unreserveFileSlot(fileSlot);
                        // The size message's "{0}" placeholder is replaced by the file's name, so
                        // "{0} is too large" with "scan.pdf" reads "scan.pdf is too large".
                        new AlertDialog.Builder(this).setMessage(linkedResourceInput.fileSizeErrorMessage.replace("{0}", displayName))
                                .setPositiveButton(android.R.string.ok,
                                        ScreenActivity::onReceiptSizeErrorDismissed).show();
                    }
                    else
                    {
                        // Remembers the picked file's real name and MIME type, which uploads need
                        // because the slot file's own name differs.
                        uploadedFileMap.put(fileSlot, new FileAccessHelper.FileInfo(displayName, mimeType));

                        ResourceHelper.addStorageAccessFrameworkListItem(getScreen(), fileSlot,
                                displayName, mimeType);
                        refreshScreen();
                    }
                    // Cleared on success and on both error paths; the error paths have already
                    // unreserved the slot.
                    clearCurrentFileSlot();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown request code");
            }
        }
    }

    /**
     * Button handlers for the four error dialogs. Pressing the button dismisses the dialog, and
     * these handlers add nothing further.
     */
    private static void onFileUploadGenericErrorDismissed(DialogInterface dialog,
                                                          int id)
    {
    }

    private static void onFileUploadSizeErrorDismissed(DialogInterface dialog, int id)
    {
    }

    private static void onReceiptGenericErrorDismissed(DialogInterface dialog,
                                                       int id)
    {
    }

    private static void onReceiptSizeErrorDismissed(DialogInterface dialog, int id)
    {
    }

    /**
     * The submitting flag is cleared first, since a capture result means no upload is in flight
     * yet. A canceled capture does nothing else.
     */
    protected void onPhotoCaptureResult(boolean isPhotoCaptured)
    {
        setDisplaySubmittingReceiptLoadingView(false);
        if (isPhotoCaptured)
        {
            File file = getCapturedImage();

            if (file.exists())
            {
                // Camera images are posted with a null display name and a fixed "image/jpeg" type.
                submitReceiptFile(file, null, "image/jpeg");
            }
            else
            {
                displayErrorDialogFileOpenFailed();
            }
        }
    }

    /**
     * Reserving the slot before launching is what lets onCapturedImageResult find it through
     * getCurrentFileSlot. The FileProvider authority must match the provider declared in the app
     * manifest, or getUriForFile throws.
     */
    private void onCameraPermissionResult(boolean isGranted)
    {
        if (isGranted)
        {
            File file = getFileForNextAvailableFileSlot();

            Uri photoCaptureUri = FileProvider.getUriForFile(this, "com.belsavik.mobilebenefits.kpbp.fileprovider", file);
            photoSlotCaptureLauncher.launch(photoCaptureUri);
        }
        else
        {
            // On denial no slot is reserved; the dialog only explains the camera permission.
            PermissionDialogs.showCameraInfoDialog(this, getSupportFragmentManager());
        }
    }

    /**
     * Temp-file mode uses ConfigLocator's single temp file, so no slot is reserved and nothing
     * needs releasing afterwards.
     */
    private void onTempCameraResult(boolean isGranted)
    {
        if (isGranted)
        {
            File file = ConfigLocator.getInstance(this).getTempFile();
            Uri photoCaptureUri = FileProvider.getUriForFile(this, "com.belsavik.mobilebenefits.kpbp.fileprovider", file);

            photoSlotLauncher.launch(photoCaptureUri);
        }
        else
        {
            PermissionDialogs.showCameraInfoDialog(this, getSupportFragmentManager());
        }
    }


    private void onCapturedImageResult(boolean isCapturedImage)
    {
        // The slot was reserved by onCameraPermissionResult or getCameraRollIntentUsingFileSlot
        // before the external activity started, and restored from saved state if the activity was
        // recreated meanwhile.
        FileSlotManager.FileSlot slotToUse = getCurrentFileSlot();

        if (isCapturedImage)
        {
            File file = getFileForFileSlot(slotToUse);

            if (file.exists())
            {
                // For example, with a limit of 10,485,760 bytes a 12,000,000-byte capture shows
                // the size dialog and adds no list item.
                long maxSize = remoteConfig.getLong("MaxFileSizeInBytes");

                if (file.length() <= maxSize)
                {
                    // Drops any picked-file entry left for this slot, so the new item and its
                    // later upload use the captured file's own name instead of a stale one.
                    uploadedFileMap.remove(slotToUse);
                    ResourceHelper.addLinkedResourceListItem(getScreen(), slotToUse, uploadedFileMap);
                    refreshScreen();
                }
                else
                {
                    displayErrorDialogMaxFileSizeExceedFailed();
                }
            }
            else
            {
                displayErrorDialogFileOpenFailed();
            }
        }
        else
        {
            // A canceled capture frees the slot so it can be reserved again.
            unreserveFileSlot(slotToUse);
        }

        clearCurrentFileSlot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restore the fields saved in onSaveInstanceState, then either render the restored
        // screen or obtain it from the intent or the server.
        Screen pendingScreen = null;
        // Restoration order: the submitting flag, the saved screen, the screen URI, the slot
        // manager and then the current slot. All of them are read before anything is shown.
        String pendingScreenUri = null;

        if (savedInstanceState != null)
        {
            boolean displayBlankScreenValue = savedInstanceState.getBoolean(displayBlankScreenKey);
            setDisplaySubmittingReceiptLoadingView(displayBlankScreenValue);

            pendingScreen = (Screen) savedInstanceState.getSerializable(screenKey);
            pendingScreenUri = savedInstanceState.getString(screenUriKey);

            Serializable savedFileSlotManager = savedInstanceState.getSerializable(
                    fileSlotManagerKey);
            if (null != savedFileSlotManager)
            {
                restoreFileSlotManager(savedFileSlotManager);
            }

            Serializable savedCurrentFileSlot = savedInstanceState.getSerializable(currentFileSlotKey);
            if (null != savedCurrentFileSlot)
            {
                restoreCurrentFileSlot(savedCurrentFileSlot);
            }
        }

        // Display priority: a saved screen, which only form screens store; then the
        // submitting-receipt loading view; then a screen carried by the intent; then the saved
        // screen URI; and last the intent's data URI. For example, a non-form screen recreated
        // mid-use has only its URI saved, so it is fetched again.
        if (null != pendingScreen)
        {
            renderScreen(pendingScreen, true);
        }
        else if (isSubmittingReceipt())
        {
            displayLoadingView(PendingAction.SubmittingReceipt);
        }
        else
        {
            pendingScreen = IntentFactory.getScreen(this);

            if (null == pendingScreen)
            {
                if (null != pendingScreenUri)
                {
                    loadScreenFromUri(pendingScreenUri);
                }
                else
                {
                    loadScreenFromIntent();
                }
            }
            else
            {
                renderScreen(pendingScreen, false);
            }
        }

    }

    /**
     * Only restores the state that onCreate has not already restored from the saved instance state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onStart, so onCreate has already chosen what to display; each value is filled
        // only where onCreate left it null.
        if (null == getScreen())
        {
            Serializable savedScreen = savedInstanceState.getSerializable(screenKey);
            if (null != savedScreen)
            {
                restoreScreenState(savedScreen);
            }
        }

        if (null == getFileSlotManager())
        {
            Serializable savedFileSlotManager = savedInstanceState.getSerializable(fileSlotManagerKey);
            if (null != savedFileSlotManager)
            {
                restoreFileSlotManager(savedFileSlotManager);
            }
        }

        if (null == getCurrentFileSlot())
        {
            Serializable savedCurrentFileSlot = savedInstanceState.getSerializable(currentFileSlotKey);
            if (null != savedCurrentFileSlot)
            {
                restoreCurrentFileSlot(savedCurrentFileSlot);
            }
        }

        // postReceiptUri is restored only here, which is why onCreate does not read it.
        postReceiptUri = savedInstanceState.getParcelable(postReceiptUriKey);

        setDisplaySubmittingReceiptLoadingView(savedInstanceState.getBoolean(displayBlankScreenKey));

    }

    /**
     * This method saves the internal fields of this instance to the instance state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saves either the whole screen or just its URI, following saveScreenState; the slot
        // manager and current slot are written only when present.
        saveScreenState(outState);
        FileSlotManager value = getFileSlotManager();
        if (null != value)
        {
            outState.putSerializable(fileSlotManagerKey, value);
        }

        FileSlotManager.FileSlot fileSlotValue = getCurrentFileSlot();
        if (null != fileSlotValue)
        {
            outState.putSerializable(currentFileSlotKey, fileSlotValue);
        }
        outState.putParcelable(postReceiptUriKey, postReceiptUri);

        // Stores the submitting flag under the "displayBlankScreen" key; onCreate and
        // onRestoreInstanceState both read it back.
        outState.putBoolean(displayBlankScreenKey, isSubmittingReceipt());
    }

    /**
     * Form screens are saved whole so typed values survive recreation. Other screens save only
     * their URI, since onCreate can fetch them again; a screen without a URI saves nothing.
     */
    void saveScreenState(Bundle savedInstanceState)
    {
        Screen screen = getScreen();
        boolean screenSubmittableAsForm = ResourceHelper.getIsScreenSubmittableAsForm(screen);
        if (screenSubmittableAsForm)
        {
            savedInstanceState.putSerializable(screenKey, getScreen());
        }
        else if (getScreen() != null && getScreen().uri != null)
        {
            savedInstanceState.putString(screenUriKey, getScreen().uri);
        }
    }

    private boolean isSubmittingReceipt()
    {
        return displaySubmittingReceiptLoadingView;
    }

    @Override
    public File getCapturedImage()
    {
        // Provided by ConfigLocator; onPhotoCaptureResult posts this file after a temp-path
        // capture or pick.
        return ConfigLocator.getInstance(this).getCapturedImage();
    }

    @Override
    public FileSlotManager.FileSlot getCurrentFileSlot()
    {
        return currentFileSlot;
    }

    @Override
    public void clearCurrentFileSlot()
    {
        setCurrentFileSlot(null);
    }

    @Override
    public void setDisplaySubmittingReceiptLoadingView(boolean displaySubmittingReceiptLoadingView)
    {
        this.displaySubmittingReceiptLoadingView = displaySubmittingReceiptLoadingView;
    }

    /**
     * Side effect: reserves the next slot and makes it current, so it should only be called when a
     * pick will follow and its result will release or use that slot.
     */
    @Override
    public Intent getCameraRollIntentUsingFileSlot()
    {
        File resultFile = getFileForNextAvailableFileSlot();

        int titleResourceId;
        if ("UploadIdvDocuments".equals(getScreen().content))
        {
            titleResourceId = ResourceIds2.chooseDocumentTitle;
        }
        else
        {
            titleResourceId = ResourceIds2.chooseReceiptTitle;
        }

        String title = getString(titleResourceId);

        FeatureFlags featureFlags = (FeatureFlags) featureFlagProvider.get();
        // The flag chooses between the photo picker and the older camera-roll intent; both write
        // into the reserved file and share the same title.
        if (featureFlags.isEnabled(FeatureFlag.PhotoPickerFeatureFlag))
        {
            return IntentFactory.createPhotoPickerIntent(this, resultFile, title);
        }
        else
        {
            return IntentFactory.createCameraRollIntent(this, resultFile, title);
        }
    }

    @Override
    public Intent getCameraRollIntentUsingTempFile()
    {
        // Uses the single ConfigLocator temp file; no slot is reserved, unlike the slot variant
        // above.
        File resultFile = ConfigLocator.getInstance(this).getTempFile();
        int titleResourceId;
        if ("UploadIdvDocuments".equals(getScreen().content))
        {
            titleResourceId = ResourceIds2.chooseDocumentTitle;
        }
        else
        {
            titleResourceId = ResourceIds2.chooseReceiptTitle;
        }

        String title = getString(titleResourceId);
        FeatureFlags featureFlags = (FeatureFlags) featureFlagProvider.get();
        if (featureFlags.isEnabled(FeatureFlag.PhotoPickerFeatureFlag))
        {
            return IntentFactory.createPhotoPickerIntent(this, resultFile, title);
        }
        else
        {
            return IntentFactory.createCameraRollIntent(this, resultFile, title);
        }
    }

    @Override
    public Intent getReceiptOrganizerIntentUsingFileSlot(Uri openDocumentUri)
    {
        // Reserves and sets the current slot as a side effect, like
        // getCameraRollIntentUsingFileSlot.
        return IntentFactory.createReceiptOrganizerIntent(this, getFileForNextAvailableFileSlot(), openDocumentUri);
    }

    @Override
    public Intent getReceiptOrganizerIntentUsingTempFile(Uri openDocumentUri)
    {
        File resultFile = ConfigLocator.getInstance(this).getTempFile();

        return IntentFactory.createReceiptOrganizerIntent(this, resultFile, openDocumentUri);
    }

    @Override
    public File getFileForFileSlot(FileSlotManager.FileSlot fileSlot)
    {
        // Resolves the slot's file through ConfigLocator, creating the manager if needed; it does
        // not reserve anything.
        return ConfigLocator.getInstance(this).getFileForSlot(fileSlot, ensureFileSlotManager());
    }

    @Override
    public File getFileForNextAvailableFileSlot()
    {
        // Reserves the next free slot, passes it to ConfigLocator.releaseFileSlot, resolves its
        // file and records it as current so the result handler can find it later. Each call takes
        // another slot.
        FileSlotManager manager = ensureFileSlotManager();
        FileSlotManager.FileSlot slotToUse = manager.reserveNextSlot();
        ConfigLocator.getInstance(this).releaseFileSlot(manager, slotToUse);
        File result = getFileForFileSlot(slotToUse);
        setCurrentFileSlot(slotToUse);
        return result;
    }

    @Override
    public void unreserveFileSlot(FileSlotManager.FileSlot fileSlot)
    {
        ensureFileSlotManager().unreserve(fileSlot);
    }

    private void unreserveFileSlots(List<FileSlotManager.FileSlot> fileSlots)
    {
        // A null list does nothing; each slot is handed to ConfigLocator.releaseFileSlot with the
        // current manager.
        if (fileSlots != null)
        {
            for (FileSlotManager.FileSlot fileSlot : fileSlots)
            {
                ConfigLocator.getInstance(this).releaseFileSlot(ensureFileSlotManager(), fileSlot);
            }
        }
    }

    /**
     * The adapter doubles as the item click listener; NextPageDataHandler uses this to re-attach
     * clicks after a page loads.
     */
    AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return (AdapterView.OnItemClickListener) getListAdapter();
    }

    protected void startLoginFlow(ConsumerLoginResult result)
    {
        // Stores the login result, clears the security store's session and saves the IdP token as
        // the authorization credential before the tokens request. ActivateAndLaunchHandler then
        // stores the consumer credential, finishes and opens home.
        SessionStore.getInstance().setLoginResult(result);
        SecurityStore.getInstance().clearSession();

        String idpToken = result.idpToken;

        appSettings.setAuthorizationCredential(idpToken);

        LoginDataHandler.ActivateAndLaunchHandler activateAndLaunchHandler = new LoginDataHandler.ActivateAndLaunchHandler(this);
        String uriAsText = ServiceUris.getAuthorizationTokensUri(this).toString();

        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), uriAsText,
                new WelrorelProtectionHelper.WelrorelResultCallback()
                {
                    @Override
                    public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                    {
                        handleLoginPostResult(uriAsText, activateAndLaunchHandler, requestCallback, userAgent, disableSsl);
                    }
                });
    }

    /**
     * With disableSsl set no request is sent and the generic error is shown; otherwise the
     * authorization tokens are fetched as a ValueHolder.
     */
    private void handleLoginPostResult(String uriAsText, LoginDataHandler.ActivateAndLaunchHandler activateAndLaunchHandler,
                                       RequestCallback requestCallback, String userAgent, boolean disableSsl)
    {
        if (disableSsl)
        {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        }
        else
        {
            WebRequestTask.get(uriAsText, ValueHolder.class, true, activateAndLaunchHandler, userAgent, requestCallback);
        }
    }


    /**
     * Shows the unsuccessful form dialog and re-renders the fields with any validation errors that have been set.
     */
    public void showUnsuccessfulFormDialogAndRebind()
    {
        // The dialog appears only if the screen has a submit failure message; the re-render then
        // shows whatever validation errors are set on the items.
        showPostFormUnsuccessfulDialog(getScreen());
        renderScreen(screen, false);
    }

    /**
     * Renders the provided screen: sets the content layout and toolbar title, adds the list headers and binds the list items.
     */
    public void renderScreen(Screen newScreen, boolean isBackExpected)
    {
        // Each call inflates a fresh layout, so earlier headers disappear with the old ListView
        // while the adapter object is reused. The steps run in this order: title, screen state,
        // list background, banner header, heading header, bind, attach adapter.
        setContentView(ViewIds.activityScreen);
        setToolbarTitle(newScreen.title);

        // Sets the screen field before binding, so behaviors and listeners that call getScreen see
        // the new screen.
        showScreen(newScreen);

        ListView listView = findViewById(ResourceIds.screenList);

        toolbarHelper.setListBackground(listView);

        addBannerHeader(newScreen, listView);
        addHeadingHeader(newScreen, listView);

        bindListItems(newScreen);
        attachAdapterListeners(listView);
    }

    @Override
    public void bindFragmentScreen(Screen screen)
    {
        renderScreen(screen, false);
    }

    /**
     * Restores the screen from the Serializable saved in the instance state.
     */
    protected void restoreScreenState(Serializable readableState)
    {
        // Unlike renderScreen, this only records the screen and fills the header and footer; the
        // list is bound by a later render.
        Screen screenToRestore = (Screen) readableState;
        showScreen(screenToRestore);
    }

    private void showScreen(Screen screenToRestore)
    {
        // The rate prompt waits for the post-login bundle, while the screen field and header are
        // set at once without waiting.
        PostLoginBundle.loadBundle(this, new StartupBundleListener(true)
        {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
            {
                Uri rateTheAppUri = bundle.getConfig().getRateTheAppUri();
                RateTheAppManager.getInstance(ScreenActivity.this).showRatePromptIfNeeded(ScreenActivity.this, rateTheAppUri,
                        (AnalyticsManager) logoutHandlerProvider.get());
            }
        });

        screen = screenToRestore;
        bindHeaderAndFooter(screenToRestore);
    }

    private void loadScreenFromIntent()
    {
        Uri uri = IntentFactory.getDataUri(this);
        if (uri == null)
        {
            // Without a URI in the intent the current screen is rendered again. ProfileActivity
            // starts this way with no screen at all and renders its own content.
            renderScreen(getScreen(), false);
        }
        else
        {
            // A form kept in the intent is re-posted to get the screen, unless the intent says it
            // was already posted or the view type is one of the two bank screens listed. For
            // example, a BankInstitutionInformation view is fetched with a plain GET even when a
            // previous form is present.
            showLoadingIndicator();
            ScreenLoadHandler screenLoadHandler = new ScreenLoadHandler(this);
            Form form = IntentFactory.getPreviousForm(this);
            if (form != null && !getIntent().getBooleanExtra("extras:isFormPosted", false)
                    && !ScreenName.BankInstitutionInformation.equals(IntentFactory.getViewType(this))
                    && !ScreenName.BankAccountMicroDepositActivationNotice.equals(IntentFactory.getViewType(this)))
            {
                WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), uri.toString(),
                        new WelrorelProtectionHelper.WelrorelResultCallback()
                        {
                            @Override
                            public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                            {
                                postFormForScreen(uri, form, screenLoadHandler, requestCallback, userAgent, disableSsl);
                            }
                        });
            }
            else
            {
                WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), uri.toString(),
                        new WelrorelProtectionHelper.WelrorelResultCallback()
                        {
                            @Override
                            public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                            {
                                requestScreen(uri, screenLoadHandler, requestCallback, userAgent, disableSsl);
                            }
                        });
            }
        }
    }

    /**
     * With disableSsl set no request is sent and the generic error is shown; otherwise the screen
     * is fetched and rendered by ScreenLoadHandler.
     */
    private void requestScreen(Uri uri, ScreenLoadHandler screenLoadHandler, RequestCallback requestCallback,
                               String userAgent, boolean disableSsl)
    {
        if (disableSsl)
        {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        }
        else
        {
            WebRequestTask.get(uri.toString(), Screen.class, true, screenLoadHandler, userAgent, requestCallback);
        }
    }

    /**
     * Same as requestScreen, but posts the serialized previous form and reads a Screen from the
     * response.
     */
    private void postFormForScreen(Uri uri, Form form, ScreenLoadHandler screenLoadHandler, RequestCallback requestCallback,
                                   String userAgent, boolean disableSsl)
    {
        if (disableSsl)
        {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        }
        else
        {
            WebRequestTask.postBytes(uri.toString(), form.toByteArray(), Screen.class, true, screenLoadHandler, userAgent,
                    requestCallback);
        }
    }

    /**
     * Used when onCreate has only a saved screen URI; the result goes to onScreenLoaded instead of
     * ScreenLoadHandler.
     */
    private void loadScreenFromUri(String screenUri)
    {
        showLoadingIndicator();
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), screenUri,
                new WelrorelProtectionHelper.WelrorelResultCallback()
                {
                    @Override
                    public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                    {
                        requestScreenFromUri(screenUri, requestCallback, userAgent, disableSsl);
                    }
                });
    }

    private void requestScreenFromUri(String screenUri, RequestCallback requestCallback, String userAgent, boolean disableSsl)
    {
        if (!disableSsl)
        {
            WebRequestTask.get(screenUri, Screen.class, true, response -> onScreenLoaded(response), userAgent, requestCallback);
        }
    }

    /**
     * A null response or empty data logs the user out with an empty message and opens login; a
     * loaded screen replaces the current one and is rendered.
     */
    private void onScreenLoaded(ServiceResponse response)
    {
        if (response != null)
        {
            Object data = response.data;
            if (data != null)
            {
                screen = (Screen) data;
                hideLoadingView();
                renderScreen(screen, true);
                return;
            }
        }
        BaseActivity.logoutAndOpenLogin(this, "", (AnalyticsManager) logoutHandlerProvider.get());
    }

    public void completeWithMessage(String toastMessage)
    {
        // Uses the current screen to decide on the rate-the-app count and on navigating home.
        complete(toastMessage, getScreen());
    }

    /**
     * Complete with message.
     *
     * @param toastMessage text to display in toast upon complete
     *
     * @param screen       screen instance to adapt behavior to
     */
    @Override
    public void complete(String toastMessage, Screen screen)
    {
        // Only the ClaimOptions screen counts as a successful action for the rate-the-app prompt.
        // An empty or null message shows no toast.
        if (screen != null && "ClaimOptions".equals(screen.content))
        {
            RateTheAppManager.getInstance(this).recordSuccessfulAction();
        }

        if (!TextUtils.isEmpty(toastMessage))
        {
            showToast2(toastMessage);
        }

        if (ResourceQuery.getShouldScreenNavigateToHome(screen))
        {
            openLoginAndClearSession();
        }
        else
        {
            finishSuccessfully();
        }
    }

    @Override
    public void deleteAndUnreserveManagedFileSlotsForScreen(Screen screen)
    {
        // Finds the slots of the screen's local receipts, hands each to
        // ConfigLocator.releaseFileSlot and then frees them all in the manager.
        List<FileSlotManager.FileSlot> localReceiptFileSlots = ResourceHelper.getUploadReceiptsListLocalReceiptFileSlots(screen);

        unreserveFileSlots(localReceiptFileSlots);
        ensureFileSlotManager().releaseAll(localReceiptFileSlots);
    }

    @Override
    public void displayErrorDialogFileOpenFailed()
    {
        // The screen is reloaded before the dialog appears, so slot items added on this screen are
        // rebuilt from the server copy.
        loadScreenFromIntent();
        showInfoDialogFragment(getString(ResourceIds2.fileOpenFailed));
    }

    @Override
    public void displayErrorDialogMaxFileSizeExceedFailed()
    {
        // Not cancelable, and committed through commitDialogFragment instead of
        // showDialogFragment.
        showInfoDialogFragmentAllowingStateLoss(getString(ResourceIds2.maxFileSizeExceeded), false);
    }

    private void finishOrGoBack(int result)
    {
        // Called both for back presses and for successful completion; the result code decides
        // whether the logout rule applies.
        handleBackPress(getScreen(), result);
    }

    private void handleBackPress(Screen screen, int result)
    {
        // Form screens free their local receipt slots before leaving. Only a canceled result on a
        // screen marked logout-on-back logs out; any other case finishes through the default back
        // handling.
        clearSubmittedFileSlots(screen);
        if (RESULT_CANCELED == result && ResourceQuery.getShouldScreenLogoutOnBackPressed(getScreen()))
        {
            logoutWithoutMessage();
        }
        else
        {
            try
            {
                super.onBackPressed();
            }
            catch (Exception e)
            {
                // If default back handling throws, the home screen is opened instead, so the user
                // is not left on a dead screen.
                e.printStackTrace();
                Intent homeIntent = IntentFactory.createHomeIntent(this);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
            }
        }
    }

    private void clearSubmittedFileSlots(Screen screen)
    {
        if (ResourceHelper.getIsScreenSubmittableAsForm(screen))
        {
            deleteAndUnreserveManagedFileSlotsForScreen(screen);
        }
    }

    @Override
    public void finishSuccessfully()
    {
        // The result must be set before finishing, or the caller would receive the default
        // canceled result.
        setResult(RESULT_OK);
        finishOrGoBack(RESULT_OK);
    }

    public void clearSubmittingState()
    {
        // Deletes ConfigLocator's temp files and drops the slot manager; the next
        // ensureFileSlotManager call creates an empty one.
        ConfigLocator.getInstance(this).deleteTempFiles();
        setFileSlotManager(null);
    }

    void showLoadingIndicator()
    {
        PendingAction pendingAction;
        // The logging-in flag is consumed once, so only the first load after login shows the
        // logging-in message.
        if (IntentFactory.isLoggingIn(this))
        {
            pendingAction = PendingAction.LoggingIn;
            IntentFactory.clearLoggingIn(this);
        }
        else
        {
            pendingAction = PendingAction.Loading;
        }
        displayLoadingView(pendingAction);
    }

    public void showInfo(String message)
    {
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
        // Shows the message with the first showNavigatingMessage flag set and the second cleared,
        // the reverse of showInfoDialogFragment.
        infoDialogFragment.showNavigatingMessage(message, true, false);
        showDialogFragment(infoDialogFragment);
    }

    private BaseAdapter getListAdapter()
    {
        return listAdapter;
    }

    private void setListAdapter(BaseAdapter baseAdapter)
    {
        listAdapter = baseAdapter;
    }

    private void showAttachmentOptionsDialog(int requestCode, boolean isCameraRollEnabled, Uri openDocumentUri)
    {
        SingleChoiceListDialogFragment dialog = new SingleChoiceListDialogFragment();
        ArrayList<SingleChoiceListDialogFragment.ChoiceItem> options = new ArrayList<>();
        // The options list is built in a fixed order. File picking replaces the camera roll when
        // the item accepts cloud storage. The camera is always offered. The receipt organizer is
        // added only off the ID document screen and only when its URI is configured.
        boolean isIdvUpload = "UploadIdvDocuments".equals(screen.content);
        String listItemName;
        String screenContent = screen.content;
        switch (screenContent)
        {
            case "ClaimOptions":
                listItemName = "ClaimOptionHasAttachedReceipt";
                break;
            case "DashboardExpenseForm":
                listItemName = "DashboardExpenseFormHasAttachedReceipt";
                break;
            case "UploadIdvDocuments":
                listItemName = "UploadIdvDocument";
                break;
            case "ClaimDetails":
                listItemName = "NewReceipt";
                break;
            default:
                throw new IllegalArgumentException("Unexpected ScreenContent type");
        }

        ListItem listItem = ResourceQuery.getFirstListItem(listItemName, screen);
        Objects.requireNonNull(listItem);
        // For example, a ClaimOptions item that accepts cloud storage, with the roll enabled and
        // an organizer URI, lists files, camera and organizer; an ID document screen with only the
        // roll enabled lists roll and camera.
        if (listItem.input.linkedResource.allowedDataSources.contains("CloudStorage"))
        {
            DialogInterface.OnClickListener listener = (content, which) -> onTakePhotoChosen(requestCode, content, which);
            options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.attachFromFiles), listener));
        }
        else if (isCameraRollEnabled)
        {
            DialogInterface.OnClickListener listener = (content, which) -> onPickFromRollChosen(requestCode, content, which);
            options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.attachFromCameraRoll), listener));
        }

        DialogInterface.OnClickListener cameraListener = (content, which) -> onCameraChosen(requestCode, content, which);
        options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.attachFromCamera), cameraListener));
        if (!isIdvUpload && openDocumentUri != null)
        {
            DialogInterface.OnClickListener organizerListener =
                    (content, which) -> onReceiptOrganizerChosen(requestCode, openDocumentUri, content, which);
            options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.attachFromReceiptOrganizer), organizerListener));
        }

        dialog.configure(getString(isIdvUpload ? ResourceIds2.attachDocumentTitle : ResourceIds2.attachReceiptTitle), options, true);
        showDialogFragment(dialog);
    }

    private void onViewReceiptClicked(ListItem listItem, SingleChoiceListDialogFragment dialog, DialogInterface content, int which)
    {
        // Uses the first content type's media type, so the item needs at least one entry. The file
        // is shown under VIEW_FILE_REQUEST_CODE, whose result is ignored.
        File file = getFileForFileSlot(listItem.getFileSlot());
        displayFileWithType(file, listItem.uriContentTypes.get(0).mediaType, ResourceQuery.getFirstLineName(listItem), VIEW_FILE_REQUEST_CODE);
        dialog.dismiss();
    }

    private void onRemoveReceiptClicked(ListItem listItem, SingleChoiceListDialogFragment dialog, DialogInterface content, int which)
    {
        // Deletes the slot's file and removes the item before the actions dialog closes.
        removeListItemFromScreenAndClearFileSlot(listItem);
        dialog.dismiss();
    }

    private void onTakePhotoChosen(int requestCode, DialogInterface content, int which)
    {
        // Despite the method's name, this opens the file picker limited to the item's allowed MIME
        // types.
        launchFileChooser(requestCode);
    }

    private void launchFileChooser(int requestCode)
    {
        // Closes the options dialog, finds the screen's receipt or document item again and limits
        // the picker to its allowed MIME types. The camera mode code is turned into the matching
        // file-selection code so onFileChooserResult knows the mode.
        dismissDialogFragment();
        Screen screen = getScreen();
        String listItemName;
        String screenContent = screen.content;
        switch (screenContent)
        {
            case "ClaimOptions":
                listItemName = "ClaimOptionHasAttachedReceipt";
                break;
            case "DashboardExpenseForm":
                listItemName = "DashboardExpenseFormHasAttachedReceipt";
                break;
            case "UploadIdvDocuments":
                listItemName = "UploadIdvDocument";
                break;
            case "ClaimDetails":
                listItemName = "NewReceipt";
                break;
            default:
                throw new IllegalArgumentException("Unexpected ScreenContent type");
        }

        ListItem listItem = ResourceQuery.getFirstListItem(listItemName, screen);

        Objects.requireNonNull(listItem);
        LinkedResourceInput linkedResourceInput = listItem.input.linkedResource;

        List<String> allowedMimeTypes = linkedResourceInput.allowedMimeTypes;
        Intent intent = IntentFactory.createFilePickerIntent(allowedMimeTypes.toArray(new String[0]));
        switch (requestCode)
        {
            case CAMERA_REQUEST_CODE_TEMP:
                startActivityForResult(intent, SELECT_FILE_REQUEST_CODE_TEMP);
                break;
            case CAMERA_REQUEST_CODE_FILESLOT:
                startActivityForResult(intent, SELECT_FILE_REQUEST_CODE_FILESLOT);
                break;
            default:
                throw new IllegalArgumentException("Unknown request code");
        }

    }

    private void onPickFromRollChosen(int requestCode, DialogInterface content, int which)
    {
        launchCameraRollChooser(requestCode);
    }

    private void launchCameraRollChooser(int requestCode)
    {
        dismissDialogFragment();
        // Started under the camera codes themselves, so results return to the capture handlers.
        // Any other code only dismisses the dialog.
        switch (requestCode)
        {
            case CAMERA_REQUEST_CODE_TEMP:
                startActivityForResult(getCameraRollIntentUsingTempFile(), requestCode);
                break;
            case CAMERA_REQUEST_CODE_FILESLOT:
                startActivityForResult(getCameraRollIntentUsingFileSlot(), requestCode);
                break;
        }

    }

    private void onCameraChosen(int requestCode, DialogInterface content, int which)
    {
        checkCameraPermission(requestCode);
    }

    private void onReceiptOrganizerChosen(int requestCode, Uri openDocumentUri, DialogInterface content, int which)
    {
        launchReceiptOrganizer(requestCode, openDocumentUri);
    }

    private void launchReceiptOrganizer(int requestCode, Uri openDocumentUri)
    {
        // Both modes use RECEIPT_LIST_ITEM_SELECTION_REQUEST_CODE; the slot mode reserves a slot
        // here, the temp mode does not.
        dismissDialogFragment();

        switch (requestCode)
        {
            case CAMERA_REQUEST_CODE_TEMP:
                startActivityForResult(getReceiptOrganizerIntentUsingTempFile(openDocumentUri),
                        RECEIPT_LIST_ITEM_SELECTION_REQUEST_CODE);
                break;
            case CAMERA_REQUEST_CODE_FILESLOT:
                startActivityForResult(getReceiptOrganizerIntentUsingFileSlot(openDocumentUri),
                        RECEIPT_LIST_ITEM_SELECTION_REQUEST_CODE);
                break;
        }
    }

    private void openFileExternally(File file, String contentType, int requestCode)
    {
        Intent intent = IntentFactory.createFileViewIntent(this, file, contentType, true);
        // When no installed app can open the content type, a dialog says so and nothing is
        // started.
        if (intent.resolveActivity(getPackageManager()) == null)
        {
            UnsuccessfulPostDialogFragment dialog = new UnsuccessfulPostDialogFragment();
            dialog.setMessage(getString(ResourceIds2.noAppToOpenFile));
            showDialogFragment(dialog);
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    private void openPdfInViewer(File file, String fileDisplayName)
    {
        // The PDF viewer receives this activity's intent extras alongside the file path and
        // display name.
        startActivity(IntentFactory.createPdfIntent(this, file.getPath(), fileDisplayName).putExtras(getIntent()));
    }

    public void displayFileWithType(File file, String contentType, String fileDisplayName, int requestCode)
    {
        // A null file goes to the file-open error, which also reloads the screen. PDFs open in the
        // in-app viewer; other types go to an external app.
        if (file == null)
        {
            displayErrorDialogFileOpenFailed();
        }
        else
        {
            if (PdfActivity.isPdfMimeType(contentType))
            {
                openPdfInViewer(file, fileDisplayName);
            }
            else
            {
                openFileExternally(file, contentType, requestCode);
            }
        }
    }

    @Override
    public void displayFile(File file, String contentType, int requestCode)
    {
        // No display name is passed; it is used only by the in-app PDF viewer.
        displayFileWithType(file, contentType, null, requestCode);
    }

    @Override
    public void handleObjectFromUnsuccessfulRequest(ServiceResponse response)
    {
        // Ignored while the activity is finishing. Three permission statuses open the
        // elevate-permissions screen under ELEVATE_PERMISSIONS_REQUEST_CODE, and its cancel later
        // acts as a back press.
        if (!isFinishing())
        {
            String status = response.loginResult.getStatus();
            if (!"HSATransactionPermissionsRequired".equals(status)
                    && !"SecurityQuestionsPermissionsRequired".equals(status)
                    && !"UsernamePasswordPermissionsRequired".equals(status))
            {
                ConsumerLoginResult loginResult = response.loginResult;
                Link link = loginResult.link;
                // A result with a link opens that screen instead of showing a dialog.
                if (link != null && link.uri != null)
                {
                    openLinkScreen(link);
                }
                else
                {
                    InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                    infoDialogFragment.showLoginResult(loginResult);
                    showDialogFragment(infoDialogFragment);
                }
            }
            else
            {
                startScreen(ServiceUris.getElevatePermissionsOptionsUri(this, status), getString(ResourceIds2.elevatePermissionsTitle),
                        ScreenName.Generic, null, null, ELEVATE_PERMISSIONS_REQUEST_CODE, null);
            }
        }
    }

    @Override
    public void handlePostFragmentFormUnsuccessful(Screen screen)
    {
        // Shows the submit failure dialog, then rebinds the fragment's screen through
        // renderScreen.
        showPostFormUnsuccessfulDialog(screen);
        bindFragmentScreen(screen);
    }

    @Override
    public void hideLoadingView()
    {
    }

    @Override
    public void removeClaimOptionHasAttachedReceiptListItemIfNecessary(List list)
    {
        // The attached-receipt item is removed or kept based on which slots are currently
        // reserved, so reservations must be current before binding.
        ResourceHelper.removeClaimOptionHasAttachedReceiptListItemIfNecessary(list, ensureFileSlotManager().getReservedSlots());
    }

    @Override
    public void setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt(List list)
    {
        ResourceHelper.setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt(list);
    }

    @Override
    public void showInfoDialogFragment(String message)
    {
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
        // Cancelable, and shown through showDialogFragment, unlike the state-loss variant below.
        infoDialogFragment.showNavigatingMessage(message, false, true);
        showDialogFragment(infoDialogFragment);
    }

    @Override
    public void showInfoDialogFragmentAllowingStateLoss(String message, boolean cancelable)
    {
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
        infoDialogFragment.showNavigatingMessage(message, false, cancelable);
        commitDialogFragment(infoDialogFragment);
    }

    @Override
    public void showPostFormUnsuccessfulDialog(Screen screen)
    {
        String submitFailureMessage = screen.getSubmitFailureMessage();
        // A null or empty failure message shows no dialog.
        if (submitFailureMessage != null && !submitFailureMessage.isEmpty())
        {
            UnsuccessfulPostDialogFragment dialog = new UnsuccessfulPostDialogFragment();
            dialog.setMessage(submitFailureMessage);
            showDialogFragment(dialog);
        }
    }

    @Override
    public void showReceiptActionsDialog(ListItem listItem)
    {
        SingleChoiceListDialogFragment dialog = new SingleChoiceListDialogFragment();
        DialogInterface.OnClickListener viewListener = (content, which) -> onViewReceiptClicked(listItem, dialog, content, which);
        DialogInterface.OnClickListener removeListener = (content, which) -> onRemoveReceiptClicked(listItem, dialog, content, which);
        ArrayList<SingleChoiceListDialogFragment.ChoiceItem> options = new ArrayList<>();
        options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.viewReceipt), viewListener));
        options.add(new SingleChoiceListDialogFragment.ChoiceItem(getString(ResourceIds2.removeReceipt), removeListener));
        // The dialog title reads "document" on the ID document screen and "receipt" elsewhere; the
        // options are view and remove, in that order.
        dialog.configure(getString("UploadIdvDocuments".equals(screen.content)
                ? ResourceIds2.documentActionsTitle : ResourceIds2.receiptActionsTitle), options, true);
        showDialogFragment(dialog);
    }

    @Override
    public void showToast(ConsumerLoginResult result)
    {
        // Shows the result's message as a toast.
        showToast2(result.getMessage());
    }

    void refreshScreen()
    {
        // Rebinds the lists into the existing adapter; unlike renderScreen it neither re-inflates
        // the layout nor adds headers again.
        bindListItems(getScreen());
    }

    private void submitReceiptFile(File file, String displayName, String mimeType)
    {
        // The loading view shows before the protection check, and postReceiptUri is consumed here,
        // so it must have been set by the caller.
        ProgressListener progressListener = displayLoadingView(PendingAction.SubmittingReceipt);
        String postUriAsText = getAndClearPostReceiptUri().toString();
        ScreenDataHandler screenDataHandler = new ScreenDataHandler(this);
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), postUriAsText,
                new WelrorelProtectionHelper.WelrorelResultCallback()
                {
                    @Override
                    public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                    {
                        postReceiptFile(postUriAsText, file, displayName, mimeType, screenDataHandler, progressListener,
                                requestCallback, userAgent, disableSsl);
                    }
                });
    }

    private void postReceiptFile(String postUriAsText, File file, String displayName, String mimeType,
                                 ScreenDataHandler screenDataHandler, ProgressListener progressListener,
                                 RequestCallback requestCallback, String userAgent, boolean disableSsl)
    {
        // With disableSsl set the file is not sent and the generic error is shown; otherwise
        // ScreenDataHandler reports the result and reloads the screen.
        if (disableSsl)
        {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        }
        else
        {
            WebRequestTask.postFile(postUriAsText, file, displayName, mimeType, ConsumerLoginResult.class, true,
                    screenDataHandler, progressListener, userAgent, requestCallback);
        }
    }

    /**
     * Uploads the next local file of the batch, or finishes once none is left.
     */
    public void handleUploadResult(UploadBatch batch, String tag, ConsumerLoginResult result)
    {
        // Drives the batch one file at a time. Each finished upload calls finishPendingUpload,
        // which calls back here until getNextFileSlot returns null. For example, three slots show
        // progress 1 of 3, 2 of 3 and 3 of 3 before the end branch runs.
        FileSlotManager.FileSlot fileSlot = batch.getNextFileSlot();
        if (fileSlot == null)
        {
            // At the end, a result without an upload URI completes the screen, and a result with a
            // finalize URI posts the form with the uploaded ids. SubmitClickListener sets the
            // upload URI, so its batches only finalize.
            if (result.linkedResourceUriAsText == null)
            {
                onAllFilesUploaded(batch, tag, result);
            }
            if (result.getFinalizeUri() != null)
            {
                submitReceiptUris(ResourceHelper.parseUri(result.getFinalizeUri()), batch.getUploadedIds());
            }
        }
        else
        {
            // getCompletedCount counts files already handled, so adding one gives the index of the
            // file about to be sent.
            int currentIndex = batch.getCompletedCount() + 1;
            int totalCount = batch.getTotalCount();
            ProgressListener progressListener = displayLoadingView("ClaimsRequiringReceipts".equals(screen.content)
                    ? PendingAction.SubmittingReceiptWithCount : PendingAction.SubmittingDocumentWithCount,
                    Integer.valueOf(currentIndex), Integer.valueOf(totalCount));
            UploadFinalizeHandler uploadFinalizeHandler = new UploadFinalizeHandler(this, batch, tag, result);
            File file = getFileForFileSlot(fileSlot);
            // Files picked through the file picker keep their original name and MIME type; camera
            // captures send the slot file's name and a null MIME type.
            String displayName = uploadedFileMap.containsKey(fileSlot) ? uploadedFileMap.get(fileSlot).getFilename() : file.getName();
            String mimeType = uploadedFileMap.containsKey(fileSlot) ? uploadedFileMap.get(fileSlot).getMimeType() : null;
            WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), result.getLinkedResourceUri().toString(),
                    new WelrorelProtectionHelper.WelrorelResultCallback()
                    {
                        @Override
                        public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                        {
                            uploadFileSlot(batch, tag, result, file, displayName, mimeType, uploadFinalizeHandler,
                                    progressListener, requestCallback, userAgent, disableSsl);
                        }
                    });
        }
    }

    private void uploadFileSlot(UploadBatch batch, String tag, ConsumerLoginResult result, File file, String displayName,
                                String mimeType, UploadFinalizeHandler uploadFinalizeHandler, ProgressListener progressListener,
                                RequestCallback requestCallback, String userAgent, boolean disableSsl)
    {
        // With disableSsl set this file is marked as failed and the batch moves on to the next
        // file.
        if (disableSsl)
        {
            finishPendingUpload(batch, tag, false, result);
        }
        else
        {
            WebRequestTask.postFile(result.linkedResourceUriAsText, file, displayName, mimeType, ConsumerLoginResult.class,
                    true, uploadFinalizeHandler, progressListener, userAgent, requestCallback);
        }
    }

    void finishPendingUpload(UploadBatch batch, String tag, boolean succeeded, ConsumerLoginResult result)
    {
        // Records this file's outcome in the batch before looking for the next slot.
        batch.setFinished(succeeded);
        handleUploadResult(batch, tag, result);
    }

    private void onAllFilesUploaded(UploadBatch batch, String tag, ConsumerLoginResult result)
    {
        // Temp files are deleted and the screen's slots released on both outcomes. A failed batch
        // shows its tag only when it is non-null; a successful one opens the link, if any, before
        // completing.
        ConfigLocator.getInstance(this).deleteTempFiles();
        if (batch.hasError())
        {
            if (tag != null)
            {
                showInfoDialogFragment(tag);
            }
        }
        else
        {
            if (result.hasLinkUri())
            {
                openScreen(Uri.parse(result.link.uri), result.link.screenTitle, null);
            }
            completeWithMessage(result.getMessage());
        }
        deleteAndUnreserveManagedFileSlotsForScreen(getScreen());
    }

    private void submitReceiptUris(Uri uri, List<String> linkedResourceIds)
    {
        Form screenAsForm;
        // Picks the form to post. Bank institution, micro-deposit notice and
        // transaction-monitoring screens join the previous form with this screen's form. The EOB
        // summary and advance affirmation screens resend only the previous form, and any other
        // screen posts its own form.
        if (!"RsaSecurityChallengeOptionsTransactionMonitoring".equals(screen.content)
                && !"AddBankInstitutionInformationForm".equals(screen.content)
                && !"AddUpdateBankAccountMicroDepositActivationNotice".equals(screen.content))
        {
            if (!"DashboardExpensePayEobSummary".equals(screen.content)
                    && !"HsaDistributionAdvanceAccountAffirmation".equals(screen.content))
            {
                screenAsForm = screen.getScreenAsForm();
            }
            else
            {
                screenAsForm = IntentFactory.getPreviousForm(this);
            }
        }
        else
        {
            screenAsForm = Form.concat(IntentFactory.getPreviousForm(this), screen.getScreenAsForm());
        }

        for (String linkedResourceId : linkedResourceIds)
        {
            if (linkedResourceId != null)
            {
                // Each non-null uploaded id is added under the same key, so the form carries one
                // pair per uploaded file.
                screenAsForm.addKeyValuePair("ClaimOptionTemporaryReceiptImageLinkedResource", linkedResourceId);
            }
        }

        // Transaction-monitoring challenges post to the URI kept in the intent; other screens post
        // to the finalize URI passed in.
        Uri postUri = "RsaSecurityChallengeOptionsTransactionMonitoring".equals(screen.content)
                ? IntentFactory.getTransactionMonitoringUri(this) : uri;
        // A null pending action makes postFormBytes fall back to the action's processing message
        // or to the generic loading view.
        PendingAction pendingAction = "AddUpdateBankAccountMicroDepositActivationNotice".equals(screen.content)
                ? null : ActionTypeMapper.getRequestTypeForScreen(screen.content);
        postFormBytes(screenAsForm.toByteArray(), postUri, pendingAction);
    }

    protected void handleFormLoginResultOf(ConsumerLoginResult result)
    {
        // With a link, the linked screen opens. Otherwise the previous screen's content decides:
        // the three bank account screens go to the bank accounts list, "DalviRixAuth" finishes
        // successfully, and anything else returns home with the session cleared.
        if (result.hasLinkUri())
        {
            openScreen(Uri.parse(result.link.uri), result.link.screenTitle, null);
        }
        else
        {
            String screenContent = IntentFactory.getPreviousContent(this);
            if (!TextUtils.isEmpty(result.getMessage()))
            {
                showToast2(result.getMessage());
            }

            if (!"AddUpdateBankAccountMicroDepositActivationNotice".equals(screenContent)
                    && !"UpdateBankAccountForm".equals(screenContent)
                    && !"BankAccountRemovalConfirmation".equals(screenContent))
            {
                if ("DalviRixAuth".equals(screenContent))
                {
                    finishSuccessfully();
                }
                else
                {
                    openLoginAndClearSession();
                }
            }
            else
            {
                PostLoginBundle.loadBundle(this, new StartupBundleListener()
                {
                    @Override
                    public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
                    {
                        ScreenConfig config = bundle.getConfig();
                        openUri(Uri.parse(config.bankAccountsUri), config.bankAccountsTitle);
                    }
                });
            }
        }
    }

    protected void handleLogoutRequiredResult(ConsumerLoginResult result)
    {
        // Resets the security store and clears the stored tokens before logging out, so the login
        // screen starts without them.
        SecurityStore.getInstance().reset();
        sessionManager.clearTicketKey();
        sessionManager.clearIdpFingerprintToken();
        sessionManager.clearPostLoginAccessToken();
        BaseActivity.logoutAndOpenLogin(this, result.getMessage(), (AnalyticsManager) logoutHandlerProvider.get());
    }

    private class DownloadFileBehavior implements IListItemOnClickBehavior
    {

        @Override
        public void execute(ListItem listItem)
        {
            // The loading text names a PDF only for "application/pdf"; the dialog stays until
            // FileDownloadHandler dismisses it on success.
            int resource;
            String contentType = listItem.uriContentTypes.get(0).mediaType;
            if ("application/pdf".equals(contentType))
            {
                resource = ResourceIds2.downloadingPdf;
            }
            else
            {
                resource = ResourceIds2.downloadingFile;
            }

            showDialogFragment(LoadingDialogFragment.newInstance(getString(resource)));
            FileDownloadHandler handler = new ScreenActivity.FileDownloadHandler(ScreenActivity.this);
            String downloadUri = listItem.getUri().toString();
            WelrorelProtectionHelper.checkLoginProtection(ScreenActivity.this, AnalyticsIdentifiers.from(ScreenActivity.this), downloadUri, new WelrorelProtectionHelper.WelrorelResultCallback()
            {
                @Override
                public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                {
                    downloadFile(downloadUri, handler, requestCallback, userAgent, disableSsl);
                }
            });
        }

        /**
         * With disableSsl set no download starts and the generic error is shown; otherwise the raw
         * bytes are fetched for FileDownloadHandler.
         */
        private void downloadFile(String downloadUri, FileDownloadHandler handler,
                                  RequestCallback requestCallback, String userAgent, boolean disableSsl)
        {
            if (disableSsl)
            {
                handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
            }
            else
            {
                WebRequestTask.get(downloadUri, byte[].class, true, handler, userAgent, requestCallback);
            }
        }
    }

    private class TelBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // Starts a view intent for the item's URI.
            startActivity(IntentFactory.createViewIntent(listItem.getUri()));
        }
    }

    /**
     * An upload item is one whose input takes a linked resource (a document to send), as opposed to
     * an item that only shows a document.
     */
    private boolean isClaimsAiUploadItem(ListItem listItem)
    {
        return listItem.input != null && listItem.input.linkedResource != null;
    }

    private class ContainsMediaTypeBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // Upload items open the claims upload activity only when the claims-AI flag is on;
            // everything else, and every item while the flag is off, opens through openListItem.
            if (((FeatureFlags) featureFlagProvider.get()).isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag)
                    && isClaimsAiUploadItem(listItem))
            {
                startActivity(new Intent(ScreenActivity.this, UploadDocumentActivity.class));
            }
            else
            {
                openListItem(listItem);
            }
        }
    }

    private class NewReceiptBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // The upload target is set before the attachment flow starts, since the temp path
            // posts to it and the organizer result checks it.
            postReceiptUri = Uri.parse(listItem.input.linkedResource.uri);
            requestReceiptAttachment(CAMERA_REQUEST_CODE_TEMP);
        }
    }

    private class ShowLocalImageFileBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // Offers view and remove actions for a receipt held in a local slot.
            showReceiptActionsDialog(listItem);
        }
    }

    private class ShowMessageBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            ListItemMessage message = listItem.listItemMessage;

            // A message with an image tag shows that image in an alert dialog. Only the
            // routing-number tag is known, and any other tag throws. Without a tag the title and
            // text are shown in an info dialog.
            if (message.imageTag != null)
            {
                ImageView imageView = new ImageView(ScreenActivity.this);
                String imageTag = message.imageTag;
                int imageDrawable;

                switch (imageTag)
                {
                    case "WhereToFindRoutingNumberImage":
                        imageDrawable = DrawableIds.routingNumberLocation;
                        break;

                    default:
                        throw new IllegalArgumentException("Unknown ListItemMessage ImageTag");
                }

                imageView.setImageDrawable(getDrawable(imageDrawable));
                // Ten pixels of padding on the left and right, none above or below.
                imageView.setPadding(10, 0, 10, 0);

                AlertDialog.Builder builder = new AlertDialog.Builder(ScreenActivity.this)
                        .setTitle(message.title)
                        .setView(imageView)
                        .setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
            else
            {
                InfoDialogFragment fragment = new InfoDialogFragment();
                fragment.showTitledMessage(message.title, message.text);
                showDialogFragment(fragment);
            }
        }
    }

    private class MailToBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            String mailLink = listItem.uri;
            // The item's URI is parsed as a mailto link and turned into an email intent.
            MailTo mailTo = MailTo.parse(mailLink);
            Intent emailIntent = IntentFactory.createEmailIntent(getApplicationContext(), mailTo);
            startActivity(emailIntent);
        }
    }

    private class ClaimOptionsDescriptionFocusListener implements View.OnFocusChangeListener
    {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // Only gaining focus scrolls the list. The view must carry Integer tags for the
            // checked position and top offset, since unboxing a missing tag throws.
            if (false == hasFocus)
            {
                return;
            }

            int checkedItem = (Integer) v.getTag(ResourceIds.tagCheckedItemPosition);
            int top = (Integer) v.getTag(ResourceIds.tagTop);

            restoreListSelection(checkedItem, top);
        }
    }

    @Override
    public void onDateSet()
    {
        // The date is written by the picker; redrawing the adapter shows the new value.
        listAdapter.notifyDataSetChanged();
    }

    private class InputDatePickerBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            boolean hideSelectionFlag = false;
            // Clicks on the item always show the selection.
            showInputDatePickerDialog(listItem, hideSelectionFlag);
        }
    }

    @Override
    public void showInputDatePickerDialog(ListItem listItem, boolean hideSelectionFlag)
    {
        // The dialog is built from the item's date picker input.
        showDialogFragment(DatePickerDialogFragment.newInstance(listItem.getListItemInputDatePicker(), hideSelectionFlag));
    }

    private class InputChooserBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            BaseAdapter adapter = getListAdapter();
            // The adapter is passed so the chooser dialog can refresh the list once a value is
            // chosen.
            showInputChooserDialog(listItem, adapter);
        }
    }

    private class AddLinkedResourceBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // The clicked item is not used; requestReceiptAttachment finds the screen's upload
            // item by the screen's content.
            requestReceiptAttachment(CAMERA_REQUEST_CODE_FILESLOT);
        }
    }

    private class PostToUriBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            DeleteExpenseDialogFragment dialog = new DeleteExpenseDialogFragment();
            // The item's URI is handed to the delete-expense confirmation dialog.
            dialog.setUri(listItem.getUri());
            showDialogFragment(dialog);
        }
    }

    private class PostToUriWithConfirmBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            ListItemMessage message = listItem.listItemMessage;
            // The loading action comes from the item's content, and the dialog also receives the
            // message title and text.
            PendingAction pendingAction = ActionTypeMapper.getRequestTypeForLink(listItem.content);
            PostToUriWithConfirmDialogFragment dialog = new PostToUriWithConfirmDialogFragment();
            dialog.configure(listItem.getUri(), message.title, message.text, pendingAction, listItem.content);
            showDialogFragment(dialog);
        }
    }

    private class ExternalLinkBehavior implements IListItemOnClickBehavior
    {
        private void openExternalLink(ListItem listItem, DialogInterface dialog, int which)
        {
            // The confirm button dismisses the dialog before leaving the app through a view
            // intent.
            dialog.dismiss();
            startActivity(IntentFactory.createViewIntent(listItem.getUri()));
        }

        @Override
        public void execute(ListItem listItem)
        {
            YesNoDialogFragment dialog = new YesNoDialogFragment();
            dialog.configure(listItem.screenTitle, getString(ResourceIds2.leavingAppMessage),
                    (content, which) -> openExternalLink(listItem, content, which),
                    getString(android.R.string.ok), getString(android.R.string.cancel));
            showDialogFragment(dialog);
        }
    }

    private class UrlControlBehavior implements IListItemOnClickBehavior
    {
        private void openUrl(ListItem listItem, DialogInterface dialog, int which)
        {
            // Parses the item's raw URI string, while ExternalLinkBehavior uses getUri.
            startActivity(IntentFactory.createViewIntent(Uri.parse(listItem.uri)));
        }

        @Override
        public void execute(ListItem listItem)
        {
            YesNoDialogFragment dialog = new YesNoDialogFragment();
            dialog.configure(ResourceQuery.getFirstLineName(listItem), getString(ResourceIds2.leavingAppMessage),
                    (content, which) -> openUrl(listItem, content, which), getString(android.R.string.ok),
                    getString(android.R.string.cancel));
            showDialogFragment(dialog);
        }
    }

    @Override
    public void showInputChooserDialog(ListItem listItem, BaseAdapter adapter)
    {
        Input input = listItem.input;
        String title = input.title;
        // The dialog lists the chooser's value set under the input's title.
        ChooserInputValueSet valueSet = input.chooser.valueSet;
        ChooserDialogFragment dialog = new ChooserDialogFragment();
        dialog.configure(title, valueSet, adapter);

        showDialogFragment(dialog);
    }


    public void postFormBytes(byte[] formBytes, Uri uri, PendingAction pendingAction)
    {
        // Loading text precedence: the first submit action's processing message, then the given
        // pending action, then the generic loading view. Without a submit action, transaction
        // monitoring is off.
        Action firstSubmitAction = ResourceHelper.getFirstSubmitAction(getScreen());
        boolean monitorTransaction = firstSubmitAction != null ? firstSubmitAction.monitorTransaction : false;

        if (firstSubmitAction != null && firstSubmitAction.processingMessage != null)
        {
            displayLoadingView(firstSubmitAction.processingMessage);
        }
        else if (pendingAction != null)
        {
            displayLoadingView(pendingAction);
        }
        else
        {
            showLoadingIndicator();
        }

        String uriAsText = uri.toString();
        LoginDataHandler loginDataHandler = new LoginDataHandler(this);
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.from(this), uriAsText, new WelrorelProtectionHelper.WelrorelResultCallback()
        {
            @Override
            public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
            {
                handleSubmitUrlResult(pendingAction, uri, formBytes, monitorTransaction, loginDataHandler, requestCallback, userAgent, disableSsl);
            }
        });
    }

    private void handleSubmitUrlResult(PendingAction pendingAction, Uri uri, byte[] formBytes, boolean monitorTransaction, LoginDataHandler loginDataHandler, RequestCallback requestCallback, String userAgent, boolean disableSsl)
    {
        // With disableSsl set nothing is sent and the form failure dialog shows. A
        // GettingUrlForExternalBrowser action reads an ExternalUrl; every other action posts with
        // forced IdP and reads a login result.
        if (disableSsl)
        {
            showUnsuccessfulFormDialogAndRebind();
        }
        else if (pendingAction == PendingAction.GettingUrlForExternalBrowser)
        {
            WebRequestTask.postBytes(uri.toString(), formBytes, ExternalUrl.class, true, new ExternalUrlHandler(this), userAgent, requestCallback);
        }
        else
        {
            WebRequestTask.postBytesForceIdp(uri.toString(), formBytes, ConsumerLoginResult.class, true, monitorTransaction, loginDataHandler, userAgent, requestCallback);
        }
    }

    private static class ScreenLoadHandler extends ContextCallback<ScreenActivity>
    {
        ScreenLoadHandler(ScreenActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Renders the fetched screen; loading the NotificationPreferences screen also sets the
            // home screen's push-registration prompt flag.
            Screen loadedScreen = (Screen) output.data;
            context.renderScreen(loadedScreen, false);
            if ("NotificationPreferences".equals(loadedScreen.content))
            {
                context.sessionManager.setHomeScreenRegisterDeviceForPushPrompt(true);
            }
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Failures go through the shared handler, which may open a link, a dialog or the
            // elevate-permissions screen.
            context.handleObjectFromUnsuccessfulRequest(output);
        }
    }

    private static class FileDownloadHandler extends ContextCallback<ScreenActivity>
    {
        FileDownloadHandler(ScreenActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Closes the loading dialog from DownloadFileBehavior, saves the bytes under the
            // response's content type and shows the file under IMAGE_CAPTURE_REQUEST_CODE.
            context.dismissDialogFragment();
            final byte[] content = (byte[]) output.data;

            ConfigLocator configLocator = ConfigLocator.getInstance(context);
            File savedFile = configLocator.saveBytesToFile(content, output.contentType);

            context.displayFile(savedFile, output.contentType, IMAGE_CAPTURE_REQUEST_CODE);

        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            context.handleObjectFromUnsuccessfulRequest(output);
        }
    }

    private static class ScreenDataHandler extends ContextCallback<ScreenActivity>
    {
        ScreenDataHandler(ScreenActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Clears the stored camera result, shows the server's message and reloads the screen,
            // so the newly posted receipt appears.
            ConfigLocator configLocator = ConfigLocator.getInstance(context);
            configLocator.clearCameraResult();
            ConsumerLoginResult loginResult = (ConsumerLoginResult) output.data;
            context.showToast(loginResult);
            context.reloadScreen();
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            context.handleObjectFromUnsuccessfulRequest(output);
        }
    }

    private static class ExternalUrlHandler extends ContextCallback<ScreenActivity>
    {
        ExternalUrlHandler(ScreenActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Opens the returned URL in an external app and re-renders the current screen; a
            // missing URL or no app to open it shows an info message.
            ExternalUrl externalUrl = (ExternalUrl) output.data;
            if (externalUrl != null && externalUrl.getUrl() != null)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl.getUrl()));
                    context.startActivity(intent);
                    context.renderScreen(context.getScreen(), false);
                }
                catch (ActivityNotFoundException e)
                {
                    // No application can handle this url, so inform the user
                    context.showInfo(context.getString(ResourceIds2.externalLinkFailed));
                }
            }
            else
            {
                context.showInfo(context.getString(ResourceIds2.genericError));
            }
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            context.showInfo(context.getString(ResourceIds2.externalLinkFailed));
        }
    }

    private static class UploadFinalizeHandler extends ContextCallback<ScreenActivity>
    {
        private final UploadBatch batch;
        private final String tag;
        private final ConsumerLoginResult result;

        UploadFinalizeHandler(ScreenActivity activity, UploadBatch batch, String tag,
                              ConsumerLoginResult result)
        {
            super(activity);
            this.batch = batch;
            this.tag = tag;
            this.result = result;
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Records the server's id for this file and continues the batch with a success mark.
            batch.markUploaded(output.loginResult.linkedResourceId);
            context.finishPendingUpload(batch, tag, true, result);
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            // A failed upload resets the batch and ends it; the screen is re-rendered and a
            // non-cancelable dialog shows the tag or the generic error.
            batch.reset();
            context.renderScreen(context.getScreen(), true);
            new AlertDialog.Builder(context).setTitle(ResourceIds2.uploadFailedTitle)
                    .setMessage(tag == null ? context.getString(ResourceIds2.genericError) : tag)
                    .setPositiveButton(android.R.string.ok, ScreenActivity.UploadFinalizeHandler::ignore)
                    .setCancelable(false).create().show();
        }

        /**
         * Button handler for the failure dialog; pressing the button dismisses it and nothing else
         * happens.
         */
        private static void ignore(DialogInterface dialogInterface, int i)
        {
        }
    }

    private static class LoginDataHandler extends ContextCallback<ScreenActivity>
    {
        public LoginDataHandler(ScreenActivity activity)
        {
            super(activity);
        }


        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Chooses the follow-up by the content of the submitted screen. The specific screens
            // are checked first, and the generic receipt branches come last, so adding a screen
            // above them takes it out of the generic flow.
            Screen screen = context.getScreen();
            String screenContent = screen.content;
            ConsumerLoginResult loginResult = (ConsumerLoginResult) output.data;
            Objects.requireNonNull(loginResult);
            boolean result = loginResult.hasLinkUri();

            if ("MobileAgreementOptions".equals(screenContent))
            {
                context.finishSuccessfully();
            }
            else if ("HsaDistributionOptions".equals(screenContent))
            {
                Uri uri = Uri.parse(output.loginResult.link.uri);
                // The disclaimer screen is used only when the link's content names the
                // distribution disclaimer; otherwise a generic screen opens with the same form.
                if (result && "HsaDistributionDisclaimer".equals(loginResult.link.content))
                {
                    context.openScreenWithForm(uri, output.loginResult.link.screenTitle,
                            ScreenName.HsaDistributionDisclaimer, screen.getScreenAsForm());
                }
                else
                {
                    context.openScreenWithForm(uri, output.loginResult.link.screenTitle, ScreenName.Generic, screen.getScreenAsForm());
                }
            }
            else if ("HsaContributionOptions".equals(screenContent))
            {
                context.openScreenWithForm(Uri.parse(output.loginResult.link.uri), output.loginResult.link.screenTitle, ScreenName.HsaContributionDisclaimer,
                        screen.getScreenAsForm());
            }
            else if ("DashboardExpensePayEobForm".equals(screenContent))
            {
                context.openScreenWithForm(Uri.parse(output.loginResult.link.uri), output.loginResult.link.screenTitle, ScreenName.Generic,
                        screen.getScreenAsForm());
            }
            else if ("DashboardExpensePayEobSummary".equals(screenContent) && result)
            {
                Uri uri = Uri.parse(output.loginResult.link.uri);
                if ("DashboardExpensePayEobDisclaimer".equals(loginResult.link.content))
                {
                    context.openScreenWithForm(uri, output.loginResult.link.screenTitle, ScreenName.HsaDistributionDisclaimer,
                            IntentFactory.getPreviousForm(context));
                }
                else
                {
                    context.openScreenWithForm(uri, output.loginResult.link.screenTitle, ScreenName.Generic,
                            IntentFactory.getPreviousForm(context));
                }
            }
            else if ("HsaDistributionAdvanceAccountAffirmation".equals(screenContent))
            {
                context.openScreenWithForm(Uri.parse(output.loginResult.link.uri), output.loginResult.link.screenTitle,
                        ScreenName.HsaDistributionDisclaimer, IntentFactory.getPreviousForm(context));
            }
            else if ("ElevatePermissionsOptions".equals(screenContent))
            {
                // Stores the login result and IdP token, then fetches authorization tokens;
                // ActivateSuccessHandler stores the consumer credential and finishes.
                SessionStore.getInstance().setLoginResult(output.loginResult);

                String idpToken = output.loginResult.idpToken;
                context.appSettings.setAuthorizationCredential(idpToken);

                final ActivateSuccessHandler activateSuccessHandler = new ActivateSuccessHandler(context);
                String uriAsText = ServiceUris.getAuthorizationTokensUri(context).toString();
                WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.from(context), uriAsText, new WelrorelProtectionHelper.WelrorelResultCallback()
                {
                    @Override
                    public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                    {
                        requestAgreementAccess(context, uriAsText, activateSuccessHandler, requestCallback, userAgent, disableSsl);
                    }
                });
            }
            else if ("RsaSecurityChallengeOptionsLogin".equals(screenContent))
            {
                context.startLoginFlow(loginResult);
            }
            else if ("LoginInformationOptions".equals(screenContent) || IntentFactory.isLoggingIn(context))
            {
                context.handleLogoutRequiredResult(loginResult);
            }
            else if ("SecurityQuestionsOptions".equals(screenContent))
            {
                SecurityStore securityStore = SecurityStore.getInstance();
                // The security store's secret is cleared before the success toast and finish.
                securityStore.clearSecret();

                if (loginResult.getMessage() != null && !loginResult.getMessage().isEmpty())
                {
                    Toast.makeText(context, loginResult.getMessage(), Toast.LENGTH_LONG).show();
                }

                context.finishSuccessfully();
            }
            else if ("IdpFingerprintTokenAgreementForm".equals(screenContent))
            {
                FingerprintCrypto.TokenFetchParams params = new FingerprintCrypto.TokenFetchParams();
                params.activity = context;
                params.token = loginResult.idpFingerprintToken;
                // The fingerprint token from the result is handed to a fetch task whose callback
                // receives the login result and this activity.
                FingerprintCrypto.TokenFetchTask task = new FingerprintCrypto.TokenFetchTask(params,
                        new ScreenCallback(loginResult, context));
                task.execute();
            }
            else if ("UploadIdvDocuments".equals(screenContent))
            {
                // ID document uploads start only when the server returns both an upload URI and a
                // finalize URI; otherwise the message shows and the user returns home.
                if (loginResult.linkedResourceUriAsText != null && loginResult.getFinalizeUri() != null)
                {
                    submitReceipts(context, screen, loginResult);
                }
                else
                {
                    if (!TextUtils.isEmpty(loginResult.getMessage()))
                    {
                        context.showToast2(loginResult.getMessage());
                    }
                    context.openLoginAndClearSession();
                }
            }
            else if ("RepaymentOptions".equals(screenContent))
            {
                context.openScreenWithForm(Uri.parse(output.loginResult.link.uri), output.loginResult.link.screenTitle,
                        ScreenName.RepaymentDisclaimer, screen.getScreenAsForm());
            }
            else if ("InvestmentsAutoInvestSettings".equals(screenContent))
            {
                if (!TextUtils.isEmpty(loginResult.getMessage()))
                {
                    context.showToast2(loginResult.getMessage());
                }
                // After the optional toast, waits for the post-login bundle to open the
                // investments dashboard deep link.
                PostLoginBundle.loadBundle(context, new StartupBundleListener()
                {
                    @Override
                    public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
                    {
                        Uri uri = bundle.getConfig().getInvestmentsDashboardUri();
                        context.openDeepLink(uri);
                    }
                });
            }
            else if ("AddBankAccountInformationForm".equals(screenContent))
            {
                context.openScreenWithForm(Uri.parse(output.loginResult.link.uri), output.loginResult.link.screenTitle,
                        ScreenName.BankInstitutionInformation, screen.getScreenAsForm());
            }
            else if ("UpdateBankAccountForm".equals(screenContent) || "BankAccountRemovalConfirmation".equals(screenContent))
            {
                Link link = output.loginResult.link;
                // Without a link, the bank accounts list opens with the result's toast; with one,
                // the linked screen opens with this screen's form.
                if (link == null)
                {
                    PostLoginBundle.loadBundle(context, new StartupBundleListener()
                    {
                        @Override
                        public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
                        {
                            ScreenConfig config = bundle.getConfig();
                            context.openUri(Uri.parse(config.bankAccountsUri), config.bankAccountsTitle);
                            context.showToast(loginResult);
                        }
                    });
                }
                else
                {
                    context.openScreenWithForm(Uri.parse(link.uri), output.loginResult.link.screenTitle,
                            ScreenName.BankInstitutionInformation, screen.getScreenAsForm());
                }
            }
            else if ("AddBankInstitutionInformationForm".equals(screenContent))
            {
                Uri uri = Uri.parse(output.loginResult.link.uri);
                context.openScreenWithForm(uri, output.loginResult.link.screenTitle,
                        ScreenName.BankInstitutionInformation, Form.concat(IntentFactory.getPreviousForm(context), screen.getScreenAsForm()));
            }
            else if ("AddUpdateBankAccountMicroDepositActivationNotice".equals(screenContent))
            {
                PostLoginBundle.loadBundle(context, new StartupBundleListener()
                {
                    @Override
                    public void onPostLoginStartupBundleReady(PostLoginBundle bundle)
                    {
                        ScreenConfig config = bundle.getConfig();

                        context.openUri(Uri.parse(config.bankAccountsUri), config.bankAccountsTitle);
                        context.showToast(loginResult);
                    }
                });
            }
            else if ("RsaSecurityChallengeOptionsTransactionMonitoring".equals(screenContent))
            {
                context.handleFormLoginResultOf(loginResult);
            }
            else if ("NotificationPreferenceDetails".equals(screenContent) || "ExternalNotificationPreferenceDetails".equals(screenContent))
            {
                context.completeWithMessage(loginResult.getMessage());
            }
            else if ("Agreements".equals(screenContent))
            {
                // Any link is stored for the home screen to open after this screen completes.
                if (loginResult.hasLinkUri())
                {
                    SharedPreferencesManager.getInstance(context).setRedirectLinkFromHomeScreen(loginResult.link);
                }
                context.completeWithMessage(loginResult.getMessage());
            }
            else if (loginResult.linkedResourceUriAsText == null)
            {
                // With no local slots the batch is empty, so handleUploadResult goes straight to
                // onAllFilesUploaded. That completes the screen, and posts the form as well when a
                // finalize URI is present.
                submitReceipts(context, screen, loginResult);
            }
            else
            {
                // Frees the slots and drops the slot manager before navigating, counts the success
                // where the screen qualifies, then opens the link or returns home with the
                // message.
                context.deleteAndUnreserveManagedFileSlotsForScreen(screen);
                context.clearSubmittingState();

                if (ResourceHelper.getShouldIndicateSuccessfulTransactionForRateTheApp(screenContent))
                {
                    RateTheAppManager.getInstance(context).recordSuccessfulAction();
                }

                if (loginResult.hasLinkUri())
                {
                    context.openScreen(Uri.parse(loginResult.link.uri), loginResult.link.screenTitle, null);
                }
                else
                {
                    if (!TextUtils.isEmpty(loginResult.getMessage()))
                    {
                        context.showToast2(loginResult.getMessage());
                    }

                    context.openLoginAndClearSession();
                }
            }
        }

        private void submitReceipts(ScreenActivity context, Screen screen, ConsumerLoginResult loginResult)
        {
            // The batch is built from the screen's local receipt slots, and its failure tag
            // depends on the screen.
            context.handleUploadResult(UploadBatch.of(ResourceHelper.getUploadReceiptsListLocalReceiptFileSlots(screen)),
                    context.getPostLinkedResourceUnsuccessfulMessage(screen.content), loginResult);
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            Screen screen = context.getScreen();
            ConsumerLoginResult loginResult = output.loginResult;

            // Dispatches on the failure status, and for the security-challenge screens also on
            // their content; unmatched failures show the form failure dialog and rebind.
            if ("TransactionMonitoringChallenge".equals(loginResult.getStatus()))
            {
                // The micro-deposit notice resends the previous form; other screens resend their
                // own. The transaction id is the remove-account link's URI on the bank details
                // screen and the first submit action's URI elsewhere.
                Form submittingForm = ("AddUpdateBankAccountMicroDepositActivationNotice"
                        .equals(screen.content)) ? IntentFactory.getPreviousForm(context) : screen.getScreenAsForm();
                String transactionId;

                if ("BankAccountDetails".equals(screen.content))
                {
                    ListItem listItem = ResourceQuery.getFirstListItem("BankAccountDetailsRemoveBankAccountLink",
                            screen);
                    Objects.requireNonNull(listItem);
                    transactionId = listItem.uri;
                }
                else
                {
                    Action firstSubmitAction = ResourceHelper.getFirstSubmitAction(screen);
                    Objects.requireNonNull(firstSubmitAction);
                    transactionId = firstSubmitAction.uri;
                }

                Uri challengeUri = Uri.parse(loginResult.link.uri);
                Link link = loginResult.link;
                context.openScreenWithMonitoring(challengeUri, link.screenTitle, ScreenRouter.screenForLegacyName(link.content),
                        submittingForm, transactionId, false,
                        "LoginInformationOptions".equals(screen.content), screen.content);
            }
            else if ("TransactionMonitoringLogOut".equals(loginResult.getStatus()))
            {
                BaseActivity.startAfterLogin(context.getApplicationContext(), output.loginResult.getMessage(),
                        (AnalyticsManager) context.logoutHandlerProvider.get(), context.loginHelper, context.eventLogger,
                        context.remoteConfig, context.appSettings);
            }
            else if ("FormValidationFailed".equals(loginResult.getStatus()) ||
                    "BankAccountActivationFailedTryToInitiateActivationProcessAgain".equals(loginResult.getStatus()))
            {
                // Server-side validation reasons are written onto the items, which are re-rendered
                // and scrolled to the focused field. The dialog uses the screen's own validation
                // message, or the server's message when that is empty.
                ResourceHelper.setValidationFailureReasons(screen, loginResult.reasons);

                context.renderScreen(screen, false);
                context.restoreListSelectionToFocus();

                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                String inputValidationErrorMessage;
                inputValidationErrorMessage = screen.getInputValidationErrorMessage();
                if (inputValidationErrorMessage == null || inputValidationErrorMessage.isEmpty())
                {
                    inputValidationErrorMessage = loginResult.getMessage();
                }
                infoDialogFragment.showNavigatingMessage(inputValidationErrorMessage, false, false);
                context.showDialogFragment(infoDialogFragment);
            }
            else if ("TwoFactorAuthAnswerStatusAnswerIncorrect".equals(loginResult.getStatus())
                    || "TransactionMonitoringBlock".equals(loginResult.getStatus())
                    || "RsaSecurityChallengeOptionsTransactionMonitoring".equals(screen.content)
                    || "RsaSecurityChallengeOptionsLogin".equals(screen.content))
            {
                // Wrong answers, monitoring blocks and any other failure on the two
                // security-challenge screens show the server's message and re-render the screen.
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(loginResult.getMessage(), false, false);
                context.showDialogFragment(infoDialogFragment);
                context.renderScreen(screen, false);
            }
            else if ("TwoFactorAuthLoginStatusAccountLockedOut".equals(loginResult.getStatus()))
            {
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(loginResult.getMessage(), true, false);
                context.showDialogFragment(infoDialogFragment);
            }
            else if ("InvalidToken".equals(loginResult.getStatus()))
            {
                // Shows the server's message through showMessage rather than a navigating message.
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                infoDialogFragment.showMessage(loginResult.getMessage());
                context.showDialogFragment(infoDialogFragment);
            }
            else if ("AddUpdateBankAccountVerificationServiceUnavailable".equals(loginResult.getStatus())
                    || "AddUpdateBankAccountActivationFailedAttemptsLimitNotReached".equals(loginResult.getStatus()))
            {
                InfoDialogFragment dialogFragment = new InfoDialogFragment();
                dialogFragment.showLoginResult(loginResult);
                context.showDialogFragment(dialogFragment);
                context.renderScreen(context.getScreen(), false);
            }
            else
            {
                context.showUnsuccessfulFormDialogAndRebind();
            }
        }

        private static void requestAgreementAccess(ScreenActivity context, String uriAsText,
                                                   ActivateSuccessHandler activateSuccessHandler, RequestCallback requestCallback, String userAgent, boolean disableSsl)
        {
            // With disableSsl set no request is sent and the generic error shows; otherwise the
            // agreement tokens request runs with ActivateSuccessHandler.
            if (disableSsl)
            {
                context.handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
            }
            else
            {
                WebRequestTask.get(uriAsText, ValueHolder.class, true, activateSuccessHandler, userAgent, requestCallback);
            }
        }

        private static class ActivateSuccessHandler extends ContextCallback<ScreenActivity>
        {
            ActivateSuccessHandler(ScreenActivity activity)
            {
                super(activity);
            }

            @Override
            public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
            {
                // Stores the returned value as the consumer credential, then finishes
                // successfully.
                ValueHolder result = (ValueHolder) output.data;

                context.appSettings.setConsumerCredential(result.getValue());
                context.finishSuccessfully();
            }

            @Override
            public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
            {
                context.handleObjectFromUnsuccessfulRequest(output);
            }
        }

        private static class ActivateAndLaunchHandler extends ContextCallback<ScreenActivity>
        {
            ActivateAndLaunchHandler(ScreenActivity activity)
            {
                super(activity);
            }

            @Override
            public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
            {
                // Same as ActivateSuccessHandler, but the home screen is started after the
                // activity finishes.
                ValueHolder result = (ValueHolder) output.data;

                context.appSettings.setConsumerCredential(result.getValue());
                context.finishSuccessfully();
                context.startActivity(IntentFactory.createHomeIntent(context));
            }

            @Override
            public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
            {
                context.handleObjectFromUnsuccessfulRequest(output);
            }
        }
    }

    private class SubmitClickListener extends SubmitActionOnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Screen screen = getScreen();

            // Every item is told to show its validation message before the check, so errors appear
            // on all invalid fields at once rather than one at a time.
            screen.setAllListItemsShouldShowValidationErrorMessageAndSetValidationErrorMessage(true,
                    getInputValidationResultToInputValidationErrorMessageFormatMap());

            // Any validation error stops the submit: the list is rebound, scrolled to the focused
            // field and the screen's message is shown.
            if (screen.getHasInputValidationError())
            {
                refreshScreen();

                restoreListSelectionToFocus();

                InfoDialogFragment infoDialogFragment =
                        new InfoDialogFragment();
                infoDialogFragment.showNavigatingMessage(screen.getInputValidationErrorMessage(), false, false);
                showDialogFragment(infoDialogFragment);
                return;
            }

            List<FileSlotManager.FileSlot> localSlots = ResourceHelper.getUploadReceiptsListLocalReceiptFileSlots(screen);

            // Screens with local slots other than the ID document screen upload their files first;
            // the finalize step then posts the form with the uploaded ids. ID document screens
            // post directly, and LoginDataHandler uploads after the server returns the upload
            // URIs.
            if (localSlots != null && !localSlots.isEmpty() && !"UploadIdvDocuments".equals(screen.content))
            {
                UploadBatch batch = UploadBatch.of(localSlots);

                final ConsumerLoginResult loginResult = new ConsumerLoginResult();
                // The batch uploads to the screen's attached receipt item's linked resource
                // URI. Because this lookup is not null-checked, any other screen with local slots
                // needs that item present.
                String receiptListItemName = "DashboardExpenseForm".equals(screen.content)
                        ? "DashboardExpenseFormHasAttachedReceipt" : "ClaimOptionHasAttachedReceipt";
                loginResult.linkedResourceUriAsText = ResourceQuery.getFirstListItem(receiptListItemName,
                        screen).input.linkedResource.uri;
                // The action's URI becomes the finalize target, so handleUploadResult posts the
                // form there once the last file is sent.
                loginResult.setFinalizeUri(getAction().uri);

                String tag = getPostLinkedResourceUnsuccessfulMessage(screen.content);
                handleUploadResult(batch, tag, loginResult);
            }
            else
            {
                // With nothing to upload, the form is posted straight to the action's URI with no
                // linked resource ids.
                submitReceiptUris(getAction().getUri(), new ArrayList<>());
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The dialog button sends the action's URI as a GET, without the loading view that
            // form posts use.
            String actionUriAsText = getAction().uri;
            WelrorelProtectionHelper.checkLoginProtection(ScreenActivity.this, AnalyticsIdentifiers.from(ScreenActivity.this), actionUriAsText,
                    new WelrorelProtectionHelper.WelrorelResultCallback()
                    {
                        @Override
                        public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                        {
                            handleActionResult(actionUriAsText, requestCallback, userAgent, disableSsl);
                        }
                    });
        }

        private void handleActionResult(String actionUriAsText, RequestCallback requestCallback, String userAgent, boolean disableSsl)
        {
            // With disableSsl set no request is sent and the generic error shows; otherwise the
            // JSON result goes to handleFinalizeResponse.
            if (disableSsl)
            {
                handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
            }
            else
            {
                WebRequestTask.getJson(actionUriAsText, ConsumerLoginResult.class, false,
                        output -> handleFinalizeResponse(output), userAgent, requestCallback);
            }
        }

        private void handleFinalizeResponse(ServiceResponse result)
        {
            // On success the message shows, the user is logged out and login opens; on failure
            // only the error message appears as a toast.
            if (!result.hasLoginFailure())
            {
                showToast(result.loginResult);
                ((AnalyticsManager) logoutHandlerProvider.get()).logout();
                Intent intent = IntentFactory.createLoginIntent(ScreenActivity.this, Boolean.TRUE);
                startActivity(intent);
            }
            else
            {
                showToast2(result.error.getMessage());
            }
        }
    }

    private class SmartScanClickListener extends ActionClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The dialog is dismissed before navigating; the view click navigates directly.
            dialog.dismiss();
            navigateToUri(getAction());
        }

        @Override
        public void onClick(View v)
        {
            navigateToUri(getAction());
        }

        public void navigateToUri(Action action)
        {
            // The EOB explanation action opens as an HTML screen; every other action opens as a
            // generic screen.
            if ("SmartScanWhatIsAnEob".equals(action.actionContent))
            {
                openScreen(action.getUri(), action.screenTitle, ScreenName.Html);
            }
            else
            {
                openScreen(action.getUri(), action.screenTitle, ScreenName.Generic);
            }
        }
    }

    private class MultipleClaimsClickListener extends CloseActionOnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The dialog button only dismisses the modal.
            dialog.dismiss();
        }

        @Override
        public void onClick(View view)
        {
            Action action = getAction();

            // Only the multiple-claims action opens its URI; a missing or other action returns
            // home with the session cleared.
            if (action != null && "SmartScanMultipleClaims".equals(action.actionContent))
            {
                openUriWithTitle(action.getUri(), action.screenTitle);
            }
            else
            {
                openLoginAndClearSession();
            }
        }
    }

    private static class NextPageDataHandler extends ContextCallback<ScreenActivity>
    {
        NextPageDataHandler(ScreenActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse output, ScreenActivity context)
        {
            // Closes any dialog, then replaces the "NextPage" placeholder in the first list that
            // has one with the loaded items. If no list has it, the items are dropped but the
            // screen is still refreshed.
            context.dismissDialogFragment();

            ScreenList nextPageList = (ScreenList) output.data;
            List<ListItem> listItems = nextPageList.listItems;
            ScreenList containingList = ResourceQuery.getFirstListContainingListItem(
                    "NextPage", context.getScreen().lists);

            if (null != containingList)
            {
                List<ListItem> list = containingList.listItems;
                ResourceQuery.removeListItem("NextPage", list);
                list.addAll(listItems);
            }

            context.refreshScreen();
            AdapterView.OnItemClickListener listener = context.getOnItemClickListener();
            ListView listView = context.findViewById(ResourceIds.screenList);
            // We repopulate the list & need to reset this
            listView.setOnItemClickListener(listener);
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse output, ScreenActivity context)
        {
            context.handleObjectFromUnsuccessfulRequest(output);
        }
    }

    private class NextPageBehavior implements IListItemOnClickBehavior
    {
        @Override
        public void execute(ListItem listItem)
        {
            // Item clicks stay off while the page loads, and the placeholder becomes a loading
            // row. The URI is read before that conversion.
            ListView listView = findViewById(ResourceIds.screenList);
            listView.setOnItemClickListener(null);
            String uriAsText = listItem.getUri().toString();
            ResourceHelper.convertToNextPageLoadingListItem(listItem, getString(ResourceIds2.loadingNextPage));
            getListAdapter().notifyDataSetChanged();
            NextPageDataHandler nextPageDataHandler = new NextPageDataHandler(ScreenActivity.this);
            WelrorelProtectionHelper.checkLoginProtection(ScreenActivity.this, AnalyticsIdentifiers.from(ScreenActivity.this), uriAsText, new WelrorelProtectionHelper.WelrorelResultCallback()
            {
                @Override
                public void onResult(RequestCallback requestCallback, String userAgent, boolean disableSsl)
                {
                    requestNextPage(uriAsText, nextPageDataHandler, requestCallback, userAgent, disableSsl);
                }
            });
        }

        private void requestNextPage(String uriAsText, NextPageDataHandler nextPageDataHandler,
                                     RequestCallback requestCallback, String userAgent, boolean disableSsl)
        {
            // With disableSsl set no page is requested and the generic error shows; otherwise the
            // next page is read as a ScreenList by NextPageDataHandler.
            if (disableSsl)
            {
                handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
            }
            else
            {
                WebRequestTask.get(uriAsText, ScreenList.class, true, nextPageDataHandler, userAgent, requestCallback);
            }
        }
    }
}
