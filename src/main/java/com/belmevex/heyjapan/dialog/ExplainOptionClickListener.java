/*
 * Click handler that plays its stored text through HeyJapanHelper.playAudio. It hands over the
 * owning dialog's onStart and onEnd fields, which are read at click time rather than when the
 * listener is built.
 */
package com.belmevex.heyjapan.dialog;

import android.view.View;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class ExplainOptionClickListener implements View.OnClickListener {
    public final int type;
    public final DialogExplainQuestion dialog;
    public final String text;

    public ExplainOptionClickListener(DialogExplainQuestion dialog, String str, int type) {
        this.type = type;
        this.dialog = dialog;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        HeyJapanHelper.playAudio(this.text, this.dialog.onStart, this.dialog.onEnd);
    }
}
