package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import app.ranking.RankingAdapter;
import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Response;

/**
 * The word-search leaderboard: three periods (week, month, all time) as tabs, the ranked players in
 * rvRank and the signed-in player's own rank in the row below. Each period is loaded once and kept;
 * tapping the period shown, or any tab while loading, does nothing. A failed load shows a message
 * (a load failure when signed in, a prompt to sign in otherwise) and the retry card.
 */
public class WordSearchRankActivity extends BaseActivity {
    public static final int RANK_LIMIT = 50;

    public ConstraintLayout layoutContainer;
    public TextView btnWeek;
    public TextView btnMonth;
    public TextView btnAll;
    public SpinKitView pbLoading;
    public TextView tvError;
    public CardView btnTryAgain;
    public TextView tvDataEmpty;
    public RecyclerView rvRank;
    public LinearLayout viewRankUser;
    public TextView tvNumberUser;
    public ImageView ivNumberUser;
    public CircleImageView ivAvatarUser;
    public TextView tvNameUser;
    public TextView tvScoreUser;
    public TextView tvTimeUser;
    public LinearLayout containerAdView;

    /** The period shown: "week", "month" or "alltime". */
    public String period = "";
    public WordSearchRankingJSONObject weekRanking;
    public WordSearchRankingJSONObject monthRanking;
    public WordSearchRankingJSONObject allTimeRanking;
    public final RankingAdapter adapter = new RankingAdapter();

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_word_search_rank);
        ButterKnife.bind(this);
        adapter.ranks = new ArrayList<>();
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(adapter);
        loadRanking("week");
    }

    /** Click target of WordSearchRankActivity_ViewBinding (week, month, all, try again, back). */
    public void action(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
            return;
        }
        if (id == R.id.btn_try_again) {
            String shown = period;
            period = "";
            loadRanking(shown);
            return;
        }
        String chosen = id == R.id.btn_week ? "week" : id == R.id.btn_month ? "month" : "alltime";
        if (!chosen.equals(period) && pbLoading.getVisibility() != View.VISIBLE) {
            loadRanking(chosen);
        }
    }

    public final void loadRanking(String newPeriod) {
        period = newPeriod;
        btnWeek.setSelected("week".equals(newPeriod));
        btnMonth.setSelected("month".equals(newPeriod));
        btnAll.setSelected("alltime".equals(newPeriod));
        tvError.setVisibility(View.GONE);
        btnTryAgain.setVisibility(View.GONE);
        WordSearchRankingJSONObject cached = "week".equals(newPeriod) ? weekRanking
            : "month".equals(newPeriod) ? monthRanking : allTimeRanking;
        if (cached != null) {
            showRanking(cached);
            return;
        }
        tvDataEmpty.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        String token = AppPreferences.getInstanceOrCreate(this).getAccessToken();
        NetworkHelper.getInstance().getWordSearchRanking(newPeriod, RANK_LIMIT, token,
            response -> runOnUiThread(() -> onRanking(newPeriod, response)));
    }

    public final void onRanking(String requested, Response<WordSearchRankingJSONObject> response) {
        if (isFinishing() || !requested.equals(period)) {
            return;
        }
        pbLoading.setVisibility(View.GONE);
        if (response != null && response.code() == 200 && response.body() != null) {
            WordSearchRankingJSONObject item = response.body();
            switch (requested) {
                case "week" -> weekRanking = item;
                case "month" -> monthRanking = item;
                default -> allTimeRanking = item;
            }
            showRanking(item);
            return;
        }
        boolean signedIn = !AppPreferences.getInstanceOrCreate(this).getAccessToken().isEmpty();
        tvError.setText(getString(signedIn ? R.string.could_not_load_ranking
            : R.string.log_in_to_record_scores_and_keep_track_of_your_learning));
        tvError.setVisibility(View.VISIBLE);
        btnTryAgain.setVisibility(View.VISIBLE);
    }

    public final void showRanking(WordSearchRankingJSONObject item) {
        adapter.ranks = item.getRank() != null ? item.getRank() : new ArrayList<>();
        adapter.notifyDataSetChanged();
        tvDataEmpty.setVisibility(adapter.ranks.isEmpty() ? View.VISIBLE : View.GONE);
        WordSearchRankingJSONObject.Rank own = item.getUserRank();
        if (own == null) {
            viewRankUser.setVisibility(View.GONE);
            return;
        }
        viewRankUser.setVisibility(View.VISIBLE);
        int place = own.getStt();
        tvNumberUser.setText(place > 999999 ? "999999+" : String.valueOf(place));
        // Places 1 to 3 show their cup instead of the number.
        if (place >= 1 && place <= 3) {
            tvNumberUser.setVisibility(View.INVISIBLE);
            ivNumberUser.setVisibility(View.VISIBLE);
            ivNumberUser.setImageResource(place == 1 ? R.drawable.ic_gold_cup
                : place == 2 ? R.drawable.ic_silver_cup : R.drawable.ic_bronze_cup);
        } else {
            tvNumberUser.setVisibility(View.VISIBLE);
            ivNumberUser.setVisibility(View.GONE);
        }
        tvNameUser.setText(AppPreferences.getInstanceOrCreate(this).getUserName());
        tvScoreUser.setText(own.getTotalScore());
        int seconds = parseSeconds(own.getTotalDuration());
        tvTimeUser.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    private static int parseSeconds(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
