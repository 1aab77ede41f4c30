/*
 * Shows an info dialog fragment through the hosting activity, either for a consumer login result
 * or for a message.
 */
package app.network

import androidx.fragment.app.FragmentActivity
import com.belsavik.mobilebenefits.activity.BaseActivity
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult

abstract class InfoDialogs {

    companion object {
        /**
         * The activity must be a BaseActivity, because the cast to BaseActivity throws
         * ClassCastException otherwise.
         */
        fun showLoginResult(activity: FragmentActivity, consumerLoginResult: ConsumerLoginResult) {
            val fragment = InfoDialogFragment()
            fragment.showLoginResult(consumerLoginResult)
            (activity as BaseActivity).showDialogFragment(fragment)
        }
        fun showInfo(activity: FragmentActivity, message: String? = null) {
            val fragment = InfoDialogFragment()
            // A null message falls back to the fragment's default content instead of showing an
            // empty message.
            if(message == null) {
                fragment.showDefault()
            } else {
                fragment.showMessage(message)
            }
            (activity as BaseActivity).showDialogFragment(fragment)
        }
    }
}
