/*
 * Wraps an inflated certificate layout and shows the given bitmap in its image view; the binding
 * is not kept, so the image is set only here.
 */
package com.belmevex.heyjapan.view.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.ViewSocialCj4Binding;

public class SocialCJ4View extends FrameLayout {

    public SocialCJ4View(Context context, Bitmap bitmap) {
        super(context);
        ViewSocialCj4Binding binding = ViewSocialCj4Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        binding.ivCertificate.setImageBitmap(bitmap);
    }

}
