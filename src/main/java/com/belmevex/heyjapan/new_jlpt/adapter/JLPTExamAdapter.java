package com.belmevex.heyjapan.new_jlpt.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.ItemJlptExamBinding;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;

import java.util.ArrayList;

/**
 * Lists the exams of one JLPT level (item_jlpt_exam): the title, the time, the pass score and,
 * once taken, the score and pass or fail (save_status 1 or -1). Without premium, only the first
 * examFree exams open; a tap on a later one hands -1 to the callback, which the screens answer with
 * the unlock dialog. Any other tap hands the row's position. Written from its callers (the two
 * exam screens).
 */
public class JLPTExamAdapter extends RecyclerView.Adapter<JLPTExamAdapter.MyViewHolder> {

    /** The callback the screen gave, in whichever of the two int-callback forms it uses. */
    private final IntegerCallback itemClick;
    /** With showAll, no row is locked. */
    private final boolean showAll;
    private final int themeID;
    private final int examFree;
    private boolean isPremium;
    private ArrayList<JLPTExamObject.Question> list;

    public JLPTExamAdapter(boolean showAll, int themeID, ArrayList<JLPTExamObject.Question> list,
                           IntegerCallback itemClick, int examFree, boolean isPremium) {
        this.showAll = showAll;
        this.themeID = themeID;
        this.list = list;
        this.itemClick = itemClick;
        this.examFree = examFree;
        this.isPremium = isPremium;
    }

    public JLPTExamAdapter(boolean showAll, int themeID, ArrayList<JLPTExamObject.Question> list,
                           IntergerCallback itemClick, int examFree, boolean isPremium) {
        this(showAll, themeID, list, (IntegerCallback) itemClick::execute, examFree, isPremium);
    }

    /** Swaps in a new list (a level switch) and redraws every row. */
    @SuppressLint("NotifyDataSetChanged")
    public void setNewList(ArrayList<JLPTExamObject.Question> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** The membership changed: rows past the free ones lock or unlock accordingly. */
    @SuppressLint("NotifyDataSetChanged")
    public void reloadPremium(boolean isPremium) {
        this.isPremium = isPremium;
        notifyDataSetChanged();
    }

    private boolean isLocked(int position) {
        return !showAll && !isPremium && position >= examFree;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemJlptExamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        JLPTExamObject.Question question = list.get(position);
        ItemJlptExamBinding binding = holder.binding;
        binding.txtNameExam.setText(question.getTitle());
        binding.txtTime.setText(binding.getRoot().getContext().getString(R.string.jlpt_exam_minutes, (int) question.getTime()));
        Integer passScore = question.getPassScore();
        binding.txtScorePass.setText(binding.getRoot().getContext().getString(R.string.jlpt_exam_pass_score, passScore != null ? passScore : 0));

        // A taken exam shows its score and pass or fail; an untaken one shows the start button.
        boolean taken = question.getSave_status() != 0;
        binding.relativeStatus.setVisibility(taken ? View.VISIBLE : View.GONE);
        binding.lineStatus.setVisibility(taken ? View.VISIBLE : View.GONE);
        binding.lineStatus2.setVisibility(taken ? View.VISIBLE : View.GONE);
        binding.relativeStart.setVisibility(taken ? View.GONE : View.VISIBLE);
        if (taken) {
            binding.txtScoreAchieve.setText(String.valueOf(question.getScore_achieve()));
            binding.txtStatus.setText(question.getSave_status() == 1 ? R.string.passed : R.string.failed);
        } else {
            binding.txtStart.setText(R.string.start);
        }

        boolean locked = isLocked(position);
        binding.imgLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            itemClick.execute(isLocked(pos) ? -1 : pos);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final ItemJlptExamBinding binding;

        MyViewHolder(ItemJlptExamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
