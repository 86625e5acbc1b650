package com.belmevex.heyjapan.fragment.question;

import android.os.Handler;
import android.view.View;

import app.ui.binding.ItemLayoutBinding;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.dispatch5.DispatchTask;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;

/**
 * Moved from WritingActionTask kinds 1, 4: 1 cleared the drawing and reported the attempts to the progress listener, 4 flipped the stroke-handwrite preference of the WritingAlphabetActivity and reloaded the stroke. Nothing in the tree creates WritingActionTask with 1, 4.
 * The lines are as they stood there.
 */
public final class WritingActionUncreatedKinds {
    public final WritingQuestionView owner;

    public final int action;

    public WritingActionUncreatedKinds(WritingQuestionView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public void execute() {
        switch (this.action) {
            // Reports attempts as the index. progressListener must be an IndexListener.
            case 1:
                if (owner.callback != null) {
                    owner.callback.resetDrawing();
                }
                if (owner.progressListener == null) {
                    return;
                }
                IndexListener indexListener = (IndexListener) owner.progressListener;
                indexListener.onIndexSelected(owner.attempts);
                return;
            case 4:
                WritingAlphabetActivity strokeHandWriteState = owner.activity;
                if (owner.strokes == null || owner.strokes.isEmpty() || owner.pendingCount >= owner.strokes.size()) {
                    return;
                }
                AppPreferences appPreferences = AppPreferences.getInstanceOrCreate(strokeHandWriteState);
                // The flipped value is written under "stroke_handwrite" and read back for the
                // icon. The reload keeps the current stopped state.
                boolean handwrite = !AppPreferences.getInstanceOrCreate(strokeHandWriteState).isStrokeHandwrite();
                AppHelpers.INSTANCE.putBooleanPref(appPreferences.prefs, "stroke_handwrite", handwrite);
                ImageButton headerViews = (ImageButton) owner.views.headerView;
                int penIcon = AppPreferences.getInstanceOrCreate(strokeHandWriteState).isStrokeHandwrite() ? R.drawable.ic_pen_light_theme_192px : R.drawable.ic_pen_gray_192px;
                headerViews.setImageResource(penIcon);
                owner.mStrokeView.loadSvg(((StrokeObject) owner.strokes.get(owner.pendingCount)).getSvg(), owner.stopped, AppPreferences.getInstance().isShowWriteStrokeWord(), AppPreferences.getInstance().isStrokeHandwrite());
                return;
        }
    }
}
