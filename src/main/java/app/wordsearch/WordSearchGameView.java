package app.wordsearch;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.ViewWordSearchPlayBinding;
import com.belmevex.heyjapan.listener.word_search.WordSearchPlayCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.word_search.WordSearchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One round of the word-search game on the play screen: the word list, the letter board, the
 * countdown and the extra-words counter. The round is filled and started by
 * RoundStartAnimationListener and IntroAnimationListener (which sets 300 s and posts the first
 * tick). A listed word found is struck in the list; an answer beyond the list counts toward the
 * counter. The round ends when every listed word is found (won) or the time runs out (lost); the
 * host then gets the score (answers found), the found and missed words, each found word's first
 * and last cell, and the board's turn. The rotate button turns the board a quarter, once per round
 * (currentStep).
 */
public final class WordSearchGameView extends ConstraintLayout {
    public static final int ROUND_SECONDS = 300;

    public final WordSearchGameBinding binding;
    public final WordSearchPlayCallback host;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Answers found beyond the listed words, this round. */
    public final ArrayList<String> foundWords = new ArrayList<>();
    public final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            setTimeCountDown(remainingSeconds);
            if (remainingSeconds <= 0) {
                finishRound(false);
                return;
            }
            remainingSeconds--;
            handler.postDelayed(this, 1000L);
        }
    };
    /** Hides the found-word flash (shrinks it away; built once, see WordSearchBoardTask). */
    private final Runnable hideFlash = new WordSearchBoardTask(this, 8);
    /** The flash's shrink-out animation, built on first use by WordSearchBoardTask. */
    public Animation shrinkAnimation;

    public int remainingSeconds = -1;
    public boolean isAnimating;
    public String gameLogKey = "";
    /** Board turns left this round. */
    public int currentStep = 1;
    /** How many answers lie beyond the listed words (the counter's goal). */
    public int extraAnswerCount;
    public boolean finished;
    private MediaPlayer correctPlayer;
    private MediaPlayer wrongPlayer;

    public WordSearchGameView(Context context, WordSearchPlayCallback host) {
        super(context);
        this.host = host;
        binding = new WordSearchGameBinding(ViewWordSearchPlayBinding.inflate(LayoutInflater.from(context), this, true));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.svn_merge_bold);
        if (typeface != null) {
            binding.boardView.setTypeface(typeface);
        }
        binding.boardView.setOnWordSearchedListener(new WordSearchView.OnWordSearchedListener() {
            @Override
            public void onWordSearched(String word, boolean listed) {
                onWordFound(word, listed);
            }

            @Override
            public void onWordMissed(String letters) {
                playSound(false);
            }
        });
        binding.titleView.setCompleteListener(() -> finishRound(true));
        binding.backgroundView.setOnClickListener(v -> rotateBoard());
        binding.progressView.setmProgressBgColor(ColorUtils.setAlphaComponent(-1, 60));
        binding.progressView.setProgressWidth((int) HeyJapanHelper.dpToPx(context, 4.0f));
        binding.progressView.setProgressColor(-1, -1, -1);
    }

    public void setTimeCountDown(int seconds) {
        remainingSeconds = seconds;
        if (seconds < 1) {
            binding.timerText.setText("00:00");
        } else {
            binding.timerText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    /** Shows how many extra answers are found and how far toward the goal (0% when there is none). */
    public void refreshState() {
        int found = foundWords.size();
        binding.progressView.setProgress(extraAnswerCount == 0 ? 0 : found * 100 / extraAnswerCount, true);
        binding.countText.setText(String.valueOf(found));
        // A board set up afresh (RoundStartAnimationListener clears isCompleted) starts a new round.
        if (!binding.boardView.isCompleted) {
            finished = false;
        }
    }

    final void onWordFound(String word, boolean listed) {
        playSound(true);
        showFoundWord(word);
        if (listed) {
            binding.titleView.setWordFound(word);
        } else {
            foundWords.add(word);
            refreshState();
        }
    }

    /** The found word pops up over the board for a second. */
    public void showFoundWord(String word) {
        handler.removeCallbacks(hideFlash);
        binding.continueButton.clearAnimation();
        binding.continueButton.setText(word);
        binding.continueButton.setVisibility(View.VISIBLE);
        isAnimating = true;
        ScaleAnimation popIn = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        popIn.setDuration(200L);
        binding.continueButton.startAnimation(popIn);
        handler.postDelayed(hideFlash, 1000L);
    }

    /** Turns the board a quarter anticlockwise; IntroAnimationListener 1 keeps it turned. */
    final void rotateBoard() {
        if (currentStep == 0 || finished) {
            return;
        }
        currentStep--;
        binding.backgroundView.setBackgroundResource(R.drawable.bg_button_gray_2);
        RotateAnimation rotate = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600L);
        rotate.setAnimationListener(new IntroAnimationListener(this, 1));
        binding.boardView.startAnimation(rotate);
    }

    /** Ends the round once: stops the clock and the board and reports to the host. */
    public void finishRound(boolean won) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(timerTick);
        WordSearchView board = binding.boardView;
        board.isCompleted = true;
        Map<String, int[][]> answers = new LinkedHashMap<>();
        for (int i = 0; i < board.foundAnswers.size(); i++) {
            answers.put(board.foundAnswers.get(i), board.foundPaths.get(i));
        }
        List<String> found = new ArrayList<>(board.foundAnswers);
        List<String> missed = new ArrayList<>();
        for (String word : board.wordList) {
            if (!found.contains(word)) {
                missed.add(word);
            }
        }
        host.completeRound(found.size(), foundWords.size(), found, missed, won, answers,
            String.valueOf((int) board.getRotation()));
    }

    public int elapsedSeconds() {
        return Math.max(0, Math.min(ROUND_SECONDS, ROUND_SECONDS - Math.max(remainingSeconds, 0)));
    }

    /**
     * Each player is made on first use and rewound on later ones; a sound that fails to load is
     * skipped and tried again next time.
     */
    final void playSound(boolean correct) {
        MediaPlayer player = correct ? correctPlayer : wrongPlayer;
        if (player == null) {
            player = new MediaPlayer();
            try {
                AssetFileDescriptor afd = getContext().getAssets().openFd(correct
                    ? "word_search/sound_correct_word_search.mp3" : "word_search/sound_wrong_word_search.mp3");
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
                player.prepare();
                player.setLooping(false);
            } catch (IOException | IllegalStateException e) {
                player.release();
                return;
            }
            if (correct) {
                correctPlayer = player;
            } else {
                wrongPlayer = player;
            }
        } else {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo(0);
        }
        player.start();
    }

    /** Stops the clock and frees the sound players (the screen is going away). */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
    }
}
