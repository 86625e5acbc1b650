/*
 * Wraps single Android framework calls in static methods. Each one forwards its arguments and adds
 * at most fixed constants.
 */
package app.collector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.HardwareRenderer;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.media.AudioTrack;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.SurfaceControl;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {
    public static HardwareRenderer createHardwareRenderer() {
        // Each call creates a separate renderer, which the caller owns.
        return new HardwareRenderer();
    }

    public static RenderNode createBlurRenderNode() {
        // The string is the node's debug name, and every node made here carries the same name.
        return new RenderNode("BlurEffect");
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setScreenBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.SCREEN);
    }

    public static void drawBitmapOnCanvas(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        // Draws at the canvas origin with a null Paint, so the bitmap is unscaled and uses default
        // paint settings.
        recordingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean z) {
        builder.setOffloadedPlayback(z);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // The last two arguments are the default style attribute and a zero default style
        // resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 2130969088, 0);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        // Always turns session tickets on; this method gives no way to turn them off.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
