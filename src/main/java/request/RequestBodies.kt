package request

import androidx.activity.result.contract.b_2

abstract class RequestBodies {

    companion object {
        /**
         * Each call builds a new RequestBody holding only mediaType.
         */
        @JvmStatic
        fun of(mediaType: b_2.d_2): RequestBody {
            val requestBody = RequestBody.Builder()
                .mediaType(mediaType)
                .build()
            return requestBody
        }
    }
}
