/*
 * Stateless helpers that set a view's visibility: show and hide act unconditionally, while the
 * text and image ones decide from the view's content.
 */
package com.belsavik.mobilebenefits.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows or hides the views of a server-driven screen: a text only when the screen gave it one, an
 * image only when it has a picture.
 */
public class ViewVisibility {

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public void showText(TextView textView) {
        // Null or zero-length text hides the view; text of only spaces still shows it.
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }

    public void showImage(ImageView imageView) {
        // Only a null drawable hides the view; any drawable set, even a transparent one, shows it.
        imageView.setVisibility(imageView.getDrawable() == null ? View.GONE : View.VISIBLE);
    }
}
