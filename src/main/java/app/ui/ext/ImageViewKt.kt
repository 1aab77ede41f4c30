package app.ui.ext

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.core.StringIds
import com.bumptech.glide.Glide

/**
 * Loads an image from the specified URL into the `ImageView`.
 * Without a resource ID, a solid color drawable is applied to the request instead.
 *
 * @param context The context in which the image loading operation is performed.
 * @param url The URL of the image to be loaded.
 * @param placeHolder The optional drawable resource ID applied to the request.
 */
fun ImageView.loadImageWithPlaceholder(context: Context, url: String?, placeHolder: Int? = null) {
    // With a placeholder id, that request is the one used. into returns the target, so the early
    // return keeps the color request from replacing it.
    if (placeHolder != null) {
        if (Glide.with(context).load(url).placeholder(placeHolder).into(this) != null) return
    }
    // Without a placeholder id, the app primary color is applied as a solid drawable.
    Glide.with(context).load(url)
        .placeholder(ColorDrawable(resources.getColor(StringIds.app_primary_color, null)))
        .into(this)
}
