package com.belmevex.heyjapan.activity.practice;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ItemCallback;
import retrofit2.Response;

/**
 * One object serving three callback interfaces for TestOutActivity. type picks the action in
 * onIndexSelected and execute, while onItem ignores it.
 */
public final class TestOutActionRunner implements IndexListener, ActionCallback, ItemCallback {
    public final int type;
    public final TestOutActivity activity;

    public TestOutActionRunner(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    @Override // app.callbacks3.IndexListener
    public void onIndexSelected(int i) {
        // all types moved to com.belmevex.heyjapan.activity.practice.TestOutAdChoiceListener (nothing creates TestOutActionRunner).
    }

    /**
     * Types 2, 4 and any value outside 1, 3 and 5 to 12 fall to default, which resets continueFlag
     * to -1.
     */
    @Override // callbacks.ActionCallback
    public void execute() {
        // all types moved to com.belmevex.heyjapan.activity.practice.TestOutScreenActions (nothing creates TestOutActionRunner).
    }

    /**
     * Success requires a response with code 200 and a non-null body. Any other result shows
     * load-failed when connected and no-connection otherwise.
     */
    @Override // app.callbacks3.ItemCallback
    public void onItem(Response apiResponse) {
        // moved to com.belmevex.heyjapan.activity.practice.TestOutDataResponseHandler (nothing creates TestOutActionRunner).
    }
}
