package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the question views of a lesson page. While attached to a window the view is registered
 * on the default EventBus, so lesson events (for example the script visibility change) reach
 * {@link #onLessonEvent}; subclasses override it and call super first.
 */
public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus bus = EventBus.getDefault();
        // A view attached again keeps its single registration.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** Receives lesson events on the posting thread; the base view itself has nothing to update. */
    @Subscribe
    public void onLessonEvent(EventLessonHelper event) {
    }
}
