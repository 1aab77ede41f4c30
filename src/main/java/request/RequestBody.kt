/*
 * Carries the media type for a visual-media pick request. Builder collects the type, and build
 * copies it into a new RequestBody, so each build call returns a separate object that later
 * Builder changes do not affect.
 */
package request

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class RequestBody {
    /**
     * Starts as PickVisualMedia.ImageAndVideo, the same default Builder uses.
     */
    var mediaType: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo

    class Builder {
        private var mediaType: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo

        fun mediaType(mediaType: PickVisualMedia.VisualMediaType): Builder {
            this.mediaType = mediaType
            return this
        }

        fun build(): RequestBody {
            return RequestBody().also {
                it.mediaType = mediaType
            }
        }
    }


}
