package com.belmevex.heyjapan.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.heyjapan.databinding.BsDetailRankUserBinding;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.callbacks3.ActionCallback;

/**
 * The account screen's learner sheet (UserFragment, UserNotLoginFragment and the account handlers open
 * it from a tapped rank row): [DATA] is the learner's rank row as JSON (ObjectRankUser.Rank); the sheet
 * shows the name, avatar, Platinum crown, experience and trophy count of that row. A row that cannot
 * be read shows dashes. [onDismiss] runs when the sheet closes.
 */
public class BsDetailRankUser extends BottomSheetDialogFragment {
    private static final String THEME_ID = "THEME_ID";
    private static final String ACTION_BAR_HEIGHT = "ACTION_BAR_HEIGHT";
    private static final String DATA = "DATA";

    private BsDetailRankUserBinding binding;
    private ActionCallback onDismiss;

    public static BsDetailRankUser newInstance(int themeId, int actionBarHeight, String data, ActionCallback onDismiss) {
        BsDetailRankUser sheet = new BsDetailRankUser();
        Bundle args = new Bundle();
        args.putInt(THEME_ID, themeId);
        args.putInt(ACTION_BAR_HEIGHT, actionBarHeight);
        args.putString(DATA, data);
        sheet.setArguments(args);
        sheet.onDismiss = onDismiss;
        return sheet;
    }

    /**
     * The charts screen's form (RankDialogCallbacks): [userKey] is the viewer's key, which the sheet
     * does not need to show the tapped row.
     */
    public static BsDetailRankUser newInstance(int themeId, String userKey, String data, ActionCallback onDismiss) {
        return newInstance(themeId, 0, data, onDismiss);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsDetailRankUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnClose.setOnClickListener(v -> dismiss());
        // A rank row holds no trophy list, so that part stays hidden until one is set.
        binding.relativeListTrophy.setVisibility(View.GONE);
        binding.tvMoreTrophies.setVisibility(View.GONE);

        ObjectRankUser.Rank rank = null;
        String data = getArguments() != null ? getArguments().getString(DATA) : null;
        if (data != null && !data.isEmpty()) {
            try {
                rank = new Gson().fromJson(data, ObjectRankUser.Rank.class);
            } catch (Exception ignored) {
                // Not a rank row: the sheet shows dashes.
            }
        }
        if (rank == null) {
            binding.tvName.setText("---");
            binding.tvExp.setText("-- exp");
            binding.tvNumberAchieved.setText("-");
            binding.ivCrown.setVisibility(View.GONE);
            return;
        }
        binding.tvName.setText(rank.getName() == null || rank.getName().isEmpty() ? "---" : rank.getName());
        if (rank.getAvatar() != null && !rank.getAvatar().isEmpty()) {
            Glide.with(this).load(rank.getAvatar()).into(binding.ivAvt);
        }
        binding.ivCrown.setVisibility(Boolean.TRUE.equals(rank.getIsPremium()) ? View.VISIBLE : View.GONE);
        binding.tvExp.setText(rank.getExperience() != null ? rank.getExperience() + " exp" : "-- exp");
        binding.tvNumberAchieved.setText(rank.getAchievement() != null ? String.valueOf(rank.getAchievement()) : "-");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismiss != null) onDismiss.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
