package com.belmevex.heyjapan.fragment.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.charts.UserChartsActivity;
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter;
import com.belmevex.heyjapan.databinding.FragmentRanksUserBinding;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.callbacks3.IndexToggleListener;
import app.callbacks3.ValueListener;
import ranking.RankUserButtonClickListener;
import ranking.RankUserCallback;
import ranking.RankUserItemClickListener;

/**
 * One page of the charts screen: the ranking of one period (INDEX_TAB 0 day, 1 month, 2 all time)
 * by experience (IS_SHOW_EXP) or by achievements. The first three learners stand on the podium,
 * the rest fill the list; "see more" and the podium/list taps go to the host's rank callbacks.
 * Written from its callers (ranking.RankUser*), FragmentRanksUserBinding and RankUserAdapter.
 */
public final class RanksUserFragment extends Fragment {
    /** Rows fetched for the page; the "see more" sheet pages through the rest. */
    public static final int PAGE_SIZE = 10;

    public FragmentRanksUserBinding binding;
    /** Opens the "see more" sheet with (selectedIndex, selectedFlag); the host's RankDialogCallbacks. */
    public IndexToggleListener toggleListener;
    /** Receives the tapped learner as JSON; the host's RankDialogCallbacks. */
    public ValueListener valueListener;
    /** The period tab: 0 day, 1 month, 2 all time. */
    public int selectedIndex;
    /** True for the experience ranking, false for achievements. */
    public boolean selectedFlag;
    public int themeId;
    public String accessToken;
    public RankUserAdapter adapter;

    public static RanksUserFragment newInstance(int themeId, int indexTab, boolean isShowExp, String accessToken) {
        RanksUserFragment fragment = new RanksUserFragment();
        Bundle args = new Bundle();
        args.putInt("THEME_ID", themeId);
        args.putInt("INDEX_TAB", indexTab);
        args.putBoolean("IS_SHOW_EXP", isShowExp);
        args.putString("ACCESS_TOKEN", accessToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            themeId = args.getInt("THEME_ID", 0);
            selectedIndex = args.getInt("INDEX_TAB", 0);
            selectedFlag = args.getBoolean("IS_SHOW_EXP", false);
            accessToken = args.getString("ACCESS_TOKEN");
        }
        if (getActivity() instanceof UserChartsActivity) {
            UserChartsActivity activity = (UserChartsActivity) getActivity();
            toggleListener = activity.rankCallbacks;
            valueListener = activity.rankCallbacks;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRanksUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnError.setOnClickListener(new RankUserButtonClickListener(this, 0));
        binding.tvSeeMore.setOnClickListener(new RankUserButtonClickListener(this, 1));
        loadRanks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        adapter = null;
    }

    /** The rank type the server sorts by, e.g. "experience_day" or "achievement". */
    public String rankType() {
        String base = selectedFlag ? "experience" : "achievement";
        return selectedIndex == 0 ? base + "_day" : selectedIndex == 1 ? base + "_month" : base;
    }

    /** Fetches the first page; callback 0 shows the spinner, callback 1 takes the reply. */
    public void loadRanks() {
        String token = accessToken != null ? accessToken : AppPreferences.getInstance().getAccessToken();
        new UserRepository().fetchRankPage(rankType(), PAGE_SIZE, 0, token, new RankUserCallback(this, 0), new RankUserCallback(this, 1));
    }

    /** The retry button: loads the page again. */
    public void handleButtonClick() {
        loadRanks();
    }

    /** Shows the list, the spinner and the error view as told. */
    public void updateViewState(boolean showContent, boolean showLoading, boolean showError) {
        if (binding == null) return;
        binding.relativeParent.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
        binding.pbLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        binding.viewError.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    /** The first three learners go on the podium, the others into the list. */
    public void showRankUser(ObjectRankUser objectRankUser) {
        if (binding == null || !(getActivity() instanceof UserChartsActivity)) return;
        ArrayList<ObjectRankUser.Rank> ranks = new ArrayList<>();
        if (objectRankUser != null && objectRankUser.getRank() != null) {
            ranks.addAll(objectRankUser.getRank());
        }
        ArrayList<ObjectRankUser.Rank> podium = new ArrayList<>();
        ArrayList<ObjectRankUser.Rank> rest = new ArrayList<>();
        for (ObjectRankUser.Rank rank : ranks) {
            if (podium.size() < 3) podium.add(rank);
            else rest.add(rank);
        }
        bindPodium(podium, 0, binding.relativeRank1, binding.cr1, binding.tvName1, binding.tvExp1, binding.tvStt1);
        bindPodium(podium, 1, binding.relativeRank2, binding.cr2, binding.tvName2, binding.tvExp2, binding.tvStt2);
        bindPodium(podium, 2, binding.relativeRank3, binding.cr3, binding.tvName3, binding.tvExp3, binding.tvStt3);
        UserChartsActivity activity = (UserChartsActivity) getActivity();
        adapter = new RankUserAdapter(activity, rest, themeId, selectedFlag, activity.rankCallbacks, -1, selectedIndex, "");
        binding.rvRank.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvRank.setNestedScrollingEnabled(false);
        binding.rvRank.setAdapter(adapter);
        updateViewState(true, false, false);
    }

    private void bindPodium(ArrayList<ObjectRankUser.Rank> podium, int index, View container, ImageView avatar, TextView name, TextView score, TextView position) {
        if (index >= podium.size()) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        ObjectRankUser.Rank rank = podium.get(index);
        container.setVisibility(View.VISIBLE);
        position.setText(String.valueOf(index + 1));
        name.setText(rank.getName() == null || rank.getName().isEmpty() ? "---" : rank.getName());
        // The same period mapping and texts as RankUserAdapter's rows.
        Integer value = selectedFlag
                ? (selectedIndex == 0 ? rank.getExperienceDay() : selectedIndex == 1 ? rank.getExperienceMonth() : rank.getExperience())
                : (selectedIndex == 0 ? rank.getAchievementDay() : selectedIndex == 1 ? rank.getAchievementMonth() : rank.getAchievement());
        if (value == null) score.setText("-- exp");
        else if (selectedFlag) score.setText(value + " exp");
        else score.setText(String.format(getString(R.string.number_trophies), value));
        if (rank.getAvatar() != null && !rank.getAvatar().isEmpty()) {
            Glide.with(this).load(rank.getAvatar()).into(avatar);
        } else {
            avatar.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.avatar_default));
        }
        container.setOnClickListener(new RankUserItemClickListener(this, podium, index));
    }
}
