package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import app.quiz.ui.SoundWaveView;

/**
 * View binding for fragment_select_audio_to_kana, the alphabet lesson page where the learner
 * hears a sound and picks its kana (SelectAudioToKanaFragment). The option tiles are added to
 * optionsContainer at run time; animationLeftRepeat and animationRight pulse beside the repeat
 * button while the question audio plays.
 */
public final class SymbolsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton repeatButton;
    public final FlowLayout optionsContainer;
    public final LessonQuestionCheckButton result;
    public final SoundWaveView animationLeftRepeat;
    public final SoundWaveView animationRight;

    private SymbolsBinding(ConstraintLayout rootView, ImageButton repeatButton, FlowLayout optionsContainer, LessonQuestionCheckButton result, SoundWaveView animationLeftRepeat, SoundWaveView animationRight) {
        this.rootView = rootView;
        this.repeatButton = repeatButton;
        this.optionsContainer = optionsContainer;
        this.result = result;
        this.animationLeftRepeat = animationLeftRepeat;
        this.animationRight = animationRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SymbolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_audio_to_kana, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SymbolsBinding bind(View rootView) {
        int id;
        id = R.id.select_audio_to_kana_repeat;
        ImageButton repeatButton = ViewBindings.findChildViewById(rootView, id);
        if (repeatButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.select_audio_to_kana_options;
        FlowLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
        if (optionsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.select_audio_to_kana_result;
        LessonQuestionCheckButton result = ViewBindings.findChildViewById(rootView, id);
        if (result == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.select_audio_to_kana_wave_left;
        SoundWaveView animationLeftRepeat = ViewBindings.findChildViewById(rootView, id);
        if (animationLeftRepeat == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.select_audio_to_kana_wave_right;
        SoundWaveView animationRight = ViewBindings.findChildViewById(rootView, id);
        if (animationRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new SymbolsBinding((ConstraintLayout) rootView, repeatButton, optionsContainer, result, animationLeftRepeat, animationRight);
    }
}
