/*
 * Holds one RSA challenge option for display and maps its image tag to a drawable id.
 */
package app.rsa.model

import app.core.DrawableIds
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem

data class RsaChallengeOptionItem(
    val title: String,
    val subtitle: String,
    private val imageTag: String,
    val listItem: ListItem
) {
    /**
     * Recomputed on every read; matching is case-sensitive, and any other tag yields -1.
     */
    val imageResource: Int
        get() = when (imageTag) {
            "Email" -> DrawableIds.emailIcon
            "Mobile" -> DrawableIds.mobileIcon
            "QuestionMark" -> DrawableIds.questionMarkIcon
            else -> -1
        }
}
