/*
 * Receives unit download events: success loads the unit, failure retries while the activity's
 * retry count lasts, and progress is shown as a percentage.
 */
package com.belmevex.heyjapan.activity.practice;

import java.util.List;

import app.log.CronetDownloader;
import app.log.LogSink;

public final class UnitLoadCallback implements LogSink {
    public final List items;
    public final String unitId;
    public final UnitActivity activity;

    @Override
    public final void info(String message) {
        // Unhooks from the downloader singleton before reacting.
        CronetDownloader.getInstance().setLogSink(null);
        activity.loadUnit(unitId, items, true, true);
    }

    @Override
    public final void error(String message, Throwable throwable) {
        CronetDownloader.getInstance().setLogSink(null);
        // With retryCount 2, the first two error calls retry and the third shows the error.
        if (activity.retryCount > 0) {

            activity.retryCount--;
            // Retries pass false for both flags, while the success path passes true.
            activity.loadUnit(unitId, items, false, false);
        } else {

            activity.showLoadError();
        }
    }

    @Override
    public final void logAt(int percentage, String message) {
        // For example, 42 becomes "42%".
        String val = percentage + "%";
        activity.binding.tvProgress.setText(val);
    }

    public UnitLoadCallback(UnitActivity activity, List items, String unitId) {
        this.activity = activity;
        this.items = items;
        this.unitId = unitId;
    }
}
