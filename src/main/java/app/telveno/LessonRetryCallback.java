/*
 * Forwards a lesson response to TelveNoFragment.handleLessonResponse, together with the key, the
 * id and the list position captured at construction.
 */
package app.telveno;

import app.callbacks3.ItemCallback;
import retrofit2.Response;
import com.belmevex.heyjapan.fragment.TelveNoFragment;

/** Passes a lesson response back to {@code TelveNoFragment}. */
public final class LessonRetryCallback implements ItemCallback {
    public final int mode;
    public final TelveNoFragment fragment;
    public final String cacheKey;
    public final String lessonId;
    public final int position;

    /**
     * The parameter order is cacheKey, then lessonId; TelveNoCallback passes lessonId and
     * lessonName into these slots.
     */
    public LessonRetryCallback(TelveNoFragment fragment, String cacheKey, String lessonId, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.lessonId = lessonId;
        this.position = position;
    }

    @Override
    public final void onItem(Response response) {
        // Both branches make the same call with the same fields, so every mode value behaves
        // alike, including the 0 and 1 that TelveNoCallback passes.
        switch (mode) {
            case 0:
                String cacheKey = this.cacheKey;
                String id = this.lessonId;
                int position = this.position;
                fragment.handleLessonResponse(response, cacheKey, id, position);
                break;
            default:
                String cacheKey2 = this.cacheKey;
                String id2 = this.lessonId;
                int position2 = this.position;
                fragment.handleLessonResponse(response, cacheKey2, id2, position2);
                break;
        }
    }
}
