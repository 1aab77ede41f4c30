/*
 * Contract for deriving and filtering screen identifiers: native IDs from fragment info and root
 * view data, React IDs from platform state, and checks on whether a given ID is tracked or
 * ignored.
 */
package sdk.pendo.io.fragment

import android.app.Activity
import java.util.ArrayList
import sdk.pendo.io.sdk.react.PlatformStateManager
import sdk.pendo.io.sdk.xamarin.XamarinBridge
import sdk.pendo.io.util.ViewTreeData

interface ScreenIdProvider {
    fun getScreenId(): String
    /**
     * Both the list and its entries may be null, and the result may be null.
     */
    fun computeScreenId(
        fragmentsInfoList: ArrayList<FragmentInfo?>?,
        activity: Activity,
        rootViewData: ViewTreeData.RootViewData,
        isOldScreenIdFormat: Boolean,
        currentScreenId: String,
        xamarinBridge: XamarinBridge,
        isIgnoreDynamicFragmentsInScrollView: Boolean
    ): String?

    fun computeReactScreenId(platformStateManager: PlatformStateManager, currentScreenId: String): String?
    fun isScreenTracked(currentScreenId: String): Boolean
    fun shouldIgnoreScreen(currentScreenId: String): Boolean

}
