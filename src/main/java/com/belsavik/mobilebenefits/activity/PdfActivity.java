/*
 * Shows a local PDF file as a scrolling list of pages; the file path and an optional title come as
 * Intent extras. onCreate opens a read-only file descriptor and a PdfRenderer on it, then hands
 * the renderer to a RecyclerView adapter. If opening fails, it shows an error dialog that finishes
 * the activity. The share menu item sends the same file to another app through a view intent, and
 * onDestroy closes the descriptor and renderer.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.R;
import app.logging.Logger;
import app.navigation.IntentFactory;
import app.rows.PdfPageAdapter;

import com.belsavik.mobilebenefits.dialog.UnsuccessfulPostDialogFragment;

import java.io.File;
import java.io.IOException;

public class PdfActivity extends NonLoginActivity {

    private static final String TAG = PdfActivity.class.getSimpleName();

    /**
     * openRenderer sets these three fields; the adapter, the share action and onDestroy then read
     * them.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    private File pdfFile;

    /**
     * An exact, case-sensitive match: "APPLICATION/PDF", a value with parameters, or null all
     * return false.
     */
    public static boolean isPdfMimeType(String mimeType) {
        String type = "application/pdf";
        return type.equals(mimeType);
    }

    /**
     * Closes the descriptor first, then the renderer. Each is skipped when null, so this also runs
     * when opening failed partway.
     */
    private void closeRenderer() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.close();
        }
        if (null != pdfRenderer) {
            pdfRenderer.close();
        }
    }

    /**
     * If openRenderer throws, the failure is only logged and pdfRenderer stays null, so the else
     * branch shows the error dialog instead of an empty list.
     */
    private void openPdf(String filePath) {
        try {
            openRenderer(filePath);
        } catch (IOException | SecurityException e) {
            Logger.error(TAG,"Can't open PDF file", e);
        }

        if (pdfRenderer != null) {
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            // The cast holds because layoutManager was just built as a LinearLayoutManager; the
            // divider follows its default vertical orientation.
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
            RecyclerView.Adapter mAdapter = new PdfPageAdapter(this, pdfRenderer);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(mDividerItemDecoration);
            recyclerView.setAdapter(mAdapter);
        } else {
            // The dialog can't be cancelled, so the only way out is OK, which finishes the
            // activity.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.unable_to_view_file_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finishOnDialogOk(dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    private void finishOnDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    private void openRenderer(String filePath) throws IOException {
        // pdfFile is set before the file is opened, so it holds the path even when open throws.
        pdfFile = new File(filePath);
        fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
        if (fileDescriptor != null) {
            pdfRenderer = new PdfRenderer(fileDescriptor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Uses a default title resource when no title extra is present.
        String title = getIntent().hasExtra("ExtraScreenTitle") ? getIntent().getStringExtra("ExtraScreenTitle") :
                getString(R.string.pdf_viewer_default_title);
        setToolbarTitle(title);
        // Without the FilePath extra, nothing is opened and no error dialog appears; the list is
        // left with no adapter.
        if (getIntent().hasExtra("FilePath")) {
            openPdf(getIntent().getStringExtra("FilePath"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf, menu);
        // Tints the inflated menu icons to match the toolbar.
        toolbarHelper.tintMenuIcons(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the file descriptor and renderer. An IOException here is only printed,
            // since the activity is already going away.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_share) {
            // Builds a view intent for pdfFile with the PDF MIME type, and grants read permission
            // only once an app is found to handle it.
            Intent intent = IntentFactory.createFileViewIntent(this, pdfFile, "application/pdf", false);
            if (IntentFactory.isIntentResolvable(this, intent)) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 123);
            } else {
                // When no installed app can take the intent, a dialog says the PDF can't be
                // shared.
                UnsuccessfulPostDialogFragment dialog = new UnsuccessfulPostDialogFragment();
                dialog.setMessage(getString(R.string.unable_to_share_pdf_message));
                showDialogFragment(dialog);
            }
            // Returning true marks the share item as handled; every other item goes to the base
            // class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
