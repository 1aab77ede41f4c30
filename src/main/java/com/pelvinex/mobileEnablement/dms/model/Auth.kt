/*
 * Auth is created only from its nested Builder, whose scheme and params are copied once at
 * construction. toString serializes the object through JsonUtil, where authParams appears under
 * the key params.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.service.JsonUtil

class Auth(builder: Builder) {

    private val scheme: String? = builder.scheme

    @SerializedName("params")
    private val authParams: Params? = builder.authParams

    /**
     * Builder Class
     */
    class Builder {
        var authParams: Params? = null
        var scheme: String? = null

        /**
         * Create new [Auth]
         * @return Auth
         */
        fun build(): Auth {
            return Auth(this)
        }

        /**
         * @param param Params
         * @return Builder
         */
        fun setParams(param: Params): Builder {
            // Returns the same builder so calls can chain into build().
            this.authParams = param
            return this
        }
    }

    override fun toString(): String {
        return JsonUtil.convertObjectToJson(this)
    }
}
