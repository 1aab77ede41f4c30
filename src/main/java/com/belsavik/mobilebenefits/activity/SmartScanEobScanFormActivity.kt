/*
 * Collects document pages from the camera, the gallery, a receipt organizer or a file picker,
 * lists them, and uploads them as one PDF. renderScreen reads every limit and label from the
 * Screen's resource lists and builds the adapter. The adapter's items are the pages followed by
 * one trailing add-pages row, and the other methods rely on that state. A picked file is copied
 * into a temp file, checked against maximalFileSize and inserted with insertPage, after which
 * refreshControls keeps the next button and the add-pages row in step with the count. Submitting
 * runs mergeAndSubmit, which checks the limits, builds or reuses a PDF and hands it to
 * submitDocument, whose reply goes to onUploadResponse.
 */
package com.belsavik.mobilebenefits.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.core.ResourceIds
import app.core.StringIds
import app.core.ViewIds
import app.navigation.AnalyticsIdentifiers
import app.navigation.ConfigLocator
import app.navigation.IntentFactory
import app.navigation.ScreenRouter
import app.network.WelrorelProtectionHelper
import app.network.FileAccessHelper
import app.postlogin.PostLoginBundle
import app.postlogin.StartupBundleListener
import app.ui.ext.ButtonHelper
import app.webrequest.ServiceResponse
import app.webrequest.WebRequestTask
import com.google.android.material.button.MaterialButton
import com.belsavik.core.webservice.datacontract.consumer.Link
import com.belsavik.mobilebenefits.adapter.SmartScanPageAdapter
import com.belsavik.mobilebenefits.adapter.SmartScanPageAdapter.SmartScanPageItemDefault
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment
import com.belsavik.mobilebenefits.dialog.SingleChoiceListDialogFragment
import com.belsavik.mobilebenefits.dialog.SingleChoiceListDialogFragment.ChoiceItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Page state lives in the adapter and in fields filled by renderScreen; an oversized file only
 * sets fileSizeErrorPending, and the error dialog appears later in onResume.
 */
class SmartScanEobScanFormActivity : ScreenActivity() {
    /**
     * PDF coordinates use 72 points per inch, so document sizes given in inches become page sizes
     * in points; 8.5 by 11 inches gives 612 by 792.
     */
    private val pointsPerInch: Int = 72
    private val cameraPermissions: Array<out String> = arrayOf("android.permission.CAMERA")


    private lateinit var adapter: SmartScanPageAdapter
    /**
     * Kept as a field so refreshControls can find, remove and re-append this exact row by
     * identity.
     */
    private lateinit var addPagesItem: SmartScanPageAdapter.PageItem
    private lateinit var nextButton: MaterialButton

    /**
     * Filled from the screen's allowed content types and allowed sources lists; an absent list
     * leaves them empty.
     */
    private lateinit var availableMimeTypes: List<String>
    private lateinit var availableSources: List<String>

    private lateinit var scanFormMaximalFileSizeErrorMessage: String
    private lateinit var processingMessage: String
    private lateinit var maximalMergedFileSizeExceededLabel: String
    private lateinit var maximalMergedFileSizeExceededMessage: String
    private lateinit var maxPageCountExceededPopupTitle: String
    private lateinit var maxPageCountExceededPopupMessage: String

    /**
     * Limits parsed in renderScreen fall back to 0 when their resource is missing, and a 0 limit
     * makes the check against it fail for any non-empty file, any page or any merged output.
     */
    private var maximalMergedFileSize: Int = 0
    private var maxPageCount: Int = 0
    private var maxDocumentCount: Int = 0
    /**
     * Target page size in points, derived from the document's inches in renderScreen and used to
     * choose the bitmap sampling in decodeScaledBitmap.
     */
    private var documentWidthPixels: Int = 0
    private var documentHeightPixels: Int = 0
    /**
     * Set by the result handlers when a copied file is too large and cleared in onResume after the
     * error dialog is shown, since results are delivered before the activity resumes.
     */
    private var fileSizeErrorPending: Boolean = false
    /**
     * When true, both adding pages and submitting show the scan-limit popup instead.
     */
    private var consumerReachedScanLimit: Boolean = false

    private var maximalFileSize: Int = 0

    /**
     * Handles a camera capture: on success the shared temp file from ConfigLocator is copied into
     * a fresh temp file, so each page keeps its own file.
     */
    override fun onPhotoCaptureResult(success: Boolean) {
        if (success == false) return
        var file = FileAccessHelper.createTempFile(this)
        var tempFile = ConfigLocator.getInstance(this).getTempFile()
        tempFile.copyTo(file, true)
        // The size check runs after the copy, and the rejected copy is not deleted here; with
        // maximalFileSize at 0 every non-empty file is rejected.
        if (file.length() > maximalFileSize) {
            fileSizeErrorPending = true
            return
        }
        var path: String = file.toString()
        insertPage(SmartScanPageItemDefault("Mobile Receipt", "image/jpeg", path))
    }

    /**
     * Reads the configuration out of the screen, binds the title and next button, and creates the
     * adapter with only the add-pages row; pages come later through insertPage or
     * onRestoreInstanceState.
     */
    override fun renderScreen(b: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.activity_smart_scan_eob_scan_form)
        setToolbarTitle(b?.title)
        restoreScreenState(b)
        // Only a fresh render clears the cache; on restore, the pages saved in onSaveInstanceState
        // still refer to their files by path.
        if (isRestored == false) {
            FileAccessHelper.clearCache(this)
        }

        //Load controls:
        var formList = ResourceQuery.getFirstList("SmartScanEobScanForm", b)

        var formTitle = ""
        if (formList.title != null) {
            formTitle = formList.title
        }

        var contentTypesItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormAllowedDocumentContentTypes", b)
        // Each line's name is one entry, such as a MIME type for the file picker or a source key
        // like Camera or CloudStorage checked in showSourcePicker.
        availableMimeTypes = contentTypesItem?.lines?.map { it.name } ?: emptyList()

        var sourcesItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormAllowedDocumentSources", b)
        availableSources = sourcesItem?.lines?.map { it.name } ?: emptyList()

        var maximalFileSizeItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormMaximalFileSize", b)
        var maximalFileSizeText = ResourceQuery.getFirstLineName(maximalFileSizeItem)
        // toInt throws NumberFormatException on non-numeric text, so a malformed value fails
        // rendering rather than falling back to 0.
        maximalFileSize = if(maximalFileSizeText != null) maximalFileSizeText.toInt() else 0

        var fileSizeErrorItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormMaximalFileSizeErrorMessage", b)
        var fileSizeErrorText = ResourceQuery.getFirstLineName(fileSizeErrorItem)
        scanFormMaximalFileSizeErrorMessage = if(fileSizeErrorText != null) fileSizeErrorText else ""

        var maxDocumentCountItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormMaxDocumentCount", b)
        var maxDocumentCountText = ResourceQuery.getFirstLineName(maxDocumentCountItem)
        maxDocumentCount = if(maxDocumentCountText != null) maxDocumentCountText.toInt() else 0

        var mergedFileSizeText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaximalMergedFileSize", b)
        maximalMergedFileSize = if(mergedFileSizeText != null) mergedFileSizeText.toInt() else 0

        var mergedSizeLabelText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaximalMergedFileSizeExceededLabel", b)
        maximalMergedFileSizeExceededLabel = if(mergedSizeLabelText != null) mergedSizeLabelText else ""

        var mergedSizeMessageText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaximalMergedFileSizeExceededMessage", b)
        maximalMergedFileSizeExceededMessage = if(mergedSizeMessageText != null) mergedSizeMessageText else ""

        var maxPageCountText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaxPageCount", b)
        maxPageCount = if(maxPageCountText != null) maxPageCountText.toInt() else 0

        var pageCountTitleText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaxPageCountExceededPopupTitle", b)
        maxPageCountExceededPopupTitle = if(pageCountTitleText != null) pageCountTitleText else ""

        var pageCountMessageText = ResourceQuery.getFirstListItemFirstLineName("SmartScanEobScanFormMaxPageCountExceededPopupMessage", b)
        maxPageCountExceededPopupMessage = if(pageCountMessageText != null) pageCountMessageText else ""

        var addPagesLabelItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormAddPagesLabel", b)
        var addPagesLabelText = ResourceQuery.getFirstLineName(addPagesLabelItem)
        var addPagesLabel = if(addPagesLabelText != null) addPagesLabelText else ""

        var scanLimitItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormConsumerReachedScanLimit", b)
        var scanLimitText = ResourceQuery.getFirstLineName(scanLimitItem)
        // toBoolean is true only for the text true in any letter case; anything else, or a missing
        // item, means the limit is not reached.
        consumerReachedScanLimit = if(scanLimitText != null) scanLimitText.toBoolean() else false


        var documentWidthItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormDocumentWidth", b)
        var documentWidthText = ResourceQuery.getFirstLineName(documentWidthItem)
        var documentWidthInches: Float = if(documentWidthText != null) documentWidthText.toFloat() else 0f


        var documentHeightItem = ResourceQuery.getFirstListItem("SmartScanEobScanFormDocumentHeight", b)
        var documentHeightText = ResourceQuery.getFirstLineName(documentHeightItem)
        var documentHeightInches: Float = if(documentHeightText != null) documentHeightText.toFloat() else 0f

        // Example: 8.5 by 11 inches gives 612 by 792; the float product is truncated, so 8.3
        // inches gives 597 rather than 597.6.
        documentWidthPixels = (documentWidthInches * pointsPerInch).toInt()
        documentHeightPixels = (documentHeightInches * pointsPerInch).toInt()

        // A screen without a submit action cannot be rendered; its name labels the next button,
        // its uri is where the PDF is posted, and its processing message is shown during upload.
        var submitAction = ResourceHelper.getFirstSubmitAction(b) ?: throw IllegalArgumentException("No submit action in screen")
        processingMessage = submitAction.processingMessage ?: ""
        var submitName = submitAction.name
        var submitUri = submitAction.uri

        var textTitle = findViewById<TextView>(ResourceIds.card_title)!!
        textTitle.setText(formTitle)
        toolbarHelper.setCardHeaderColors(textTitle)

        nextButton = findViewById<MaterialButton>(ResourceIds.next_button)!!
        nextButton.setText(submitName)

        // The click handler captures the uri and screen from this render, so submitting uses these
        // values.
        ButtonHelper.setClickListener(nextButton) {
            onSubmitClicked(this, submitUri, b, it)
        }

        toolbarHelper.styleRaisedButton(nextButton)
        // At first the list holds just this row, so refreshControls disables the next button until
        // a page is added.
        addPagesItem = SmartScanPageAdapter.AddPagesItem(addPagesLabel)
        var adapterItems: MutableList<Any> = mutableListOf(addPagesItem)

        adapter = SmartScanPageAdapter(toolbarHelper, adapterItems)
        adapter.listener = object : SmartScanPageAdapter.PageActionListener {
            override fun onAddPagesRequested() {
                // The limit flag is checked before the startup bundle is loaded; the bundle
                // supplies the receipt organizer uri that is passed to the source picker.
                if (consumerReachedScanLimit) {
                    showScanLimitPopup(b)
                } else {
                    val activity = this@SmartScanEobScanFormActivity
                    PostLoginBundle.loadBundle(activity,
                        object : StartupBundleListener() {
                            override fun onPostLoginStartupBundleReady(postLoginStartupBundleManager: PostLoginBundle) {
                                activity.showSourcePicker(postLoginStartupBundleManager.config.receiptOrganizerItemUri)
                            }
                        }
                    )
                }
            }

            // After a removal, refreshControls re-appends the add-pages row if the count has
            // dropped below maxDocumentCount.
            override fun onPageDeleteRequested(position: Int) {
                adapter.removeItemAt(position)
                refreshControls()
            }

            override fun onPageEditRequested(position: Int) {
                // The cast requires the position to hold a page item rather than the add-pages
                // row.
                var clickedPage = adapter.items.get(position) as SmartScanPageAdapter.PageItem
                viewPage(clickedPage)
            }
        }

        var recyclerView = findViewById<RecyclerView>(ResourceIds.page_list)!!
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(DividerItemDecoration(this, 1))
        refreshControls()
    }

    /**
     * Turns a successful pick into a page; 125, 145 and 147 are the request codes started in
     * showSourcePicker, and other codes or failed results go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            var uri: Uri?
            var page: SmartScanPageItemDefault
            when (requestCode) {
                // Gallery picks use this code, and it is also passed to checkCameraPermission;
                // this branch reads the result from the shared temp file, not from data, and
                // always labels it as a JPEG receipt.
                125 -> {
                    var imageFile = FileAccessHelper.createTempFile(this)
                    var tempFile = ConfigLocator.getInstance(this).getTempFile()
                    tempFile.copyTo(imageFile, true)
                    if (imageFile.length() > maximalFileSize) {
                        fileSizeErrorPending = true
                        return
                    }
                    var imagePath = imageFile.toString()
                    page = SmartScanPageItemDefault("Mobile Receipt", "image/jpeg", imagePath)
                }
                145 -> {
                    // A receipt organizer result must carry data, because the page's file name and
                    // content type come from its FileName and ContentType extras.
                    if (data == null) throw IllegalStateException("No Data in result")
                    var organizerFile = FileAccessHelper.createTempFile(this)
                    var tempFile = ConfigLocator.getInstance(this).getTempFile()
                    tempFile.copyTo(organizerFile, true)
                    if (organizerFile.length() > maximalFileSize) {
                        fileSizeErrorPending = true
                        return
                    }
                    var organizerPath = organizerFile.toString()
                    var fileName = data.getStringExtra("FileName")
                    var contentType = data.getStringExtra("ContentType")
                    page = SmartScanPageItemDefault(fileName, contentType, organizerPath)
                }
                147 -> {
                    // A file-picker result is read from its content uri, copied into a temp file,
                    // and then named and typed from that same uri.
                    uri = data?.getData() ?: throw IllegalStateException("No Uri in result")
                    var targetFile = FileAccessHelper.createTempFile(this)
                    var copiedFile = FileAccessHelper.copyUriToFile(this, uri, targetFile)
                    // A failed copy adds no page.
                    if (copiedFile == null) return
                    var copiedLength: Long = copiedFile?.length() ?: 0L
                    // Oversized copies only set the pending flag; for example, with a limit of
                    // 5000000 a 6000000-byte file is rejected and no page is added.
                    if(!(copiedLength > maximalFileSize)) {
                        var copiedPath = copiedFile.toString()
                        var fileName = FileAccessHelper.getFileName(this, uri)
                        var contentType = FileAccessHelper.getMimeType(this, uri)
                        page = SmartScanPageItemDefault(fileName, contentType, copiedPath)
                    } else {
                        fileSizeErrorPending = true
                        return
                    }
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
            }
            // Every accepted branch reaches this point and inserts its page before the add-pages
            // row.
            insertPage(page)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Brings saved pages back at the head of the list, ahead of the add-pages row that
     * renderScreen created; the lateinit adapter must already be set by then.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("adapter_items")) {
            var parcelableArrayList = savedInstanceState.getParcelableArrayList<SmartScanPageItemDefault>("adapter_items") as MutableList<SmartScanPageItemDefault>
            adapter.insertItems(parcelableArrayList, 0)
            refreshControls()
        }
    }

    /**
     * Shows the deferred file-size error once; clearing the flag keeps it from reappearing on the
     * next resume.
     */
    override fun onResume() {
        super.onResume()
        if (fileSizeErrorPending) {
            var infoDialogFragment = InfoDialogFragment()

            var errorTitle: String = getString(StringIds.error_title)

            infoDialogFragment.showTitledMessage(errorTitle, scanFormMaximalFileSizeErrorMessage)
            showDialogFragment(infoDialogFragment)
            fileSizeErrorPending = false
        }
    }

    /**
     * Only page items are saved, as parcelables; the add-pages row is recreated by renderScreen.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        val temp = ArrayList<SmartScanPageItemDefault>()
        for (item in adapter.items) {
            if (item is SmartScanPageItemDefault) {
                temp.add(item)
            }
        }

        // onRestoreInstanceState looks for this same key.
        savedInstanceState.putParcelableArrayList("adapter_items", temp)
        super.onSaveInstanceState(savedInstanceState)
    }



    /**
     * Example: with two pages plus the add row, itemCount is 3, so the new page goes to index 2,
     * after the existing pages.
     */
    private fun insertPage(page: SmartScanPageItemDefault) {
        // Insert before the trailing "add pages" item
        var index: Int = adapter.itemCount - 1
        adapter.insertItem(page, index)
        refreshControls()
    }

    /**
     * Returns the power-of-two sampling factor for BitmapFactory, using the bounds already decoded
     * into options.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var outHeight: Int = options.outHeight
        var outWidth: Int = options.outWidth
        val (height, width) = outHeight to outWidth
        var inSampleSize: Int = 1

        // When both targets are zero (document size missing) the image keeps its full size.
        if ((reqHeight > 0 || reqWidth > 0) && (height > reqHeight || width > reqWidth)) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // The factor doubles while both halved sides, divided by it, still reach the target; a
            // 4000 by 3000 photo with targets 792 by 612 goes 1, 2, 4, then 375 < 612 stops it,
            // decoding at 1000 by 750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Decodes the image at reduced size for a PDF page and returns a new bitmap made by a PNG
     * round trip; the sampled bitmap is recycled and only the round-trip copy is returned.
     */
    private fun decodeScaledBitmap(fullSizeImgPath: String): Bitmap {
        var options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(fullSizeImgPath, options)

        var bitmap: Bitmap?
        var byteArrayOutputStream: ByteArrayOutputStream
        var targetWidth: Int
        var targetHeight: Int

        // A landscape image swaps the document's width and height targets, so sampling compares
        // matching sides.
        if (options.outWidth > options.outHeight) {
            targetWidth = documentHeightPixels
            targetHeight = documentWidthPixels
        } else {
            targetWidth = documentWidthPixels
            targetHeight = documentHeightPixels
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)

        val img = BitmapFactory.decodeFile(fullSizeImgPath, options)

        byteArrayOutputStream = ByteArrayOutputStream()

        // PNG is lossless, so the quality argument of 100 has no effect on the result.
        img.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
        byteArrayOutputStream.flush()
        byteArrayOutputStream.close()

        img.recycle()
        return bitmap!!
    }

    /**
     * Counts the pages the final PDF will have: each PDF item adds its real page count, and every
     * other item counts as one.
     */
    private fun countPages(pageItems: List<*>): Int {

        val filtered = pageItems.filterIsInstance<SmartScanPageItemDefault>()
        var count = 0

        for (item in filtered) {
            val pages = if (item.contentType == "application/pdf") {
                // Each PDF is opened read-only and closed again just to read its page count.
                val pfd = ParcelFileDescriptor.open(File(item.filePath), ParcelFileDescriptor.MODE_READ_ONLY)
                val pdfRenderer = PdfRenderer(pfd)
                val pageCount = pdfRenderer.pageCount
                pdfRenderer.close()
                pfd.close()

                pageCount
            } else {
                // Assume single-page for other formats
                1
            }
            count += pages
        }

        return count
    }

    /**
     * Shows a loading view, then posts the file only if the login protection check reports no
     * error; the reply is parsed as ConsumerLoginResult and handled by onUploadResponse.
     */
    private fun submitDocument(submitActionUri: String, outputFile: File) {
        val listener = displayLoadingViewWithDetail(processingMessage, getString(StringIds.smart_scan_upload_progress_detail))

        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.getSessionId(this), submitActionUri) { requestCallback, mobileSessionId, isError ->
            if (isError) {
                // A failed protection check reports a generic error, and nothing is uploaded.
                handleObjectFromUnsuccessfulRequest(ServiceResponse().setGenericError())
            } else {
                // The file is always sent as application/pdf under its own file name.
                WebRequestTask.postFile(
                    submitActionUri,
                    outputFile,
                    outputFile.name,
                    "application/pdf",
                    ConsumerLoginResult::class.java,
                    true,
                    { onUploadResponse(this, it) },
                    listener,
                    mobileSessionId,
                    requestCallback,
                )
            }
        }
    }

    /**
     * Builds the menu of allowed sources from availableSources; t0 is passed unchanged to the
     * receipt organizer intent.
     */
    private fun showSourcePicker(t0: Uri?) {
        val dialog = SingleChoiceListDialogFragment()
        val items = ArrayList<ChoiceItem>()

        val cameraName = getString(StringIds.smart_scan_source_camera)
        val galleryName = getString(StringIds.smart_scan_source_camera_roll)
        val organizerName = getString(StringIds.receipt_organizer)
        val cloudName = getString(StringIds.smart_scan_source_cloud_storage)

        // Each action starts its picker with a fixed request code that onActivityResult later
        // matches: gallery 125, organizer 145, cloud 147, while the camera passes 125 to
        // checkCameraPermission.
        val cameraOptionAction: () -> Unit = { checkCameraPermission(125) }
        val galleryOptionAction: () -> Unit = {
            val intent: Intent = getCameraRollIntentUsingTempFile()
            startActivityForResult(intent, 125)
        }
        val organizerOptionAction: () -> Unit = {
            val intent: Intent = getReceiptOrganizerIntentUsingTempFile(t0)
            startActivityForResult(intent, 145)
        }
        val cloudOptionAction: () -> Unit = {
            val intent: Intent = IntentFactory.createFilePickerIntent(availableMimeTypes.toTypedArray<String>())
            startActivityForResult(intent, 147)
        }

        // The listeners ignore the dialog and index and run the matching action directly.
        val cameraOption = ChoiceItem(cameraName, DialogInterface.OnClickListener { di, i ->
            invokeCameraOption(cameraOptionAction, di, i)
        })
        val galleryOption = ChoiceItem(galleryName, DialogInterface.OnClickListener { di, i ->
            invokeCameraRollOption(galleryOptionAction, di, i)
        })
        val organizerOption = ChoiceItem(organizerName, DialogInterface.OnClickListener { di, i ->
            invokeReceiptOrganizerOption(organizerOptionAction, di, i)
        })
        val cloudOption = ChoiceItem(cloudName, DialogInterface.OnClickListener { di, i ->
            invokeCloudStorageOption(cloudOptionAction, di, i)
        })

        // Gallery is offered only when CloudStorage is not allowed, so when both are allowed the
        // menu lists cloud storage alone.
        if (availableSources.contains("Gallery")) {
            if (!availableSources.contains("CloudStorage")) {
                items.add(galleryOption)
            }
        }

        if (availableSources.contains("CloudStorage")) {
            items.add(cloudOption)
        }

        if (availableSources.contains("Camera")) {
            items.add(cameraOption)
        }

        if (availableSources.contains("ReceiptOrganizer")) {
            items.add(organizerOption)
        }

        // With a single allowed source there is no dialog; that source is launched straight
        // away, and no source at all is treated as a setup error.
        if (items.size > 1) {
            dialog.configure(getString(StringIds.smart_scan_source_dialog_title), items, true)
            showDialogFragment(dialog)
        } else if (items.contains(cameraOption)) {
            cameraOptionAction()
        } else if (items.contains(galleryOption)) {
            galleryOptionAction()
        } else if (items.contains(cloudOption)) {
            cloudOptionAction()
        } else if (items.contains(organizerOption)) {
            organizerOptionAction()
        } else {
            throw IllegalStateException("Camera not allowed")
        }
    }

    /**
     * Opens a page for viewing: PDFs through the PDF intent with the stored file name, anything
     * else through a generic file view intent with its content type.
     */
    private fun viewPage(page: SmartScanPageAdapter.PageItem) {
        val intent = if ((page as SmartScanPageItemDefault).contentType == "application/pdf") {
            IntentFactory.createPdfIntent(this, File((page as SmartScanPageItemDefault).filePath).getPath(), (page as SmartScanPageItemDefault).fileName)
        } else {
            IntentFactory.createFileViewIntent(this, File((page as SmartScanPageItemDefault).filePath), (page as SmartScanPageItemDefault).contentType, false)
        }

        startActivity(intent)
    }

    /**
     * The checks run in order: scan limit, total page count, then file size; any failure shows a
     * popup and stops without uploading.
     */
    private fun mergeAndSubmit(uri: String, screen: Screen?) {
        if (consumerReachedScanLimit == true) {
            showScanLimitPopup(screen)
            return
        }

        // Example: two images plus a three-page PDF make 5 pages, which exceeds a maxPageCount of
        // 4.
        val totalPages: Int = countPages(adapter.items)
        if (totalPages > maxPageCount) {
            var infoDialogFragment = InfoDialogFragment()
            infoDialogFragment.showTitledMessage(maxPageCountExceededPopupTitle, maxPageCountExceededPopupMessage)
            showDialogFragment(infoDialogFragment)
            return
        }
        var pdfPage = adapter.items[0] as SmartScanPageItemDefault
        // When the list holds exactly one page item, which is a PDF, plus the add-pages row, the
        // original file is sent as is without re-rendering.
        if (pdfPage.contentType == "application/pdf" && adapter.items.size == 2) {
            var pdfFile : File
            pdfFile = File(pdfPage.filePath)
            val pdfFileLength = pdfFile.length()
            if (pdfFileLength > maximalMergedFileSize) {
                var infoDialogFragment = InfoDialogFragment()
                infoDialogFragment.showTitledMessage(maximalMergedFileSizeExceededLabel, maximalMergedFileSizeExceededMessage)
                showDialogFragment(infoDialogFragment)
                return
            } else {
                submitDocument(uri, pdfFile)
                return
            }
        }
        // Otherwise every item is rendered into a new PDF, PDF pages as bitmaps at their own size
        // and images as scaled bitmaps.
        var document = PdfDocument()
        var pageNumber = 0

        for (page in adapter.items.filterIsInstance<SmartScanPageItemDefault>()) {
            // All pages taken from one item share that item's page number
            pageNumber++
            var pageFile = File(page.filePath)
            if (page.contentType == "application/pdf") {
                val pfd = ParcelFileDescriptor.open(pageFile, ParcelFileDescriptor.MODE_READ_ONLY)
                val pdfRenderer = PdfRenderer(pfd)
                val pageCount = pdfRenderer.pageCount

                for (j in 0 until pageCount) {
                    val sourcePage = pdfRenderer.openPage(j)
                    // The bitmap takes the source page's size, so each new page keeps the original
                    // page's dimensions.
                    val pageBitmap = Bitmap.createBitmap(sourcePage.getWidth(), sourcePage.getHeight(), Bitmap.Config.ARGB_8888)
                    sourcePage.render(pageBitmap, null, null, 2)
                    sourcePage.close()
                    val pageInfo = PdfDocument.PageInfo.Builder(pageBitmap.getWidth(), pageBitmap.getHeight(), pageNumber).create()
                    val targetPage = document.startPage(pageInfo)
                    val targetCanvas = targetPage.getCanvas()
                    val paint = Paint()
                    paint.setColor(-1)
                    // The page is filled with the paint first, so areas the bitmap leaves
                    // transparent show that fill.
                    targetCanvas.drawPaint(paint)
                    targetCanvas.drawBitmap(pageBitmap, 0f, 0f, null as Paint?)
                    document.finishPage(targetPage)
                    pageBitmap.recycle()
                }

                pdfRenderer.close()

            } else {
                // An image page is sized to the decoded bitmap, whose dimensions follow the
                // sampling chosen in decodeScaledBitmap.
                var fullSizeImgPath: String = pageFile.path
                val bitmap = decodeScaledBitmap(fullSizeImgPath)
                val pageInfo = PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), pageNumber).create()
                val pdfPage = document.startPage(pageInfo)
                val canvas = pdfPage.getCanvas()
                val paint = Paint()
                paint.setColor(-1)
                canvas.drawPaint(paint)
                canvas.drawBitmap(bitmap, 0f, 0f, null as Paint?)
                document.finishPage(pdfPage)
                bitmap.recycle()
            }
        }

        // The merged PDF has to be written to a temp file before its size can be checked.
        var outputFile: File = FileAccessHelper.createTempFile(this, extension = ".pdf")
        document.writeTo(FileOutputStream(outputFile))
        document.close()

        val outputLength: Long = outputFile.length()
        // An oversized result is deleted and reported; only a file within maximalMergedFileSize is
        // uploaded.
        if (outputLength > maximalMergedFileSize) {
            var infoDialogFragment = InfoDialogFragment()
            infoDialogFragment.showTitledMessage(maximalMergedFileSizeExceededLabel, maximalMergedFileSizeExceededMessage)
            showDialogFragment(infoDialogFragment)
            outputFile.delete()
        }
        else {
            submitDocument(uri, outputFile)
        }
    }

    /**
     * Returns Unit when the popup was shown and null when the screen has no such item; callers
     * ignore the result and stop either way.
     */
    private fun showScanLimitPopup(screen: Screen?): Unit? {
        val scanLimitItem: ListItem? = ResourceQuery.getFirstListItem(
            "SmartScanEobScanFormScanLimitReachedPopup", screen)
        var result: Unit?
        if (scanLimitItem != null) {
            val dialog = InfoDialogFragment()
            val title = scanLimitItem.listItemMessage.title
            val text = scanLimitItem.listItemMessage.text
            dialog.showTitledMessage(title, text)
            showDialogFragment(dialog)
            result = Unit
        } else {
            result = null
        }
        return result
    }

    private fun refreshControls() {
        // Enabled only when the list has more than one item, which, while the add-pages row is
        // present, means at least one page.
        val isEnabled = adapter.items.size > 1
        nextButton.setEnabled(isEnabled)
        var containsAddPagesItem = adapter.items.contains(addPagesItem)
        // The add-pages row is dropped once pages reach maxDocumentCount and re-appended when they
        // fall below it; with a maximum of 3, three pages plus the row make 4 items and remove it,
        // and deleting a page brings it back, while a maximum of 0 removes it at once.
        if (adapter.items.size >= maxDocumentCount + 1) {
            if (containsAddPagesItem == true) {
                adapter.removeItem(addPagesItem)
            }
        } else {
            if (containsAddPagesItem != true) {
                adapter.addItem(addPagesItem)
            }
        }
    }

    /**
     * Static helpers that forward clicks and the upload reply to the activity instance passed in.
     */
    companion object {
        private fun onSubmitClicked(activity: SmartScanEobScanFormActivity, submitActionUri: String, screen: Screen?, view: View) {
            activity.mergeAndSubmit(submitActionUri, screen)
        }
        /**
         * On success, shows the message as a toast when it is non-empty and opens the screen named
         * by the returned link; otherwise shows the failure dialog, and the cache is cleared in
         * both cases.
         */
        private fun onUploadResponse(activity: SmartScanEobScanFormActivity, response: ServiceResponse) {
            var scanUploadFormResult: ConsumerLoginResult = response.loginResult
            if (scanUploadFormResult.getIsSuccessful()) {
                var message: CharSequence? = scanUploadFormResult.getMessage()
                if (message != null && message.length != 0) {
                    activity.showToast(scanUploadFormResult)
                }
                var parsedUri = Uri.parse(scanUploadFormResult.link.uri)
                var link: Link = scanUploadFormResult.link
                activity.openScreen(parsedUri, link.screenTitle,
                    ScreenRouter.screenForLegacyName(link.content))
            } else {
                activity.showUnsuccessfulFormDialogAndRebind()
            }
            FileAccessHelper.clearCache(activity)
        }
        private fun invokeCameraOption(cameraOptionAction: () -> Unit, di: DialogInterface, i: Int) {
            cameraOptionAction()
        }
        private fun invokeCameraRollOption(cameraRollOptionAction: () -> Unit, di: DialogInterface, i: Int) {
            cameraRollOptionAction()
        }
        private fun invokeReceiptOrganizerOption(receiptOrganizerOptionAction: () -> Unit, di: DialogInterface, i: Int) {
            receiptOrganizerOptionAction()
        }
        private fun invokeCloudStorageOption(cloudStorageOptionAction: () -> Unit, di: DialogInterface, i: Int) {
            cloudStorageOptionAction()
        }
    }
}
