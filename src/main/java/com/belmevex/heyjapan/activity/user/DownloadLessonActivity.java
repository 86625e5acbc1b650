/*
 * Hosts a two-tab pager for download pages, one for lessons and one for JLPT exams, under a
 * toolbar that sits beneath a transparent status bar. onCreate picks the theme from stored
 * preferences before the activity is created, sets up edge-to-edge drawing, then binds views and
 * builds the pager. The back row finishes the activity.
 */
package com.belmevex.heyjapan.activity.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.fragment.JLPTDownloadFragment;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;
import com.belmevex.heyjapan.activity.BaseActivity;

public class DownloadLessonActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.view_page)
    ViewPager view_page;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindString(R.string.lesson_3)
    String lesson_3;

    @BindString(R.string.exam_JLPT)
    String exam_JLPT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited helper is set before super.onCreate because the theme choice must be
        // applied before the activity creates its views.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        // A stored value of 0 selects the light theme; any other value selects the dark one.
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // From Lollipop on, the status bar is drawn transparent over content; KitKat can only mark
        // it translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_download_lesson);
        // Layout-fullscreen lets content extend under the status bar, which is why the toolbar is
        // padded below.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ButterKnife.bind(this);
        // The toolbar is shifted down by the stored status bar height; a height of 0 or less
        // leaves it unpadded.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            tool_bar.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        initUI();
    }

    private void initUI() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> lstTitle = new ArrayList<>();
        // Titles and fragments are paired by position, so both lists must stay the same length and
        // order.
        lstTitle.add(lesson_3);
        lstTitle.add(exam_JLPT);
        fragments.add(TelveNoFragment.newInstance(this));
        fragments.add(JLPTDownloadFragment.newInstance(this));
        ViewPagerAdapterFragment pagerAdapterFragment = new ViewPagerAdapterFragment(getSupportFragmentManager(), fragments, lstTitle);
        view_page.setAdapter(pagerAdapterFragment);
        // Setting the limit to the page count, here 2, keeps every page alive while switching
        // tabs.
        view_page.setOffscreenPageLimit(pagerAdapterFragment.getCount());
        tab_layout.setupWithViewPager(view_page);
        // Titles are set again explicitly after setupWithViewPager; requireNonNull throws if the
        // tab count ever falls short of the adapter count.
        for (int i = 0; i < pagerAdapterFragment.getCount(); i++) {
            String title = pagerAdapterFragment.getPageTitle(i);
            Objects.requireNonNull(tab_layout.getTabAt(i)).setText(title);
        }
    }

    @OnClick({R.id.line_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
