/*
 * Checks runtime permissions and asks for them, first showing an explanation dialog when the
 * platform says one is due. Every request code and dialog message is chosen from the first
 * permission in the array, so callers put the deciding permission first. The phone and location
 * request additionally stores in SharedPreferencesManager that it was asked, so its dialog appears
 * only on the first call or when a rationale is due.
 */
package app.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth3.SharedPreferencesManager;
import app.core.ResourceIds;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.dialog.SingleActionDialogFragment;

public abstract class PermissionHelper {

    /**
     * Package-level access to the request-code table, used by the listener in
     * requestPermissionsWithRationale.
     */
    static int getPermissionRequestCode(String permission) {
        return getPermissionRequestCodeFor(permission);
    }

    public static boolean checkOrRequestPermission(FragmentActivity activity, String permission) {
        // Returns true at once when granted; otherwise it starts the request and returns false, so
        // the caller learns the outcome later through the permission result callback.
        if (isPermissionGranted(activity, permission)) return true;
        requestPermission(activity, permission);
        return false;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String getRationaleText(Context context, String permission) {

        // Only camera and read-storage have rationale text; any other permission gives an empty
        // string.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return context.getString(ResourceIds.camera_access_permission_required);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return context.getString(ResourceIds.file_access_permission_required);
        }

        return "";
    }

    private static int getPermissionRequestCodeFor(String permission) {
        // Codes group related permissions: both storage permissions give 2 and phone state plus
        // both location permissions give 3, so results for one group share a code; an unlisted
        // permission gives 0.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return 1;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return 2;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return 3;
        }
        // no code specified
        return 0;
    }

    private static String getPermissionDialogMessage(Context context, String permission) {
        // WRITE_EXTERNAL_STORAGE has a request code above but no message here, so its dialog text
        // would be empty.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return context.getString(ResourceIds.camera_permission_need_to_be_granted);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return context.getString(ResourceIds.file_permission_need_to_be_granted);
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(ResourceIds.phone_and_location_permission_request);
        }
        return "";
    }

    private static void finishActivityOnDismiss(BaseActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    private static void requestPermissionsOnClick(FragmentActivity activity, String[] permissions, DialogInterface dialog, int which) {
        // The request code is taken from the first permission; for the phone and location pair
        // this gives 3.
        ActivityCompat.requestPermissions(activity, permissions, getPermissionRequestCodeFor(permissions[0]));
    }

    private static void requestPermission(FragmentActivity activity, String permission) {
        requestPermissionsWithRationale(activity, new String[]{permission});
    }

    /**
     * The array needs at least one element, since index 0 is read at once and an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void requestPermissionsWithRationale(FragmentActivity activity, String[] permissions) {
        // When a rationale is due, the system request waits until the user presses OK on the
        // dialog; otherwise it is made immediately.
        if (shouldShowPermissionRationale(activity, permissions[0])) {
            SingleActionDialogFragment errorFrag = new SingleActionDialogFragment();

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(activity, permissions, PermissionHelper.getPermissionRequestCode(permissions[0]));
                }
            };

            errorFrag.configure(ResourceIds.action_ok, getPermissionDialogMessage(activity, permissions[0]), onClickListener);
            // A BaseActivity shows the dialog through its own method; any other FragmentActivity
            // shows it by hand under the "Dialog" tag.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showDialogFragment(errorFrag);
            } else {
                FragmentManager fm = activity.getSupportFragmentManager();

                // Check if already present.
                Fragment dialog = fm.findFragmentByTag("Dialog");
                // Removing an existing "Dialog" fragment first keeps two dialogs from stacking
                // under the same tag.
                if (dialog != null) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction().remove(dialog);
                    // Commit and show can throw once the activity state is saved; the exception is
                    // printed and the dialog is skipped instead of crashing.
                    try {
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                try {
                    errorFrag.show(fm, "Dialog");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            ActivityCompat.requestPermissions(activity, permissions, getPermissionRequestCodeFor(permissions[0]));
        }
    }

    public static boolean isPermissionDeniedPermanently(Activity activity, String permission) {
        // True whenever the platform reports no rationale is due, which is the plain negation of
        // that flag.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }


    public static void showPermissionDialogFinish(final BaseActivity activity, String permission) {
        // Pressing the dialog button finishes the whole activity, not just the dialog.
        showPermissionDialog(activity, permission, (dialog, which) -> finishActivityOnDismiss(activity, dialog, which));
    }

    private static void showPermissionDialog(BaseActivity activity, String permission, DialogInterface.OnClickListener listener) {
        SingleActionDialogFragment errorFrag = new SingleActionDialogFragment();
        errorFrag.configure(ResourceIds.action_ok, getRationaleText(activity, permission), listener);
        activity.showDialogFragment(errorFrag);
    }

    public static void requestPhoneAndLocationPermissions(final FragmentActivity activity) {
        // A rationale due for either phone state or fine location is enough to show the dialog
        // again after the first time.
        boolean isPermissionRationale = shouldShowPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)
                || shouldShowPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(activity.getBaseContext());

        if (!manager.isAskedForRsaPermissions() || isPermissionRationale) {
            // The flag is saved before the dialog shows, so later calls skip the dialog unless a
            // rationale is due.
            manager.setAskedForRsaPermissions(true);
            AlertDialog rationaleDialog = new AlertDialog.Builder(activity).create();
            // The app name fills the placeholder in the label, and the result is parsed as HTML,
            // so the resource may hold markup.
            String rationaleLabelRaw = String.format(activity.getString(ResourceIds.phone_and_location_permission_rationale_label),
                    activity.getString(ResourceIds.app_name));
            rationaleDialog.setMessage(HtmlCompat.fromHtml(rationaleLabelRaw, 0));
            final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

            DialogInterface.OnClickListener onClickListener = (dialog, which) -> requestPermissionsOnClick(activity, permissions, dialog, which);
            rationaleDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(android.R.string.ok), onClickListener);
            // Not cancelable, so the dialog closes only through OK, which always starts the
            // permission request.
            rationaleDialog.setCancelable(false);
            rationaleDialog.show();
        }
    }
}
