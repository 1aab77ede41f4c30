package com.belsavik.mobilebenefits.presentation.base.glide

import X5.b_2
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@com.belsavik.mobilebenefits.presentation.base.glide.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Whatever the builder holds here becomes the default for every request through the
        // app-wide Glide instance, unless a request overrides it.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .n0(b_2.b) as RequestOptions
        )
    }
}
