/*
 * Wraps an inflated social layout and shows the given lesson text in it; the root is inflated
 * without a parent and then added to this frame, and the binding is not kept.
 */
package com.belmevex.heyjapan.view.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.ViewSocialCj2Binding;

public class SocialCJ2View extends FrameLayout {

    public SocialCJ2View(Context context, String lesson) {
        super(context);

        ViewSocialCj2Binding binding = ViewSocialCj2Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        binding.tvLesson.setText(lesson);

    }

}
