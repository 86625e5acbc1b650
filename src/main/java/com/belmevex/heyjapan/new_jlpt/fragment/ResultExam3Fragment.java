package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.FragmentResult3ragmentBinding;
import com.belmevex.heyjapan.databinding.ItemResultExam3Binding;
import com.belmevex.heyjapan.databinding.ItemResultExam3ChoiceBinding;
import com.belmevex.heyjapan.new_jlpt.ShowDetailResultCallback;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult3;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One page of the exam's answer review (fragment_result3ragment): the answer slots of one kind of
 * question, grouped by content, each row showing the four choices with the correct one and the
 * learner's pick marked. The three cards filter the rows: all, the slots answered wrong (not the
 * correct choice) and the slots answered right. A tap on a row hands its coordinates to the
 * callback, which reopens the test screen at that slot. Written from its caller,
 * JLPTResultExamActivity.
 */
public class ResultExam3Fragment extends Fragment {
    private static final String ARG_NAME_TYPE = "NAME_TYPE";
    private static final String ARG_DATA = "DATA";

    /** 0 all slots, 1 the wrong ones, 2 the right ones. */
    private int filter = 0;
    /** Bottom padding of the list, so the note bar of the screen does not cover the last rows. */
    private int paddingBottom = 0;
    private ShowDetailResultCallback callback;
    private FragmentResult3ragmentBinding binding;
    private final ArrayList<ObjectResult3> results = new ArrayList<>();

    public static ResultExam3Fragment newInstance(String nameType, String json, ShowDetailResultCallback callback) {
        ResultExam3Fragment fragment = new ResultExam3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_NAME_TYPE, nameType);
        bundle.putString(ARG_DATA, json);
        fragment.setArguments(bundle);
        // The callback is not parcelable, so it is held by the instance: a page rebuilt by the
        // system has none and its rows do not open the test screen.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResult3ragmentBinding.inflate(inflater, container, false);
        results.clear();
        String json = getArguments() != null ? getArguments().getString(ARG_DATA) : null;
        if (json != null) {
            try {
                ArrayList<ObjectResult3> parsed = new Gson().fromJson(json, new TypeToken<ArrayList<ObjectResult3>>() {}.getType());
                if (parsed != null) results.addAll(parsed);
            } catch (JsonSyntaxException ignored) {
                // Malformed data leaves the page empty.
            }
        }
        binding.recycleResultExam3.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.cardViewAll.setOnClickListener(v -> applyFilter(0));
        binding.cardViewNotSelected.setOnClickListener(v -> applyFilter(1));
        binding.cardViewSelected.setOnClickListener(v -> applyFilter(2));
        applyFilter(filter);
        setPaddingViewPager(paddingBottom);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Keeps the list's last rows above a bar of [height] pixels; applied now or when the view is made. */
    public void setPaddingViewPager(int height) {
        paddingBottom = height;
        if (binding != null) {
            binding.recycleResultExam3.setClipToPadding(false);
            binding.recycleResultExam3.setPadding(0, 0, 0, height);
        }
    }

    private void applyFilter(int newFilter) {
        filter = newFilter;
        if (binding == null) return;
        int selected = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        int normal = ContextCompat.getColor(requireContext(), R.color.colorGray);
        binding.tvAll.setTextColor(filter == 0 ? selected : normal);
        binding.tvNotSelected.setTextColor(filter == 1 ? selected : normal);
        binding.tvSelected.setTextColor(filter == 2 ? selected : normal);
        // A content whose slots are all filtered out gets no row.
        ArrayList<ObjectResult3> shown = new ArrayList<>();
        for (ObjectResult3 result : results) {
            ArrayList<ObjectResult3.Questions3> slots = new ArrayList<>();
            if (result.getListQuestion3() != null) {
                for (ObjectResult3.Questions3 q : result.getListQuestion3()) {
                    boolean right = q.getYourChoice() == q.getCorrect_answers();
                    if (filter == 0 || (filter == 1 && !right) || (filter == 2 && right)) slots.add(q);
                }
            }
            if (!slots.isEmpty()) shown.add(new ObjectResult3(result.getNameKind(), slots));
        }
        binding.recycleResultExam3.setAdapter(new KindAdapter(shown));
    }

    /** One card per content: its kind's name and the list of its answer slots. */
    private class KindAdapter extends RecyclerView.Adapter<KindAdapter.Holder> {
        private final ArrayList<ObjectResult3> items;

        KindAdapter(ArrayList<ObjectResult3> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemResultExam3Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ObjectResult3 item = items.get(position);
            holder.binding.txtNameKind.setText(item.getNameKind());
            holder.binding.recycleChoiceResult3.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.binding.recycleChoiceResult3.setAdapter(new ChoiceAdapter(item.getListQuestion3()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemResultExam3Binding binding;

            Holder(ItemResultExam3Binding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /** One row per answer slot: its number and the four choices (1 to 4), the correct one green, a wrong pick red. */
    private class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Holder> {
        private final ArrayList<ObjectResult3.Questions3> slots;

        ChoiceAdapter(ArrayList<ObjectResult3.Questions3> slots) {
            this.slots = slots;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemResultExam3ChoiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ObjectResult3.Questions3 q = slots.get(position);
            ItemResultExam3ChoiceBinding b = holder.binding;
            b.tvNumber.setText(String.valueOf(q.getQuestionNumber() + 1));
            FrameLayout[] buttons = {b.btn1, b.btn2, b.btn3, b.btn4};
            TextView[] texts = {b.tv1, b.tv2, b.tv3, b.tv4};
            int green = ContextCompat.getColor(holder.itemView.getContext(), R.color.colorGreen);
            int red = ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed);
            for (int i = 0; i < 4; i++) {
                int choice = i + 1;
                texts[i].setText(String.valueOf(choice));
                // The correct choice is green; the learner's pick is red only when it is wrong. A
                // slot left unanswered (-1) marks only the correct choice.
                if (choice == q.getCorrect_answers()) buttons[i].setBackgroundColor(green);
                else if (choice == q.getYourChoice()) buttons[i].setBackgroundColor(red);
                else buttons[i].setBackground(null);
            }
            b.viewLine.setVisibility(position == slots.size() - 1 ? View.GONE : View.VISIBLE);
            b.itemContent.setOnClickListener(v -> {
                if (callback != null) {
                    callback.execute(q.getPartNumber(), q.getContentNumber(), q.getQuestionNumber(), q.getPos_fragment(), q.getCorrect_answersNumber_size());
                }
            });
        }

        @Override
        public int getItemCount() {
            return slots == null ? 0 : slots.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemResultExam3ChoiceBinding binding;

            Holder(ItemResultExam3ChoiceBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
