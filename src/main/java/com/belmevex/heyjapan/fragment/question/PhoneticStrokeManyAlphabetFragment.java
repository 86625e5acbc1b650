/*
 * Shows one Japanese alphabet question, plays its audio and lets the user trace each of its
 * characters on a stroke writer. The constructor inflates and binds the layout and parses the JSON
 * data into an AlphabetObject. Attaching to a window runs setupUI, which reads the display
 * preferences, adds the question word, resolves an audio path and registers a layout listener.
 * setupWordLayout splits the question into one StrokeObject per character, and setSizeLayoutWrite
 * builds the square writing box and draws the first character. Taps are handled in action, and
 * finishQuestion reports a correct answer to the callback. These steps share state through
 * strokeObjects, strokeIndex, strokeDrawn, showWriteStroke and handwriteEnabled.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeCallback;
import com.belmevex.heyjapan.model.AlphabetObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.StrokeWriterView;

import animation.ClickAnimation;

import app.lesson.question.BaseQuestionFragment;
import base.FragmentRunnable;

import common.CommonUtils;

import drawing.GuideLineView;

import events.LessonEvent;

import item.QuestionWordView;
import item.StrokeWordView;

import json.JsonHelper;

import listener.ProgressListener;

import preference.DisplayOption;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import progress.ProgressHandler;

import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.io.File;
import java.util.ArrayList;

public class PhoneticStrokeManyAlphabetFragment extends BaseQuestionFragment {

  public static final int DEFAULT_MODE = 0;

  /**
   * An empty value means no audio file was found, and action falls back to text-to-speech of
   * questionText.
   */
  public String audioPath = "";
  /**
   * speakerState is -1 while no audio plays and counts up during playback. strokeIndex selects the
   * StrokeObject in strokeObjects that the writer currently shows.
   */
  public int speakerState = -1, strokeIndex = 0;
  public final ArrayList pendingItems = new ArrayList<>();
  /**
   * showWriteStroke and handwriteEnabled mirror the preference keys "showWriteStrokeWord" and
   * "stroke_handwrite". strokeDrawn is passed to drawStroke when the handwrite toggle redraws the
   * current character.
   */
  public boolean strokeDrawn = false, isReady = true, showWriteStroke = true,
      handwriteEnabled = false, isLoaded = false;
  public String questionText;
  public Animation slideInLeftAnim, slideInRightAnim, fadeOutAnim;
  public StrokeWriterView strokeWriter;

  /**
   * strokeObjects stays null until setupWordLayout fills it with one entry per character of the
   * cleaned question text.
   */
  public ArrayList questionViews, strokeObjects;
  /**
   * Created only when the question has more than one character; otherwise it stays null and the
   * resize loop skips it.
   */
  public StrokeWordView[] wordViews;


  @BindView(R.id.container_results)
  LinearLayout layout_word;
  @BindView(R.id.btn_ignore)
  TextView btn_ignore;
  @BindView(R.id.txt_mean_question)
  TextView txt_mean_question;
  @BindView(R.id.txt_hanviet_question)
  TextView txt_hanviet_question;
  @BindView(R.id.fl_question)
  FlowLayout fl_question;
  @BindView(R.id.btn_check)
  CardView btn_check;
  @BindView(R.id.card_queston)
  CardView card_queston;
  @BindView(R.id.btn_speaker)
  ImageView btn_speaker;
  @BindView(R.id.btn_show)
  ImageView btn_show;
  @BindView(R.id.btn_earse)
  ImageView btn_earse;
  @BindView(R.id.btn_handwrite)
  ImageView btnHandwrite;
  @BindView(R.id.layout_write)
  LinearLayout layout_write;
  @BindView(R.id.layout_content)
  RelativeLayout layout_content;

  @BindDrawable(R.drawable.bg_button_white_5_light)
  Drawable bg_button_white_5_light;
  @BindDrawable(R.drawable.bg_button_white_5_night)
  Drawable bg_button_white_5_night;
  @BindDrawable(R.drawable.bg_button_white_2_light)
  Drawable bg_button_white_2_light;
  @BindDrawable(R.drawable.bg_button_white_2_night)
  Drawable bg_button_white_2_night;
  @BindDrawable(R.drawable.ic_speaker_2)
  Drawable ic_speaker_2;
  @BindDrawable(R.drawable.ic_speaker_3)
  Drawable ic_speaker_3;
  @BindDrawable(R.drawable.ic_speaker)
  Drawable ic_speaker;
  @BindDrawable(R.drawable.ic_eye_open)
  Drawable ic_eye_open;
  @BindDrawable(R.drawable.ic_eye_close)
  Drawable ic_eye_close;
  @BindDrawable(R.drawable.ic_handwrite)
  Drawable ic_handwrite;
  @BindDrawable(R.drawable.ic_handwrite_close)
  Drawable ic_handwrite_close;

  @BindDrawable(R.drawable.bg_green_30_light)
  Drawable bg_button_green_4;

  @BindString(R.string.db_name)
  String db_name;

  public final Activity activity;
  public final AlphabetObject alphabetObject;
  public final String languageCode;
  public final PracticeCallback callback;
  public final ProgressListener progressListener;
  public int progress = 0;
  public int counter = 0;

  /**
   * These four listeners share one class and are told apart by index. completeListener goes to the
   * stroke writer, wordClickListener to the word views, and the two audio listeners to playAudio.
   */
  public final StrokeFragmentListener completeListener =
      new StrokeFragmentListener(this, 0);
  public final StrokeFragmentListener
      wordClickListener =
      new StrokeFragmentListener(this, 1);
  public final StrokeFragmentListener
      audioStartListener =
      new StrokeFragmentListener(this, 2);
  public final StrokeFragmentListener audioEndListener =
      new StrokeFragmentListener(this, 3);

  /**
   * Inflates and binds before the final fields are assigned. The context must be an Activity or
   * the cast below throws, and data must be JSON for an AlphabetObject.
   */
  public PhoneticStrokeManyAlphabetFragment(Context context,
                                            String data,
                                            PracticeCallback callback,
                                            String languageCode,
                                            ProgressHandler progressListener) {
    super(context);
    View view = inflate(getContext(), R.layout.fragment_alphabet_phonetic_stroke_many, this);
    ButterKnife.bind(this, view);
    this.activity = (Activity) context;
    this.alphabetObject = (AlphabetObject) JsonHelper.fromJson(AlphabetObject.class, data);
    this.languageCode = languageCode;
    this.callback = callback;
    this.progressListener = progressListener;
  }

  /**
   * Theme mode 0 selects the light drawables and any other value the night ones; the same rule is
   * used for the writing box.
   */
  private void setupUI(AlphabetObject object) {
    this.showWriteStroke = PreferenceHelper.getInstance().sharedPreferences.getBoolean("showWriteStrokeWord", true);
    this.handwriteEnabled = PreferenceHelper.getInstance().sharedPreferences.getBoolean("stroke_handwrite", false);

    card_queston.setBackground(PreferenceHelper.getInstance().getThemeMode() == 0 ? bg_button_white_5_light
        : bg_button_white_5_night);
    btn_check.setBackground(bg_button_green_4);
    // The check button starts hidden.
    btn_check.setVisibility(View.INVISIBLE);

    btn_show.setImageDrawable(showWriteStroke ? ic_eye_open : ic_eye_close);
    btnHandwrite.setImageDrawable(handwriteEnabled ? ic_handwrite : ic_handwrite_close);

    slideInLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left_2);
    slideInRightAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
    fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
    // This animation is loaded and given a listener here but is not started in this method.
    fadeOutAnim.setAnimationListener(new StrokeAnimationListener(this, 1));

    // getTextQues must be non-null here because isEmpty is called on it. When it is empty, the
    // kana is spoken and used for the audio lookup instead.
    questionText =
        object.getTextQues().isEmpty() ? object.getKanaQues() : object.getTextQues();
    audioPath =
        GlobalHelper.getAudioPath(PreferenceHelper.getInstance().getValueVoice()
                , getContext(), languageCode, questionText);

    String kana = "";
    if (object.getKanaQues() != null) {
      kana = object.getKanaQues().trim();
    }
    String roumaji = "";
    if (object.getRomajiQues() != null) {
      roumaji = object.getRomajiQues().trim();
    }
    // The label comes from kanji text when DisplayOption shows kanji, otherwise from kana. The
    // same rule is used in finishQuestion and setupWordLayout.
    String keyLabel = DisplayOption.isShowKanji() ? object.getTextQues() : object.getKanaQues();
    questionViews = new ArrayList();
    QuestionWordView questionView = new QuestionWordView(activity, keyLabel, kana, roumaji, false, null);
    questionViews.add(questionView);
    fl_question.addView(questionView);
    txt_mean_question.setVisibility(View.GONE);
    txt_hanviet_question.setVisibility(View.GONE);

    // Fall back to a bundled audio file named after the question text
    if (audioPath.isEmpty() && activity != null) {
      // The fallback path is the app files directory, then db_name formatted with the language
      // code, then "/audios/", then the trimmed label (or the kana when the label is blank), then
      // ".mp3". The path is kept only when that file exists and is non-empty; otherwise audioPath
      // stays empty.
      if (!kana.trim().isEmpty() || !keyLabel.trim().isEmpty()) {
        String audioPathGuess =
            CommonUtils.concat(new StringBuilder().append(activity.getFilesDir()).append("/")
                    .append(String.format(db_name, languageCode)).append("/audios/"),
                keyLabel.trim().isEmpty() ? kana.trim() : keyLabel.trim(), ".mp3");
        File audioFile = new File(audioPathGuess);
        if (audioFile.exists() && audioFile.length() > 0) {
          audioPath = audioPathGuess;
        }
      }
    }
    // Sizing waits for a layout pass, because layout_write has no measured size at this point.
    layout_write.getViewTreeObserver()
        .addOnGlobalLayoutListener(new StrokeLayoutListener(this, 0));

  }

  /**
   * layout_queston and btn_speaker both play the question. btn_check plays a 0.96 press animation
   * and then fires listener index 4. btn_ignore moves to the next question and reports the current
   * progress unchanged.
   */
  @OnClick
  public void action(View v) {
    switch (v.getId()) {
      case R.id.layout_queston:
      case R.id.btn_speaker:
        if (!audioPath.isEmpty()) {
          GlobalHelper.playAudio(audioPath, audioStartListener, audioEndListener);
        } else {
          SpeakHelper.speak(getContext(), questionText, null);
        }
        break;
      case R.id.btn_check:
        ClickAnimation.animate(v, new StrokeFragmentListener(this, 4), 0.96f);
        break;
      case R.id.btn_ignore:
        if (callback != null) callback.onNext();
        if (progressListener != null) progressListener.onProgress(progress);
        break;
      case R.id.btn_show:
        // The toggle is persisted and the current character redrawn with or without its guide
        // strokes. It does nothing until strokeObjects holds at least one entry.
        if (strokeObjects != null && !strokeObjects.isEmpty()) {
          showWriteStroke = !showWriteStroke;
          btn_show.setImageDrawable(showWriteStroke ? ic_eye_open : ic_eye_close);
          CommonUtils.putBoolean(PreferenceHelper.getInstance().sharedPreferences,
              "showWriteStrokeWord", showWriteStroke);
          strokeWriter.showStroke(((StrokeObject) strokeObjects.get(strokeIndex)).getSvg(), showWriteStroke);
        }
        break;
      case R.id.btn_earse:
        if (strokeObjects != null) {
          // Erasing clears strokeDrawn and redraws the current character as not drawn, keeping the
          // show and handwrite settings.
          strokeDrawn = false;
          strokeWriter.drawStroke(((StrokeObject) strokeObjects.get(strokeIndex)).getSvg(), false, showWriteStroke,
              handwriteEnabled);
        }
        break;
      case R.id.btn_handwrite:
        // The handwrite toggle redraws the current character with the existing strokeDrawn state,
        // so any completed trace is kept.
        if (strokeObjects != null && !strokeObjects.isEmpty() && strokeIndex < strokeObjects.size()) {
          this.handwriteEnabled = !this.handwriteEnabled;
          btnHandwrite.setImageDrawable(handwriteEnabled ? ic_handwrite : ic_handwrite_close);
          CommonUtils.putBoolean(PreferenceHelper.getInstance(activity).sharedPreferences,
              "stroke_handwrite", handwriteEnabled);
          strokeWriter.drawStroke(((StrokeObject) strokeObjects.get(strokeIndex))
              .getSvg(), strokeDrawn, showWriteStroke, handwriteEnabled);
        }
        break;
    }
  }

  /**
   * A static entry point so code outside the class can reach the private sizing method.
   */
  public static void applySizeLayoutWrite(PhoneticStrokeManyAlphabetFragment fragment, int size) {
    fragment.setSizeLayoutWrite(size);
  }

  /**
   * size is the side of the square box in pixels. When b_2.n() is at least the screen height, the
   * size is cut to a third; for example, 900 becomes 300. If the result is still larger than
   * b_2.n(), it is replaced by half the screen width; for example, a width of 1080 gives 540.
   */
  private void setSizeLayoutWrite(int size) {
    if (activity == null) return;
    int sizeWriteLayout = size;
    if (com.google.android.gms.internal.ads.b_2.n() >= PreferenceHelper.getInstance()
        .getScreenHeight()) {
      sizeWriteLayout = size / 3;
    }
    if (sizeWriteLayout > com.google.android.gms.internal.ads.b_2.n()) {
      sizeWriteLayout = PreferenceHelper.getInstance()
          .getWidthScreen() / 2;
    }
    RelativeLayout view = new RelativeLayout(activity);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeWriteLayout
        , sizeWriteLayout);
    view.setLayoutParams(params);
    view.setBackground(PreferenceHelper.getInstance().getThemeMode() == 0 ? bg_button_white_2_light
        : bg_button_white_2_night);
    layout_write.addView(view);

    // Cross guide lines through the middle of the writing box
    int strokeWidth = (int) GlobalHelper.convertDpToPixel(activity, 1);
    // Two 1dp lines, one full width and centred vertically and one full height and centred
    // horizontally, form a cross. Both are added before the writer, so the writer draws on top of
    // them.
    GuideLineView lineViewWidth = new GuideLineView(activity, 0);
    RelativeLayout.LayoutParams paramsWidth =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, strokeWidth);
    paramsWidth.addRule(RelativeLayout.CENTER_VERTICAL);
    lineViewWidth.setLayoutParams(paramsWidth);
    view.addView(lineViewWidth);
    GuideLineView lineViewHeight = new GuideLineView(activity, 1);
    RelativeLayout.LayoutParams paramsHeight =
        new RelativeLayout.LayoutParams(strokeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    paramsHeight.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lineViewHeight.setLayoutParams(paramsHeight);
    view.addView(lineViewHeight);

    strokeWriter = new StrokeWriterView(activity, PreferenceHelper.getInstance().getThemeMode());
    RelativeLayout.LayoutParams paramsWrite =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    strokeWriter.setLayoutParams(paramsWrite);
    strokeWriter.setCompleteListener(completeListener);
    view.addView(strokeWriter);

    // Requires strokeObjects to be set already. With no characters the method returns before the
    // text resizing and the content height step.
    if (!strokeObjects.isEmpty()) {
      strokeWriter.drawStroke(((StrokeObject) strokeObjects.get(0)).getSvg(), false, showWriteStroke, handwriteEnabled);
    } else {
      return;
    }

    // Text and word views are resized only after the box exists, so they can fit around it.
    for (int i = 0; i < fl_question.getChildCount(); i++) {
      ((QuestionWordView) fl_question.getChildAt(i)).resizeText();
    }
    if (wordViews != null) {
      for (StrokeWordView wordView : wordViews) {
        wordView.resizeView();
      }
    }

    if (txt_mean_question.getVisibility() == View.VISIBLE)
      txt_mean_question.setTextSize(com.google.android.gms.internal.ads.b_2.o(13));
    if (txt_hanviet_question.getVisibility() == View.VISIBLE)
      txt_hanviet_question.setTextSize(com.google.android.gms.internal.ads.b_2.o(13));

    // Uses the stored question height, or 0 when the "fragmentQuesHeight_height" preference is
    // unset.
    setLayoutContent(PreferenceHelper.getInstance().sharedPreferences.getInt("fragmentQuesHeight_height", 0));
  }

  @Override
  public final void onLessonEvent(LessonEvent event) {
    super.onLessonEvent(event);
    switch (event.type) {
      case 4:
        if (questionViews != null) {
          for (Object itemObj : questionViews) {
            QuestionWordView questionView = (QuestionWordView) itemObj;
            questionView.refreshText();
          }
        }
        break;
    }
  }

  /**
   * Reports the question as answered correctly, with its text, kana, romaji and audio path, and
   * then reports progress.
   */
  public final void finishQuestion() {
    if (activity == null) return;
    AnimationUtils.loadAnimation(activity, R.anim.fade_out_2)
        .setAnimationListener(new StrokeAnimationListener(this, 0));


    AlphabetObject object = alphabetObject;
    String kana = object.getKanaQues() != null ? object.getKanaQues() : "";
    String text = DisplayOption.isShowKanji() ? object.getTextQues() : object.getKanaQues();
    String roumaji = object.getRomajiQues() != null ? object.getRomajiQues() : "";

    if (callback != null)
      callback.onAnswer(true, text, kana, roumaji, "",
          audioPath, false, "");
    if (progressListener != null) progressListener.onProgress(progress);
  }

  /**
   * The writing width is the shorter side minus twice a 12dp margin. For example, with 12dp equal
   * to 36px the margin is 72, and a 1080×1500 area gives 1080−72 = 1008.
   */
  public static void setupWordLayout(PhoneticStrokeManyAlphabetFragment fragment, int width, int height) {
    Activity activity = fragment.activity;
    if (activity == null) return;
    int margin = (int) GlobalHelper.convertDpToPixel(activity, 12) * 2;
    int widthWrite = 0;
    if (width > height) {
      widthWrite = height - margin;
    } else {
      widthWrite = width - margin;
    }


    // When the text holds alternatives separated by a fullwidth or ASCII slash, the longest one is
    // kept, and on a tie the first. For example, "あか／あかい" becomes "あかい". Brackets and spaces are
    // then stripped when both brackets appear, so "[あ] い" becomes "あい".
    String questionHtml = DisplayOption.isShowKanji() ? fragment.alphabetObject.getTextQues()
        : fragment.alphabetObject.getKanaQues();
    if (questionHtml != null) {
      if (questionHtml.contains("／")) {
        String[] tmp = questionHtml.split("／");
        String longest = "";
        for (String item : tmp) {
          if (item.length() > longest.length()) {
            longest = item;
          }
        }
        questionHtml = longest;
      } else if (questionHtml.contains("/")) {
        String[] tmp = questionHtml.split("/");
        String longest = "";
        for (String item : tmp) {
          if (item.length() > longest.length()) {
            longest = item;
          }
        }
        questionHtml = longest;
      }
      if (questionHtml.contains("[") && questionHtml.contains("]")) {
        questionHtml = questionHtml.replace("[", "").replace("]", "").replace(" ", "");
      }
      if (questionHtml.contains("／")) {
        questionHtml = questionHtml.replace("／", "").replace(" ", "");
      }
      if (questionHtml.contains("/")) {
        questionHtml = questionHtml.replace("/", "").replace(" ", "");
      }
      // One StrokeObject is made per char, meaning per UTF-16 unit, so a character outside the
      // Basic Multilingual Plane yields two entries.
      fragment.strokeObjects = new ArrayList<>();
      for (int i = 0; i < questionHtml.length(); i++) {
        String word = String.valueOf(questionHtml.charAt(i));
        String svg = GlobalHelper.getStrokeSvg(activity, word);
        fragment.strokeObjects.add(new StrokeObject(word, svg));
      }
    }


    int size = fragment.strokeObjects.size();
    // An empty character list skips the question through onNext. One character hides the word row
    // and sizes the box directly. More than one builds a centred horizontal row with an 8dp bottom
    // margin.
    if (fragment.strokeObjects.isEmpty()) {
      if (fragment.callback != null) fragment.callback.onNext();
    } else if (size > 1) {
      int spaceSize = (int) GlobalHelper.convertDpToPixel(activity, 8);
      fragment.wordViews = new StrokeWordView[size];
      LinearLayout layoutHorizontal = new LinearLayout(activity);
      layoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams paramsHrizontal =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      paramsHrizontal.setMargins(0, 0, 0, spaceSize);
      paramsHrizontal.gravity = Gravity.CENTER_HORIZONTAL;
      layoutHorizontal.setLayoutParams(paramsHrizontal);

      // Only the first word view is created and selected here, so the rest of wordViews stays null
      // until filled elsewhere. WordLayoutListener receives the margin and writing width for the
      // later layout pass.
      fragment.wordViews[0]
          = new StrokeWordView(0, PreferenceHelper.getInstance()
          .getThemeMode(), activity, fragment.wordClickListener, ((StrokeObject) fragment.strokeObjects.get(0))
          .getWord());
      fragment.wordViews[0].setSelect(true);
      layoutHorizontal.addView(fragment.wordViews[0]);
      fragment.layout_word.addView(layoutHorizontal);
      fragment.wordViews[0].getViewTreeObserver()
          .addOnGlobalLayoutListener(new StrokeLayoutListener(fragment, 1));


      fragment.layout_word.getViewTreeObserver()
          .addOnGlobalLayoutListener(new WordLayoutListener(fragment, margin, widthWrite, 0));
    } else {
      fragment.layout_word.setVisibility(View.GONE);
      fragment.setSizeLayoutWrite(widthWrite);
    }
  }

  // Cycles the speaker icon while audio is playing; -1 means stopped
  public final void updateSpeakerIcon() {
    // When speakerState is -1, the plain icon is shown and no further update is scheduled, which
    // stops the cycle. Otherwise each call advances the state and picks the icon by state mod 3;
    // for example, 0 becomes 1 and shows ic_speaker_2. The update then runs again after 200ms.
    if (speakerState == -1) {
      btn_speaker.setImageDrawable(ic_speaker);
      return;
    } else {
      speakerState += 1;
      switch (speakerState % 3) {
        case 0:
          btn_speaker.setImageDrawable(ic_speaker_3);
          break;
        case 1:
          btn_speaker.setImageDrawable(ic_speaker_2);
          break;
        case 2:
          btn_speaker.setImageDrawable(ic_speaker);
          break;
      }
    }

    // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one, such as the UI thread.
    new Handler().postDelayed(new FragmentRunnable(this, 1), 200);
  }

  public void setLayoutContent(int heightFragment) {
    // The listener is added only when the view is bound, and it receives heightFragment for use
    // once layout_content has been laid out.
    if (layout_content == null) return;
    layout_content.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ContentLayoutListener(this, heightFragment));

  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    setupUI(alphabetObject);
  }
}
