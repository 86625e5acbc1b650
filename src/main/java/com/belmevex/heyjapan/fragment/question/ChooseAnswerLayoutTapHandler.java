package com.belmevex.heyjapan.fragment.question;

import app.ui.binding.ChoiceLayoutBinding;
import app.util2.ColorCompat;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

/**
 * Kind 7 of the R8-merged QuestionEventHandler's onNotify, moved here because nothing in the tree creates kind 7:
 * the answer tap of ChooseAnswerLayout (a question view in no file, with its ChoiceLayoutBinding). [kind] and [layout]
 * are QuestionEventHandler's fields. The lines are as they stood there.
 */
public final class ChooseAnswerLayoutTapHandler {
    public final int kind;
    public final Object layout;

    public ChooseAnswerLayoutTapHandler(Object layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    public void onNotify(int index, String audio) {
        {
                Float checkRadius = 20.0F;
                Integer selectedColor = 2131099741;
                Float answerRadius = 16.0F;
                ChooseAnswerLayout view = (ChooseAnswerLayout) this.layout;
                ChoiceLayoutBinding binding = view.binding;
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    if (themeColor != 0) {
                        view.answerViews[index].setStyle(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    } else {
                        view.answerViews[index].setStyle(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    }
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        view.answerViews[previous].setStyle(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    view.selectedIndex = index;
                }
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
    }
}
