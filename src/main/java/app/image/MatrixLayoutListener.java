/*
 * One-shot layout listener that sets an image matrix on an ImageView once the view has a size.
 * Kind 0 scales the drawable uniformly to the view's width. Any other kind scales by
 * TooltipUtils.computeScaleFactor and centers the result horizontally. Each branch removes itself
 * first, so later layouts leave the matrix as it is.
 */
package app.image;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.ui.widget.TooltipUtils;

public final class MatrixLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ImageView imageView;

    public MatrixLayoutListener(ImageView imageView, int i) {
        this.kind = i;
        this.imageView = imageView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Scale the drawable to fill the view's width
                view.removeOnLayoutChangeListener(this);
                ImageView imageView = this.imageView;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    float width = imageView.getWidth();
                    float intrinsicWidth = drawable.getIntrinsicWidth();
                    // Zero or negative sizes are skipped to avoid a division by zero; for example,
                    // a 300 px wide view and a 100 px wide drawable give a scale of 3.
                    if (!(width <= 0.0f) && !(intrinsicWidth <= 0.0f)) {
                        float f = width / intrinsicWidth;
                        Matrix matrix = new Matrix();
                        matrix.setScale(f, f);
                        imageView.setImageMatrix(matrix);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Scale by the computed factor and center horizontally
                view.removeOnLayoutChangeListener(this);
                ImageView imageView2 = this.imageView;
                Drawable drawable2 = imageView2.getDrawable();
                if (drawable2 != null) {
                    float computeScaleFactor = TooltipUtils.computeScaleFactor(imageView2.getWidth(), imageView2.getHeight(), drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    // A non-positive factor leaves the current matrix unchanged.
                    if (computeScaleFactor <= 0.0f) {
                        return;
                    }
                    // The offset is half of the leftover width: a view 400 wide with a drawable
                    // 100 wide at scale 2 gives (400 - 200) / 2 = 100.
                    float intrinsicWidth2 = (imageView2.getWidth() - (drawable2.getIntrinsicWidth() * computeScaleFactor)) / 2.0f;
                    Matrix matrix2 = new Matrix();
                    matrix2.setScale(computeScaleFactor, computeScaleFactor);
                    matrix2.postTranslate(intrinsicWidth2, 0.0f);
                    imageView2.setImageMatrix(matrix2);
                    return;
                }
                return;
        }
    }
}
