package app.ui.motion;

import androidx.fragment.app.Fragment;
import com.belmevex.heyjapan.view.exam.JLPTResultExam3View;
import com.belmevex.heyjapan.new_jlpt.fragment.ResultExam3Fragment;
import app.ui.binding.AdUnitPipeline;
import app.ads.layout.AdLayoutHolder;
import ads.ProgressListener;
import app.furigana.OptionButton;
import app.furigana.WordItemView2;
import app.ui.observer.ObservedPanel;
import app.ui.observer.ObservedView;
import android.view.View;
import android.widget.LinearLayout;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.CenteredFlowLayout;
import com.belmevex.heyjapan.view.FlowLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Kinds of the R8-merged app.ui.motion.LayoutDispatchListener, moved here beside it because nothing in the tree
 * creates them (it is built with kinds 3 and 7; kind 2's one creator, app.conversation.ResultAnimationExamStep,
 * is itself created by nothing): the JLPT result pager height pass, the centered flow layout's row pass, the flow layout's
 * rows, the observed view/panel detach, the writing screen's option buttons and stroke rows, the ad layout
 * height report, and appcompat's cascading/standard menu popup re-show (library roles R8 merged in). The lines are
 * as they stood there.
 */
public final class LayoutDispatchUncreatedKinds implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutDispatchUncreatedKinds(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;
        int i = 0;
        switch (kind) {
            case 2:
                JLPTResultExam3View resultView = (JLPTResultExam3View) target;
                AdUnitPipeline pipeline = resultView.pipeline;
                // The listener is removed even when the height is still 0, so an unmeasured
                // container is never retried.
                pipeline.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = pipeline.container.getHeight();
                if (height > 0 && resultView.pagerAdapter != null) {
                    while (i < resultView.pagerAdapter.fragments.size()) {
                        Fragment fragment = resultView.pagerAdapter.getFragment(i);
                        if ((fragment instanceof ResultExam3Fragment)) {
                            ((ResultExam3Fragment) fragment).setResultHeight(height);
                        }
                        i++;
                    }
                    return;
                }
                return;
            case 0:
                CenteredFlowLayout centeredFlowLayout = (CenteredFlowLayout) target;
                // Detaching first makes this run once, even if the removal below causes another
                // layout.
                centeredFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rowHeight = CenteredFlowLayout.rowHeight;
                int childCount = centeredFlowLayout.getChildCount();
                if (childCount > 0) {
                    while (i < childCount) {
                        View childAt = centeredFlowLayout.getChildAt(i);
                        if ((childAt instanceof WordItemView2)) {
                            WordItemView2 wordItemView2 = (WordItemView2) childAt;
                            // A trailing "。" is dropped only when it is the last child and not the
                            // only one. At most one view is removed.
                            if (wordItemView2.getWord().equals("。") && childCount > 1 && i == childCount - 1) {
                                centeredFlowLayout.removeView(wordItemView2);
                                return;
                            }
                        }
                        i++;
                    }
                    return;
                }
                return;
            case 1:
                FlowLayout flowLayout = (FlowLayout) target;
                flowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // rows are read as laid out. The last row must hold at least one view, or reading
                // its last item throws.
                ArrayList<List<View>> rows = flowLayout.rows;
                int size = rows.size();
                if (size >= 2) {
                    int lastRow = size - 1;
                    int lastRowSize = rows.get(lastRow).size();
                    if (((rows.get(lastRow)).get(lastRowSize - 1) instanceof WordItemView2)) {
                        WordItemView2 lastWord = (WordItemView2) rows.get(lastRow).get(lastRowSize - 1);
                        // A lone "。" on the last row of a multi-row layout is removed, so a period
                        // never sits on a line by itself.
                        if (lastRowSize == 1 && lastWord.getWord().equals("。")) {
                            flowLayout.removeView(lastWord);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ((ObservedView) target).view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            case 5:
                ((ObservedPanel) target).view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            case 6:
                WritingActivity writingActivity = (WritingActivity) target;
                writingActivity.optionButtons[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int buttonWidth = writingActivity.optionButtons[0].getWidth();
                // An unmeasured first button is 0 wide. The 52dp fallback keeps the division below
                // from failing.
                if (buttonWidth == 0) {
                    buttonWidth = (int) HeyJapanHelper.dpToPx(writingActivity, 52.0f);
                }
                int rowMargin = (int) HeyJapanHelper.dpToPx(writingActivity, 8.0f);
                LinearLayout row = (LinearLayout) ((LinearLayout) writingActivity.binding.container).getChildAt(0);
                int screenWidth = AppPreferences.getInstanceOrCreate(writingActivity).getWidthScreen().intValue();
                double remainder = screenWidth % buttonWidth;
                // The remainder is whole, so ">= 0.5" means "non-zero". Screen 1080 with width 156
                // gives 6; width 135 divides exactly, giving 8 - 1 = 7. perRow must be positive,
                // or the modulo throws.
                int perRow = (AppPreferences.getInstanceOrCreate(writingActivity).getWidthScreen().intValue() / buttonWidth) - (remainder >= 0.5d ? 0 : 1);
                int addRow = 0;
                // Button 0 already sits in the first row, so placement starts at index 1.
                // optionButtons must hold at least strokes.size() entries.
                for (int strokeIndex = 1; strokeIndex < writingActivity.strokes.size(); strokeIndex++) {
                    // Every perRow-th stroke opens a new centred, wrap-content row with an 8dp
                    // bottom margin.
                    if (strokeIndex % perRow == 0) {
                        row = new LinearLayout(writingActivity);
                        row.setOrientation(0);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(0, 0, 0, rowMargin);
                        layoutParams.gravity = 1;
                        row.setLayoutParams(layoutParams);
                        addRow = 1;
                    }
                    writingActivity.optionButtons[strokeIndex] = new OptionButton(writingActivity, ((StrokeObject) writingActivity.strokes.get(strokeIndex)).getWord(), strokeIndex, writingActivity.optionStyle, AppPreferences.getInstanceOrCreate(writingActivity).getThemeValue());
                    row.addView(writingActivity.optionButtons[strokeIndex]);
                    // A new row is attached once, right after its first button, and later buttons
                    // join it in place.
                    if (addRow != 0) {
                        ((LinearLayout) writingActivity.binding.container).addView(row);
                        addRow = 0;
                    }
                }
                writingActivity.refreshStrokes();
                return;
            case 8:
                com.google.ads.mediation.d_2 holder = (com.google.ads.mediation.d_2) target;
                LinearLayout linearLayout = (LinearLayout) holder.c;
                linearLayout.requestLayout();
                int layoutHeight = linearLayout.getHeight();
                // Heights of 450 or more are reported as 150. For example, 300 is reported as 300
                // and 600 as 150.
                int reportedHeight = layoutHeight < 450 ? layoutHeight : 150;
                ProgressListener progressListener = ((AdLayoutHolder) holder.d).host;
                if (progressListener != null) {
                    progressListener.onProgress(reportedHeight);
                }
                // Removal happens only after reporting, unlike the other kinds, which detach
                // first.
                linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 9:
                androidx.appcompat.view.menu.CascadingMenuPopup popup = (androidx.appcompat.view.menu.CascadingMenuPopup) target;
                ArrayList menus = popup.i;
                // This kind never detaches, so the check runs on every layout pass while the popup
                // lives.
                if (!popup.isShowing() || menus.size() <= 0 || ((p.d_2) menus.get(0)).a.isModal()) {
                    return;
                }
                View anchor = popup.p_3;
                // Entries are shown again only while the anchor is still on screen. Otherwise the
                // popup is dismissed.
                if (anchor != null && anchor.isShown()) {
                    int count = menus.size();
                    while (i < count) {
                        Object menu = menus.get(i);
                        i++;
                        ((p.d_2) menu).a.show();
                    }
                    return;
                }
                popup.dismiss();
                return;
            default:
                // This branch catches every kind above 9 and never detaches. It re-shows while the
                // anchor is visible, or else dismisses.
                androidx.appcompat.view.menu.StandardMenuPopup menuPopup = (androidx.appcompat.view.menu.StandardMenuPopup) target;
                if (menuPopup.isShowing() && !menuPopup.i.isModal()) {
                    View shownAnchor = menuPopup.n;
                    if (shownAnchor != null && shownAnchor.isShown()) {
                        menuPopup.i.show();
                        return;
                    }
                    menuPopup.dismiss();
                    return;
                }
                return;
        }
    }
}
