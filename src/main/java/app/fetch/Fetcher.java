/*
 * Single-method interface that starts a fetch for a lesson path, given a context and a StudyMode.
 */
package app.fetch;

import android.content.Context;

import syrevel.StudyMode;

public interface Fetcher {
    void startFetch(Context context, String lessonPath, StudyMode midmode);
}
