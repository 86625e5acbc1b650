/*
 * Shows one answered multiple-choice question: the question text, up to four answer buttons in two
 * columns, and a result button, all built from a Content parsed out of the fragment arguments.
 * onCreate parses the arguments, onCreateView binds the layout, and onViewCreated fills in the
 * question and attaches LayoutSizeListener instances that receive this fragment. populateAnswers
 * rebuilds the buttons and tints the correct and chosen answers. It then arms a height pass: each
 * answer view reports through updateAnswerHeights, and once all have reported, every view gets the
 * tallest heights. A type-4 LessonEvent reapplies the script preferences and restarts that pass
 * through resetAnswerLayout.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import app.ui.binding.AnswerFragmentBinding;
import app.furigana.FuriganaAnswerButton;
import app.telveno.OpenFragment;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import org.greenrobot.eventbus.Subscribe;
import app.util2.ColorCompat;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment6 extends OpenFragment {
   /**
    * Holds one button per shown answer, with slot i built from answer i; the length is min(answer
    * count, 4). It is null until populateAnswers first runs, which onLessonEvent checks for.
    */
   public FuriganaAnswerButton[] answerViews;
   public AnswerFragmentBinding binding;
   public Content content;
   public String lessonId;
   public String audioPath;
   /**
    * Zero-based index of the user's choice, parsed from getYourChoose in populateAnswers; -1 means
    * no usable choice.
    */
   public int selectedIndex = -1;
   public AnswerQuestionActivity listener;
   /**
    * Running maximum of the reported Japanese-area heights during the current pass; reset to 0
    * once applied.
    */
   public int maxAnswerHeight = 0;
   /**
    * Running maximum of the reported romaji heights during the current pass; reset to 0 once
    * applied.
    */
   public int maxRomajiHeight = 0;
   /**
    * Number of answer views that have not yet reported in the current height pass; set to
    * answerViews.length at the end of populateAnswers and after each finished pass.
    */
   public int pendingViewCount;
   /**
    * A single instance is passed to every answer button this fragment creates.
    */
   public final MainActionCallback layoutSpec = new MainActionCallback(9);

   /**
    * Clears both columns and rebuilds the answer buttons from content, returning early when the
    * fragment has no context. Each of the answer, romaji, kana, image and audio lists is read in
    * parallel by index, and a missing list counts as empty. For example, width 1080 and height
    * 1920 give each button a span of 540, and answers past the fourth are ignored.
    */
   public static void populateAnswers(AnswerFragment6 fragment, int width, int height) {
      if (fragment.getContext() == null) {
         return;
      }
      fragment.binding.leftColumn.removeAllViews();
      fragment.binding.rightColumn.removeAllViews();
      // Each answer view gets half of the smaller dimension
      int spanWidth = height > width ? width / 2 : height / 2;

      List<String> answerArray = fragment.content.getAnswer();
      if (answerArray == null) {
         answerArray = new ArrayList<>();
      }

      int answerSize = answerArray.size();
      List<String> romajiArray = fragment.content.getRomanjiAnswer();
      if (romajiArray == null) {
         romajiArray = new ArrayList<>();
      }

      int romajiSize = romajiArray.size();
      List<String> kanaArray = fragment.content.getKanaAnswer();
      if (kanaArray == null) {
         kanaArray = new ArrayList<>();
      }

      int kanaSize = kanaArray.size();
      List<String> imageArray = fragment.content.getImageAnswer();
      if (imageArray == null) {
         imageArray = new ArrayList<>();
      }

      int imageSize = imageArray.size();
      List<String> sentenceArray = fragment.content.getAudioAnswer();
      if (sentenceArray == null) {
         sentenceArray = new ArrayList<>();
      }

      int sentenceSize = sentenceArray.size();
      // One-based number of the correct answer, taken from the first entry of getCorectAnswer; an
      // empty list or non-numeric text gives 0, which later disables both the correct-answer audio
      // and the correct tint.
      int correctNumber;
      if (!fragment.content.getCorectAnswer().isEmpty()) {
         try {
            correctNumber = Integer.parseInt(fragment.content.getCorectAnswer().get(0));
         } catch (NumberFormatException e) {
            correctNumber = 0;
         }
      } else {
         correctNumber = 0;
      }

      // The fragment audio is the correct answer's entry in the audio list, but only if that entry
      // exists: correctNumber 3 with just two audio entries leaves audioPath empty.
      if (correctNumber > 0 && sentenceSize >= correctNumber) {
         fragment.audioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, sentenceArray.get(correctNumber - 1));
      } else {
         fragment.audioPath = "";
      }

      // Answers fill slots 0 to n-1 in order, so every slot of this capped array holds a button.
      fragment.answerViews = new FuriganaAnswerButton[Math.min(answerSize, 4)];
      ArrayList<Integer> validIndices = new ArrayList<>();
      // This block is repeated for indexes 1, 2 and 3; wherever a parallel list is shorter than
      // the answer list, that field becomes an empty string instead of failing.
      if (answerSize > 0) {
         FuriganaAnswerButton[] views = fragment.answerViews;
         Context context = fragment.getContext();
         String answer = answerArray.get(0);
         String romaji = romajiSize > 0 ? romajiArray.get(0) : "";
         String kana = kanaSize > 0 ? kanaArray.get(0) : "";
         String imagePath;
         if (imageSize > 0) {
            imagePath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, imageArray.get(0));
         } else {
            imagePath = "";
         }

         String answerAudioPath;
         if (sentenceSize > 0) {
            answerAudioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, sentenceArray.get(0));
         } else {
            answerAudioPath = "";
         }

         // Script display flags and the theme are read from preferences when each button is built,
         // so the buttons start in the current display mode.
         boolean showKana = AppPreferences.getInstance().isScriptMode0145();
         boolean showRomaji = AppPreferences.getInstance().isScriptMode0246();
         boolean showFuri = AppPreferences.getInstance().isScriptMode0356();
         int themeValue = AppPreferences.getInstance().getThemeValue();
         views[0] = new FuriganaAnswerButton(context, 0, spanWidth, answer, romaji, kana, fragment.layoutSpec, imagePath, answerAudioPath, showKana, showRomaji, showFuri, themeValue);
         validIndices.add(0);
      }

      if (answerSize > 1) {
         FuriganaAnswerButton[] views = fragment.answerViews;
         Context context = fragment.getContext();
         String answer = answerArray.get(1);
         String romaji = romajiSize > 1 ? romajiArray.get(1) : "";
         String kana = kanaSize > 1 ? kanaArray.get(1) : "";
         String imagePath;
         if (imageSize > 1) {
            imagePath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, imageArray.get(1));
         } else {
            imagePath = "";
         }

         String answerAudioPath;
         if (sentenceSize > 1) {
            answerAudioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, sentenceArray.get(1));
         } else {
            answerAudioPath = "";
         }

         boolean showKana = AppPreferences.getInstance().isScriptMode0145();
         boolean showRomaji = AppPreferences.getInstance().isScriptMode0246();
         boolean showFuri = AppPreferences.getInstance().isScriptMode0356();
         int themeValue = AppPreferences.getInstance().getThemeValue();
         views[1] = new FuriganaAnswerButton(context, 1, spanWidth, answer, romaji, kana, fragment.layoutSpec, imagePath, answerAudioPath, showKana, showRomaji, showFuri, themeValue);
         validIndices.add(1);
      }

      if (answerSize > 2) {
         FuriganaAnswerButton[] views = fragment.answerViews;
         Context context = fragment.getContext();
         String answer = answerArray.get(2);
         String romaji = romajiSize > 2 ? romajiArray.get(2) : "";
         String kana = kanaSize > 2 ? kanaArray.get(2) : "";
         String imagePath;
         if (imageSize > 2) {
            imagePath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, imageArray.get(2));
         } else {
            imagePath = "";
         }

         String answerAudioPath;
         if (sentenceSize > 2) {
            answerAudioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, sentenceArray.get(2));
         } else {
            answerAudioPath = "";
         }

         boolean showKana = AppPreferences.getInstance().isScriptMode0145();
         boolean showRomaji = AppPreferences.getInstance().isScriptMode0246();
         boolean showFuri = AppPreferences.getInstance().isScriptMode0356();
         int themeValue = AppPreferences.getInstance().getThemeValue();
         views[2] = new FuriganaAnswerButton(context, 2, spanWidth, answer, romaji, kana, fragment.layoutSpec, imagePath, answerAudioPath, showKana, showRomaji, showFuri, themeValue);
         validIndices.add(2);
      }

      if (answerSize > 3) {
         FuriganaAnswerButton[] views = fragment.answerViews;
         Context context = fragment.getContext();
         String answer = answerArray.get(3);
         String romaji = romajiSize > 3 ? romajiArray.get(3) : "";
         String kana = kanaSize > 3 ? kanaArray.get(3) : "";
         String imagePath = imageSize > 3 ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, imageArray.get(3))
               : "";
         String answerAudioPath = sentenceSize > 3 ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, sentenceArray.get(3))
               : "";
         boolean showKana = AppPreferences.getInstance().isScriptMode0145();
         boolean showRomaji = AppPreferences.getInstance().isScriptMode0246();
         boolean showFuri = AppPreferences.getInstance().isScriptMode0356();
         int themeValue = AppPreferences.getInstance().getThemeValue();
         views[3] = new FuriganaAnswerButton(context, 3, spanWidth, answer, romaji, kana, fragment.layoutSpec, imagePath, answerAudioPath, showKana, showRomaji, showFuri, themeValue);
         validIndices.add(3);
      }

      // The first two answers go in the left column and the next two in the right one; with three
      // answers, slots 0 and 1 go left and slot 2 goes right.
      if (!validIndices.isEmpty()) {
         fragment.binding.leftColumn.addView(fragment.answerViews[validIndices.get(0)]);
      }

      if (validIndices.size() > 1) {
         fragment.binding.leftColumn.addView(fragment.answerViews[validIndices.get(1)]);
      }

      if (validIndices.size() > 2) {
         fragment.binding.rightColumn.addView(fragment.answerViews[validIndices.get(2)]);
      }

      if (validIndices.size() > 3) {
         fragment.binding.rightColumn.addView(fragment.answerViews[validIndices.get(3)]);
      }

      // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
      // either case yields -1, meaning nothing was chosen.
      try {
         fragment.selectedIndex = Integer.parseInt(fragment.content.getYourChoose());
      } catch (NumberFormatException e) {
         fragment.selectedIndex = -1;
      }

      boolean isCorrect;
      if (fragment.content.getCorectAnswer() != null && !fragment.content.getCorectAnswer().isEmpty() && fragment.content.getCorectAnswer().get(0) != null) {
         // The zero-based selection is turned into one-based text and compared with the stored
         // correct-answer text, so selectedIndex 1 matches "2".
         isCorrect = String.valueOf(fragment.selectedIndex + 1).equals(fragment.content.getCorectAnswer().get(0));
         // The correct answer is tinted with selected_color whenever its number falls within the
         // shown buttons, whether or not the user picked it.
         if (correctNumber > 0 && correctNumber <= fragment.answerViews.length) {
            fragment.answerViews[correctNumber - 1]
                  .applyColors(DrawableHelper.rectangle(fragment.getContext(), R.color.selected_color, 16.0F),
                  ColorCompat.getColor(fragment.getContext(), R.color.text_color));
         }
      } else {
         isCorrect = false;
      }

      // Only a wrong, actual choice gets the second background color; a correct choice keeps the
      // correct-answer tint applied above.
      if (!isCorrect) {
         int selected = fragment.selectedIndex;
         if (selected != -1) {
            fragment.answerViews[selected].applyColors(DrawableHelper.rectangle(fragment.getContext(), 2131099768, 16.0F),
                  ColorCompat.getColor(fragment.getContext(), R.color.text_color));
         }
      }

      // Arms the height pass: updateAnswerHeights waits for this many reports before it resizes
      // anything.
      fragment.pendingViewCount = fragment.answerViews.length;
   }

   /**
    * Expects one call per answer view in each pass and keeps the tallest heights seen. For
    * example, three views reporting Japanese heights 40, 60 and 50 all get 60 after the third
    * call. A fourth call in the same pass would push the counter below zero, and the resize would
    * not run again.
    */
   public static void updateAnswerHeights(AnswerFragment6 fragment, int answerHeight, int romajiHeight) {
      fragment.pendingViewCount--;
      fragment.maxAnswerHeight = Math.max(answerHeight, fragment.maxAnswerHeight);
      fragment.maxRomajiHeight = Math.max(romajiHeight, fragment.maxRomajiHeight);
      // Once every answer view has reported its size, give them all the largest heights
      if (fragment.pendingViewCount == 0) {
         for (FuriganaAnswerButton answerView : fragment.answerViews) {
            LinearLayout.LayoutParams japaneseParams = (LinearLayout.LayoutParams)answerView.getRelative_japanese()
                  .getLayoutParams();
            japaneseParams.height = fragment.maxAnswerHeight;
            answerView.getRelative_japanese().setLayoutParams(japaneseParams);
            LinearLayout.LayoutParams romajiParams = (LinearLayout.LayoutParams)answerView.getTv_romaji()
                  .getLayoutParams();
            romajiParams.height = fragment.maxRomajiHeight;
            answerView.getTv_romaji().setLayoutParams(romajiParams);
         }

         // Clearing the maxima and re-arming the counter lets a later pass, such as one started by
         // resetAnswerLayout, measure from scratch instead of keeping old, taller heights.
         fragment.maxAnswerHeight = 0;
         fragment.maxRomajiHeight = 0;
         fragment.pendingViewCount = fragment.answerViews.length;
      }
   }

   /**
    * Returns every button's Japanese area and romaji line to WRAP_CONTENT (-2), with the romaji
    * centered (17 is Gravity.CENTER), so each can be measured again at its natural size. It then
    * attaches layout listeners to both columns in modes 1 and 2. It requires answerViews to be
    * built.
    */
   public final void resetAnswerLayout() {
      for (FuriganaAnswerButton answerView : this.answerViews) {
         LinearLayout.LayoutParams japaneseParams = (LinearLayout.LayoutParams)answerView.getRelative_japanese()
               .getLayoutParams();
         japaneseParams.height = -2;
         answerView.getRelative_japanese().setLayoutParams(japaneseParams);
         LinearLayout.LayoutParams romajiParams = (LinearLayout.LayoutParams)answerView.getTv_romaji().getLayoutParams();
         romajiParams.gravity = 17;
         romajiParams.height = -2;
         answerView.getTv_romaji().setLayoutParams(romajiParams);
      }

      this.binding.rightColumn.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this, 1));
      this.binding.leftColumn.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this, 2));
   }

   /**
    * Reads the lesson id from the "ID" argument and parses "JSON_CONTENT" into content with Gson.
    * Empty or malformed JSON sets content to null, and without arguments both fields keep their
    * defaults. The lifecycle observer is added first, so it is registered for the rest of the
    * fragment's lifecycle.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getLifecycle().addObserver(new FragmentLifecycleObserver(this));
      if (this.getArguments() != null) {
         this.lessonId = this.getArguments().getString("ID");
         String contentJson = this.getArguments().getString("JSON_CONTENT");
         if (contentJson != null && !contentJson.isEmpty()) {
            try {
               com.google.gson.Gson gson = new com.google.gson.Gson();
               this.content = gson.fromJson(contentJson, TypeToken.get(Content.class));
            } catch (com.google.gson.JsonSyntaxException e) {
               this.content = null;
            }
         } else {
            this.content = null;
         }
      }
   }

   /**
    * Looks up each required child in a fixed order, and viewId always names the last one tried, so
    * the exception reports the first view the layout lacks. Note that the right column comes from
    * the view with id layout2.
    */
   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
      View rootView = layoutInflater.inflate(R.layout.fragment_answer_01b9, viewGroup, false);
      int viewId = R.id.result_button;
      TextButton btn = (TextButton)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.result_button);
      if (btn != null) {
         viewId = R.id.box_layout;
         RelativeLayout boxLayout = (RelativeLayout)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.box_layout);
         if (boxLayout != null) {
            viewId = R.id.left_column;
            LinearLayout leftColumn = (LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.left_column);
            if (leftColumn != null) {
               viewId = R.id.layout2;
               LinearLayout rightColumn = (LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layout2);
               if (rightColumn != null) {
                  viewId = R.id.question_text;
                  TextView questionText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.question_text);
                  if (questionText != null) {
                     ConstraintLayout root = (ConstraintLayout)rootView;
                     this.binding = new AnswerFragmentBinding(root, btn, boxLayout, leftColumn, rightColumn, questionText);
                     return root;
                  }
               }
            }
         }
      }

      // getResourceName turns the id into its full resource name so the failure message is
      // readable.
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Only type 4 is handled: each existing button redraws with the current kana, romaji and
    * furigana flags, and the layout reset then lets their heights be equalized again. If the
    * buttons are not built yet, the event is ignored.
    */
   @Subscribe
   public void onLessonEvent(LessonEvent event) {
      if (event.type == 4) {
         FuriganaAnswerButton[] views = this.answerViews;
         if (views != null) {
            for (FuriganaAnswerButton av : views) {
               av.refreshContent(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(),
                     AppPreferences.getInstance().isScriptMode0356());
            }

            this.resetAnswerLayout();
         }
      }
   }

   /**
    * Colors the result button by whether the content was answered correctly. A null question is
    * replaced with "" before the quoted-text highlighting and HTML parsing. setTextSize(float)
    * works in SP, so a preference difference of 2 gives 17sp. The answer box gets a mode-0 layout
    * listener, and the result button gets a mode-3 AnswerResultTask2 click action.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.binding.answerButton.setBackground(DrawableHelper.rectangle(this.getContext(), this.content.isCorrect() ? R.color.selected_color : 2131099768,
            20.0F));
      if (this.content.getTextQuestion() == null) {
         this.content.setTextQuestion("");
      }

      this.binding.questionText.setText(Html.fromHtml(HeyJapanHelper.highlightQuotedText(this.content.getTextQuestion())),
            TextView.BufferType.SPANNABLE);
      float textSize = AppPreferences.getInstance().getDifferenceSizeText() + 15;
      this.binding.questionText.setTextSize(textSize);
      this.binding.answerBox.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this, 0));
      this.binding.answerButton.setClickAction(new AnswerResultTask2(this, 3));
   }
}
