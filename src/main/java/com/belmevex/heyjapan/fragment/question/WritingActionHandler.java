/*
 * Handles actions on a QuestionView7 kanji-writing screen, with the int given at construction
 * choosing the action. onIndexSelected moves the selection between kanji buttons and restarts the
 * stroke drawing animation. Type 0 in execute records the current entry as written, and either
 * finishes the question or schedules the next unwritten entry. Other types build the instruction
 * dialog, toggle and persist stroke-order and sound settings, start or stop hint cycling, play
 * lesson audio, or report progress. Every branch reads and updates the fragment's strokes,
 * strokeIndex and collectedViews, so handlers of different types stay in step through the
 * fragment.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiLayoutBinding2;
import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.callbacks3.IndexListener;
import app.util2.ColorCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dispatch5.DispatchTask;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.writing.InstructionAdapter;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.model.writing.ModelInstructionWriting;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.MeaningClickListener;
import com.belmevex.heyjapan.utils.helper.WritingInstructionClickListener;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WritingActionHandler implements ActionCallback, IndexListener {

    public final int type;
    
    public final QuestionView7 fragment;

    public WritingActionHandler(QuestionView7 fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        // Selecting the entry that is already current does nothing.
        if (fragment.strokeIndex == index) {
            return;
        }
        // When kanjiButtons is null, the selection is left unchanged.
        if (fragment.kanjiButtons != null) {
            // Auto-play is on only for forward moves: from 1 to 3 it is true, from 3 to 1 false.
            fragment.autoPlay = index > fragment.strokeIndex;
            fragment.kanjiButtons[fragment.strokeIndex].setSelect(false);
            fragment.strokeIndex = index;
            fragment.kanjiButtons[fragment.strokeIndex].setSelect(true);
            // animated is true when the newly selected entry is already in collectedViews.
            fragment.animated = fragment.collectedViews.contains(fragment.strokeIndex);
            fragment.strokeDrawView.startAnimation(fragment.animShow);
        }
    }

    @Override
    public void execute() {
        int type = this.type;
        int i = 0;
        QuestionView7 questionView7 = this.fragment;
        switch (type) {

            case 0:
                MultiLayoutBinding2 vb = questionView7.binding;
                ArrayList<Integer> ci = questionView7.collectedViews;
                // Each index is added once, so collectedViews holds no duplicates and
                // questionIndex counts distinct completed entries.
                if (!ci.contains(questionView7.strokeIndex)) {
                    ci.add(questionView7.strokeIndex);
                    questionView7.questionIndex++;
                }
                // The question finishes when every entry is collected; answered makes this run
                // once, and reportAnswer follows 700 ms later through WritingDelayedTask type 0.
                if (ci.size() == questionView7.strokes.size() && !questionView7.answered) {
                    questionView7.answered = true;
                    ((TextButton) vb.subtitle).setVisibility(View.GONE);
                    ((TextButton) vb.actionButton).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new WritingDelayedTask(questionView7, 0), 700);
                } else {
                    // Next unwritten stroke: the first one after the current index, else the first one overall
                    int start = -1;
                    while (i < questionView7.strokes.size()) {
                        if (!ci.contains(i)) {
                            // The first gap found is kept as a fallback with auto-play off; a gap
                            // after the current index replaces it with auto-play on. Example: four
                            // entries, collected {0, 2}, strokeIndex 2: index 1 is kept first,
                            // then index 3 wins.
                            if (start == -1) {
                                questionView7.autoPlay = false;
                                start = i;
                            }
                            if (i > questionView7.strokeIndex) {
                                questionView7.autoPlay = true;
                                start = i;
                                break;
                            }
                        }
                        i++;
                    }
                    // start stays -1 when every entry is collected, for example after answered is
                    // already set, and then nothing is scheduled; otherwise a DispatchTask with
                    // start and code 19 runs after 700 ms.
                    if (start != -1 && questionView7.kanjiButtons != null) {
                        new Handler().postDelayed(
                                new DispatchTask(questionView7, start, 19), 700);
                    }
                }
                break;

            case 1:
                // The stored screen width sizes the dialog below, and the theme value picks text
                // colours and is passed to the adapter and listeners.
                int width = AppPreferences.getInstanceOrCreate(questionView7.activity).getWidthScreen();
                int theme = AppPreferences.getInstanceOrCreate(questionView7.activity).getThemeValue();
                MediaPlayer mplayer = HeyJapanHelper.audioPlayer;
                BaseActivity activity = questionView7.activity;
                // No dialog is built without an activity.
                if (activity != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme);
                    View view = activity.getLayoutInflater().inflate(R.layout.dialog_instruction, null);
                    RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
                    LinearLayoutCompat parent = (LinearLayoutCompat) view.findViewById(R.id.parent);
                    TextView tvInstruction = (TextView) view.findViewById(R.id.tv_instruction);
                    TextView tvExample = (TextView) view.findViewById(R.id.tv_example);
                    int color = ColorCompat.getColor(activity, R.color.white);
                    int color2 = ColorCompat.getColor(activity, R.color.gray1);
                    parent.setBackground(DrawableHelper.createDialogBackground(activity, 1.0f));
                    tvInstruction.setBackground(DrawableHelper.rectangle(activity, R.color.gray4, 30f));
                    tvExample.setBackground(null);

                    tvInstruction.setTextColor(color);
                    // Instruction text is always white; example text is gray1 in theme 0 and white
                    // in other themes.
                    tvExample.setTextColor(theme == 0 ? color2 : color);

                    builder.setView(view);
                    Dialog dlg = builder.create();
                    if (dlg.getWindow() != null) {
                        AppHelpers.INSTANCE.setWindowBackgroundColor(0, dlg.getWindow());
                    }
                    String s1 = activity.getString(R.string.write_instruction_1);
                    String s2 = activity.getString(R.string.write_instruction_2);
                    String s3 = activity.getString(R.string.write_instruction_3);
                    String s4 = activity.getString(R.string.write_instruction_4);
                    String s5 = activity.getString(R.string.write_instruction_5);

                    String se1 = activity.getString(R.string.write_example_1);
                    String se2 = activity.getString(R.string.write_example_2);
                    String se3 = activity.getString(R.string.write_example_3);
                    String se4 = activity.getString(R.string.write_example_4);
                    String se5 = activity.getString(R.string.write_example_5);
                    String se6 = activity.getString(R.string.write_example_6);
                    String se7 = activity.getString(R.string.write_example_7);
                    String se8 = activity.getString(R.string.write_example_8);
                    String se9 = activity.getString(R.string.write_example_9);
                    String se10 = activity.getString(R.string.write_example_10);
                    String se11 = activity.getString(R.string.write_example_11);
                    String se12 = activity.getString(R.string.write_example_12);
                    String se13 = activity.getString(R.string.write_example_13);
                    String se14 = activity.getString(R.string.write_example_14);

                    ArrayList<ModelInstructionWriting> models = new ArrayList<>();
                    // Five instruction rows with indices 0 to 4; only the first is built with a
                    // leading 1, the rest with 0.
                    models.add(new ModelInstructionWriting(1, s1, 0));
                    models.add(new ModelInstructionWriting(0, s2, 1));
                    models.add(new ModelInstructionWriting(0, s3, 2));
                    models.add(new ModelInstructionWriting(0, s4, 3));
                    models.add(new ModelInstructionWriting(0, s5, 4));
                    InstructionAdapter adapter = new InstructionAdapter(activity, models, theme);
                    recycler.setLayoutManager(new LinearLayoutManager(activity));
                    recycler.setHasFixedSize(true);
                    recycler.setAdapter(adapter);

                    // Both click listeners receive this one counter, so taps on the instruction
                    // and example texts advance shared state.
                    AtomicInteger i1 = new AtomicInteger(0);

                    tvInstruction.setOnClickListener(
                            new WritingInstructionClickListener(
                                    i1, models, s1, s2, s3, s4, s5,
                                    adapter, tvInstruction, activity, tvExample, color, theme, color2));


                    tvExample.setOnClickListener(new MeaningClickListener(i1, models, s1, se1, se2, se3, se4, se5, se6,
                            se7, se8, se9, se10, se11, se12, se13, se14, adapter, tvExample, activity,
                            tvInstruction, color, theme, color2));
                    dlg.show();
                    if (dlg.getWindow() != null) {
                        // Width is 90% of the stored screen width, for example 1080 gives 972,
                        // with height wrapping the content; it is applied after show().
                        dlg.getWindow().setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                        dlg.getWindow().setGravity(Gravity.CENTER);
                    }
                }
                break;

            case 2:
                // Toggling needs a valid current entry, since the stroke is replayed right after.
                if (questionView7.strokes != null && questionView7.strokeIndex < questionView7.strokes.size()) {
                    questionView7.strokeOrderOn = !questionView7.strokeOrderOn;
                    ((ImageButton) questionView7.binding.primaryButton).setImageResource(questionView7.strokeOrderOn
                            ? R.drawable.ic_stroke_hand_write_on : R.drawable.ic_stroke_hand_write_off);
                    // The new stroke-order setting is saved under "stroke_handwrite", then the
                    // current entry is replayed with it.
                    AppHelpers.INSTANCE.putBooleanPref(AppPreferences.getInstanceOrCreate(questionView7.activity).prefs, "stroke_handwrite", questionView7.strokeOrderOn);
                    questionView7.playStroke(questionView7.strokes.get(questionView7.strokeIndex),
                            questionView7.animated, questionView7.soundOn, questionView7.strokeOrderOn);
                }
                break;

            case 4:
                // Hint cycling starts only from the idle stage -1; type 5 sets it back to -1 so it
                // can start again.
                if (questionView7.hintStage != -1) {
                    break;
                }
                questionView7.hintStage = 1;
                questionView7.cycleHint();
                break;

            case 5:
                questionView7.hintStage = -1;
                break;

            case 6:
                // Types 6 and 7 do the same thing: they play audioPath only when it is non-empty
                // and audio lessons are enabled in preferences.
                if (!questionView7.audioPath.isEmpty() && AppPreferences.getInstanceOrCreate(questionView7.activity).isAudioLesson()) {
                    HeyJapanHelper.playAudio(questionView7.audioPath, questionView7.answerListener,
                            questionView7.hintListener);
                }
                break;

            case 7:
                if (!questionView7.audioPath.isEmpty() && AppPreferences.getInstanceOrCreate(questionView7.activity).isAudioLesson()) {
                    HeyJapanHelper.playAudio(questionView7.audioPath, questionView7.answerListener,
                            questionView7.hintListener);
                }
                break;

            case 8:
                questionView7.reportAnswer();
                break;

            case 9:
                ((ChatEventListener) questionView7.callback).onClear();
                questionView7.progressListener.onIndexSelected(questionView7.questionIndex);
                break;

            case 10:
                boolean eq = questionView7.strokes != null;
                if (!eq || questionView7.strokeIndex >= questionView7.strokes.size()) {
                    break;
                }
                // Replays the current entry with animated forced off, and needs a valid
                // strokeIndex.
                questionView7.animated = false;
                questionView7.playStroke(questionView7.strokes.get(questionView7.strokeIndex),
                        questionView7.animated, questionView7.soundOn, questionView7.strokeOrderOn);
                break;

            default:
                boolean s2 = questionView7.strokes != null;
                if (!s2 || questionView7.strokeIndex >= questionView7.strokes.size()) {
                    break;
                }
                // Toggles sound for the current entry, updates the icon, saves the setting, and
                // restarts the draw view with the entry's SVG and the new sound flag.
                questionView7.soundOn = !questionView7.soundOn;
                ((ImageButton) questionView7.binding.secondaryButton).setImageResource(
                        questionView7.soundOn ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
                AppPreferences.getInstanceOrCreate(questionView7.activity).setShowWriteStrokeWord(questionView7.soundOn);
                questionView7.strokeDrawView.restartWith(questionView7.strokes.get(questionView7.strokeIndex).getSvg(),
                        questionView7.soundOn);
                break;
        }
    }
}
