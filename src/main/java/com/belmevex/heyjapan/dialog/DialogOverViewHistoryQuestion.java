package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.user.OverViewHistoryAdapter;
import com.belmevex.heyjapan.model.history.ObjectOverViewHistory;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.callbacks3.IndexListener;

/**
 * Overview of the practice pages of one lesson unit: a grid cell per page with its answer status
 * (OverViewHistoryAdapter). Tapping a cell passes its page index to listener and closes the sheet.
 * Arguments: THEME_ID, CURRENT_POS (the page shown when it opened), POS (unit) and ID (lesson).
 * Written from its caller (AnswerQuestionCallback kind 6).
 */
public class DialogOverViewHistoryQuestion extends BottomSheetDialogFragment {

    /** Receives the index of the tapped page. */
    public IndexListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_over_view_history_question, container, false);
        Bundle args = getArguments();
        int currentPos = args != null ? args.getInt("CURRENT_POS", 0) : 0;
        String lessonId = args != null ? args.getString("ID", "") : "";
        int unitPos = args != null ? args.getInt("POS", 0) : 0;

        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pb_loading_circle).setVisibility(View.GONE);

        // One cell per page of the host's pager, when the host shows the same lesson unit. A page
        // answered in this session is marked correct (1) or wrong (0), any other one unanswered (-1).
        ArrayList<ObjectOverViewHistory> items = new ArrayList<>();
        if (getActivity() instanceof AnswerQuestionActivity) {
            AnswerQuestionActivity host = (AnswerQuestionActivity) getActivity();
            if (host.lessonId.equals(lessonId) && host.questionPosition == unitPos) {
                for (int i = 0; i < host.questionCount; i++) {
                    Boolean correct = host.pageResults.get(i);
                    items.add(new ObjectOverViewHistory(i, 0, correct == null ? -1 : (correct ? 1 : 0)));
                }
            }
        }
        RecyclerView list = view.findViewById(R.id.rv_question);
        list.setLayoutManager(new GridLayoutManager(getContext(), 5));
        list.setAdapter(new OverViewHistoryAdapter(items, new DialogActionHandler(this, 3)));
        // The grid opens scrolled to the page shown when it was opened.
        if (currentPos >= 0 && currentPos < items.size()) {
            list.scrollToPosition(currentPos);
        }
        view.findViewById(R.id.tv_error).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
