package app.dialog;

import android.view.View;

import com.inmobi.ads.WatermarkData;
import com.inmobi.media.ci;

/**
 * Moved from app.dialog.GlobalLayoutAction kind other than 0 (its default branch): the InMobi ad
 * view's watermark pass, ci.a(view, bytes, WatermarkData) on each global layout. Nothing in the
 * tree creates GlobalLayoutAction with a mode other than 0. The lines are as they stood there.
 */
public final class InMobiWatermarkLayoutAction {
    public static void onGlobalLayout(View targetView, Object firstValue, Object secondValue) {
                ci.a((ci) targetView, (byte[]) firstValue, (WatermarkData) secondValue);
    }
}
