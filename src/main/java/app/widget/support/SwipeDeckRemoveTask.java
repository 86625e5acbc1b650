package app.widget.support;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.os.SystemClock;
import android.view.View;
import com.daprlabs.cardstack.SwipeDeck;
import com.belmevex.heyjapan.fragment.question.ListenReadTranscribeWriteListener;

/**
 * Kind 0 of the R8-merged app.widget.support.BackgroundTask, moved here because no app code creates it: SwipeDeck's own
 * card-removal task (com.daprlabs.cardstack library code R8 merged in: it sleeps the deck's delay, removes the card and
 * reports the last one through the deck's callback). The lines are as they stood there.
 */
public final class SwipeDeckRemoveTask extends AsyncTask {
    public final int kind;
    public final Object target;

    public SwipeDeckRemoveTask(SwipeDeck deck) {
        this.kind = 0;
        this.target = deck;
    }

    @Override
    public final Object doInBackground(Object... params) {
        switch (this.kind) {
            case 0: {
                View[] views = (View[]) params;
                // SystemClock.sleep takes milliseconds and does not throw on interrupt, so the
                // worker thread is held for the deck's full q delay before the view is returned
                // for removal.
                SystemClock.sleep(((SwipeDeck) this.target).q);
                return views[0];
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.kind) {
            case 0: {
                // Runs on the main thread after the delay. When the last card is removed, the
                // parent is told the cards are finished; any callback that is not a
                // ListenReadTranscribeWriteListener fails the cast.
                View view = (View) result;
                super.onPostExecute(view);
                SwipeDeck swipeDeck = (SwipeDeck) this.target;
                swipeDeck.removeView(view);
                if (swipeDeck.getChildCount() <= 0) {
                    DeckCallback callback = swipeDeck.j;
                    if (callback != null) {
                        ((ListenReadTranscribeWriteListener) callback).fragment.parent.onCardsFinished(true);
                    }
                }
                return;
            }
        }
    }
}
