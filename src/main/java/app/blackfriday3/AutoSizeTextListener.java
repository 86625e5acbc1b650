/*
 * Fits an EventTextView's text to the width of the laid-out view, once, after a layout pass. The
 * fragment's progress value keeps the first text size seen, so each fit starts from that size. Two
 * dimension resources set the minimum size and the shrink step.
 */
package app.blackfriday3;

import com.belmevex.heyjapan.R;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;

import app.ui.binding.IapUpgradeBinding;

public final class AutoSizeTextListener implements View.OnLayoutChangeListener {

    public final IapUpgradeFragment owner;

    public final IapUpgradeBinding expectedBinding;

    public final EventTextView textView;

    public AutoSizeTextListener(IapUpgradeFragment fragment, IapUpgradeBinding pronunciationBinding, EventTextView eventTextView) {
        owner = fragment;
        expectedBinding = pronunciationBinding;
        textView = eventTextView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the fit runs only once and the relayout caused by changing the size
        // does not call it again.
        v.removeOnLayoutChangeListener(this);
        IapUpgradeFragment fragment = owner;
        // A replaced binding means these views are no longer the fragment's current ones, so
        // nothing is changed.
        if (fragment.getBinding() != expectedBinding) {
            return;
        }
        if (fragment.getProgress() == 0.0f) {
            fragment.setProgress(this.textView.getTextSize());
        }
        EventTextView textView = this.textView;
        float current = fragment.getProgress();
        float widthNeeded = (v.getWidth() - textView.getPaddingStart()) - textView.getPaddingEnd();
        float dimension = fragment.getResources().getDimension(R.dimen.dimension_0536);
        float dimension2 = fragment.getResources().getDimension(R.dimen.dimension2_0537);
        Paint paint = new TextPaint(textView.getPaint());
        String text = textView.getText().toString();
        paint.setTextSize(current);
        float measureText = paint.measureText(text);
        if (!(measureText <= widthNeeded)) {
            // Scales the size in proportion to the overflow, never below the minimum: 40px text
            // that measures 400px in a 300px width becomes 30px.
            current = Math.max(dimension, (current * widthNeeded) / measureText);
        }
        // Skipped for a step of zero or less, since such a step would never reach the minimum.
        if (!(dimension2 <= 0.0f)) {
            while (current > dimension) {
                paint.setTextSize(current);
                if (!(paint.measureText(text) > widthNeeded)) {
                    break;
                }
                current = Math.max(dimension, current - dimension2);
            }
        }
        if (current != textView.getTextSize()) {
            textView.setTextSize(0, current);
        }
    }
}
