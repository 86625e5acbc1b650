package com.belmevex.heyjapan.new_jlpt.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belmevex.heyjapan.listener.VoidCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

/**
 * Shares a picture of a view (a certificate, a trophy, an achievement card): the view is drawn
 * into a bitmap, saved as PNG under cache/share and offered to the share sheet through the app's
 * FileProvider (the same authority GamificationShareBottomSheet uses). onDone, when given, runs
 * afterwards on the main thread whether or not the picture could be made.
 * Written from its callers; every caller passes false for the flag, whose meaning in the original
 * is not known, so it changes nothing here.
 */
public class GetBitmapTask extends AsyncTask<View, Void, File> {
    private final Activity activity;
    private final boolean flag;
    private final VoidCallback onDone;

    public GetBitmapTask(Activity activity, boolean flag) {
        this(activity, flag, null);
    }

    public GetBitmapTask(Activity activity, boolean flag, VoidCallback onDone) {
        this.activity = activity;
        this.flag = flag;
        this.onDone = onDone;
    }

    @Override
    protected File doInBackground(View... views) {
        if (activity == null || views.length == 0 || views[0] == null) return null;
        View view = views[0];
        // A view that has not been laid out has no size to draw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            // Views may only be drawn on the main thread; wait here until that is done.
            FutureTask<Void> drawTask = new FutureTask<>(() -> {
                view.draw(new Canvas(bitmap));
                return null;
            });
            activity.runOnUiThread(drawTask);
            drawTask.get();
            File dir = new File(activity.getCacheDir(), "share");
            dir.mkdirs();
            File file = new File(dir, "share_image.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            Log.e("GetBitmapTask", "could not save the picture", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null && activity != null && !activity.isFinishing()) {
            try {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (Exception e) {
                Log.e("GetBitmapTask", "could not share the picture", e);
            }
        }
        if (onDone != null) onDone.execute();
    }
}
