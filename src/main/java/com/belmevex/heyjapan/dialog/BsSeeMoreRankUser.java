package com.belmevex.heyjapan.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.charts.UserChartsActivity;
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter;
import com.belmevex.heyjapan.databinding.BsSeeMoreRankUserBinding;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.dialog3.DialogSheetCallback;
import app.lanmelix.chat.FeedScrollListener;
import ranking.charts.RankDialogCallbacks;

/**
 * The "see more" sheet of the charts screen: the whole ranking of one period (INDEX_TAB 0 day,
 * 1 month, 2 all time) by experience (IS_SHOW_EXP) or by achievements, paged 100 rows at a time
 * as the list reaches its end (FeedScrollListener mode 1). Tapping a learner goes to [listener],
 * the charts activity's rank callbacks. Written from its callers (RankDialogCallbacks,
 * DialogSheetCallback's default mode, FeedScrollListener mode 1), its binding and RanksUserFragment.
 */
public class BsSeeMoreRankUser extends BottomSheetDialogFragment {
    /** Rows requested per page. */
    public static final int PAGE_SIZE = 100;

    public BsSeeMoreRankUserBinding binding;
    /** The charts activity's rank callbacks, set by the opener. */
    public RankDialogCallbacks listener;
    public RankUserAdapter adapter;
    public final ArrayList<ObjectRankUser.Rank> ranks = new ArrayList<>();
    /** The rank fetcher (UserRepository.fetchRankPage). */
    public final UserRepository rankLoader = new UserRepository();
    public int themeId;
    /** The period tab: 0 day, 1 month, 2 all time. */
    public int rankPeriod;
    /** True for the experience ranking, false for achievements. */
    public boolean isExperience;
    /** Rows already loaded: the offset of the next page request. */
    public int rankToken;
    /** The access token sent with each page request. */
    public String rankCursor;
    /** True while a page request is in flight. */
    public boolean isLoading;
    /** True once a page came back shorter than PAGE_SIZE. */
    public boolean isLastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            themeId = args.getInt("THEME_ID", 0);
            rankPeriod = args.getInt("INDEX_TAB", 0);
            isExperience = args.getBoolean("IS_SHOW_EXP", false);
            rankCursor = args.getString("ACCESS_TOKEN");
        }
        if (rankCursor == null) rankCursor = AppPreferences.getInstance().getAccessToken();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) return;
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // DialogSheetCallback's modes 0 to 4 belong to other sheets; 5 lands on this one.
            behavior.addBottomSheetCallback(new DialogSheetCallback(this, behavior, 5));
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsSeeMoreRankUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.icCancel.setOnClickListener(v -> dismiss());
        binding.btnError.setOnClickListener(v -> loadFirstPage());
        binding.tvError.setText(R.string.could_not_load_ranking);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        binding.rvPosts.setLayoutManager(manager);
        if (getActivity() instanceof UserChartsActivity) {
            adapter = new RankUserAdapter((UserChartsActivity) getActivity(), ranks, themeId, isExperience, listener, -1, rankPeriod, "");
            binding.rvPosts.setAdapter(adapter);
        }
        // Mode 1 asks for the next page once the last row is in view.
        binding.rvPosts.addOnScrollListener(new FeedScrollListener(manager, this, 1));
        loadFirstPage();
    }

    /** The rank type the server sorts by, e.g. "experience_day" or "achievement". */
    public String rankType() {
        String base = isExperience ? "experience" : "achievement";
        return rankPeriod == 0 ? base + "_day" : rankPeriod == 1 ? base + "_month" : base;
    }

    /** Starts over from the first row (first open and the retry button). */
    public void loadFirstPage() {
        ranks.clear();
        rankToken = 0;
        isLastPage = false;
        isLoading = true;
        updateViewState(false, true, false);
        rankLoader.fetchRankPage(rankType(), PAGE_SIZE, rankToken, rankCursor, null, new SeeMoreRankUserCallback(this, 0));
    }

    /** Adds a page of learners; a short page ends the paging. A null page is a failed request. */
    public void onPageLoaded(@Nullable ObjectRankUser page) {
        isLoading = false;
        if (binding == null) return;
        if (page == null) {
            // A failed first page shows the error view; a failed later page keeps the rows shown.
            if (ranks.isEmpty()) updateViewState(false, false, true);
            else updateViewState(true, false, false);
            return;
        }
        ArrayList<ObjectRankUser.Rank> rows = page.getRank() != null ? page.getRank() : new ArrayList<>();
        int start = ranks.size();
        ranks.addAll(rows);
        rankToken += rows.size();
        isLastPage = rows.size() < PAGE_SIZE;
        if (adapter != null) adapter.notifyItemRangeInserted(start, rows.size());
        updateViewState(true, false, false);
    }

    /** Shows the list, the spinner and the error view as told. */
    public void updateViewState(boolean showContent, boolean showLoading, boolean showError) {
        if (binding == null) return;
        binding.rvPosts.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
        binding.pbLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        binding.viewError.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        adapter = null;
    }
}
