/*
 * After each layout, puts the view's pivot 30% of the way across the width inside two body1
 * margins, and at body2 vertically.
 */
package app.blackfriday3;

import android.view.View;

public final class PivotLayoutListener implements View.OnLayoutChangeListener {

    public final float body1;

    public final float body2;

    public PivotLayoutListener(float body1, float body2) {
        this.body1 = body1;
        this.body2 = body2;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: with width 200 and body1 10, (200 − 20) × 0.3 + 10 = 64.
        view.setPivotX((((float) view.getWidth()) - (this.body1 * 2.0f)) * 0.3f + this.body1);
        view.setPivotY(this.body2);
    }
}
