package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of activity_word_game_rank for WordGameRankActivity and its reveal chain
 * (RankAnimationListener, LeaderboardAnimationEndListener, TaskDispatcher 16): the toolbar, the
 * top-three podium (topRankLayout with three slots), the user's own row (myRankLayout), the list
 * of the other places (rankContainer with rankList, emptyView) and the loading and error state.
 */
public final class WordGameRankBinding implements ViewBinding {
    public final View rootView;
    public final View toolbar;
    public final ConstraintLayout contentLayout;
    public final TextButton backButton;
    public final View topRankLayout;
    public final ImageView highlightView;
    public final ConstraintLayout firstRankLayout;
    public final TextView firstNameText;
    public final TextView firstScoreText;
    public final TextView firstTimeText;
    public final CircleImageView firstAvatarImage;
    public final ConstraintLayout secondRankLayout;
    public final TextView secondNameText;
    public final TextView secondScoreText;
    public final TextView secondTimeText;
    public final CircleImageView secondAvatarImage;
    public final ConstraintLayout thirdRankLayout;
    public final TextView thirdNameText;
    public final TextView thirdScoreText;
    public final TextView thirdTimeText;
    public final CircleImageView thirdAvatarImage;
    public final View myRankLayout;
    public final TextView myRankText;
    public final CircleImageView myAvatarImage;
    public final TextView myNameText;
    public final TextView myScoreText;
    public final TextView myTimeText;
    public final View rankContainer;
    public final RecyclerView rankList;
    public final TextView emptyView;
    public final ProgressBar progressBar;
    public final TextView errorText;
    public final TextButton retryButton;

    private WordGameRankBinding(View rootView, View[] views) {
        this.rootView = rootView;
        this.toolbar = views[0];
        this.contentLayout = (ConstraintLayout) views[1];
        this.backButton = (TextButton) views[2];
        this.topRankLayout = views[3];
        this.highlightView = (ImageView) views[4];
        this.firstRankLayout = (ConstraintLayout) views[5];
        this.firstNameText = (TextView) views[6];
        this.firstScoreText = (TextView) views[7];
        this.firstTimeText = (TextView) views[8];
        this.firstAvatarImage = (CircleImageView) views[9];
        this.secondRankLayout = (ConstraintLayout) views[10];
        this.secondNameText = (TextView) views[11];
        this.secondScoreText = (TextView) views[12];
        this.secondTimeText = (TextView) views[13];
        this.secondAvatarImage = (CircleImageView) views[14];
        this.thirdRankLayout = (ConstraintLayout) views[15];
        this.thirdNameText = (TextView) views[16];
        this.thirdScoreText = (TextView) views[17];
        this.thirdTimeText = (TextView) views[18];
        this.thirdAvatarImage = (CircleImageView) views[19];
        this.myRankLayout = views[20];
        this.myRankText = (TextView) views[21];
        this.myAvatarImage = (CircleImageView) views[22];
        this.myNameText = (TextView) views[23];
        this.myScoreText = (TextView) views[24];
        this.myTimeText = (TextView) views[25];
        this.rankContainer = views[26];
        this.rankList = (RecyclerView) views[27];
        this.emptyView = (TextView) views[28];
        this.progressBar = (ProgressBar) views[29];
        this.errorText = (TextView) views[30];
        this.retryButton = (TextButton) views[31];
    }

    /** The layout's view ids, in the order of the fields above. */
    private static final int[] IDS = {
            R.id.toolbar,
            R.id.layout_container,
            R.id.btn_back,
            R.id.view_top_rank,
            R.id.iv_background_2,
            R.id.view_top_1,
            R.id.tv_name_top_1,
            R.id.tv_score_top_1,
            R.id.tv_time_top_1,
            R.id.iv_avatar_top_1,
            R.id.view_top_2,
            R.id.tv_name_top_2,
            R.id.tv_score_top_2,
            R.id.tv_time_top_2,
            R.id.iv_avatar_top_2,
            R.id.view_top_3,
            R.id.tv_name_top_3,
            R.id.tv_score_top_3,
            R.id.tv_time_top_3,
            R.id.iv_avatar_top_3,
            R.id.view_rank_user,
            R.id.tv_number_user,
            R.id.iv_avatar_user,
            R.id.tv_name_user,
            R.id.tv_score_user,
            R.id.tv_time_user,
            R.id.view_bottom_rank,
            R.id.rv_rank_bottom,
            R.id.tv_data_empty,
            R.id.pb_loading,
            R.id.tv_error,
            R.id.btn_try_again,
    };

    /** Inflates activity_word_game_rank without a parent; the caller sets it as content view. */
    public static WordGameRankBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_word_game_rank, null, false));
    }

    /** Throws naming the first id the layout lacks. */
    public static WordGameRankBinding bind(View root) {
        View[] views = new View[IDS.length];
        for (int k = 0; k < IDS.length; k++) {
            // layout_container (contentLayout) is the root itself, which findChildViewById does not search.
            views[k] = root.getId() == IDS[k] ? root : ViewBindings.findChildViewById(root, IDS[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(IDS[k])));
            }
        }
        return new WordGameRankBinding(root, views);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
