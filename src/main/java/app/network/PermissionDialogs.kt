/*
 * Wraps the camera permission flow in dialog fragments. requestCameraPermission either shows a
 * rationale dialog whose confirming listener runs the supplied request action, or runs that action
 * at once. showCameraInfoDialog shows an informational message. All texts come from ResourceIds2
 * strings and the platform OK and Cancel labels.
 */
package app.network

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.core.ResourceIds2
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment

object PermissionDialogs {
    @JvmStatic
    fun requestCameraPermission(
        context: Context,
        fragmentManager: FragmentManager,
        showSystemDialog: Boolean,
        requestAccess: Runnable
    ) {
        // When the flag is true, requestAccess runs only from the listener handed to configure, so
        // the action waits for the user's answer.
        if (showSystemDialog) {
            val dialogFragment = YesNoDialogFragment()
            val title = context.getString(ResourceIds2.cameraPermissionTitle)
            val message = context.getString(ResourceIds2.cameraPermissionRationale)
            val yesBtn = context.getString(android.R.string.ok)
            val noBtn = context.getString(android.R.string.cancel)
            dialogFragment.configure(title, message, DialogInterface.OnClickListener { _, _ -> requestAccess.run() }, yesBtn, noBtn)
            // The fixed tag lets callers look the dialog up again, for example with
            // FragmentVisibility.isFragmentVisible.
            dialogFragment.show(fragmentManager, "CAMERA_PERMISSION_RATIONALE_DIALOG_TAG")
        } else {
            requestAccess.run()
        }
    }

    @JvmStatic
    fun showCameraInfoDialog(context: Context, fragmentManager: FragmentManager) {
        val dialog = InfoDialogFragment()
        val title = context.getString(ResourceIds2.cameraPermissionTitle)
        val message = context.getString(ResourceIds2.cameraPermissionInfo)
        dialog.showTitledMessage(title, message)
        dialog.show(fragmentManager, "CAMERA_PERMISSION_INFO_DIALOG_TAG")
    }
}
