/*
 * Applies answer selection to a practice question screen when the user taps an option. One handler
 * is built per screen with the screen's layout and a kind code, and every callback switches on
 * that code and casts the layout to one fixed view class, so the kind must match the layout's real
 * type or the cast throws. Most branches share one pattern: a repeat tap on the current choice is
 * ignored, the first choice turns on the check button, a later choice resets the previous answer,
 * and the new index is written back into the view's public selection field. Some branches also
 * play the answer's audio when auto-play is enabled in AppPreferences.
 */
package com.belmevex.heyjapan.fragment.question;

import app.furigana.PictureButton;
import app.furigana.WordItemView;
import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.IndexListener;
import app.ui.binding.QuestionViewBinding;
import app.ui.binding.ItemLayoutBinding;
import app.ui.binding.ScreenBinding3;
import app.ui.binding.AnswerFragmentBinding;
import app.ui.binding.MultiLayoutBinding;
import app.ui.binding.HomeVideoLayoutBinding;
import app.ui.binding.IapPanelBinding;
import app.ui.binding.HomeLearningDownloadBinding;
import app.ui.binding.FragmentAnswerBinding;
import app.ui.binding.PracticeCardBinding;
import app.ui.binding.DravoVexLayoutBinding;
import app.util2.ColorCompat;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.messages.commons.ImageLoader;


public final class QuestionEventHandler
        implements IndexListener, ImageLoader, IdTextListener, ActionCallback {
    /**
     * Picks the switch branch in each callback and with it the view class that layout is cast to;
     * fixed at construction.
     */
    public final int kind;
    /**
     * The question view whose public fields (selection index, answer views, binding) every branch
     * reads and writes directly, so the handler and the view share that selection state.
     */
    public final RelativeLayout layout;

    /**
     * Nothing is checked here; a kind that does not match the layout's type only fails, with a
     * ClassCastException, on the first callback that casts it.
     */
    public QuestionEventHandler(RelativeLayout layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    // onAnswerChosen and onCardPairSelected (the alphabet pairing and choose screens' taps) moved to
    // com.belmevex.heyjapan.fragment.question.AlphabetAnswerTapHandler (only moved code calls them).

    /**
     * Handles a single tap on an answer. Kind 5 is ChooseAnswerView, 7 AnswerOptionsView, 8
     * ChooseAnswerFrame and 17 MultiSelectQuestionView, which toggles instead. Every other kind is
     * WordSelectQuestionView. selectedIndex -1 means nothing is chosen yet.
     */
    @Override
    public void onNotify(int index, String audio) {
        // Kinds 5, 7 and 8 cast to FillBlankQuestionView, AnswerOptionsView and MergeSentenceView
        // and run the same single-choice recoloring, differing only in which binding field is the
        // check button; kind 17 casts to FlowWordQuestionView and toggles; any other value casts
        // to QuestionView3.
        switch (this.kind) {
            case 5: {
                Float checkRadius = 20.0F;
                Integer selectedColor = R.color.selected_color;
                Float answerRadius = 16.0F;
                FillBlankQuestionView view = (FillBlankQuestionView) this.layout;
                MultiLayoutBinding binding = view.binding;
                // A tap on the already chosen index skips all recoloring, but the audio block
                // below sits outside this check, so repeated taps still replay the sound.
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    // A zero from AppTheme is treated as no theme override, so the built-in
                    // selected_color resource is used instead; rectangleAtt is given the theme's
                    // color value and rectangle a color resource id.
                    if (themeColor != 0) {
                        view.answerViews[index].applyColors(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    } else {
                        view.answerViews[index].applyColors(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    }
                    // The new answer is painted before the old one is reset; since index differs
                    // from previous here, the two calls never touch the same view.
                    int previous = view.selectedIndex;
                    // -1 marks the first pick on this screen, so instead of resetting an old
                    // answer the check button is switched to its active color; nothing in this
                    // branch sets the index back to -1, so this happens once per question.
                    if (previous != -1) {
                        // The previous answer goes back to its idle look, with both background and
                        // text color chosen by whether the theme value is 0 or anything else.
                        view.answerViews[previous].applyColors(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.view1)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) binding.view1)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    // Stored only after both views are styled, so the next tap compares against
                    // and resets this answer.
                    view.selectedIndex = index;
                }
                // Null or empty audio is skipped first, so playback only runs for a real path and
                // only when auto-play is enabled.
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            case 8: {
                Float checkRadius = 20.0F;
                Integer selectedColor = R.color.selected_color;
                Float answerRadius = 16.0F;
                MergeSentenceView view = (MergeSentenceView) this.layout;
                AnswerFragmentBinding binding = view.binding;
                // Same flow as kind 5; the check button here is binding.answerButton, which needs
                // no cast.
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    if (themeColor != 0) {
                        view.answerViews[index].applyColors(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    } else {
                        view.answerViews[index].applyColors(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    }
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        view.answerViews[previous].applyColors(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            // First pick in this screen: the answer button becomes active, using
                            // the theme color when one is set.
                            binding.answerButton.setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            binding.answerButton.setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    view.selectedIndex = index;
                }
                // Runs on every tap, including a repeat of the current choice.
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            case 17: {
                FlowWordQuestionView view = (FlowWordQuestionView) this.layout;
                // Each slot in wordViews pairs with the same position in answerStates, where 0
                // means unchecked and 1 checked.
                WordItemView answerView = view.wordViews[index];
                // A tap on a null slot is dropped with no state change and no button update.
                if (answerView != null) {
                    // Toggles instead of replacing, so several answers can be checked at once and
                    // a second tap on an answer unchecks it.
                    if (view.answerStates[index] == 0) {
                        answerView.setSelectedView(true);
                        view.answerStates[index] = 1;
                    } else {
                        answerView.setSelectedView(false);
                        view.answerStates[index] = 0;
                    }
                    Float checkRadius = 20.0F;
                    HomeLearningDownloadBinding binding = view.binding;
                    // After the toggle the states are scanned: the first checked entry makes the
                    // check button active and returns at once, so the button is active exactly
                    // when at least one answer is checked.
                    int[] checkedStates = view.answerStates;
                    // the check button is enabled as soon as one answer is checked
                    for (int state : checkedStates) {
                        if (state == 1) {
                            int checkColor = AppTheme.getInstance().getColor("color_question_check");
                            if (checkColor != 0) {
                                ((TextButton) binding.hlHomeBottomDownloadImg)
                                        .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                                // Returns so the fallback resource below does not overwrite the
                                // theme color.
                                return;
                            }
                            TextButton checkButton = (TextButton) binding.hlHomeBottomDownloadImg;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                            return;
                        }
                    }
                    // Reached only when every state is 0; for example states {0,1,0} and a tap on
                    // index 1 gives {0,0,0}, the loop finds no 1, and the button gets the idle
                    // color chosen by theme value.
                    TextButton checkButton = (TextButton) binding.hlHomeBottomDownloadImg;
                    Context context = view.getContext();
                    PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0
                            ? 2131099722 : 2131099731, context, checkRadius, checkButton);
                    return;
                }
                return;
            }
            case 7: {
                Float checkRadius = 20.0F;
                Integer selectedColor = R.color.selected_color;
                Float answerRadius = 16.0F;
                AnswerOptionsView view = (AnswerOptionsView) this.layout;
                ScreenBinding3 binding = view.binding;
                // Same flow as kinds 5 and 8; the check button is binding.firstView cast to
                // TextButton.
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    if (themeColor != 0) {
                        view.answerViews[index].applyColors(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    } else {
                        view.answerViews[index].applyColors(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), R.color.text_color));
                    }
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        view.answerViews[previous].applyColors(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.firstView)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) binding.firstView)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    // Becomes the previous index that the next different tap resets.
                    view.selectedIndex = index;
                }
                // Like kinds 5 and 8, played even when the tap did not change the choice.
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            default: {
                Float checkRadius = 20.0F;
                // Holds a set of word answers plus one blank that displays the chosen word.
                QuestionView3 view = (QuestionView3) this.layout;
                ScreenBinding3 binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    WordItemView[] answerViews = view.answerViews;
                    // A null answer slot makes the tap a no-op, audio included.
                    if (answerViews[index] != null) {
                        // On the first pick the check button is activated (the themed path uses
                        // view.activity as its context) and the blank gets its filled style with
                        // an 8.0 corner radius; later picks only clear the previous word's
                        // highlight.
                        if (selectedIndex == -1) {
                            int checkColor = AppTheme.getInstance().getColor("color_question_check");
                            if (checkColor != 0) {
                                ((TextButton) binding.firstView).setBackground(DrawableHelper.rectangleAtt(view.activity, checkColor, checkRadius));
                            } else {
                                TextButton checkButton = (TextButton) binding.firstView;
                                PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                            }
                            view.blankView.applyStyle(false,
                                    DrawableHelper.rectangle(view.getContext(),
                                    AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color,
                                    8.0F));
                        } else {
                            answerViews[selectedIndex].setSelectedView(false);
                        }
                        // Copies word, kana and romaji of the tapped answer into the blank, so the
                        // blank always shows the current choice.
                        view.blankView.bindTexts(view.answerViews[index].getWord(), view.answerViews[index].getKana(), view.answerViews[index].getRomaji());
                        view.answerViews[index].setSelectedView(true);
                        view.selectedIndex = index;
                        // Unlike kinds 5, 7 and 8, audio here plays only when the choice changes,
                        // because this block is inside both checks.
                        if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                            HeyJapanHelper.playAudio(audio, null, null);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Handles selection reported by index for list-backed and card-based screens; each case keeps
     * the single-choice rule of ignoring a repeat index, activating the check button on the first
     * pick and otherwise deselecting the previous item before selecting the new one.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (this.kind) {
            case 14: {
                Float checkRadius = 20.0F;
                LessonQuestionView view = (LessonQuestionView) this.layout;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) view.binding.firstItem)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            TextButton checkButton = (TextButton) view.binding.firstItem;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        // The adapter owns the row highlighting; the view only keeps the index
                        // needed to undo it on the next pick.
                        view.adapter.deselectAnswer(selectedIndex);
                    }
                    view.adapter.selectAnswer(index);
                    view.selectedIndex = index;
                    String audioPath;
                    // Audio is looked up only for indexes below answerCount; with answerCount 3
                    // and index 3 the path is empty and nothing plays, so rows without audio are
                    // tolerated.
                    if (view.answerCount > index) {
                        // The stored audio entry is resolved against lessonDir through
                        // PracticeHelpers before use.
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.lessonDir, (String) view.audioAnswers.get(index));
                    } else {
                        audioPath = "";
                    }
                    // The empty check covers both a missing entry and a resolution that yields an
                    // empty string.
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    }
                }
                return;
            }
            case 3: {
                Float checkRadius = 20.0F;
                SentenceQuestionView view = (SentenceQuestionView) this.layout;
                QuestionViewBinding binding = view.binding;
                // This view keeps its choice in currentIndex rather than selectedIndex, with -1
                // still meaning nothing chosen.
                int selectedIndex = view.currentIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            // The themed path builds its drawable with lessonActivity as context;
                            // the fallback uses the view's own context.
                            binding.textButton.setBackground(DrawableHelper.rectangleAtt(view.lessonActivity, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.textButton;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.answerAdapter.deselectAnswer(selectedIndex);
                    }
                    view.answerAdapter.selectAnswer(index);
                    view.currentIndex = index;
                    String audioPath;
                    // Audio entries are resolved against practiceId; an index at or past
                    // audioAnswerCount gives an empty path and no playback.
                    if (view.audioAnswerCount > index) {
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.practiceId, view.audioAnswers.get(index));
                    } else {
                        audioPath = "";
                    }
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    }
                }
                return;
            }
            case 6: {
                Integer selectedColor = R.color.selected_color;
                Float radius = 20.0F;
                // Picture answers: the chosen card gets the selected background and shows its
                // result image and overlay; the previous card has both set to GONE, which also
                // frees their layout space.
                ReadQuestionView view = (ReadQuestionView) this.layout;
                ItemLayoutBinding binding = view.binding;
                if (index != view.selectedIndex) {
                    PictureButton card = view.answerImages[index];
                    // Card and check button share the 20.0 radius, unlike the list screens' 16.0
                    // answer corners.
                    card.setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, radius));
                    card.imgResult.setVisibility(View.VISIBLE);
                    card.v_overlay.setVisibility(View.VISIBLE);
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        PictureButton previousCard = view.answerImages[previous];
                        previousCard.setBackground(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color, radius));
                        previousCard.imgResult.setVisibility(View.GONE);
                        previousCard.v_overlay.setVisibility(View.GONE);
                    } else {
                        // The check button for this screen is binding.bodyView cast to TextButton;
                        // no audio is played here.
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.bodyView).setBackground(DrawableHelper.rectangleAtt(view.activity, checkColor, radius));
                        } else {
                            ((TextButton) binding.bodyView)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, radius));
                        }
                    }
                    view.selectedIndex = index;
                }
                return;
            }
            case 15: {
                Float optionRadius = 8.0F;
                Float checkRadius = 20.0F;
                // positions arrive 1-based
                int option = index - 1;
                QuestionLayout3 view = (QuestionLayout3) this.layout;
                FragmentAnswerBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (option != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.textButton).setBackground(DrawableHelper.rectangleAtt(view.activity, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = (TextButton) binding.textButton;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        // The blank that was chosen before is restyled with the first argument
                        // true and a drawable built from explicit color strings and a 2.0 value,
                        // rather than from a resource.
                        view.answerBlanks[selectedIndex].applyStyle(true,
                                DrawableHelper.rectangle(view.getContext(), "#6378AB4F", "#78ab4f", 2.0F,
                                optionRadius));
                    }
                    // The newly chosen blank gets the first argument false and the theme-dependent
                    // resource background with the 8.0 option radius.
                    view.answerBlanks[option].applyStyle(false,
                            DrawableHelper.rectangle(view.getContext(),
                            AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color, optionRadius));
                    view.selectedIndex = option;
                }
                return;
            }
            case 16: {
                Float checkRadius = 20.0F;
                QuestionView8 view = (QuestionView8) this.layout;
                // This view stores its choice in selectedPosition; -1 means none.
                int selectedIndex = view.selectedPosition;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            view.binding.textButton.setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            TextButton checkButton = view.binding.textButton;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.answerAdapter.deselectAnswer(selectedIndex);
                    }
                    view.answerAdapter.selectAnswer(index);
                    view.selectedPosition = index;
                    String audioPath;
                    // Entries are resolved against lessonId; indexes without an entry give an
                    // empty path.
                    if (view.audioAnswerCount > index) {
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.lessonId, (String) view.audioAnswers.get(index));
                    } else {
                        audioPath = "";
                    }
                    // hintStep is set to -1 whenever nothing plays, whether the path is empty or
                    // auto-play is off; after playback it keeps its value.
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    } else {
                        view.hintStep = -1;
                    }
                }
                return;
            }
            case 9: {
                Float checkRadius = 20.0F;
                // Selection only, with no audio; the check button is binding.backButton.
                AudioQuestionView view = (AudioQuestionView) this.layout;
                PracticeCardBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.backButton.setBackground(DrawableHelper.rectangleAtt(view.activity, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.backButton;
                            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        // Clearing the old row before selecting the new one keeps at most one row
                        // highlighted in the adapter.
                        view.adapter.deselectAnswer(selectedIndex);
                    }
                    view.adapter.selectAnswer(index);
                    view.selectedIndex = index;
                }
                return;
            }
            // kind 13 moved to com.belmevex.heyjapan.fragment.question.OptionGridSelectHandler (nothing creates it).
            default: {
                Float checkRadius = 20.0F;
                // Reached by every kind not listed above; the choice is kept in pendingIndex.
                QuestionContentView view = (QuestionContentView) this.layout;
                int selectedIndex = view.pendingIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        // The fallback calls DrawableHelper.rectangle directly instead of
                        // PracticeHelpers, still with selected_color and the 20.0 radius.
                        if (checkColor != 0) {
                            ((TextButton) view.binding.firstItem)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) view.binding.firstItem)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), R.color.selected_color,
                                    checkRadius));
                        }
                    } else {
                        view.adapter.deselectAnswer(selectedIndex);
                    }
                    view.adapter.selectAnswer(index);
                    // Stored only after the adapter has moved the highlight, so pendingIndex and
                    // the adapter agree.
                    view.pendingIndex = index;
                }
                return;
            }
        }
    }

    @Override
    public void loadImage(ImageView imageView, String str, Object obj) {
        // kind 4 (the only kind that loads images) moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds:
        // the view that creates kind 4 is constructed by nothing.
    }

    @Override
    public void execute() {
        switch (this.kind) {
            // kind 10 moved to com.belmevex.heyjapan.fragment.question.AlphabetListenPlaybackDoneAction (nothing creates it).
            // kinds 11 and 12 moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds (the views that create
            // them are constructed by nothing; that file's header names them).
            // the default branch (kind 20, the only kind left that reaches it) moved to the same file: the view
            // that creates kind 20 is constructed by nothing.
            default:
                return;
        }
    }
}
