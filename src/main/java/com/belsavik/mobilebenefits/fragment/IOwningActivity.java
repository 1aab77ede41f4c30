/*
 * Declares the services a host activity offers to its fragments. These include reserving and
 * clearing file slots for receipt images, opening chooser, date and receipt-action dialogs, and
 * building camera-roll and receipt-organizer intents. Other members handle unsuccessful responses
 * and form posts, bind or complete screens, show loading views and info dialogs, and supply lookup
 * maps for validation messages, click behaviours and focus listeners. Only the signatures are
 * given here; each implementing activity supplies the behaviour.
 */
package com.belsavik.mobilebenefits.fragment;

import app.webrequest.ProgressListener;
import app.webrequest.ServiceResponse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.DialogFragment;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemOnClickBehavior;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemOnClickBehaviorType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.OnFocusChangeListenerType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import app.core.PendingAction;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.navigation.FileSlotManager;

public interface IOwningActivity
{
    void unreserveFileSlot(FileSlotManager.FileSlot fileSlot);
    FileSlotManager.FileSlot getCurrentFileSlot();

    void setDisplaySubmittingReceiptLoadingView(boolean isDisplayed);

    void showInputChooserDialog(ListItem listItem, BaseAdapter stringListItemAdapter);
    void showInputDatePickerDialog(ListItem listItem, boolean isDateInFuture);
    void showReceiptActionsDialog(ListItem listItem);

    /**
     * Each intent source has two variants: one that uses a temporary file and one that uses a file
     * slot.
     */
    Intent getCameraRollIntentUsingTempFile();
    Intent getCameraRollIntentUsingFileSlot();
    Intent getReceiptOrganizerIntentUsingTempFile(Uri uriToPassAlong);
    Intent getReceiptOrganizerIntentUsingFileSlot(Uri uriToPassAlong);

    File getCapturedImage();
    File getFileForFileSlot(FileSlotManager.FileSlot fileSlot);
    File getFileForNextAvailableFileSlot();
    /**
     * Combines removing the item from the screen with releasing its slot, so callers need not do
     * both separately.
     */
    void removeListItemFromScreenAndClearFileSlot(ListItem listItem);
    void clearCurrentFileSlot();
    void displayFile(File fileToView, String contentType, int flags);
    void displayErrorDialogFileOpenFailed();
    void displayErrorDialogMaxFileSizeExceedFailed();

    void handleObjectFromUnsuccessfulRequest(ServiceResponse object);
    void handlePostFragmentFormUnsuccessful(Screen screen);
    void setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt(List<ScreenList> scrollableListScreenLists);
    void removeClaimOptionHasAttachedReceiptListItemIfNecessary(List<ScreenList> scrollableListScreenLists);

    void deleteAndUnreserveManagedFileSlotsForScreen(Screen screen);
    void showToast(ConsumerLoginResult loginResult);
    void bindFragmentScreen(Screen screen);
    void complete(String title, Screen screen);
    void finishSuccessfully();
    void showPostFormUnsuccessfulDialog(Screen screen);
    void showDialogFragment(DialogFragment dialogFragment);
    void hideLoadingView();

    /**
     * Both overloads return a ProgressListener that callers can use to report progress;
     * hideLoadingView dismisses the view.
     */
    ProgressListener displayLoadingView(String messageText);
    ProgressListener displayLoadingView(PendingAction pendingAction, Object... params);

    String getPostLinkedResourceUnsuccessfulMessage(String errorCode);
    Map<String, String> getInputValidationResultToInputValidationErrorMessageFormatMap();
    /**
     * These maps let fragments resolve behaviours and listeners from type enums received in screen
     * data.
     */
    Map<ListItemOnClickBehaviorType, IListItemOnClickBehavior> getListItemOnClickBehaviorTypeToBehaviorMap();
    Map<OnFocusChangeListenerType, View.OnFocusChangeListener> getOnFocusChangeListenerTypeToListenerMap();
    Uri getAndClearPostReceiptUri();

    /**
     * Unlike showInfoDialogFragment, this variant takes a finish flag and allows state loss when
     * shown.
     */
    void showInfoDialogFragmentAllowingStateLoss(String messageText, boolean isFinish);
    void showInfoDialogFragment(String messageText);
}
