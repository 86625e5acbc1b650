/*
 * Shows the user's achievements as four groups of trophies, each trophy built from a counter in
 * the stored achievement data. onCreate applies the saved theme before the activity is created and
 * makes the layout draw behind the status bar. It then binds the views and calls initUI. initUI
 * offsets the toolbar by the stored status-bar height and creates TrophyJSONObject entries as (id,
 * current value, target). It hands the groups to AchievementTypeAdapter and shows the count of
 * trophies whose current value reaches the target.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.AchievementTypeAdapter;
import com.belmevex.heyjapan.model.AchieveObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.belmevex.heyjapan.activity.BaseActivity;

public class AchievementActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (AchievementActivity_ViewBinding.java).
    String premium;
    String children_day;

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_achievement)
    TextView tv_achievement;
    @BindView(R.id.rv_achievement)
    RecyclerView rv_achievement;

    /**
     * Group titles for the four trophy lists, filled by the binding before initUI reads them.
     */
    @BindString(R.string.continuous_learning) String continuous_learning;
    @BindString(R.string.effort_learning) String effort_learning;
    @BindString(R.string.focus_learning) String focus_learning;
    @BindString(R.string.talent_learning) String talent_learning;
    /**
     * Comes from the "IDS" intent extra. It stays null when the extra is absent, and initUI passes
     * "" to the adapter in that case.
     */
    private String idsNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        // A stored theme value of 0 selects the light theme; any other value selects the dark one.
        if(preferenceHelper.getThemeValue() == 0){
            setTheme(R.style.AppTheme);
        }else{
            setTheme(R.style.ThemeDark);
        }
        // setTheme is called before super.onCreate and setContentView so that the chosen theme is
        // in place before any view is inflated.
        super.onCreate(savedInstanceState);
        Window w = getWindow(); // in Activity's onCreate() for instance
        // On API 21 and up, the status bar gets a transparent color that this window draws itself.
        // On API 19–20, only the translucent-status flag is available, and below API 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_achievement);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        View newView = w.getDecorView();
        // These flags let the content lay out under the status bar. initUI makes up for it by
        // pushing the toolbar down by the saved bar height.
        newView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding must come after setContentView, because the lookups search the window's decor
        // view. initUI must come after binding, because it uses the bound fields.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        int theme = preferenceHelper.getThemeValue();
        Intent intent = getIntent();
        if(intent != null){
            idsNew = intent.getStringExtra("IDS");
        }
        // This runs only when a positive height was saved. The cast requires the toolbar's parent
        // to be a LinearLayout, and the params object is changed in place.
        if(preferenceHelper.getStatusBarHeight() > 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tool_bar.getLayoutParams();
            params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        setSupportActionBar(tool_bar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Nested scrolling is turned off, so this list scrolls with its container instead of by
        // itself.
        rv_achievement.setNestedScrollingEnabled(false);
        rv_achievement.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
        List<AchieveObject> mList = new ArrayList<>();
        List<TrophyJSONObject> trophyJSONObjectList1 = new ArrayList<>();
        // Each boolean in the achievement data becomes a 1/0 value with a target of 1, so the
        // trophy counts as reached exactly when the flag is true. Trophy 48 uses the same pattern,
        // reached when getCurrentLesson is at least 54.
        trophyJSONObjectList1.add(new TrophyJSONObject(47, achievementObject.isNotifyReminder() ? 1 : 0, 1));
        trophyJSONObjectList1.add(new TrophyJSONObject(48, achievementObject.getCurrentLesson() >= 54 ? 1 : 0, 1));
        // These four trophies share the getDangNhap counter with rising targets of 7, 14, 30 and
        // 60. A value of 20, for example, reaches the first two.
        trophyJSONObjectList1.add(new TrophyJSONObject(10, achievementObject.getDangNhap(), 7));
        trophyJSONObjectList1.add(new TrophyJSONObject(40, achievementObject.getDangNhap(), 14));
        trophyJSONObjectList1.add(new TrophyJSONObject(11, achievementObject.getDangNhap(), 30));
        trophyJSONObjectList1.add(new TrophyJSONObject(12, achievementObject.getDangNhap(), 60));
        trophyJSONObjectList1.add(new TrophyJSONObject(32, achievementObject.getListDanhHieu().size(), 10));
        trophyJSONObjectList1.add(new TrophyJSONObject(33, achievementObject.getListDanhHieu().size(), 20));
        trophyJSONObjectList1.add(new TrophyJSONObject(34, achievementObject.getListDanhHieu().size(), 50));
        trophyJSONObjectList1.add(new TrophyJSONObject(35, achievementObject.isCuDem() ? 1 : 0, 1));
        trophyJSONObjectList1.add(new TrophyJSONObject(49, achievementObject.getTimeOnlineADay(), 30));
        trophyJSONObjectList1.add(new TrophyJSONObject(42, achievementObject.getTimeOnlineADay(), 60));
        ArrayList<Integer> listTimeOnEveryDay = achievementObject.getlistTimeOnEveryDay();
        // Count days with at least 30 minutes online among the last five recorded days
        int lonerInDay = 0;
        // The count runs only once getDangNhap is at least 5; below that, trophy 50 keeps a
        // current value of 0. The loop walks backward from the end and stops at index size-5. A
        // list of 3 entries is checked completely, since size-5 is -2. For [10, 40, 35, 5, 30,
        // 50], indices 1 to 5 are checked, giving 4, which is below the target of 5.
        if(achievementObject.getDangNhap() >= 5){
            for (int i = listTimeOnEveryDay.size() - 1; i >= 0; i --){
                if(listTimeOnEveryDay.size() - 5 <= i){
                    if(listTimeOnEveryDay.get(i) >= 30){
                        lonerInDay ++;
                    }
                }else{
                    break;
                }
            }
        }
        trophyJSONObjectList1.add(new TrophyJSONObject(50, lonerInDay, 5));
        trophyJSONObjectList1.add(new TrophyJSONObject(51, achievementObject.getTimeOnline(), 1000));
        mList.add(new AchieveObject(continuous_learning, trophyJSONObjectList1));
        List<TrophyJSONObject> trophyJSONObjectList2 = new ArrayList<>();
        trophyJSONObjectList2.add(new TrophyJSONObject(43, achievementObject.getHocphaninday(), 5));
        trophyJSONObjectList2.add(new TrophyJSONObject(1, achievementObject.getHocPhan(), 1));
        trophyJSONObjectList2.add(new TrophyJSONObject(2, achievementObject.getHocPhan(), 10));
        trophyJSONObjectList2.add(new TrophyJSONObject(3, achievementObject.getHocPhan(), 20));
        trophyJSONObjectList2.add(new TrophyJSONObject(4, achievementObject.getHocPhan(), 50));
        trophyJSONObjectList2.add(new TrophyJSONObject(5, achievementObject.getHocPhan(), 100));
        trophyJSONObjectList2.add(new TrophyJSONObject(16, achievementObject.getVuotCap(), 1));
        trophyJSONObjectList2.add(new TrophyJSONObject(17, achievementObject.getVuotCap(), 3));
        trophyJSONObjectList2.add(new TrophyJSONObject(18, achievementObject.getLuyenNoi(), 1));
        trophyJSONObjectList2.add(new TrophyJSONObject(19, achievementObject.getLuyenNoi(), 3));
        trophyJSONObjectList2.add(new TrophyJSONObject(20, achievementObject.getLuyenNoi(), 7));
        trophyJSONObjectList2.add(new TrophyJSONObject(21, achievementObject.getLuyenNoi(), 14));
        trophyJSONObjectList2.add(new TrophyJSONObject(22, achievementObject.getLuyenNoi(), 21));
        trophyJSONObjectList2.add(new TrophyJSONObject(23, achievementObject.getOnTap(), 1));
        trophyJSONObjectList2.add(new TrophyJSONObject(24, achievementObject.getOnTap(), 7));
        trophyJSONObjectList2.add(new TrophyJSONObject(25, achievementObject.getOnTap(), 14));

        mList.add(new AchieveObject(effort_learning, trophyJSONObjectList2));
        List<TrophyJSONObject> trophyJSONObjectList3 = new ArrayList<>();
        trophyJSONObjectList3.add(new TrophyJSONObject(6, achievementObject.getDungLienTiep(), 10));
        trophyJSONObjectList3.add(new TrophyJSONObject(7, achievementObject.getDungLienTiep(), 15));
        trophyJSONObjectList3.add(new TrophyJSONObject(8, achievementObject.getSaiLienTiep(), 10));
        trophyJSONObjectList3.add(new TrophyJSONObject(9, achievementObject.getSaiLienTiep(), 15));
        trophyJSONObjectList3.add(new TrophyJSONObject(31, achievementObject.getPassLessonNotWrong(), 1));
        mList.add(new AchieveObject(focus_learning, trophyJSONObjectList3));
        List<TrophyJSONObject> trophyJSONObjectList4 = new ArrayList<>();
        trophyJSONObjectList4.add(new TrophyJSONObject(13, achievementObject.getKhongSai(), 10));
        trophyJSONObjectList4.add(new TrophyJSONObject(14, achievementObject.getKhongSai(), 20));
        trophyJSONObjectList4.add(new TrophyJSONObject(15, achievementObject.getKhongSai(), 50));
        trophyJSONObjectList4.add(new TrophyJSONObject(36, achievementObject.getVietTu(), 5));
        trophyJSONObjectList4.add(new TrophyJSONObject(37, achievementObject.getVietTu(), 25));
        trophyJSONObjectList4.add(new TrophyJSONObject(38, achievementObject.getVietTu(), 50));
        trophyJSONObjectList4.add(new TrophyJSONObject(39, achievementObject.getVietTu(), 100));
        trophyJSONObjectList4.add(new TrophyJSONObject(26, achievementObject.getExpMax(), 100));
        trophyJSONObjectList4.add(new TrophyJSONObject(27, achievementObject.getExpMax(), 200));
        trophyJSONObjectList4.add(new TrophyJSONObject(28, achievementObject.getExpMax(), 400));
        // Each flag is set once any entry of getListTime falls inside its band: (0,1], (1,3] or
        // (3,5]. The bands do not overlap, so [2, 4] sets the three and five flags but not the one
        // flag. Entries of 0 or less, or above 5, set none of them.
        boolean onesKaiwa = false;
        boolean fiveKaiwa = false;
        boolean threeKaiwa = false;
        for (int i = 0; i < achievementObject.getListTime().size(); i++){
            if(achievementObject.getListTime().get(i) <= 1 && achievementObject.getListTime().get(i) > 0){
                if(!onesKaiwa){
                    onesKaiwa = true;
                }
            }
            if(achievementObject.getListTime().get(i) <= 3 && achievementObject.getListTime().get(i) > 1){
                if(!threeKaiwa){
                    threeKaiwa = true;
                }
            }
            if(achievementObject.getListTime().get(i) <= 5 && achievementObject.getListTime().get(i) > 3){
                if(!fiveKaiwa){
                    fiveKaiwa = true;
                }
            }
        }
        trophyJSONObjectList4.add(new TrophyJSONObject(41, onesKaiwa ? 1 : 0, 1));
        // When true, the five and three flags are turned into values equal to their targets of 5
        // and 3; otherwise the value is 0. Either way the result is reached or not reached, never
        // partial.
        trophyJSONObjectList4.add(new TrophyJSONObject(29, fiveKaiwa ? 5 : 0, 5));
        trophyJSONObjectList4.add(new TrophyJSONObject(30, threeKaiwa ? 3 : 0, 3));
        // This trophy's value comes only from whether the getListDanhHieu list already contains
        // 44.
        trophyJSONObjectList4.add(new TrophyJSONObject(44, achievementObject.getListDanhHieu().contains(44) ? 1 : 0, 1));
        trophyJSONObjectList4.add(new TrophyJSONObject(45, achievementObject.isKOL() ? 1 : 0, 1));
        trophyJSONObjectList4.add(new TrophyJSONObject(46, achievementObject.isRating() ? 1 : 0, 1));
        mList.add(new AchieveObject(talent_learning, trophyJSONObjectList4));
        // The groups reach the adapter in the order they were added: continuous, effort, focus,
        // talent. An absent "IDS" extra is replaced by "".
        rv_achievement.setAdapter(new AchievementTypeAdapter(mList, idsNew == null ? "" : idsNew, theme));
        // The summary counts every trophy in all four groups. With the lists above, that is 14 +
        // 16 + 5 + 16 = 51 trophies.
        int totalAchivement = 0;
        int countAchivement = 0;
        for(AchieveObject achieveObject : mList){
            for(TrophyJSONObject trophyJSONObject : achieveObject.getTrophyList()){
                // A trophy counts as reached when its current value is at least its target, so
                // values above the target still count once.
                if(trophyJSONObject.getCurrent() >= trophyJSONObject.getTotal()){
                    countAchivement ++;
                }
                totalAchivement ++;
            }
        }
        // Renders as, for example, "12/51". The format holds only digits and a slash, so the HTML
        // pass leaves it as plain text.
        tv_achievement.setText(Html.fromHtml(String.format(Locale.getDefault(), "%d/%d",
                countAchivement, totalAchivement)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After handling the home button, the call still falls through to super, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is set after super.finish, so closing uses the same fade as opening.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
