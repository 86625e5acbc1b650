package com.belmevex.heyjapan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's time picker view, used by the onboarding and reminder layouts
 * (com.belmevex.heyjapan.view.TimePicker). It is the platform picker: hour and minute, the 24-hour
 * switch and the time-changed listener are android.widget.TimePicker's.
 */
public class TimePicker extends android.widget.TimePicker {
    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
