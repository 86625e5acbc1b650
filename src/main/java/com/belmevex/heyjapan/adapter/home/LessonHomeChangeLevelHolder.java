/*
 * Holds the trailing road-map row: a button naming the next level, sized from the item size and
 * colored by whether the level was passed. The constructor sizes the views once. setupData runs on
 * each bind, setting visibility, text, background and a click action that calls the callback.
 */
package com.belmevex.heyjapan.adapter.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class LessonHomeChangeLevelHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btn_change_level)
    LinearLayout btnChangeLevel;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    @BindString(R.string.next_lesson)
    String next_lesson;
    @BindString(R.string.japanese_basic_title)
    String japanese_basic_title;
    @BindString(R.string.japanese_inter_title)
    String japanese_inter_title;
    @BindString(R.string.japanese_master_title)
    String japanese_master_title;

    /**
     * Kept for the corner radius used in setupData.
     */
    private final int size;

    private final UnitClickCallback itemClickListener;

    public LessonHomeChangeLevelHolder(@NonNull View itemView, int size, UnitClickCallback itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.size = size;
        this.itemClickListener = itemClickListener;

        // Example with size 100: button height 50 with 50 margins above and below, icon 20 square
        // with margins 8 and 12, text start margin 25, text size 16.67px converted to sp.
        int size2 = (int) (size / 2f);

        // The cast requires the button's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnChangeLevel.getLayoutParams();
        params.height = size2;
        params.setMargins(0, size / 2, 0, size / 2);
        btnChangeLevel.setLayoutParams(params);

        LinearLayout.LayoutParams ivNextParams = (LinearLayout.LayoutParams) ivNext.getLayoutParams();
        ivNextParams.height = ivNextParams.width = (int) (size2 / 2.5f);
        ivNextParams.setMargins(size2/6, 0, size2/4, 0);
        ivNext.setLayoutParams(ivNextParams);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tvLevel.getLayoutParams();
        params1.setMarginStart(size2 / 2);
        tvLevel.setLayoutParams(params1);
        tvLevel.setTextSize(GlobalHelper.convertPxToSp(size2/3f, itemView.getContext()));
    }

    public void setupData(int levelRoadMap, int levelRoadMapMax, boolean checkPassLevel) {
        // At the top level the listener is cleared as well as hidden, so a recycled holder keeps
        // no old click action.
        if (levelRoadMap == levelRoadMapMax) {
            btnChangeLevel.setVisibility(View.GONE);
            btnChangeLevel.setOnClickListener(null);
            return;
        }

        btnChangeLevel.setVisibility(View.VISIBLE);
        // Levels 1 to 3 pick a level title and any other value shows the generic next-lesson text;
        // <u> tags are stripped from each string before display.
        switch (levelRoadMap) {
            case 1:
                tvLevel.setText(japanese_basic_title.replace("<u>", "").replace("</u>", ""));
                break;
            case 2:
                tvLevel.setText(japanese_inter_title.replace("<u>", "").replace("</u>", ""));
                break;
            case 3:
                tvLevel.setText(japanese_master_title.replace("<u>", "").replace("</u>", ""));
                break;
            default:
                tvLevel.setText(next_lesson.replace("<u>", "").replace("</u>", ""));
        }

        // The color shows pass status, but the click is attached either way and passes
        // checkPassLevel so the callback can decide what to do.
        btnChangeLevel.setBackground(DrawableHelper.rectangle(itemView.getContext(), checkPassLevel ? R.color.colorAccent : R.color.colorDisable, size / 4f));
        btnChangeLevel.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            // Runs inside the runnable handed to AnimationHelper.ScaleAnimation, not directly on
            // click.
            if(itemClickListener != null) itemClickListener.changeLevelExecute(checkPassLevel, levelRoadMap);
        }, 0.98f));
    }

}
