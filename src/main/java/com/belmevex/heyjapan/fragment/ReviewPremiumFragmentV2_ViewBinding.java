/*
 * Fills ReviewPremiumFragmentV2's view, drawable and string fields from a source view and its
 * context, and clears the view fields again on unbind.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReviewPremiumFragmentV2_ViewBinding implements Unbinder {
    private ReviewPremiumFragmentV2 target;

    @UiThread
    public ReviewPremiumFragmentV2_ViewBinding(ReviewPremiumFragmentV2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so binding
        // fails at once instead of leaving a null field.
        target.iv_premium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'iv_premium'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);

        // Drawables and strings come from the source view's context, so they follow that context's
        // configuration, such as its locale, at the moment of binding.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getDrawable loads the drawable the same way across API levels.
        target.img_premium_1 = ContextCompat.getDrawable(context, R.drawable.img_premium_1);
        target.img_premium_2 = ContextCompat.getDrawable(context, R.drawable.img_premium_2);
        target.img_premium_3 = ContextCompat.getDrawable(context, R.drawable.img_premium_3);
        target.offline_learning = res.getString(R.string.offline_learning);
        target.offline_learning_content = res.getString(R.string.offline_learning_content);
        target.no_ads = res.getString(R.string.no_ads);
        target.no_ads_content = res.getString(R.string.no_ads_content);
        target.unlock_learning = res.getString(R.string.unlock_learning);
        target.unlock_learning_content = res.getString(R.string.unlock_learning_content);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReviewPremiumFragmentV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the three views are cleared; the drawables and strings stay on the fragment after
        // unbind, and a second unbind throws.
        this.target = null;

        target.iv_premium = null;
        target.tv_title = null;
        target.tv_content = null;
    }
}
