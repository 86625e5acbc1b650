/*
 * Hosts one round of the word-search game: it inflates and binds its child views, shows a level's
 * matrix in the embedded WordSearchView, tracks words found against a target count, shows a
 * countdown clock and a circular progress bar, and plays a correct or wrong sound. loadLevel must
 * run before play, since it fills the grid fields and resets the per-level state: found words, one
 * rotation and target count. The static playSound and showResult take the view as an argument and
 * keep their MediaPlayers and result animation in its fields, reusing them across calls.
 */
package com.belmevex.heyjapan.view.word_search;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.PlayStateListener;

import colors.ColorUtil;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.CompleteCallback;
import com.belmevex.heyjapan.view.CircularProgressBar;

import display.DisplayUtil;

import fonts.FontCompat;

import game.PlayData;

import text.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WordSearchPlayView extends ConstraintLayout {

  public static final int DEFAULT_VALUE = 0;

  /**
   * hideHandler and hideRunnable are paired: showResult removes this runnable from this handler
   * whenever a new result replaces one already showing.
   */
  public final Handler hideHandler;
  public final PlayRunnable hideRunnable;
  public final Handler timerHandler;
  public final PlayData playData;
  public final PlayStateListener stateListener;
  /**
   * Words credited this level; its size is the numerator of the progress in updateProgress, and
   * loadLevel clears it.
   */
  public final ArrayList<String> foundWords;
  @BindView(R.id.view_count)
  FrameLayout viewCount;
  @BindView(R.id.tv_count)
  TextView tvCount;
  @BindView(R.id.tv_search_result)
  TextView tvSearchResult;
  @BindView(R.id.btn_rotate)
  ImageView btnRotate;
  public MediaPlayer correctPlayer;
  public MediaPlayer wrongPlayer;
  /**
   * Rotations still allowed this level: the constructor and loadLevel set it to 1, and action
   * spends it, so there is one rotation per level.
   */
  public int rotateCount;
  public int targetCount;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.pb_count)
  CircularProgressBar pbCount;
  /**
   * Starts at -1 until setTimeCountDown is first called.
   */
  public int timeLeft;
  @BindView(R.id.tv_level)
  TextView tvLevel;
  @BindView(R.id.view_search)
  WordSearchView viewSearch;
  public ScaleAnimation resultAnimation;
  public boolean resultShowing;
  @BindView(R.id.layout_search)
  LinearLayout layoutSearch;
  public ScaleAnimation popAnimation;
  public String gameLogKey;
  @BindView(R.id.view_title)
  WordSearchTitleView viewTitle;

  public WordSearchPlayView(Context context, PlayData playData) {
    super(context);
    rotateCount = 1;
    targetCount = 0;
    gameLogKey = "";
    foundWords = new ArrayList<>();
    resultShowing = false;
    // Fields are set before ButterKnife.bind so they already exist when binding wires the views;
    // the @BindView fields are null until bind returns.
    hideHandler = new Handler();
    hideRunnable = new PlayRunnable(this, 0);
    timerHandler = new Handler();
    timeLeft = -1;
    stateListener = new PlayStateListener(this);
    this.playData = playData;
    ButterKnife.bind(this, View.inflate(getContext(), R.layout.view_word_search_play, this));
    viewSearch.setTypeface(FontCompat.load(R.font.svn_merge_bold, getContext()));
    viewSearch.setOnWordSearchedListener(new WordSearchedListener(this));
    viewTitle.setCompleteListener(new CompleteCallback(this, 16));
    // -1 is the int form of opaque white, so the track and all three progress colours derive from
    // white.
    pbCount.setmProgressBgColor(ColorUtil.withAlpha(-1, 60));
    int width = (int) DisplayUtil.convertDpToPixel(getContext(), 4.0f);
    pbCount.setProgressWidth(width);
    pbCount.setColors(-1, -1, -1);
  }

  /**
   * Each sound has its own MediaPlayer, created and prepared on first use from an app asset. On
   * failure the field goes back to null and nothing plays, so the next call tries again. A player
   * that already exists is paused if playing and rewound to 0, so a quick repeat restarts the
   * sound instead of being ignored.
   */
  public static void playSound(WordSearchPlayView wordSearchPlayView, boolean z) {
    if (z) {
      MediaPlayer mediaPlayer = wordSearchPlayView.correctPlayer;
      if (mediaPlayer == null) {
        wordSearchPlayView.correctPlayer = new MediaPlayer();
        try {
          AssetFileDescriptor openFd = wordSearchPlayView
            .getContext()
            .getAssets()
            .openFd("word_search/sound_correct_word_search.mp3");
          // Offset and length are passed because an asset descriptor can point into a larger file;
          // the descriptor is closed once the data source is set.
          wordSearchPlayView.correctPlayer.setDataSource(
              openFd.getFileDescriptor(),
              openFd.getStartOffset(),
              openFd.getLength()
          );
          openFd.close();
          // prepare() is synchronous, so start() below can run right away.
          wordSearchPlayView.correctPlayer.prepare();
          wordSearchPlayView.correctPlayer.setVolume(1.0f, 1.0f);
          wordSearchPlayView.correctPlayer.setLooping(false);
        } catch (IOException | IllegalStateException unused) {
          wordSearchPlayView.correctPlayer = null;
          return;
        }
      } else {
        if (mediaPlayer.isPlaying()) {
          wordSearchPlayView.correctPlayer.pause();
        }
        wordSearchPlayView.correctPlayer.seekTo(0);
      }
      wordSearchPlayView.correctPlayer.start();
    } else {
      MediaPlayer mediaPlayer2 = wordSearchPlayView.wrongPlayer;
      if (mediaPlayer2 == null) {
        wordSearchPlayView.wrongPlayer = new MediaPlayer();
        try {
          AssetFileDescriptor openFd2 = wordSearchPlayView
            .getContext()
            .getAssets()
            .openFd("word_search/sound_wrong_word_search.mp3");
          wordSearchPlayView.wrongPlayer.setDataSource(
              openFd2.getFileDescriptor(),
              openFd2.getStartOffset(),
              openFd2.getLength()
          );
          openFd2.close();
          wordSearchPlayView.wrongPlayer.prepare();
          wordSearchPlayView.wrongPlayer.setVolume(1.0f, 1.0f);
          wordSearchPlayView.wrongPlayer.setLooping(false);
        } catch (IOException | IllegalStateException unused2) {
          wordSearchPlayView.wrongPlayer = null;
          return;
        }
      } else {
        if (mediaPlayer2.isPlaying()) {
          wordSearchPlayView.wrongPlayer.pause();
        }
        wordSearchPlayView.wrongPlayer.seekTo(0);
      }
      wordSearchPlayView.wrongPlayer.start();
    }
  }

  public static void showResult(
      WordSearchPlayView wordSearchPlayView,
      String str
  ) {
    // A new result cancels the one in progress, along with its pending hide callback, so an
    // earlier hide cannot cut the new result short.
    if (wordSearchPlayView.resultShowing) {
      wordSearchPlayView.resultShowing = false;
      wordSearchPlayView.tvSearchResult.clearAnimation();
      wordSearchPlayView.hideHandler.removeCallbacks(wordSearchPlayView.hideRunnable);
    }
    wordSearchPlayView.resultShowing = true;
    // The animation is created once and reused by every later call; its listener is set each time.
    if (wordSearchPlayView.resultAnimation == null) {
      // Scales from 0 to full size on both axes; pivot type 1 is relative to the view itself, so
      // 0.5f grows it from its centre.
      ScaleAnimation scaleAnimation = new ScaleAnimation(
          0.0f,
          1.0f,
          0.0f,
          1.0f,
          1,
          0.5f,
          1,
          0.5f
      );
      wordSearchPlayView.resultAnimation = scaleAnimation;
      scaleAnimation.setDuration(200L);
    }
    wordSearchPlayView.resultAnimation.setAnimationListener(
        new ResultAnimationListener(wordSearchPlayView, str));
    wordSearchPlayView.tvSearchResult.startAnimation(wordSearchPlayView.resultAnimation);
  }

  @OnClick
  public void action(View view) {
    // Only the rotate button does anything here; clicks from any other id are ignored.
    if (view.getId() == R.id.btn_rotate) {
      int i = rotateCount;
      // With no rotations left the click is dropped, and the button keeps the gray background set
      // by the earlier rotation.
      if (i == 0) {
        return;
      }
      rotateCount = i - 1;
      btnRotate.setBackgroundResource(R.drawable.bg_button_gray_2);
      // Turns the grid 90 degrees anticlockwise about its own centre over 600 ms.
      RotateAnimation animation = new RotateAnimation(
          0.0f,
          -90.0f,
          1,
          0.5f,
          1,
          0.5f
      );
      animation.setDuration(600L);
      animation.setAnimationListener(new PlayAnimationListener(this, 1));
      viewSearch.startAnimation(animation);
    }
  }

  public final void loadLevel(int i, WordSearchMatrixJSONObject wordSearchMatrixJSONObject)
  {
    // 4 is View.INVISIBLE. These views keep their layout space while hidden; only layoutSearch is
    // made visible again in this method.
    tvTime.setVisibility(4);
    viewTitle.setVisibility(4);
    layoutSearch.setVisibility(4);
    btnRotate.setVisibility(4);
    viewCount.setVisibility(4);
    gameLogKey = wordSearchMatrixJSONObject.getGameLogKey();
    tvLevel.setText(String.format(getContext().getString(R.string.round_number), i));
    viewTitle.setWordList(wordSearchMatrixJSONObject.getWordList());
    viewSearch.matrix = wordSearchMatrixJSONObject.getMatrix();
    viewSearch.answerList = wordSearchMatrixJSONObject.getAnswerList();
    viewSearch.wordList = wordSearchMatrixJSONObject.getWordList();
    // The matrix must have at least one row, because the column count is read from row 0.
    viewSearch.rowCount = viewSearch.matrix.length;
    viewSearch.columnCount = viewSearch.matrix[0].length;
    // Clears the previous level's selection, found answers and paths before rebuilding the grid,
    // and undoes any rotation left from the last level.
    viewSearch.selectedCells.clear();
    viewSearch.foundAnswers.clear();
    viewSearch.foundPaths.clear();
    viewSearch.isCompleted = false;
    viewSearch.setupGrid();
    viewSearch.invalidate();
    viewSearch.setRotation(0.0f);
    rotateCount = 1;
    btnRotate.setBackgroundResource(R.drawable.bg_word_game_progress);
    // Example: 8 answers and 5 listed words give a target of 3; it is clamped at 0 when there are
    // fewer answers than words.
    targetCount =
        Math.max(
            wordSearchMatrixJSONObject.getAnswerList().size() - wordSearchMatrixJSONObject.getWordList().size(),
            0);
    foundWords.clear();
    updateProgress();
    ScaleAnimation scaleAnimation = new ScaleAnimation(
        0.0f,
        1.0f,
        0.0f,
        1.0f,
        1,
        0.5f,
        1,
        0.5f
    );
    scaleAnimation.setDuration(300L);
    scaleAnimation.setAnimationListener(new PlayAnimationListener(this, 0));
    viewTitle.startAnimation(scaleAnimation);
    ScaleAnimation scaleAnimation2 = new ScaleAnimation(
        0.0f,
        1.0f,
        0.0f,
        1.0f,
        1,
        0.5f,
        1,
        0.5f
    );
    scaleAnimation2.setDuration(300L);
    layoutSearch.setVisibility(0);
    layoutSearch.startAnimation(scaleAnimation2);
  }

  /**
   * Formats seconds as MM:SS, giving single-digit parts a leading "0" through TextUtil.concat.
   * Example: 125 gives 2 and 5, shown as "02:05". Zero or negative values show "00:00". Minutes
   * are not capped, so 6000 seconds show "100:00".
   */
  public void setTimeCountDown(int timeLeft) {
    this.timeLeft = timeLeft;
    if (timeLeft < 1) {
      tvTime.setText("00:00");
    } else {
      int i = this.timeLeft / 60;
      int i2 = this.timeLeft % 60;
      tvTime.setText(
          String.format(
              "%s:%s",
              i > 9 ? String.valueOf(i) : TextUtil.concat("0", i),
              i2 > 9 ? String.valueOf(i2) : TextUtil.concat("0", i2)));
    }
  }

  public final void updateProgress() {
    int size = foundWords.size();
    int i = targetCount;
    // Integer percent, guarded against a zero target. Example: 2 found of 3 gives 200 / 3 = 66.
    // Found words beyond the target push the value past 100.
    int i2 = i == 0 ? 0 : (size * 100) / i;
    pbCount.setProgress(i2, true);
    tvCount.setText(String.valueOf(size));
  }
}
