package com.belmevex.heyjapan.fragment;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {

    private final StringBuilder idsNew = new StringBuilder();

    private int themeID;
    private int idUser;
    private String accessTokenUser;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private TrophiesAdapter trophiesAdapter;

    @BindString(R.string.number_trophies)
    String number_trophies;

    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;

    /**
     * Sorts every trophy into earned and not-earned lists from the stored achievement counters,
     * appends newly earned ids to the id list, posts that list to the server when it grew, then
     * fills both RecyclerViews. Each trophy is built as (id, current value, target).
     */
    private void setupDataAchievement(){

        AchievementJSONObject achivementEarnTemp = preferenceHelper.getAchievementObject();

        ArrayList<Integer> listDanhHieuLevelFromServer = achivementEarnTemp.getListDanhHieu();

        // This size is taken before any id is appended below. At 476, a larger size means this
        // pass added at least one id, which forces a post even when no milestone changes.
        int daDatDanhHieu = listDanhHieuLevelFromServer.size();

        List<TrophyJSONObject> achievementEarn = new ArrayList<>();
        List<TrophyJSONObject> achievementNotEarn = new ArrayList<>();

        // Every counter block follows one rule: below the target the trophy goes to the not-earned
        // list with its progress. At or above the target it is earned, and its id is appended only
        // if absent, so repeated passes never duplicate ids. For example, getHocPhan() = 12 earns
        // ids 1 and 2, and leaves 3, 4 and 5 open at 12/20, 12/50 and 12/100.
        if (achivementEarnTemp.getHocPhan() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(1, achivementEarnTemp.getHocPhan(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(1, achivementEarnTemp.getHocPhan(), 1));
            if (!listDanhHieuLevelFromServer.contains(1))
                listDanhHieuLevelFromServer.add(1);
        }

        if (achivementEarnTemp.getHocPhan() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(2, achivementEarnTemp.getHocPhan(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(2, achivementEarnTemp.getHocPhan(), 10));
            if (!listDanhHieuLevelFromServer.contains(2))
                listDanhHieuLevelFromServer.add(2);
        }

        if (achivementEarnTemp.getHocPhan() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(3, achivementEarnTemp.getHocPhan(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(3, achivementEarnTemp.getHocPhan(), 20));
            if (!listDanhHieuLevelFromServer.contains(3))
                listDanhHieuLevelFromServer.add(3);
        }

        if (achivementEarnTemp.getHocPhan() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(4, achivementEarnTemp.getHocPhan(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(4, achivementEarnTemp.getHocPhan(), 50));
            if (!listDanhHieuLevelFromServer.contains(4))
                listDanhHieuLevelFromServer.add(4);
        }

        if (achivementEarnTemp.getHocPhan() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(5, achivementEarnTemp.getHocPhan(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(5, achivementEarnTemp.getHocPhan(), 100));
            if (!listDanhHieuLevelFromServer.contains(5))
                listDanhHieuLevelFromServer.add(5);
        }

        if (achivementEarnTemp.getDungLienTiep() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(6, achivementEarnTemp.getDungLienTiep(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(6, achivementEarnTemp.getDungLienTiep(), 10));
            if (!listDanhHieuLevelFromServer.contains(6))
                listDanhHieuLevelFromServer.add(6);
        }

        if (achivementEarnTemp.getDungLienTiep() < 15) {
            achievementNotEarn.add(new TrophyJSONObject(7, achivementEarnTemp.getDungLienTiep(), 15));
        } else {
            achievementEarn.add(new TrophyJSONObject(7, achivementEarnTemp.getDungLienTiep(), 15));
            if (!listDanhHieuLevelFromServer.contains(7))
                listDanhHieuLevelFromServer.add(7);
        }

        if (achivementEarnTemp.getSaiLienTiep() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(8, achivementEarnTemp.getSaiLienTiep(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(8, achivementEarnTemp.getSaiLienTiep(), 10));
            if (!listDanhHieuLevelFromServer.contains(8))
                listDanhHieuLevelFromServer.add(8);
        }

        if (achivementEarnTemp.getSaiLienTiep() < 15) {
            achievementNotEarn.add(new TrophyJSONObject(9, achivementEarnTemp.getSaiLienTiep(), 15));
        } else {
            achievementEarn.add(new TrophyJSONObject(9, achivementEarnTemp.getSaiLienTiep(), 15));
            if (!listDanhHieuLevelFromServer.contains(9))
                listDanhHieuLevelFromServer.add(9);
        }

        if (achivementEarnTemp.getDangNhap() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(10, achivementEarnTemp.getDangNhap(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(10, achivementEarnTemp.getDangNhap(), 7));
            if (!listDanhHieuLevelFromServer.contains(10))
                listDanhHieuLevelFromServer.add(10);
        }

        if (achivementEarnTemp.getDangNhap() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(40, achivementEarnTemp.getDangNhap(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(40, achivementEarnTemp.getDangNhap(), 14));
            if (!listDanhHieuLevelFromServer.contains(40))
                listDanhHieuLevelFromServer.add(40);
        }

        if (achivementEarnTemp.getDangNhap() < 30) {
            achievementNotEarn.add(new TrophyJSONObject(11, achivementEarnTemp.getDangNhap(), 30));
        } else {
            achievementEarn.add(new TrophyJSONObject(11, achivementEarnTemp.getDangNhap(), 30));
            if (!listDanhHieuLevelFromServer.contains(11))
                listDanhHieuLevelFromServer.add(11);
        }

        if (achivementEarnTemp.getDangNhap() < 60) {
            achievementNotEarn.add(new TrophyJSONObject(12, achivementEarnTemp.getDangNhap(), 60));
        } else {
            achievementEarn.add(new TrophyJSONObject(12, achivementEarnTemp.getDangNhap(), 60));
            if (!listDanhHieuLevelFromServer.contains(12))
                listDanhHieuLevelFromServer.add(12);
        }

        if (achivementEarnTemp.getKhongSai() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(13, achivementEarnTemp.getKhongSai(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(13, achivementEarnTemp.getKhongSai(), 10));
            if (!listDanhHieuLevelFromServer.contains(13))
                listDanhHieuLevelFromServer.add(13);
        }

        if (achivementEarnTemp.getKhongSai() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(14, achivementEarnTemp.getKhongSai(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(14, achivementEarnTemp.getKhongSai(), 20));
            if (!listDanhHieuLevelFromServer.contains(14))
                listDanhHieuLevelFromServer.add(14);
        }

        if (achivementEarnTemp.getKhongSai() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(15, achivementEarnTemp.getKhongSai(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(15, achivementEarnTemp.getKhongSai(), 50));
            if (!listDanhHieuLevelFromServer.contains(15))
                listDanhHieuLevelFromServer.add(15);
        }

        if (achivementEarnTemp.getVuotCap() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(16, achivementEarnTemp.getVuotCap(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(16, achivementEarnTemp.getVuotCap(), 1));
            if (!listDanhHieuLevelFromServer.contains(16))
                listDanhHieuLevelFromServer.add(16);
        }

        if (achivementEarnTemp.getVuotCap() < 3) {
            achievementNotEarn.add(new TrophyJSONObject(17, achivementEarnTemp.getVuotCap(), 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(17, achivementEarnTemp.getVuotCap(), 3));
            if (!listDanhHieuLevelFromServer.contains(17))
                listDanhHieuLevelFromServer.add(17);
        }

        if (achivementEarnTemp.getLuyenNoi() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(18, achivementEarnTemp.getLuyenNoi(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(18, achivementEarnTemp.getLuyenNoi(), 1));
            if (!listDanhHieuLevelFromServer.contains(18))
                listDanhHieuLevelFromServer.add(18);
        }

        if (achivementEarnTemp.getLuyenNoi() < 3) {
            achievementNotEarn.add(new TrophyJSONObject(19, achivementEarnTemp.getLuyenNoi(), 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(19, achivementEarnTemp.getLuyenNoi(), 3));
            if (!listDanhHieuLevelFromServer.contains(19))
                listDanhHieuLevelFromServer.add(19);
        }

        if (achivementEarnTemp.getLuyenNoi() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(20, achivementEarnTemp.getLuyenNoi(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(20, achivementEarnTemp.getLuyenNoi(), 7));
            if (!listDanhHieuLevelFromServer.contains(20))
                listDanhHieuLevelFromServer.add(20);
        }

        if (achivementEarnTemp.getLuyenNoi() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(21, achivementEarnTemp.getLuyenNoi(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(21, achivementEarnTemp.getLuyenNoi(), 14));
            if (!listDanhHieuLevelFromServer.contains(21))
                listDanhHieuLevelFromServer.add(21);
        }

        if (achivementEarnTemp.getLuyenNoi() < 21) {
            achievementNotEarn.add(new TrophyJSONObject(22, achivementEarnTemp.getLuyenNoi(), 21));
        } else {
            achievementEarn.add(new TrophyJSONObject(22, achivementEarnTemp.getLuyenNoi(), 21));
            if (!listDanhHieuLevelFromServer.contains(22))
                listDanhHieuLevelFromServer.add(22);
        }

        if (achivementEarnTemp.getOnTap() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(23, achivementEarnTemp.getOnTap(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(23, achivementEarnTemp.getOnTap(), 1));
            if (!listDanhHieuLevelFromServer.contains(23))
                listDanhHieuLevelFromServer.add(23);
        }

        if (achivementEarnTemp.getOnTap() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(24, achivementEarnTemp.getOnTap(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(24, achivementEarnTemp.getOnTap(), 7));
            if (!listDanhHieuLevelFromServer.contains(24))
                listDanhHieuLevelFromServer.add(24);
        }

        if (achivementEarnTemp.getOnTap() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(25, achivementEarnTemp.getOnTap(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(25, achivementEarnTemp.getOnTap(), 14));
            if (!listDanhHieuLevelFromServer.contains(25))
                listDanhHieuLevelFromServer.add(25);
        }

        if (achivementEarnTemp.getExpMax() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(26, achivementEarnTemp.getExpMax(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(26, achivementEarnTemp.getExpMax(), 100));
            if (!listDanhHieuLevelFromServer.contains(26))
                listDanhHieuLevelFromServer.add(26);
        }

        if (achivementEarnTemp.getExpMax() < 200) {
            achievementNotEarn.add(new TrophyJSONObject(27, achivementEarnTemp.getExpMax(), 200));
        } else {
            achievementEarn.add(new TrophyJSONObject(27, achivementEarnTemp.getExpMax(), 200));
            if (!listDanhHieuLevelFromServer.contains(27))
                listDanhHieuLevelFromServer.add(27);
        }

        if (achivementEarnTemp.getExpMax() < 400) {
            achievementNotEarn.add(new TrophyJSONObject(28, achivementEarnTemp.getExpMax(), 400));
        } else {
            achievementEarn.add(new TrophyJSONObject(28, achivementEarnTemp.getExpMax(), 400));
            if (!listDanhHieuLevelFromServer.contains(28))
                listDanhHieuLevelFromServer.add(28);
        }

        boolean timeMin = false;
        boolean timeNormal = false;
        boolean timeMax = false;

        // Each entry is bucketed as (0,1], (1,3] or (3,5]. Zero, negative values and values above
        // 5 count for none of the buckets. An empty list leaves all three trophies not earned.
        for (int i = 0; i < achivementEarnTemp.getListTime().size(); i++) {
            if (achivementEarnTemp.getListTime().get(i) <= 1 && achivementEarnTemp.getListTime().get(i) > 0) {
                if (!timeMin) timeMin = true;
            }

            if (achivementEarnTemp.getListTime().get(i) <= 3 && achivementEarnTemp.getListTime().get(i) > 1) {
                if (!timeNormal) timeNormal = true;
            }

            if (achivementEarnTemp.getListTime().get(i) <= 5 && achivementEarnTemp.getListTime().get(i) > 3) {
                if (!timeMax) timeMax = true;
            }
        }

        // These three trophies carry no counter, so progress is either 0 or the full target. Id 41
        // is the (0,1] bucket, 30 is (1,3] and 29 is (3,5].
        if (!timeMin) {
            achievementNotEarn.add(new TrophyJSONObject(41, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(41, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(41))
                listDanhHieuLevelFromServer.add(41);
        }

        if (!timeNormal) {
            achievementNotEarn.add(new TrophyJSONObject(30, 0, 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(30, 3, 3));
            if (!listDanhHieuLevelFromServer.contains(30))
                listDanhHieuLevelFromServer.add(30);
        }

        if (!timeMax) {
            achievementNotEarn.add(new TrophyJSONObject(29, 0, 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(29, 5, 5));
            if (!listDanhHieuLevelFromServer.contains(29))
                listDanhHieuLevelFromServer.add(29);
        }

        if (achivementEarnTemp.getPassLessonNotWrong() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(31, achivementEarnTemp.getPassLessonNotWrong(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(31, achivementEarnTemp.getPassLessonNotWrong(), 1));
            if (!listDanhHieuLevelFromServer.contains(31))
                listDanhHieuLevelFromServer.add(31);
        }

        if (achivementEarnTemp.getVietTu() < 5) {
            achievementNotEarn.add(new TrophyJSONObject(36, achivementEarnTemp.getVietTu(), 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(36, achivementEarnTemp.getVietTu(), 5));
            if (!listDanhHieuLevelFromServer.contains(36))
                listDanhHieuLevelFromServer.add(36);
        }

        if (achivementEarnTemp.getVietTu() < 25) {
            achievementNotEarn.add(new TrophyJSONObject(37, achivementEarnTemp.getVietTu(), 25));
        } else {
            achievementEarn.add(new TrophyJSONObject(37, achivementEarnTemp.getVietTu(), 25));
            if (!listDanhHieuLevelFromServer.contains(37))
                listDanhHieuLevelFromServer.add(37);
        }

        if (achivementEarnTemp.getVietTu() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(38, achivementEarnTemp.getVietTu(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(38, achivementEarnTemp.getVietTu(), 50));
            if (!listDanhHieuLevelFromServer.contains(38))
                listDanhHieuLevelFromServer.add(38);
        }

        if (achivementEarnTemp.getVietTu() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(39, achivementEarnTemp.getVietTu(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(39, achivementEarnTemp.getVietTu(), 100));
            if (!listDanhHieuLevelFromServer.contains(39))
                listDanhHieuLevelFromServer.add(39);
        }

        if (!achivementEarnTemp.isCuDem()) {
            achievementNotEarn.add(new TrophyJSONObject(35, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(35, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(35))
                listDanhHieuLevelFromServer.add(35);
        }

        // Either an id already stored or the flag earns this trophy. The flag is forced true so
        // the JSON posted below carries it.
        if (achivementEarnTemp.getListDanhHieu().contains(44) || achivementEarnTemp.isPremium()) {
            achivementEarnTemp.setPremium(true);
            achievementEarn.add(new TrophyJSONObject(44, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(44))
                listDanhHieuLevelFromServer.add(44);
        } else {
            achievementNotEarn.add(new TrophyJSONObject(44, 0, 1));
        }

        if (!achivementEarnTemp.isRating()) {
            achievementNotEarn.add(new TrophyJSONObject(46, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(46, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(46))
                listDanhHieuLevelFromServer.add(46);
        }

        if (!achivementEarnTemp.isKOL()) {
            achievementNotEarn.add(new TrophyJSONObject(45, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(45, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(45))
                listDanhHieuLevelFromServer.add(45);
        }

        // Three sources can earn this one: the stored id, the object's flag, or the flag in
        // preferenceHelper. Only when all three are missing does it stay open. Otherwise the
        // object's flag is set so the posted JSON agrees.
        if (!achivementEarnTemp.getListDanhHieu().contains(47) && !achivementEarnTemp.isNotifyReminder() && !preferenceHelper.isNotifyReminder()) {
            achievementNotEarn.add(new TrophyJSONObject(47, 0, 1));
        } else {
            achivementEarnTemp.setNotifyReminder(true);
            achievementEarn.add(new TrophyJSONObject(47, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(47))
                listDanhHieuLevelFromServer.add(47);
        }

        if (achivementEarnTemp.getTimeOnlineADay() < 30) {
            achievementNotEarn.add(new TrophyJSONObject(49, achivementEarnTemp.getTimeOnlineADay(), 30));
        } else {
            achievementEarn.add(new TrophyJSONObject(49, achivementEarnTemp.getTimeOnlineADay(), 30));
            if (!listDanhHieuLevelFromServer.contains(49))
                listDanhHieuLevelFromServer.add(49);
        }

        if (achivementEarnTemp.getTimeOnlineADay() < 60) {
            achievementNotEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnlineADay(), 60));
        } else {
            achievementEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnlineADay(), 60));
            if (!listDanhHieuLevelFromServer.contains(42))
                listDanhHieuLevelFromServer.add(42);
        }

        if (achivementEarnTemp.getTimeOnline() < 1000) {
            achievementNotEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnline(), 1000));
        } else {
            achievementEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnline(), 1000));
            if (!listDanhHieuLevelFromServer.contains(42))
                listDanhHieuLevelFromServer.add(42);
        }

        if (achivementEarnTemp.getHocphaninday() < 5) {
            achievementNotEarn.add(new TrophyJSONObject(43, achivementEarnTemp.getHocphaninday(), 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(43, achivementEarnTemp.getHocphaninday(), 5));
            if (!listDanhHieuLevelFromServer.contains(43))
                listDanhHieuLevelFromServer.add(43);
        }

        // Binary trophy: progress is 1/1 once getCurrentLesson() reaches 54, otherwise 0/1.
        if (achivementEarnTemp.getCurrentLesson() >= 54) {
            achievementEarn.add(new TrophyJSONObject(48, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(48))
                listDanhHieuLevelFromServer.add(48);
        } else {
            achievementNotEarn.add(new TrophyJSONObject(48, 0, 1));
        }

        ArrayList<Integer> daysHaveTime = achivementEarnTemp.getlistTimeOnEveryDay();

        int numDayHaveTime = 0;
        // Counts, among the last five entries of the per-day list, the days with a value of at
        // least 30. This runs only after getDangNhap() reaches 5 and when the list is not empty.
        // The i >= 0 check covers lists shorter than five. For example, [40, 10, 35, 30, 31, 45]
        // scans 45, 31, 30, 35 and 10, giving 4, so id 50 stays open.
        if (achivementEarnTemp.getDangNhap() >= 5 && daysHaveTime.size() - 1 >= 0) {
            for (int i = daysHaveTime.size() - 1; i >= daysHaveTime.size() - 5; i--) {
                if (i >= 0)
                    if (daysHaveTime.get(i) >= 30) {
                        numDayHaveTime++;
                    }
            }
        }

        if (numDayHaveTime < 5) {
            achievementNotEarn.add(new TrophyJSONObject(50, 5, 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(50, 5, 5));
            if (!listDanhHieuLevelFromServer.contains(50))
                listDanhHieuLevelFromServer.add(50);
        }

        // Set only when this pass appended ids. It then makes the grown id list the object's list
        // so that list is what gets posted.
        boolean overCollect = false;

        if (daDatDanhHieu < listDanhHieuLevelFromServer.size()) {
            achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            overCollect = true;
        }

        boolean shouldPost = false;

        // The milestone blocks must run after every other trophy, because they count
        // achievementEarn.size(). They must also run in this order, since each milestone trophy
        // added here counts toward the next one. For example, 19 earned trophies plus id 32 make
        // 20, so id 33 is earned in the same pass.
        if (achievementEarn.size() < 10) {
            // Progress for milestone trophies is the size of the stored id list, not the
            // earned-list size that decides the branch.
            achievementNotEarn.add(new TrophyJSONObject(32, achivementEarnTemp.getListDanhHieu().size(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(32, achivementEarnTemp.getListDanhHieu().size(), 10));
            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(32))
                listDanhHieuLevelFromServer.add(32);
            // oldDanhHieu is the stored id count; newDanhHieu is the earned count, which includes
            // id 32. A post is queued only when the earned count exceeds the stored count.
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                // The EARN_ACHIEVE event fires only on the step from at most 10 to above 10. It
                // fires only while the stored show marker is still below 10, so raising the marker
                // first keeps it to one event across passes.
                if (newDanhHieu > 10 && oldDanhHieu <= 10) {
                    if (preferenceHelper.checkShowAchieveCollect() < 10) {
                        preferenceHelper.setShowAchieveCollect(10);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        // Same scheme as the 10-trophy milestone, with 20 as both the threshold and the show
        // marker.
        if (achievementEarn.size() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(33, achivementEarnTemp.getListDanhHieu().size(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(33, achivementEarnTemp.getListDanhHieu().size(), 20));
            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(33))
                listDanhHieuLevelFromServer.add(33);
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                if (newDanhHieu > 20 && oldDanhHieu <= 20) {
                    if (preferenceHelper.checkShowAchieveCollect() < 20) {
                        preferenceHelper.setShowAchieveCollect(20);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        // Same scheme with 50. Ids 32, 33 and 34 are appended only here, after the earned count is
        // read.
        if (achievementEarn.size() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(34, achivementEarnTemp.getListDanhHieu().size(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(34, achivementEarnTemp.getListDanhHieu().size(), 50));

            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(34))
                listDanhHieuLevelFromServer.add(34);
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                if (newDanhHieu > 50 && oldDanhHieu <= 50) {
                    if (preferenceHelper.checkShowAchieveCollect() < 50) {
                        preferenceHelper.setShowAchieveCollect(50);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        // One post covers both triggers: ids appended by this pass, or an earned count larger than
        // the stored list.
        if (shouldPost || overCollect) {
            Gson gson = new Gson();
            // Serialises the object after the premium and reminder flags and the id list have been
            // set above, so those changes are included.
            String data = gson.toJson(achivementEarnTemp);

            // Form-style body. Every double quote in the JSON is replaced by the two characters
            // "()" before being appended.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("id_user=").append(idUser)
                    .append("&title=").append("achievement")
                    .append("&content=").append(data.replace("\"", "()"));

            new PostDataHelper("https://lessons-api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, executePostDataHelper ->
            {
                // The callback re-reads the stored object and replaces only its id list. Any other
                // fields stored between the post and the callback are kept as read at that moment.
                AchievementJSONObject dataAchiveNow = preferenceHelper.getAchievementObjectNotGetServer();

                dataAchiveNow.setListDanhHieu(achivementEarnTemp.getListDanhHieu());

                preferenceHelper.setAchievementObject(dataAchiveNow);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringBuilder.toString());
        }
        // achievement chưa đạt được
        if (!achievementNotEarn.isEmpty() && getTrophyGoingAchieve(achievementNotEarn).size() != 0) {

            layout_achieved_yet.setVisibility(View.VISIBLE);
            // The adapter is built once, then later calls only swap its data. The theme is passed
            // only at creation, so a changed themeID reaches it only on a new adapter.
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(achievementNotEarn), false, "", themeID);
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(achievementNotEarn));
            }

        } else {
            layout_achieved_yet.setVisibility(View.GONE);
        }

        // achievement dã`đạt được

        if (!achievementEarn.isEmpty()) {

            // For each stored id in list order, the matching earned trophy moves to the front, so
            // ids appended last end up first. For example, the list [1, 2, 5] yields 5, 2, 1
            // followed by trophies with no stored id. The break moves only the first matching
            // trophy per id, so an id appearing twice in achievementEarn has just one copy moved.
            if (listDanhHieuLevelFromServer.size() > 0) {
                for (int i = 0; i < listDanhHieuLevelFromServer.size(); i++) {
                    for (int x = 0; x < achievementEarn.size(); x++) {
                        if (listDanhHieuLevelFromServer.get(i).intValue() == achievementEarn.get(x).getId()) {
                            TrophyJSONObject tempObject = achievementEarn.get(x);
                            achievementEarn.remove(x);
                            achievementEarn.add(0, tempObject);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            // Created once. Later passes hand the reordered list to setNewData, and the second
            // constructor argument is used only at creation.
            if (trophiesAdapter == null) {
                trophiesAdapter = new TrophiesAdapter(achievementEarn, idsNew.toString());
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(achievementEarn);
            }

            // The shown count includes the milestone trophies 32, 33 and 34 when they are earned.
            tv_number_trophies.setText(String.format(number_trophies, achievementEarn.size()));
        } else {
            layout_achieved.setVisibility(View.GONE);
        }

    }

}
