/*
 * Shows one page of the premium review pager: an image with a title and text chosen by the page
 * position stored in the arguments. newInstance records the position and a context. onViewCreated
 * binds views, drawables and strings through ButterKnife and reads the position back. For
 * positions 1, 2 and 3 it sets the unlock-learning, no-ads or offline-learning content with a
 * fixed-height image. Any other position leaves the layout as inflated.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ReviewPremiumFragmentV2 extends BaseFragment {

    @BindView(R.id.iv_premium)
    ImageView iv_premium;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Stays 0 until onViewCreated reads the arguments, and stays 0 if the arguments are missing.
     */
    private int pos;

    /**
     * Filled from resources when ButterKnife.bind runs, so these are null before onViewCreated
     * binds.
     */
    @BindDrawable(R.drawable.img_premium_1)
    Drawable img_premium_1;
    @BindDrawable(R.drawable.img_premium_2)
    Drawable img_premium_2;
    @BindDrawable(R.drawable.img_premium_3)
    Drawable img_premium_3;

    @BindString(R.string.offline_learning)
    String offline_learning;
    @BindString(R.string.offline_learning_content)
    String offline_learning_content;
    @BindString(R.string.no_ads)
    String no_ads;
    @BindString(R.string.no_ads_content)
    String no_ads_content;
    @BindString(R.string.unlock_learning)
    String unlock_learning;
    @BindString(R.string.unlock_learning_content)
    String unlock_learning_content;
    private Context context;

    /**
     * The context lives only in a field, not in the arguments. A fragment recreated by the system
     * has none, and onViewCreated then uses the fragment's own context.
     */
    public static ReviewPremiumFragmentV2 newInstance(int position, Context mContext) {
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        ReviewPremiumFragmentV2 fragment = new ReviewPremiumFragmentV2();
        fragment.setContext(mContext);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets the context onViewCreated uses to convert the image height; a null makes it fall back
     * to getContext().
     */
    public void setContext(Context mContext) {
        this.context = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_premiumv2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the switch below, because binding is what sets the views, drawables and
        // strings the switch reads.
        ButterKnife.bind(this, view);

        final Bundle args = getArguments();
        if (args != null) {
            pos = args.getInt("POSITION");
        }
        // A context passed to newInstance wins over the fragment's own; if both are null, the
        // views keep their inflated state.
        if(context == null){
            context = getContext();
        }
        if(context == null){
            return;
        }
        // The height is the value GlobalHelper.convertDpToPixel returns for 220, cast to int so
        // any fraction is dropped, and all three cases share it.
        int mHeight = (int) GlobalHelper.convertDpToPixel(220, context);
        switch (pos){
            case 1: {
                // The image gets new RelativeLayout params with full width and the fixed height,
                // which replace whatever the layout set.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mHeight
                );
                iv_premium.setImageDrawable(img_premium_1);
                iv_premium.setLayoutParams(layoutParams);
                iv_premium.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tv_title.setText(unlock_learning);
                tv_content.setText(unlock_learning_content);
                break;
            }
            case 2: {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mHeight
                );
                iv_premium.setImageDrawable(img_premium_1);
                iv_premium.setLayoutParams(layoutParams);
                iv_premium.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // This second setImageDrawable replaces the first, so this page shows
                // img_premium_2.
                iv_premium.setImageDrawable(img_premium_2);
                tv_title.setText(no_ads);
                tv_content.setText(no_ads_content);
                break;
            }
            case 3: {
                // Unlike the other two pages, this width wraps the image instead of filling the
                // parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        mHeight
                );
                iv_premium.setImageDrawable(img_premium_3);
                iv_premium.setLayoutParams(layoutParams);
                iv_premium.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tv_title.setText(offline_learning);
                tv_content.setText(offline_learning_content);
                break;
            }
        }
    }
}
