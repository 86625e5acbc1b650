package com.belmevex.heyjapan.activity.practice.answer;

import android.app.Activity;
import android.widget.Toast;

import app.billing.plan.ClickHandler;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.StrokeObject;

import io.reactivex.rxjava3.functions.Consumer;


import java.util.List;

import com.yandex.mobile.ads.impl.af0;
import com.yandex.mobile.ads.impl.ff0;
import com.yandex.mobile.ads.impl.i73;
import com.yandex.mobile.ads.impl.if0;

/**
 * One object serving four callback interfaces. target, argument and flag mean something different
 * for each, and every method casts them. An instance therefore works only through the interface
 * its fields were built for.
 */
public final class ComposedTaskHandler implements ff0, Consumer<Throwable> {

    // The ExoPlayer TrackInfo.Factory, in-app review OnCompleteListener and FCM Continuation roles moved to
    // com.belmevex.heyjapan.activity.practice.answer.ComposedTaskHandlerRoles (nothing creates them).

    public final Object target;
    public final Object argument;
    public final boolean flag;

    public ComposedTaskHandler(Object target, Object argument, boolean flag) {
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override // com.yandex.mobile.ads.impl.ff0
    public final List a(int index, i73 group, int[] formatSupport) {
        // Valid only when target is an if0 and argument an af0.
        return ((if0) this.target).a((af0) this.argument, this.flag, index, group, formatSupport);
    }

    /**
     * The stroke fetch's error consumer (PracticeQuestionFragment: target is the page's ClickHandler,
     * argument the StrokeObject): the fetch brought no stroke, so the learner is told there is no data
     * for the word, as AnswerResultCallback does for an empty result.
     */
    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Throwable error) {
        Activity activity = (Activity) ((ClickHandler) this.target).getTarget();
        StrokeObject stroke = (StrokeObject) this.argument;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, activity.getString(R.string.no_data) + ": " + stroke.getWord(), 0).show();
    }
}
