/*
 * Callback for MoreNotebookActivity with two roles. onIdChanged opens TheoryActivity for a lesson,
 * and first deletes cached word and grammar results when the stored version is older than the
 * given position and a connection is available. execute branches on mode: 1 hides the keyboard and
 * finishes, and 2 shows a dialog for the kanji setting and text size. Any other mode shows a
 * loading dialog and parks its TaggedDispatchCallback on the activity, or calls handleLoadedData
 * when data is already loaded.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextCallback;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.KanjiSettingListener;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.warkiz.widget.IndicatorSeekBar;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.graphics.drawable.GradientDrawable;
import fonts.FontLoader;
import app.callback2.MultiTaskHolder;
import app.util6.Utils;
import svg.util.SvgUtils;
import windows.WindowStyle;

public final class MoreNotebookActionCallback implements IdTextCallback, ActionCallback {
    public final MoreNotebookActivity activity;
    public final int mode;

    public MoreNotebookActionCallback(MoreNotebookActivity a, int m) {
        mode     = m;
        activity = a;
    }

    @Override
    public final void onIdChanged(int pos, String keyId) {
        MoreNotebookActivity a = activity;
        // Example: a stored version of 3 and pos 5 with a connection deletes both cached items;
        // offline, or with a version of 5 or more, the cache is kept.
        if (AppPreferences.getInstanceOrCreate(a).getVersionUnit2024(keyId) < pos
                && RetrofitRouter.getInstance().checkConnection(a)) {
            String wordKey    = SvgUtils.concatTwo(keyId, "word");
            String grammarKey = SvgUtils.concatTwo(keyId, "grammar");
            // Each key is checked on its own, so one item can be present without the other.
            if (Utils.existsResultItem(grammarKey)) {
                Utils.deleteResultItem(grammarKey);
            }
            if (Utils.existsResultItem(wordKey)) {
                Utils.deleteResultItem(wordKey);
            }
        }
        Intent intent = new Intent(a, TheoryActivity.class);
        intent.putExtra("ID", keyId);
        a.startActivity(intent);
    }

    @Override
    public void execute() {
        MoreNotebookActivity a;
        boolean isDark;
        switch (mode) {
            case 1:
                a = activity;
                HeyJapanHelper.hideKeyboard(a);
                a.finish();
                break;
            case 2:
                a = activity;
                MediaPlayer mp = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder b      = new MaterialAlertDialogBuilder(a, 2132018914);
                View              vw      = a.getLayoutInflater().inflate(2131558684, null);
                View  container    = vw.findViewById(R.id.container_dialog);
                RadioButton   off = vw.findViewById(R.id.setting_off);
                RadioButton    on = vw.findViewById(R.id.setting_on);
                IndicatorSeekBar    sb = vw.findViewById(R.id.sb_setting_kanji);
                b.setView(vw);
                AlertDialog      d = b.create();
                if (d.getWindow() != null) {
                    WindowStyle.setBackgroundColor(0, d.getWindow());
                }

                // Theme value 0 picks the first color resource for the container, and any other
                // value picks the second.
                isDark = AppPreferences.getInstanceOrCreate(a).getThemeValue() == 0;
                // The corner radius is 12 scaled by screen density, so at density 2.0 it is 24
                // pixels.
                container.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(a,
                        isDark ? 2131099783 : 2131099713,
                        null, null, null, null,
                        (float) (a.getResources().getDisplayMetrics().density * 12.0),
                        null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));

                SharedPreferences prefs    = AppPreferences.getInstanceOrCreate(a).prefs;
                boolean         kanjiOn = prefs.getBoolean("setting_kanji", false);

                // With no stored "setting_kanji" value the default false checks the off button.
                if (!kanjiOn) {
                    off.setChecked(true);
                } else {
                    on.setChecked(true);
                }
                // Both buttons get a KanjiSettingListener that holds the dialog, with mode 0 for
                // off and 1 for on.
                off.setOnClickListener(new KanjiSettingListener(a, d, 0));
                on.setOnClickListener(new KanjiSettingListener(a, d, 1));

                int[] progress = new int[1];
                // The stored text-size difference is shifted by 4 for a bar whose maximum is 10: a
                // difference of 0 shows as 4, and -4 shows as 0.
                progress[0] = AppPreferences.getInstanceOrCreate(a).getDifferenceSizeText() + 4;
                sb.setTickCount(6);
                sb.setMax(10.0f);
                sb.setProgress(progress[0]);
                Typeface tf = FontLoader.loadFont(2131296281, a);
                if (tf != null) {
                    sb.d(tf);
                }
                sb.c(new String[]{"", "", a.getString(2131952202), "", "", ""});
                // MultiTaskHolder with mode 3 receives the one-element progress array, the bar and
                // the activity, so it shares the same mutable progress slot.
                sb.setOnSeekChangeListener(new MultiTaskHolder(progress, sb, a, 3));
                d.show();
                break;
            default:
                a = activity;
                // loadRequested is set before the check, so it is true whether the dialog is shown
                // or the data is handled at once.
                a.loadRequested = true;
                if (!a.dataLoaded) {
                    isDark = AppPreferences.getInstance().getThemeValue() == 0;
                    mp = HeyJapanHelper.audioPlayer;
                    b = new MaterialAlertDialogBuilder(a, 2132018900);
                    vw = a.getLayoutInflater().inflate(2131558645, null);
                    container = vw.findViewById(R.id.container_dialog);
                    TextView tv = vw.findViewById(R.id.status);
                    b.setView(vw);
                    d = b.create();
                    d.setCanceledOnTouchOutside(false);
                    if (d.getWindow() != null) {
                        WindowStyle.setBackgroundColor(0, d.getWindow());
                    }
                    // Uses the same background as the settings dialog, but with a corner radius of
                    // 8 times density instead of 12.
                    container.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(a,
                            isDark ? 2131099783 : 2131099713,
                            null, null, null, null,
                            (float) (a.getResources().getDisplayMetrics().density * 8.0),
                            null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                    TaggedDispatchCallback loadingCallback = new TaggedDispatchCallback(10, d, tv);
                    d.show();
                    // The callback is stored on the activity after the dialog is shown, and the
                    // method returns so handleLoadedData does not run.
                    a.loadingCallback = loadingCallback;
                    return;
                }
                a.handleLoadedData();
                break;
        }
    }
}
