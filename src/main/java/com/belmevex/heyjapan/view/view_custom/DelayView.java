/*
 * Overlay whose inflated layout swallows taps on its item, blocking the views underneath while
 * attached.
 */
package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.ViewDelayBinding;

public class DelayView extends FrameLayout {

    public DelayView(Context context) {
        super(context);
        // Inflated without a parent, so the root takes the FrameLayout's default full-size params
        // when added.
        ViewDelayBinding mBinding = ViewDelayBinding.inflate(LayoutInflater.from(context));
        this.addView(mBinding.getRoot());
        // Consumes clicks so they do not reach the views underneath
        mBinding.viewItem.setOnClickListener(view -> {

        });
    }

}
