/*
 * Wraps an inflated achievement layout and fills it with the trophy image and title that
 * GlobalHelper returns for trophy_id. The binding is not kept, so the content is set only here.
 */
package com.belmevex.heyjapan.view.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.ViewSocialCj3Binding;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class SocialCJ3View extends FrameLayout {

    public SocialCJ3View(Context context, int trophy_id) {
        super(context);
        ViewSocialCj3Binding binding = ViewSocialCj3Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        binding.ivAchievement.setImageDrawable(GlobalHelper.getTrophyImage(context, trophy_id));
        binding.tvAchievement.setText(GlobalHelper.getTrophyTitle(context, trophy_id, true));
    }

}
