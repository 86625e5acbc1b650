package com.belmevex.heyjapan.fragment.question;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.furigana.FuriganaAnswerButton;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * Trình đo đạc View.
 * Dùng OnGlobalLayoutListener để đo kích thước các Component UI một khi chúng được render lên màn hình.
 */
public final class AnswerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final MergeSentenceView owner;

    public AnswerLayoutListener(MergeSentenceView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                // Đợi layout tạo xong để lấy kích thước
                owner.binding.answerBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = owner.binding.answerBox.getWidth();
                int h = owner.binding.answerBox.getHeight();
                
                // A zero width or height means the view is not laid out yet. The fallback is the
                // saved value minus 12dp on each side, used as both width and height. For example,
                // 400 px at density 3 gives 400 - 72 = 328.
                if (w > 0 && h > 0) {
                    MergeSentenceView.buildAnswerViews(owner, w, h);
                } else if (PracticeHelpers.getSavedIndex() > 0) {
                    // Dùng kích thước dự phòng khi chưa đo được
                    int backup = (int) (PracticeHelpers.getSavedIndex() - 
                        (owner.getContext() != null ? HeyJapanHelper.dpToPx(owner.getContext(), 12) * 2 : 0));
                    MergeSentenceView.buildAnswerViews(owner, backup, backup);
                }
                break;

            default:
                // Sau khi đo tung Button, sẽ xác định chiều cao lớn nhất trong mọi Button (để kéo cho các Button còn lại vừa bằng nhau)
                ViewGroup targetGroup = (mode == 1) ? owner.binding.rightColumn : owner.binding.leftColumn;
                targetGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                for (int i = 0; i < targetGroup.getChildCount(); i++) {
                    // The cast requires every child of the measured group to be a
                    // FuriganaAnswerButton.
                    FuriganaAnswerButton optionView = (FuriganaAnswerButton) targetGroup.getChildAt(i);
                    MergeSentenceView.onAnswerMeasured(owner, optionView.getRelative_japanese().getHeight(), optionView.getTv_romaji().getHeight());
                }
                break;
        }
    }
}
