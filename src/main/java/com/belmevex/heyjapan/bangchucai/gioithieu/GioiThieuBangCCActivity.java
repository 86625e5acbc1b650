/*
 * Shows the three intro pages in a ScaleViewPager with a dots indicator and a back button.
 * onCreate calls setContentView before ButterKnife.bind so the bound views exist, and initView
 * then fills the adapter and attaches the indicator. Opening and closing both use the fade
 * animations.
 */
package com.belmevex.heyjapan.bangchucai.gioithieu;

import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class GioiThieuBangCCActivity extends BaseActivity {

    @BindView(R.id.btn_back) ImageView btn_back;
    @BindView(R.id.dots_indicator) DotsIndicator dots_indicator;
    @BindView(R.id.scaleViewPager) ScaleViewPager scaleViewPager;
    ViewPagerAdapterFragment adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gioi_thieu_bang_c_c);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ButterKnife.bind(this);
        initView();
        btn_back.setOnClickListener(view -> finish());
    }

    private void initView() {
        // Pages appear in insertion order: GioiThieu2Fragment first, then GioiThieu1Fragment, then
        // GioiThieu3Fragment.
        adapter = new ViewPagerAdapterFragment(getSupportFragmentManager());
        adapter.addFragment(new GioiThieu2Fragment(), "Fragment2");
        adapter.addFragment(new GioiThieu1Fragment(), "Fragment1");
        adapter.addFragment(new GioiThieu3Fragment(), "Fragment3");
        scaleViewPager.setAdapter(adapter);
        scaleViewPager.setCoverWidth(40);
        scaleViewPager.setMaxScale(1);
        scaleViewPager.setMinScale(0.9f);
        scaleViewPager.setPageMargin(80);

        // The indicator builds its dots from the pager's adapter, so this runs after setAdapter.
        dots_indicator.setViewPager(scaleViewPager);
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so the back button, and any other finish() call, closes the screen with the
        // fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
