package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.FragmentChoiceBinding;

import app.callbacks3.ProgressListener;

/**
 * The four answer rows (1 to 4) of one JLPT question slot. Arguments: POS (the slot), YOUR_CHOICE
 * (the learner's pick, -1 for none), CORRECT_ANSWER and IS_HISTORY. During a test a tap picks the
 * row and reports (POS, choice) to listener; a past attempt only shows the correct row and a
 * wrong pick.
 */
public final class ChoiceFragment extends Fragment {
    public ProgressListener listener;
    public int userChoice = -1;
    public int position;
    public int correctAnswer = -1;
    public boolean isHistory;
    public FragmentChoiceBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("POS", 0);
            userChoice = args.getInt("YOUR_CHOICE", -1);
            correctAnswer = args.getInt("CORRECT_ANSWER", -1);
            isHistory = args.getBoolean("IS_HISTORY", false);
        }
        binding = FragmentChoiceBinding.inflate(inflater, container, false);
        LinearLayout[] rows = rows();
        TextView[] labels = {binding.txtIdchoiceA, binding.txtIdchoiceB, binding.txtIdchoiceC, binding.txtIdchoiceD};
        for (int i = 0; i < rows.length; i++) {
            final int choice = i + 1;
            labels[i].setText(String.valueOf(choice));
            if (!isHistory) {
                rows[i].setOnClickListener(v -> choose(choice));
            }
        }
        refresh();
        return binding.getRoot();
    }

    private LinearLayout[] rows() {
        return new LinearLayout[]{binding.linearChoiceA, binding.linearChoiceB, binding.linearChoiceC, binding.linearChoiceD};
    }

    private void choose(int choice) {
        userChoice = choice;
        if (listener != null) {
            listener.onRangeChanged(position, choice);
        }
        refresh();
    }

    /** Redraws the rows for userChoice (and, in a past attempt, for the correct answer). */
    public void refresh() {
        if (binding == null) return;
        LinearLayout[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            int choice = i + 1;
            int background;
            if (isHistory && choice == correctAnswer) {
                background = R.drawable.bg_button_green_1;
            } else if (choice == userChoice) {
                background = isHistory ? R.drawable.bg_button_red_2 : R.drawable.bg_button_green_1;
            } else {
                background = R.drawable.bg_button_white_22_light;
            }
            rows[i].setBackgroundResource(background);
        }
    }
}
