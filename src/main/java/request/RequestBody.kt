package request

import androidx.activity.result.contract.b_2

class RequestBody {
    /**
     * Starts as b_2.b_3.a, the same default Builder uses.
     */
    var mediaType: b_2.d_2 = b_2.b_3.a

    class Builder {
        private var mediaType: b_2.d_2 = b_2.b_3.a

        fun mediaType(mediaType: b_2.d_2): Builder {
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
