/*
 * Scales and shifts pages of a ScaleViewPager by their scroll position, so the centred page is
 * largest and its neighbours shrink toward the minimum scale. The padding ratio and page offset
 * are computed on the first call and cached in fields. Every later call reuses them, which assumes
 * the padding and page width stay the same.
 */
package pager.transform;

import android.view.View;

import com.jinqiu.view.scaleviewpager.ScaleViewPager;

import app.viewpager.PageTransformer;

public final class ScalePageTransformer implements PageTransformer {
    public final ScaleViewPager viewPager;

    /**
     * A value of 0 in these fields means not yet computed.
     */
    public float offsetPx = 0.0F;
    public float pageWidthPx = 0.0F;
    public float paddingRatio = 0.0F;

    public ScalePageTransformer(ScaleViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Left padding as a fraction of the content width, used to shift the position
        if (paddingRatio == 0.0F) {
            float padding = viewPager.getPaddingLeft();
            // Example: with a width of 1000 and 100 padding on each side, the scroll length is 800
            // and the ratio is 0.125.
            float scrollLength = viewPager.getMeasuredWidth() - padding - viewPager.getPaddingRight();
            paddingRatio = padding / scrollLength;
        }

        // Continuing the example, a position of 0.125 becomes 0, which treats the padded page as
        // the centre.
        position = position - paddingRatio;
        if (pageWidthPx == 0.0F) {
            pageWidthPx = page.getWidth();
            // Example: with a page width of 800, a max scale of 1.0 and a min scale of 0.8, the
            // offset is 0.5*800*0.2 = 80.
            offsetPx = 0.5F * pageWidthPx * (2.0F - viewPager.getMaxScale() - viewPager.getMinScale());
        }

        if (position <= -1.0F) {
            page.setTranslationX(offsetPx + viewPager.getCoverWidth());
            page.setScaleX(viewPager.getMinScale());
            page.setScaleY(viewPager.getMinScale());
        } else if (position <= 1.0D) {
            float scaleRange = viewPager.getMaxScale() - viewPager.getMinScale();
            // Example: a position of 0.5 with a range of 0.2 gives 0.5*0.2+0.8 = 0.9.
            float scale = Math.abs(1.0F - Math.abs(position)) * scaleRange + viewPager.getMinScale();
            float translation = offsetPx * (-position);
            // Past half a page, an extra shift grows linearly from 0 to the full cover width at 1.
            // This makes position -1 reach offsetPx plus the cover width, matching the branch
            // above.
            if (position <= -0.5D) {
                page.setTranslationX(
                        translation + Math.abs(Math.abs(position) - 0.5F) * viewPager.getCoverWidth() / 0.5F);
            } else if (position <= 0.0F) {
                page.setTranslationX(translation);
            } else if (position >= 0.5D) {
                page.setTranslationX(
                        translation - Math.abs(Math.abs(position) - 0.5F) * viewPager.getCoverWidth() / 0.5F);
            } else {
                page.setTranslationX(translation);
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setScaleX(viewPager.getMinScale());
            page.setScaleY(viewPager.getMinScale());
            page.setTranslationX(-offsetPx - viewPager.getCoverWidth());
        }
    }
}
