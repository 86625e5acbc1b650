package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevex.heyjapan.listener.VoidCallback;

/** An image button whose background comes from the ButtonView attributes; repeated taps within a second are ignored. */
public class ButtonImageView extends AppCompatImageView {
    private static final long CLICK_DELAY = 1000;
    private long lastClickTime = 0;

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButtonView.initView(this, attrs);
    }

    public void onClickListener(VoidCallback callback) {
        setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < CLICK_DELAY) {
                return;
            }
            lastClickTime = currentTime;
            if (callback != null) callback.execute();
        });
    }
}
