package com.belmevex.heyjapan.new_jlpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.databinding.ItemResultAndExplainBinding;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult1;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The score breakdown of a finished JLPT exam (item_result_and_explain): one row per kind of
 * question with its correct count over its total, a progress ring with the percentage, and a
 * detail button that hands the row's position to the callback (the screen then opens that kind's
 * page of answers). Written from its caller, JLPTResultExamActivity.
 */
public class ResultExplainExamAdapter extends RecyclerView.Adapter<ResultExplainExamAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<ObjectResult2> listResult2;
    private final IntergerCallback itemCallback;

    public ResultExplainExamAdapter(Context context, ArrayList<ObjectResult2> listResult2, IntergerCallback itemCallback) {
        this.context = context;
        this.listResult2 = listResult2;
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemResultAndExplainBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ObjectResult2 result2 = listResult2.get(position);
        // The kinds grouped under one name add up: two kinds of 3/5 and 4/5 show 7/10 and 70%.
        int correct = 0;
        int total = 0;
        if (result2.getListResult1() != null) {
            for (ObjectResult1 result1 : result2.getListResult1()) {
                correct += result1.getQuestion_correct();
                total += result1.getQuestion_total();
            }
        }
        int percent = total > 0 ? correct * 100 / total : 0;
        holder.binding.tvKindParent.setText(result2.getNameType());
        holder.binding.tvNumberCorrectParent.setText(String.format(Locale.getDefault(), "%d/%d", correct, total));
        holder.binding.txtProcess.setText(String.format(Locale.getDefault(), "%d%%", percent));
        holder.binding.process.setProgress(percent, true);
        // The position is read at tap time, so a moved row still opens its own kind.
        holder.binding.cradDetail.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) itemCallback.execute(pos);
        });
    }

    @Override
    public int getItemCount() {
        return listResult2 == null ? 0 : listResult2.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final ItemResultAndExplainBinding binding;

        MyViewHolder(ItemResultAndExplainBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
