/*
 * Sets app-wide Glide defaults so every request decodes to RGB_565 unless it sets its own format.
 */
package com.belsavik.mobilebenefits.presentation.base.glide

import com.bumptech.glide.load.DecodeFormat
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // RGB_565 halves bitmap memory compared with ARGB_8888, and because it is only a
        // preference Glide still uses ARGB_8888 for images with alpha.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
        )
    }
}
