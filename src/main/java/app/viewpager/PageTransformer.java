/*
 * Callback that receives each page view together with a float, in order to transform the page.
 */
package app.viewpager;

import android.view.View;

public interface PageTransformer {
    void transformPage(View view, float f);
}
