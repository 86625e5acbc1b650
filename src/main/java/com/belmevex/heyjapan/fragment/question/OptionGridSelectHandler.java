package com.belmevex.heyjapan.fragment.question;

import app.ui.binding.OptionListBinding;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppTheme;

/**
 * Kind 13 of the R8-merged QuestionEventHandler's onIndexSelected, moved here because nothing in the tree creates
 * kind 13: the option pick of OptionGridQuestionView (a question view in no file, with its OptionListBinding). [kind]
 * and [layout] are QuestionEventHandler's fields. The lines are as they stood there.
 */
public final class OptionGridSelectHandler {
    public final int kind;
    public final Object layout;

    public OptionGridSelectHandler(Object layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    public void onIndexSelected(int index) {
        {
                Float checkRadius = 20.0F;
                OptionGridQuestionView view = (OptionGridQuestionView) this.layout;
                OptionListBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                }
                return;
            }
    }
}
