/*
 * Builds Intents that start the app's activities or system actions, and reads the extras back from
 * the Intent that launched an activity. Writers and readers are paired by extra keys: createIntent
 * stores "ScreenTitle" for getScreenTitle, createScreenIntent stores "Screen" for getScreen,
 * createScreenWithTransactionIntent stores the transaction-monitoring URL read by
 * getTransactionMonitoringUri, and createHomeLoginIntent sets "IsLoggingIn" for isLoggingIn until
 * clearLoggingIn removes it. A key changed on one side must change on the other, or the reader
 * silently sees null or false.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.core.ResourceIds;
import app.core.ScreenName;
import app.network.ServiceUris;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.activity.CameraRollActivity;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity;
import com.belsavik.mobilebenefits.activity.LoginActivity;
import com.belsavik.mobilebenefits.activity.PdfActivity;
import com.belsavik.mobilebenefits.activity.PhotoPickerActivity;
import com.belsavik.mobilebenefits.activity.ReceiptOrganizerActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.activity.SmartScanMultipleClaimsActivity;
import com.belsavik.mobilebenefits.appauth.login.AppAuthLoginActivity;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.io.File;

/**
 * This factory differentiates from {@link ServiceUris} by introducing android related utilities like intents and resource ids.
 */
public abstract class IntentFactory {

    public static Screen getScreen(Activity screenActivity) {
        // Returns null when the extra is missing; a value of another Serializable type throws
        // ClassCastException at the cast.
        return (Screen) screenActivity.getIntent().getSerializableExtra("Screen");
    }

    public static String getScreenTitle(Activity activity) {
        return activity.getIntent().getStringExtra("ScreenTitle");
    }

    public static Uri getTransactionMonitoringUri(Activity activity) {
        // Null when the extra is absent, otherwise the stored string parsed as a Uri;
        // hasTransactionMonitoringUri relies on this null.
        return activity.getIntent().getStringExtra("extras:transactionMonitoringUrl") != null
                ? Uri.parse(activity.getIntent().getStringExtra("extras:transactionMonitoringUrl"))
                : null;
    }

    public static Uri getDataUri(Activity activity) {
        return activity.getIntent().getData();
    }

    public static ScreenName getViewType(Activity activity) {
        BaseBundle extras = activity.getIntent().getExtras();
        // Missing extras or key give null; a present value must be the exact name of a ScreenName
        // constant, since valueOf throws IllegalArgumentException for any other text and
        // NullPointerException for a null value.
        if (extras != null && extras.containsKey("extras:viewType")) {
            String viewTypeName = extras.getString("extras:viewType");
            return ScreenName.valueOf(viewTypeName);
        }
        return null;
    }

    public static boolean hasTransactionMonitoringUri(Activity activity) {
        return getTransactionMonitoringUri(activity) != null;
    }


    public static String getPreviousContent(Activity activity) {
        return activity.getIntent().getStringExtra("extras:previousScreenContent");
    }

    public static boolean isTransactionMonitoringLogoutNeeded(Activity activity) {
        // parseBoolean yields true only for the text "true" in any letter case, so a missing extra
        // reads as false.
        return Boolean.parseBoolean(activity.getIntent().getStringExtra("extras:transactionMonitoringNeedLogout"));
    }

    public static void clearLoggingIn(Activity activity) {
        // After removal isLoggingIn falls back to its default of false for the rest of this
        // activity's life.
        activity.getIntent().removeExtra("IsLoggingIn");
    }

    public static boolean isLoggingIn(Activity activity) {
        return activity.getIntent().getBooleanExtra("IsLoggingIn", false);
    }

    public static void createChooser(Context context, Intent intentToChoose) {
        Intent.createChooser(intentToChoose, context.getString(ResourceIds.choose_application));
    }

    public static Intent createLinkIntent(Context context, Link link, Class<?> activityClass) {
        // The link's uri text is parsed into the intent data and its screenTitle becomes the
        // "ScreenTitle" extra.
        return createIntentWithTitle(context, Uri.parse(link.uri), link.screenTitle, activityClass);
    }

    private static Intent createIntentWithTitle(Context context, Uri uri, String screenTitle, Class<?> activityClass) {
        // Passes null for the previous form and content, so neither extra is written.
        return createIntent(context, uri, screenTitle, activityClass, null, null);
    }


    /**
     * @param uri           may be null, in which case no data is set on the intent
     * @param previousForm  Previous {@link Form}
     * @param content       Previous screen content
     */
    public static Intent createIntent(Context context, Uri uri, String screenTitle, Class<?> activityClass, Form previousForm, String content) {
        Intent intent = new Intent(context, activityClass);
        if (uri != null)
            intent.setData(uri);
        intent.putExtra("ScreenTitle", screenTitle);
        // The previous form and content are optional; each helper returns early on null so no key
        // with a null value is stored.
        putPreviousForm(intent, previousForm);
        putPreviousContent(intent, content);
        return intent;
    }

    private static void putPreviousForm(Intent intent, Form form) {
        if (form == null) return;
        intent.putExtra("extras:previousScreenAsForm", form);
    }

    private static void putPreviousContent(Intent intent, String content) {
        if (content == null) return;
        intent.putExtra("extras:previousScreenContent", content);
    }

    public static Intent createBankAccountsIntent(Context context, Uri dataUri, String screenTitle) {
        // The target activity class comes from ScreenRouter for the BankAccounts screen name.
        Intent intent = createIntentWithTitle(context, dataUri, screenTitle, ScreenRouter.activityFor(ScreenName.BankAccounts));
        // setFlags replaces all flags; CLEAR_TOP finishes the activities above an existing
        // instance of the target in the task instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createScreenWithTransactionIntent(Context context, Screen screen, String transactionUrl) {
        // Only content equal to "RsaChallengeOptions" opens the challenge activity; every other
        // screen opens ScreenActivity, and a null content throws NullPointerException.
        Class<?> clazz = (screen.content.equals("RsaChallengeOptions")) ? RsaChallengeOptionsActivity.class : ScreenActivity.class;
        Intent intent = createScreenIntent(context, screen, clazz);
        intent.putExtra("extras:transactionMonitoringUrl", transactionUrl);
        // Marks the previous screen as an empty Form with content "DalviRixAuth";
        // getPreviousForm and getPreviousContent return these.
        putPreviousForm(intent, new Form());
        putPreviousContent(intent, "DalviRixAuth");
        return intent;
    }

    public static Intent createScreenIntent(Context context, Screen screen, Class<?> activityClass) {
        // The whole Screen object travels as a Serializable extra under "Screen", read back by
        // getScreen.
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("Screen", screen);
        return intent;
    }

    public static Intent createEmailIntent(Context context, MailTo mailTo) {
        // Only the MailTo recipient is copied into EXTRA_EMAIL; the returned value is the chooser
        // wrapping this send intent, not the send intent itself.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        return Intent.createChooser(intent, context.getString(ResourceIds.choose_email_application));
    }

    public static Intent createFileViewIntent(Context context, File file, String type, boolean showChooser) {
        // FileProvider turns the file into a content URI; the authority string must match a
        // provider declared in the app manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.example.app.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Without the read grant the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (showChooser)
            createChooser(context, intent);
        return intent;
    }

    public static Intent createHomeIntent(Context context) {
        // Home always loads the accounts URI and has no title extra.
        Intent intent = createIntentWithTitle(context, ServiceUris.getAccountsUri(context), null, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createHomeLoginIntent(Context context) {
        // The accounts URI goes through ServiceUris.toLink and createLinkIntent, so it reaches the
        // intent as the link's uri.
        Intent intent = createLinkIntent(context, ServiceUris.toLink(ServiceUris.getAccountsUri(context)), HomeActivity.class);
        intent.putExtra("IsLoggingIn", true);
        // setFlags here replaces rather than adds, leaving NO_ANIMATION as the only flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static Intent createAppAuthLoginIntent(Context context) {
        final Intent intent = new Intent(context, AppAuthLoginActivity.class);
        return intent;
    }

    public static Intent createInvestmentsDashboardIntent(Context context, Uri dataUri) {
        Intent intent = createIntentWithTitle(context, dataUri, null, InvestmentsDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createLoginIntent(Context context, Boolean clearTop) {
        Intent intent = new Intent(context, LoginActivity.class);
        // clearTop is a boxed Boolean, so passing null throws NullPointerException on unboxing.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static Intent createListItemResultIntent(ListItem listItem, String fileName) {
        Intent intent = new Intent();
        // A result intent with no target: it carries the item's URI, the name from
        // ResourceQuery.getFirstLineName, and as ContentType the value of the line that
        // getFirstLineByName finds for fileName.
        intent.putExtra("SelectedListItemUri", listItem.getUri());
        intent.putExtra("FileName", ResourceQuery.getFirstLineName(listItem));
        intent.putExtra("ContentType", ResourceQuery.getFirstLineByName(listItem, fileName).value);
        return intent;
    }

    public static Intent createSmartScanIntent(Context context, Uri uri, String screenTitle) {
        Intent intent = createIntentWithTitle(context, uri, screenTitle, SmartScanMultipleClaimsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createViewIntent(Uri url) {
        return new Intent(Intent.ACTION_VIEW, url);
    }

    public static boolean isIntentResolvable(Context context, Intent emailIntent) {
        // resolveActivity gives null when no installed activity can handle the intent, so this
        // returns false.
        return emailIntent.resolveActivity(context.getPackageManager()) != null;
    }

    public static Intent createPdfIntent(Context context, String filePath, String pdfTitle) {
        Intent intentPdf = new Intent(context, PdfActivity.class);
        intentPdf.putExtra("FilePath", filePath);

        // The title extra is written only when given, so the reader sees it missing rather than
        // null.
        if (pdfTitle != null) {
            intentPdf.putExtra("ExtraScreenTitle", pdfTitle);
        }
        return intentPdf;
    }

    public static Intent createCameraRollIntent(Context context, File file, String serviceUri) {
        Intent intent = new Intent(context, CameraRollActivity.class);
        // The output location is a file-scheme Uri handed to an in-app activity, and the service
        // URI travels under the "ExtraConfirmationMessage" key.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("ExtraConfirmationMessage", serviceUri);
        return intent;
    }

    public static Intent createFilePickerIntent(String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type is the wildcard and EXTRA_MIME_TYPES narrows the offered documents;
        // EXTRA_ALLOW_MULTIPLE false limits the pick to one item.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        return intent;
    }

    public static Intent createPhotoPickerIntent(Context context, File file, String successServiceUri) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("ExtraConfirmationMessage", successServiceUri);
        return intent;
    }

    public static Form getPreviousForm(Activity activity) {
        // Null when no previous form was stored; createScreenWithTransactionIntent stores an empty
        // Form here.
        return (Form) activity.getIntent().getSerializableExtra("extras:previousScreenAsForm");
    }

    public static Intent createReceiptOrganizerIntent(Context context, File file, Uri uri) {
        Intent intent = new Intent(context, ReceiptOrganizerActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // The data is the given uri after ServiceUris.addActionTypeAdd, not the uri as passed.
        intent.setData(ServiceUris.addActionTypeAdd(uri));
        return intent;
    }
}
