/*
 * Drives claim flows end to end: each test seeds the back end inside the lambda given to signIn,
 * walks screens by visible text, and then polls StoreReads or the store until the change appears.
 * Values created in the setup lambda, such as claim ids and balances, go back to the test through
 * one-element arrays, because a lambda cannot assign a local variable. System pickers are answered
 * by hand. A file is written under the app's external files dir and served through PhoneFiles
 * under the authority the app will query. The intent the app started is then answered with
 * receiveResult, so the registration must happen before that result is delivered.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackEnd;
import backend.StoreReads;
import com.belsavik.mobilebenefits.claimsai.UploadDocumentActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * Claims and the fragments that show them: a receipt from the camera roll or the document
 * picker uploaded to a claim, the claims needing receipts, an expense updated (with a linked
 * document, then finalized) and deleted, the next reimbursement. Each test files its own pending
 * claim in the back end before signing in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class ClaimsJobTest extends ScreensAfterLogin {
    /**
     * Bytes written as every photo the camera roll or photo picker returns. The uploaded receipt's
     * Size is checked against this array's length, so the photo must reach the back end byte for
     * byte.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
    /**
     * Default content for pickDocument when a test does not supply its own bytes.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes();

    /** Account → receipts needed → the claim → a photo from the camera roll, uploaded to that claim. */
    @Test
    public void cameraRollReceiptForClaimNeedingIt() throws Exception {
        // Filled when signIn runs the setup lambda, and read afterwards to look up that claim's
        // receipts.
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setReceiptOptions(true, "Camera", "PhotoLibrary");
            id[0] = BackEnd.store().addClaim("FSA-2025", "Orthodontist visit", 80.00);
        }));
        Activity needed = message(home, "Receipts needed");
        assertEquals(ClaimsRequiringReceiptsActivity.class, needed.getClass());
        click(needed, "Orthodontist visit");
        Activity claim = next();
        addReceiptFrom(claim, "Attach from camera roll");
        pickFromCameraRoll(claim);
        // Polls because the upload finishes after the camera roll result is delivered.
        waitUntil("the photo stored with the claim", () -> receipts(id[0]).size() == 1);
        assertEquals(JPEG.length, ((Number) receipts(id[0]).get(0).get("Size")).intValue());
    }

    /** Account → receipts needed → the claim → a receipt of the receipt organizer: the service attaches the organizer's file to that claim. */
    @Test
    public void organizerReceiptForClaimNeedingIt() {
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> id[0] = BackEnd.store().addClaim("FSA-2025", "Orthodontist visit", 80.00)));
        click(message(home, "Receipts needed"), "Orthodontist visit");
        Activity claim = next();
        addReceiptFrom(claim, "Attach from receipt organizer");
        // The organizer's starting intent is kept so its result can be routed back to the claim
        // screen.
        Intent request = waitFor("the organizer", () -> shadowOf(app()).peekNextStartedActivity());
        Activity organizer = next();
        click(organizer, "pharmacy-receipt.png");
        waitUntil("the receipt picked", organizer::isFinishing);
        // Unlike the camera roll, the organizer's result intent is forwarded, since it carries the
        // chosen receipt.
        shadowOf(claim).receiveResult(request, shadowOf(organizer).getResultCode(), shadowOf(organizer).getResultIntent());
        waitUntil("the organizer's receipt stored with the claim", () -> receipts(id[0]).size() == 1);
        assertEquals("pharmacy-receipt.png", receipts(id[0]).get(0).get("FileName"));
        // The stored receipt's content must equal the organizer entry RO-1's content, so the
        // service copied the organizer's file rather than a new upload.
        assertEquals(StoreReads.find("receiptOrganizer", "Id", "RO-1").get("Content"), receipts(id[0]).get(0).get("Content"));
    }

    /** With the BFF's Claims AI flag on, "Receipts needed" (an upload row) opens the Claims AI document upload screen. */
    @Test
    public void claimsAiUploadFromReceiptsNeeded() {
        HomeActivity home = skipHighlights(signIn(() -> BackEnd.store().setFeatureFlag("ClaimsAiEnabledFeatureFlag", true)));
        Activity upload = message(home, "Receipts needed");
        assertEquals(UploadDocumentActivity.class, upload.getClass());
        waitForText(upload, "Upload a document");
    }

    /** A startup bundle without feature flags: a claim submitted empty shows the required fields' message. */
    @Test
    public void emptyClaimShowsMessageWithoutFeatureFlags() {
        HomeActivity home = skipHighlights(signIn(ScreensAfterLogin::withoutFeatureFlags));
        click(home, "Reimburse myself");
        Activity form = next();
        click(form, "Submit claim");
        waitForText(form, "Please fill in the required fields.");
    }

    /** Account → "Add an expense" (the expense form) → a photo from the camera roll, uploaded with the new expense. */
    @Test
    public void newExpenseWithCameraRollPhoto() throws Exception {
        HomeActivity home = skipHighlights(signIn(() -> BackEnd.store().setReceiptOptions(true, "Camera", "PhotoLibrary")));
        click(home, "Health Care FSA 2025");
        click(next(), "Add an expense");
        Activity form = next();
        assertEquals(ExpenseOptionsActivity.class, form.getClass());
        // Index 0 is taken as the description and index 1 as the amount, so this depends on the
        // order of the form's text fields.
        List<EditText> fields = editTexts(form);
        fields.get(0).setText("Knee brace");
        fields.get(1).setText("48.00");
        click(form, "Category");
        click(form, "Medical");
        click(form, "Add a receipt");
        click(form, "Camera roll");
        pickFromCameraRoll(form);
        click(form, "Submit claim");
        waitUntil("the expense with its photo", () -> "Knee brace".equals(lastClaim("FSA-2025").get("Description"))
                && ((List<?>) lastClaim("FSA-2025").get("Receipts")).size() == 1);
    }

    /** A new claim with a photo from the camera roll as the system photo picker shows it (feature flag on), uploaded with it. */
    @Test
    public void newClaimWithPhotoFromPhotoPicker() throws Exception {
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setReceiptOptions(true, "Camera", "PhotoLibrary");
            BackEnd.store().setFeatureFlag("PhotoPickerFeatureFlag", true);
        }));
        click(home, "Reimburse myself");
        Activity form = next();
        List<EditText> fields = editTexts(form);
        fields.get(0).setText("Sunglasses");
        fields.get(1).setText("35.00");
        click(form, "Category");
        click(form, "Vision");
        click(form, "Add a receipt");
        click(form, "Attach from camera roll");
        // peek leaves the intent queued, and it is kept as the request for the form's result.
        Intent request = waitFor("the photo picker", () -> shadowOf(app()).peekNextStartedActivity());
        Activity picker = next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        // getNextStartedActivity removes the intent it returns. Here it is the system picker that
        // the app's picker screen launched.
        Intent system = waitFor("the system photo picker", () -> shadowOf(app()).getNextStartedActivity());
        // Registered before the result is delivered, so the content uri resolves when the picker
        // reads it. PhoneFiles ignores the uri's path, so "/2" picks nothing special.
        PhoneFiles.register("phone.photos", write(new File(app().getExternalFilesDir(null), "DCIM/IMG_0002.jpg"), JPEG), "image/jpeg");
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://phone.photos/2")));
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the photo picker to finish", picker::isFinishing);
        // Only the result code is passed back, with no data.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), null);
        click(form, "Submit claim");
        waitUntil("the claim with its photo", () -> "Sunglasses".equals(lastClaim("FSA-2025").get("Description"))
                && ((List<?>) lastClaim("FSA-2025").get("Receipts")).size() == 1);
    }

    /** Account → the claim → a PDF from the document picker, uploaded to that claim. */
    @Test
    public void documentPickerReceiptForClaim() throws Exception {
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setReceiptOptions(false, "Camera", "CloudStorage");
            id[0] = BackEnd.store().addClaim("FSA-2025", "Hearing test", 45.00);
        }));
        // claim() opens the account and then the claim by its description, so the description must
        // be unique in the account's list.
        Activity claim = claim(home, "Hearing test");
        addReceiptFrom(claim, "Attach from files");
        pickDocument(claim, "hearing-test.pdf");
        waitUntil("the document stored with the claim", () -> receipts(id[0]).size() == 1);
        assertEquals("hearing-test.pdf", receipts(id[0]).get(0).get("FileName"));
    }

    /** The claim's "Update expense" form: a new amount and a linked document; the back end applies it on finalize. */
    @Test
    public void expenseUpdatedWithLinkedDocumentAndFinalized() throws Exception {
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setReceiptOptions(true, "Camera", "CloudStorage");
            id[0] = BackEnd.store().addClaim("FSA-2025", "Massage therapy", 70.00);
        }));
        Activity claim = claim(home, "Massage therapy");
        // The update and delete actions sit at the end of the claim's list, so it is scrolled
        // there first.
        scrollToEnd(claim);
        click(claim, "Update expense");
        Activity form = next();
        assertEquals(ExpenseOptionsActivity.class, form.getClass());
        editTexts(form).get(1).setText("55.00");
        click(form, "Add a receipt");
        click(form, "Cloud storage");
        pickDocument(form, "massage.pdf");
        waitForText(form, "massage.pdf");
        click(form, "Save expense");
        // Double.equals only matches a stored Double of 55.0, so an Integer or Long 55 would keep
        // the wait going.
        waitUntil("the expense updated", () -> Double.valueOf(55.0).equals(StoreReads.claim(id[0]).get("Amount")));
        assertEquals("massage.pdf", receipts(id[0]).get(0).get("FileName"));
    }

    /** The claim's "Delete expense", confirmed: the back end withdraws it and the account gets its amount back. */
    @Test
    public void expenseDeleted() {
        String[] id = new String[1];
        // Read before the claim is added, so the final comparison shows that the withdrawn claim's
        // amount was restored.
        double[] balance = new double[1];
        HomeActivity home = skipHighlights(signIn(() -> {
            balance[0] = BackEnd.store().balance("FSA-2025");
            id[0] = BackEnd.store().addClaim("FSA-2025", "Flu shot", 25.00);
        }));
        Activity claim = claim(home, "Flu shot");
        scrollToEnd(claim);
        click(claim, "Delete expense");
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // StoreReads.claim returns null once the claim is withdrawn, so receipts() must not be
        // called for this id afterwards.
        waitUntil("the expense withdrawn", () -> StoreReads.claim(id[0]) == null);
        assertEquals(balance[0], BackEnd.store().balance("FSA-2025"), 0.001);
    }

    /** Account → next reimbursement: the total of the account's pending claims, and the page of those claims. */
    @Test
    public void nextReimbursementShown() {
        HomeActivity home = skipHighlights(signIn(() -> BackEnd.store().addClaim("FSA-2025", "Chiropractor", 30.00)));
        Activity reimbursement = message(home, "Next reimbursement");
        assertEquals(NextReimbursementActivity.class, reimbursement.getClass());
        // Sums every pending claim of the account, not only the one added here. With only the
        // 30.00 claim pending, the text waited for is "$30.00 on ".
        double pending = 0;
        for (Map<String, Object> claim : BackEnd.store().claims("FSA-2025")) {
            pending += "Pending".equals(claim.get("Status")) ? ((Number) claim.get("Amount")).doubleValue() : 0;
        }
        waitForText(reimbursement, NumberFormat.getCurrencyInstance(Locale.US).format(pending) + " on ");
        // Its "View the claims" page lists them.
        click(reimbursement, "View the claims");
        Activity page = next();
        // The WebView may not be inflated yet, so its lookup is itself waited for.
        WebView web = (WebView) waitFor("the page's view", () -> AppDriver.view(page, "webView"));
        waitFor("the claims' page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Chiropractor"));
    }

    /** A document over the receipt input's size limit is refused on the phone: nothing reaches the claim. */
    @Test
    public void oversizedDocumentIsRefused() throws Exception {
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setReceiptOptions(false, "Camera", "CloudStorage");
            id[0] = BackEnd.store().addClaim("FSA-2025", "MRI scan", 400.00);
        }));
        Activity claim = claim(home, "MRI scan");
        addReceiptFrom(claim, "Attach from files");
        // 5242881 bytes is 5 * 1024 * 1024 + 1, one byte over the size in the expected error
        // message.
        pickDocument(claim, "scan.pdf", new byte[5242881]);
        waitUntil("the size error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString().endsWith("is larger than 5 MB."));
        // Zero receipts shows that the file was refused before any upload.
        assertEquals(0, receipts(id[0]).size());
    }

    /** Home → "Verify your identity": the document type and a PDF from the document picker are sent; the service keeps them. */
    @Test
    public void idDocumentUploaded() throws Exception {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Verify your identity");
        Activity form = next();
        click(form, "Document type");
        click(form, "Passport");
        click(form, "Add a photo of the document");
        click(form, "Attach from files");
        pickDocument(form, "passport.pdf");
        waitForText(form, "passport.pdf");
        click(form, "Send documents");
        waitUntil("the document kept", () -> "Submitted".equals(StoreReads.entry("identityVerification").get("Status")));
        assertEquals("Passport", StoreReads.entry("identityVerification").get("DocumentType"));
        assertEquals(1, ((List<?>) StoreReads.entry("identityVerification").get("Documents")).size());
    }

    /** The claim's "Pay my provider": a payee, the account, the amount and its summary; the claim is shown paid. */
    @Test
    public void providerPaidForClaim() {
        String[] id = new String[1];
        HomeActivity home = skipHighlights(signIn(() -> id[0] = BackEnd.store().addClaim("FSA-2025", "Root canal", 300.00)));
        Activity claim = claim(home, "Root canal");
        scrollToEnd(claim);
        click(claim, "Pay my provider");
        click(next(), "Springfield Dental Care");
        click(next(), "Health Care FSA 2025");
        Activity form = next();
        editTexts(form).get(0).setText("250.00");
        click(form, "Review");
        Activity summary = next();
        waitForText(summary, "$250.00");
        click(summary, "Send payment");
        waitForText(next(), "Paid");
        assertEquals("Springfield Dental Care", StoreReads.claim(id[0]).get("PaidTo"));
        assertEquals(250.0, ((Number) StoreReads.claim(id[0]).get("Amount")).doubleValue(), 0.001);
    }

    /** A card payment the plan did not accept: repaid from the bank account after its authorization; the account gets it back. */
    @Test
    public void cardPaymentRepaid() {
        double[] balance = new double[1];
        HomeActivity home = skipHighlights(signIn(() -> balance[0] = BackEnd.store().balance("DCA-2025")));
        click(home, "Dependent Care FSA 2025");
        click(next(), "Card payment: Sunny Days Camp");
        Activity claim = next();
        scrollToEnd(claim);
        click(claim, "Repay this card payment");
        Activity options = next();
        click(options, "Pay from");
        click(options, "Checking ...6789");
        click(options, "Continue");
        Activity authorization = next();
        assertEquals(AcceptDocumentActivity.class, authorization.getClass());
        acceptAndSubmit(authorization);
        // The repaid status is read from claim CL-1007, the card payment this test opened from the
        // account's list.
        waitUntil("the payment repaid", () -> "Repaid".equals(StoreReads.claim("CL-1007").get("Status")));
        // The account must end 150.00 higher than the balance read during setup.
        assertEquals(balance[0] + 150.00, BackEnd.store().balance("DCA-2025"), 0.001);
    }

    // ------------------------------------------------------------------ steps

    /** Home → the FSA account → its claim with the description. */
    private static Activity claim(HomeActivity home, String description) {
        // Opens the account from home, then the row with the description, and returns the claim
        // screen started by that click.
        click(home, "Health Care FSA 2025");
        Activity account = next();
        click(account, description);
        return next();
    }

    /** Home → the FSA account → the row of its messages list with the text. */
    private static Activity message(HomeActivity home, String text) {
        click(home, "Health Care FSA 2025");
        Activity account = next();
        // The messages rows sit at the end of the account's list, so the list is scrolled before
        // the click.
        scrollToEnd(account);
        click(account, text);
        return next();
    }

    /**
     * Scrolls first so the "Add a receipt" entry is laid out, then chooses the source from the
     * options it shows.
     */
    private static void addReceiptFrom(Activity claim, String source) {
        scrollToEnd(claim);
        click(claim, "Add a receipt");
        click(claim, source);
    }

    /** The phone's camera roll, one photo under DCIM as the media store lists it: the user grants storage, picks it and confirms. */
    private static void pickFromCameraRoll(Activity activity) throws IOException {
        // The photo is written under DCIM in the app's external files dir and served under the
        // media store's authority, so the app's media queries reach this one file.
        File photo = write(new File(app().getExternalFilesDir(null), "DCIM/IMG_0001.jpg"), JPEG);
        PhoneFiles.register(MediaStore.AUTHORITY, photo, "image/jpeg");
        // Kept so the camera roll's result can be handed back to the calling screen at the end.
        Intent request = waitFor("the camera roll", () -> shadowOf(app()).peekNextStartedActivity());
        Activity roll = next();
        assertEquals(CameraRollActivity.class, roll.getClass());
        // Whatever permissions the camera roll asked for are granted in the shadow app and then
        // reported back to it with a PERMISSION_GRANTED result.
        String[] asked = shadowOf(roll).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        roll.onRequestPermissionsResult(shadowOf(roll).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        GridView grid = waitFor("the photos", () -> find(roll.getWindow().getDecorView(), GridView.class));
        // Position 0 is the only photo the registered provider lists.
        grid.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the camera roll to finish", roll::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(roll).getResultCode());
        // The caller gets RESULT_OK with no data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    /**
     * Uses the default PDF bytes.
     */
    private static void pickDocument(Activity activity, String name) throws IOException {
        pickDocument(activity, name, PDF);
    }

    /** The document picker answers with a document of the phone's, through its documents provider's content uri. */
    private static void pickDocument(Activity activity, String name, byte[] content) throws IOException {
        // getNextStartedActivity consumes the picker intent, which must be a GET_CONTENT request.
        Intent picker = waitFor("the document picker", () -> shadowOf(app()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File document = write(new File(app().getExternalFilesDir(null), "Documents/" + name), content);
        // The file is always served as application/pdf, whatever its name, and "document/1" is
        // accepted because PhoneFiles ignores the uri's path.
        PhoneFiles.register("phone.documents", document, "application/pdf");
        Uri uri = Uri.parse("content://phone.documents/document/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Waits until the first ListView in the window exists and has rows, so setSelection never gets
     * -1. It then selects the last row and idles so the scrolled rows are laid out before the next
     * click.
     */
    private static void scrollToEnd(Activity activity) {
        ListView list = waitFor("the list", () -> find(activity.getWindow().getDecorView(), ListView.class));
        waitUntil("the list's rows", () -> list.getCount() > 0);
        list.setSelection(list.getCount() - 1);
        AppDriver.idle();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> receipts(String claimId) {
        // The cast is unchecked. If the claim no longer exists, StoreReads.claim gives null and
        // this throws NullPointerException.
        return (List<Map<String, Object>>) StoreReads.claim(claimId).get("Receipts");
    }

    private static File write(File file, byte[] content) throws IOException {
        // Creates the DCIM or Documents folders as needed, and try-with-resources closes the
        // stream even if the write fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** A provider of the phone's (the media store, the documents app) holding one file. */
    private static final class PhoneFiles extends ContentProvider {
        /**
         * The one file every query and open returns, whatever uri is asked for.
         */
        private final File file;
        private final String type;

        PhoneFiles(File file, String type) {
            this.file = file;
            this.type = type;
        }

        /**
         * Each call builds a new provider for the authority, attaches an exported ProviderInfo and
         * registers it with Robolectric's resolver so content uris with that authority reach it.
         */
        static void register(String authority, File file, String type) {
            PhoneFiles provider = new PhoneFiles(file, type);
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            info.exported = true;
            provider.attachInfo(app(), info);
            ShadowContentResolver.registerProviderInternal(authority, provider);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // With no projection, the columns are the display name and size. Each requested column
            // gets the file's path for DATA, the type for MIME_TYPE, the length as a Long for
            // SIZE, and the file name for any other column. For example, a null projection yields
            // one row of the file's name and its length.
            String[] names = columns != null ? columns : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
            Object[] row = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(names[i]) ? file.getPath() : MediaStore.MediaColumns.MIME_TYPE.equals(names[i])
                        ? type : OpenableColumns.SIZE.equals(names[i]) ? (Object) file.length() : file.getName();
            }
            MatrixCursor cursor = new MatrixCursor(names);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only whatever mode is asked.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
