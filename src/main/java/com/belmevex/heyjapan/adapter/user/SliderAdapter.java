/*
 * Supplies three fixed onboarding pages to a ViewPager, each with an image, a title and a
 * description chosen by page index. instantiateItem inflates a page on demand and adds it to the
 * container, and destroyItem removes it again. The page view itself serves as the key object the
 * pager tracks.
 */
package com.belmevex.heyjapan.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

public class SliderAdapter extends PagerAdapter {
    private final Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.item_layout_onboard_2, container, false);
        // The pager expects instantiateItem to add the page itself, because inflate was told not
        // to attach it.
        container.addView(view);
        ButterKnife.bind(this, view);

        ImageView iv_onboard = view.findViewById(R.id.iv_onboard);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_desc = view.findViewById(R.id.txt_desc);
        // Only indexes 0 to 2 set content, which matches getCount; any other index would keep the
        // layout's default content.
        switch (position){
            case 0:
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_1);
                txt_title.setText(context.getResources().getString(R.string.learn_alphabet));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_1));
                break;
            case 1:
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_2);
                txt_title.setText(context.getResources().getString(R.string.onboard_title_2_2));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_2));
                break;
            case 2:
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_3);
                txt_title.setText(context.getResources().getString(R.string.onboard_title_2_3));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_3));
                break;
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The view returned by instantiateItem is its own key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the onboarding layout's root to be a RelativeLayout; any other root type
        // makes it throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
