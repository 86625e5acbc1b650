package com.belmevex.heyjapan.new_jlpt.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.DialogReportJlptFragmentBinding;
import com.belmevex.heyjapan.utils.get_post_data.HttpRequestTask;

/**
 * Lets the learner report an error in a JLPT question (QuestionFragment.showReportDialog). The
 * arguments carry the question ID, the theme, the access token, the user's e-mail and whether the
 * user is signed in. Send runs ReportSubmitTask kind 0, cancel kind 1 (dismiss); ReportTextWatcher
 * restores the hint colour once text is typed.
 */
public class ReportJLPTDialogFragment extends DialogFragment {

    public DialogReportJlptFragmentBinding binding;
    public EditText editText;
    public HttpRequestTask reportTask;

    public int questionId;
    public int themeId;
    public String accessToken;
    /** The signed-in user's e-mail (EMAIL_USER); the token report names the sender with it. */
    public String questionTitle;
    public boolean isLoggedIn;

    public int colorGray_2;
    public int colorRed_2;
    public String success;
    public String no_internet;
    public String something_wrong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionId = bundle.getInt("ID", 0);
            themeId = bundle.getInt("THEME_ID", 0);
            accessToken = bundle.getString("ACCESS_TOKEN");
            questionTitle = bundle.getString("EMAIL_USER", "");
            isLoggedIn = bundle.getBoolean("SIGNIN", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogReportJlptFragmentBinding.inflate(inflater, container, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorGray_2 = ContextCompat.getColor(view.getContext(), R.color.colorGray_2);
        colorRed_2 = ContextCompat.getColor(view.getContext(), R.color.colorRed_2);
        success = getString(R.string.success);
        no_internet = getString(R.string.no_internet);
        something_wrong = getString(R.string.something_went_wrong);

        editText = binding.etReport;
        editText.addTextChangedListener(new ReportTextWatcher(this));
        binding.btnSend.setOnClickListener(v -> new ReportSubmitTask(this, 0).execute());
        binding.btnCancel.setOnClickListener(v -> new ReportSubmitTask(this, 1).execute());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
