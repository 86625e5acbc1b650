/*
 * Maps a Retrofit response to true or false for an optional ToggleListener, choosing the expected
 * status by caseIndex. Cases 1 and 6 accept only 201. Every other value, including unknown ones
 * handled by default, accepts only 200. A null response yields false, and a null listener means
 * nothing is called.
 */
package app.network;

import app.callbacks3.ItemCallback;

import app.callbacks3.ToggleListener;

import retrofit2.Response;

public final class CallbackDispatchListener implements ItemCallback {
    public final ToggleListener callback; public final int caseIndex;
    public CallbackDispatchListener(ToggleListener callback, int caseIndex) { this.caseIndex = caseIndex; this.callback = callback; }
    /**
     * Each branch copies callback into a local and null-checks it before calling, so a listener
     * built with null is allowed.
     */
    @Override public final void onItem(Response item) {
        switch (caseIndex) {
            case 0: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
            // Case 1 expects 201: a response with code 201 gives onToggled(true), while a 200
            // reply here gives false.
            case 1: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 201);
                }
                return;
            }
            case 2: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
            case 3: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
            case 4: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
            case 5: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
            // Like case 1, case 6 succeeds only on 201.
            case 6: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 201);
                }
                return;
            }
            // Any value outside 0 to 6 lands here and uses the 200 rule.
            default: {
                ToggleListener onOrOff = callback;
                if (onOrOff != null) {
                    onOrOff.onToggled(item != null && item.code() == 200);
                }
                return;
            }
        }
    }
}
