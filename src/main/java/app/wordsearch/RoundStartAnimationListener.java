/*
 * Drives the start screen's hand-off into a word-search round through three animation-end modes.
 * Mode 0 reveals the second text and, 700 ms later, runs ExpandRunnable, which expands the
 * trailing view and then loads the matrix. Mode 1 hides the leading card after it fades out. The
 * last mode removes the start view, plays the start sound, creates or reuses the activity's game
 * view, resets it with the loaded matrix and starts the intro animations handled by
 * IntroAnimationListener. It relies on a loaded matrixData and on the activity's shared player,
 * game view, container and round fields.
 */
package app.wordsearch;

import com.belmevex.heyjapan.R;
import android.media.MediaPlayer;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView;
import com.belmevex.heyjapan.view.word_search.WordSearchView;

import java.io.IOException;
import java.util.List;

public final class RoundStartAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final WordSearchStartView startView;

    public RoundStartAnimationListener(WordSearchStartView startView, int mode) {
        this.mode = mode;
        this.startView = startView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                WordSearchStartView view = startView;
                ((TextView) view.binding.secondTextView).setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.postDelayed(new ExpandRunnable(this, 0), 700L);
                break;
            }
            case 1: {
                WordSearchStartView view = startView;
                ((CardView) view.binding.leadingView).setVisibility(View.GONE);
                break;
            }
            default: {
                WordSearchStartView view = startView;
                // Clearing isStarting lifts the guard set in WordSearchStartView.handleClick, so a
                // new start is accepted again.
                view.isStarting = false;
                ((TextView) view.binding.secondTextView).setVisibility(View.GONE);

                WordSearchPlayActivity activity = view.activity;
                // matrixData is used below without a null check; handleClick only starts when it
                // is set.
                WordSearchMatrixJSONObject matrix = view.matrixData;

                AnalyticsManager.getInstance().logEvent(activity.eventBundle, "shibigame_start_click");
                // The start view leaves the container before the game view is added, so only one
                // of them shows.
                activity.layoutContainer.removeView(activity.startView);

                // The start sound player is created on first use and rewound on later rounds.
                MediaPlayer mediaPlayer = activity.startSoundPlayer;
                if (mediaPlayer == null) {
                    activity.startSoundPlayer = new MediaPlayer();
                    try {
                        android.content.res.AssetFileDescriptor afd = activity.getAssets().openFd("word_search/sound_start_word_search_2.mp3");
                        try {
                            activity.startSoundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        } finally {
                            afd.close();
                        }
                        activity.startSoundPlayer.prepare();
                        activity.startSoundPlayer.setVolume(0.5f, 0.5f);
                        activity.startSoundPlayer.setLooping(false);
                    } catch (IOException | IllegalStateException e) {
                        activity.startSoundPlayer.release();
                        activity.startSoundPlayer = null;
                    }
                } else {
                    // Pausing before seekTo(0) makes a still-playing sound restart from the
                    // beginning when start is called below.
                    if (mediaPlayer.isPlaying()) {
                        activity.startSoundPlayer.pause();
                    }
                    activity.startSoundPlayer.seekTo(0);
                }
                if (activity.startSoundPlayer != null) {
                    activity.startSoundPlayer.start();
                }

                // The game view is built once and reused for later rounds; only its content is
                // reset below.
                if (activity.gameView == null) {
                    activity.gameView = new WordSearchGameView(activity, activity);
                    int savedIndex = PracticeHelpers.getSavedIndex();
                    int screenHeight = AppPreferences.getInstance().getScreenHeight();
                    // Board width is the smaller of the saved index and half the screen height:
                    // 900 and 2340 give 900, while 1200 and 2000 give 1000. The height of -1 is
                    // MATCH_PARENT.
                    int boardSize = Math.min(savedIndex, screenHeight / 2);

                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(boardSize, -1);
                    // Constraining both start and end to the parent centres the view horizontally.
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    activity.gameView.setLayoutParams(params);
                }
                // addView throws IllegalStateException if the view still has a parent;
                // RoundEndAnimationListener removes it before starting the next round.
                activity.layoutContainer.addView(activity.gameView);

                WordSearchGameView gameView = activity.gameView;
                Object[] formatArgs = new Object[1];
                int round = activity.currentRound;
                // IntroAnimationListener mode 0 makes the title, timer, background and card
                // visible again when the title animation ends.
                gameView.binding.timerText.setVisibility(View.INVISIBLE);
                gameView.binding.titleView.setVisibility(View.INVISIBLE);
                ((LinearButton) gameView.binding.actionButton).setVisibility(View.INVISIBLE);
                gameView.binding.backgroundView.setVisibility(View.INVISIBLE);
                gameView.binding.cardContainer.setVisibility(View.INVISIBLE);
                gameView.gameLogKey = matrix.getGameLogKey();
                TextView roundText = gameView.binding.roundText;
                // The current round number is inserted into the text_view format string.
                String format = gameView.getContext().getString(R.string.text_view);
                formatArgs[0] = round;
                roundText.setText(String.format(format, formatArgs));
                gameView.binding.titleView.setWordList(matrix.getWordList());

                WordSearchView board = gameView.binding.boardView;
                char[][] grid = matrix.getMatrix();
                List<String> answerList = matrix.getAnswerList();
                List<String> wordList = matrix.getWordList();
                board.matrix = grid;
                board.answerList = answerList;
                board.wordList = wordList;
                // The counts come from the grid, so it needs at least one row; an empty grid
                // throws on grid[0].
                board.rowCount = grid.length;
                board.columnCount = grid[0].length;
                // Selections, found paths, found answers and the completion flag from the previous
                // round are cleared before setupGrid rebuilds the board and invalidate redraws it.
                board.selectedCells.clear();
                board.foundPaths.clear();
                board.foundAnswers.clear();
                board.isCompleted = false;
                board.setupGrid();
                board.invalidate();

                // Undoes the -90 degree rotation that IntroAnimationListener mode 1 can leave from
                // an earlier round.
                gameView.binding.boardView.setRotation(0.0f);
                gameView.currentStep = 1;
                gameView.binding.backgroundView.setBackgroundResource(2131231011);
                // Counts answers beyond the listed words, floored at 0: 10 answers and 8 words
                // give 2, and 5 answers and 8 words give 0.
                gameView.extraAnswerCount = Math.max(matrix.getAnswerList().size() - matrix.getWordList().size(), 0);
                gameView.foundWords.clear();
                gameView.refreshState();

                // Scales from nothing to full size around the view's centre over 300 ms.
                Animation scaleAnimation = new ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300L);
                scaleAnimation.setAnimationListener(new IntroAnimationListener(gameView, 0));
                gameView.binding.titleView.startAnimation(scaleAnimation);

                // The button animation runs at the same time as the title's and has no listener.
                Animation buttonAnimation = new ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                buttonAnimation.setDuration(300L);

                ((LinearButton) gameView.binding.actionButton).setVisibility(View.VISIBLE);
                ((LinearButton) gameView.binding.actionButton).startAnimation(buttonAnimation);
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
