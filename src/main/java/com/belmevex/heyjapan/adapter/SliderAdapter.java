/*
 * Supplies three fixed onboarding pages to a ViewPager. Each page inflates item_layout_onboard_2
 * and adds it to the container. It then fills the image, title and description according to its
 * position. The inflated view itself is returned as the page key, which isViewFromObject compares
 * by identity and destroyItem removes.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

public class SliderAdapter extends PagerAdapter {

    private final Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three cases in instantiateItem; any other position would
        // show the layout's default content.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myImageLayout = inflater.inflate(R.layout.item_layout_onboard_2, container, false);
        // PagerAdapter expects instantiateItem to add its own view to the container; inflating
        // with attachToRoot false and adding it here attaches the view exactly once.
        container.addView(myImageLayout);
        ButterKnife.bind(this, myImageLayout);
        ImageView iv_onboard = myImageLayout.findViewById(R.id.iv_onboard);
        TextView txt_title = myImageLayout.findViewById(R.id.txt_title);
        TextView txt_desc = myImageLayout.findViewById(R.id.txt_desc);

        // Position 0 takes the learn_alphabet title, while 1 and 2 take the numbered onboard
        // titles; the descriptions and images follow the numbering 2_1 to 2_3.
        switch (position) {
            case 0: {
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_1);
                txt_title.setText(context.getResources().getString(R.string.learn_alphabet));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_1));
                break;
            }
            case 1: {
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_2);
                txt_title.setText(context.getResources().getString(R.string.onboard_title_2_2));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_2));
                break;
            }
            case 2: {
                iv_onboard.setImageResource(R.drawable.img_bg_onboard_2_3);
                txt_title.setText(context.getResources().getString(R.string.onboard_title_2_3));
                txt_desc.setText(context.getResources().getString(R.string.onboard_decs_2_3));
                break;
            }
        }
        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout; any other root type
        // would throw ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
