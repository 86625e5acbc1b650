/*
 * Shows the word-search start screen, fetches the round's game matrix and begins the round when
 * the player taps start. The constructor inflates word_search_start, checks each required child
 * and builds a VocabScreenBinding. handleClick then either starts the round or retries the fetch.
 * Starting fades out the leading card, collapses the trailing view and schedules the next step,
 * while isStarting blocks repeat taps until RoundStartAnimationListener clears it. getGameMatrix
 * either shows a login prompt or asks RetrofitRouter for the matrix, passing a CallbackDispatcher
 * to receive the reply.
 */
package app.wordsearch;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.changepassword.ui.DispatchClickListener;
import app.dispatch11.CallbackDispatcher;
import app.task3.TaskDispatcher;
import app.ui.binding.VocabScreenBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.github.ybq.android.spinkit.SpinKitView;

public final class WordSearchStartView extends ConstraintLayout {
    public final VocabScreenBinding binding;
    public final int gameId;
    public final String gameType;
    public final WordSearchPlayActivity activity;

    /**
     * Set when a start begins and cleared when the start animation ends, so taps in between are
     * ignored.
     */
    public boolean isStarting = false;
    /**
     * Sent with each matrix request; this class never changes it.
     */
    public int attemptCount;
    /**
     * The loaded matrix; handleClick will not start a round while it is null.
     */
    public WordSearchMatrixJSONObject matrixData;

    public WordSearchStartView(WordSearchPlayActivity context, int gameId, String gameType, WordSearchPlayActivity activity) {
        super(context);
        this.gameId = gameId;
        this.gameType = gameType;
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.word_search_start, this, false);
        addView(rootView);

        // Each id is assigned before its lookup, so the exception at the end names the first
        // missing child.
        int id = R.id.btnBlactListChange;
        CardView primaryView = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (primaryView != null) {
            id = R.id.btnCancel;
            CardView secondaryView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryView != null) {
                id = R.id.loading;
                SpinKitView tertiaryView = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
                if (tertiaryView != null) {
                    id = R.id.sendEncourageButton;
                    TextView quinaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (quinaryView != null) {
                        id = R.id.txtEmpty;
                        TextView senaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (senaryView != null) {
                            id = R.id.topView;
                            LinearLayout quaternaryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (quaternaryView != null) {
                                this.binding = new VocabScreenBinding(
                                    (ConstraintLayout) rootView,
                                    primaryView,
                                    secondaryView,
                                    tertiaryView,
                                    quinaryView,
                                    senaryView,
                                    quaternaryView
                                );

                                // Both views get dispatch code 6; handleClick tells them apart by
                                // view id.
                                secondaryView.setOnClickListener(new DispatchClickListener(this, 6));
                                ((CardView) this.binding.leadingView).setOnClickListener(new DispatchClickListener(this, 6));
                                return;
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBlactListChange) {
            WordSearchMatrixJSONObject matrix = matrixData;
            WordSearchPlayActivity target = activity;
            // Starting needs a loaded matrix and an activity, and only one start may run at a
            // time.
            if (matrix != null && target != null && !isStarting) {
                isStarting = true;
                Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                // RoundStartAnimationListener mode 1 hides the leading card once the fade-out
                // ends.
                fadeOut.setAnimationListener(new RoundStartAnimationListener(this, 1));
                ((CardView) this.binding.leadingView).startAnimation(fadeOut);

                int targetHeight = (int) HeyJapanHelper.dpToPx(getContext(), 132.0f);
                // The height goes from the 132 dp value down to 1 over 300 ms, the reverse of
                // ExpandRunnable's mode 0 call.
                HeyJapanHelper.animateViewHeight((LinearLayout) this.binding.trailingView, targetHeight, 1, 300);

                Handler handler = new Handler();
                // The 300 ms delay matches the collapse duration, so the task dispatched with code
                // 7 runs after the collapse.
                handler.postDelayed(new TaskDispatcher(this, 7), 300L);
            }
        } else if (id == R.id.btnCancel) {
            ((TextView) this.binding.textView).setVisibility(View.GONE);
            ((CardView) this.binding.buttonView).setVisibility(View.GONE);
            // Retrying first hides the message text and button view; getGameMatrix shows them
            // again if login is needed.
            getGameMatrix();
        }
    }

    private void getGameMatrix() {
        String token = AppPreferences.getInstance().getAccessToken();
        // A null token would throw here; an empty one shows the login message and the button
        // instead of fetching.
        if (token.isEmpty()) {
            String errorMsg = getContext().getString(R.string.plz_login);
            ((TextView) this.binding.textView).setVisibility(View.VISIBLE);
            ((CardView) this.binding.buttonView).setVisibility(View.VISIBLE);
            ((TextView) this.binding.textView).setText(errorMsg);
        } else {
            ((SpinKitView) this.binding.imageView).setVisibility(View.VISIBLE);
            // The spinner is shown while the request runs, and the reply goes to
            // CallbackDispatcher with code 5.
            RetrofitRouter.getInstance().fetchFiltered(
                this.gameType, this.gameId, this.attemptCount, token, new CallbackDispatcher(this, 5));
        }
    }

    /**
     * Gives ExpandRunnable a static entry point, since it cannot call the private getGameMatrix
     * directly.
     */
    public static void loadGameMatrix(WordSearchStartView view) {
        view.getGameMatrix();
    }
}
