package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ReadMeanMergeSentenceFragment;

import android.view.View;
import android.widget.LinearLayout;

import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import app.furigana.WordItemView;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Thực thi các callback khi người dùng chạm vào đáp án và khi vẽ các đường kẻ.
 */
public final class AnswerSelectionListener implements IdTextListener, IntPairListener {
    public final int mode; // 0: thêm từ vào vùng đáp án, khác: gỡ từ khỏi vùng đáp án
    public final ReadMeanMergeSentenceFragment fragment;

    public AnswerSelectionListener(ReadMeanMergeSentenceFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onNotify(int idItem, String audioUrl) {
        switch (mode) {
            case 0:
                // Thêm từ vào vùng đáp án khi chạm vào các câu gợi ý
                if (fragment.wordViews[idItem] != null) {
                    // Ẩn nút chọn đó đi
                    fragment.wordViews[idItem].setButtonHidden(true);
                    // Tạo 1 nút đáp án mới để hiển thị trong vùng luyện
                    WordItemView newAnswer = new WordItemView(
                        fragment.getContext(), 
                        fragment.wordViews[idItem].getWord(), 
                        fragment.wordViews[idItem].getKana(), 
                        fragment.wordViews[idItem].getRomaji(),
                        idItem,
                        fragment.displayMode,
                        true, false, audioUrl, 
                        AppPreferences.getInstance().isScriptModePrimary(), 
                        AppPreferences.getInstance().isScriptModeSecondary(), 
                        AppPreferences.getInstance().isScriptModeTertiary()
                    );
                    // The new view is tracked in selectedViews and shown in fl_answer. The removal
                    // branch takes it out of both.
                    fragment.selectedViews.add(newAnswer);
                    fragment.fl_answer.addView(newAnswer);

                    // Đổi màu nút Kiểm tra
                    fragment.btn_check.setBackground(fragment.selectedViews != null && !fragment.selectedViews.isEmpty() 
                        ? fragment.activeBackground : fragment.inactiveBackground);

                    // Phát âm thanh nếu bật cài đặt
                    if (audioUrl != null && !audioUrl.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                        // Audio plays only for a non-empty URL and only when lesson audio is
                        // enabled.
                        HeyJapanHelper.playAudio(audioUrl, null, null);
                    }
                }
                break;

            default:
                // Gỡ từ đáp án luyện ra khỏi khu vực, trả lại danh sách gợi ý ban đầu
                if (fragment.wordViews[idItem] != null) {
                    // This shows the suggestion button for idItem again, undoing the hiding done
                    // in mode 0.
                    fragment.wordViews[idItem].setButtonHidden(false);
                    for (Object item : fragment.selectedViews) {
                        WordItemView ansView = (WordItemView) item;
                        if (ansView.getIdItem() == idItem) {
                            fragment.fl_answer.removeView(ansView);
                            // The loop breaks right after the removal, so the modified list is not
                            // iterated further. Only the first view with this idItem is removed.
                            fragment.selectedViews.remove(ansView);
                            fragment.btn_check.setBackground(fragment.selectedViews != null && !fragment.selectedViews.isEmpty() 
                                ? fragment.activeBackground : fragment.inactiveBackground);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRangeChanged(int range, int height) {
        // Vẽ các đường kẻ ngang
        if (range > 0 && fragment.getContext() != null) {
            // A range of 0 or a fragment without a context draws nothing and leaves the existing
            // lines in place.
            int thick = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1);
            HeyJapanHelper.dpToPx(fragment.getContext(), 5);
            int horizontal = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8);
            
            fragment.layout_line.removeAllViews();
            // Old lines are cleared first, so each call leaves exactly range lines. Each line is
            // 1dp thick, with 8dp side margins and a top margin of height.
            for (int i = 0; i < range; i++) {
                View lineView = new View(fragment.getContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, thick);
                lineParams.setMargins(horizontal, height, horizontal, 0);
                lineView.setLayoutParams(lineParams);
                lineView.setBackgroundColor(fragment.colorGray);
                fragment.layout_line.addView(lineView);
            }
        }
    }
}
