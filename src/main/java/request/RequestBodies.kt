/*
 * A static factory that builds a RequestBody with the given media type through
 * RequestBody.Builder. @JvmStatic lets Java call it as RequestBodies.of.
 */
package request

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

abstract class RequestBodies {

    companion object {
        @JvmStatic
        fun of(mediaType: PickVisualMedia.VisualMediaType): RequestBody {
            val requestBody = RequestBody.Builder()
                .mediaType(mediaType)
                .build()
            return requestBody
        }
    }
}
