package com.belmevex.heyjapan.fragment.user;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the trophy screen from the locally stored achievement data. Earned trophies go in one list
 * and pending ones, with their progress, in another.
 */
public class UserNotLoginFragment extends BaseFragment {
    /**
     * Format string that takes the earned trophy count as its argument.
     */
    @BindString(R.string.number_trophies)
    String number_trophies;

    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;

    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;

    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    /**
     * Passed unchanged to TrophiesGoingAchieveAdapter when it is created.
     */
    private int themeID;
    /**
     * Handed to TrophiesAdapter as a string when the adapter is first created.
     */
    private final StringBuilder idsNew = new StringBuilder();

    /**
     * Rebuilds the earned and pending trophy lists from the stored achievement object. It records
     * newly earned ids, saves the object when that list grew, and fills both RecyclerViews. It may
     * post an event when a 10, 20 or 50 trophy tier is first crossed.
     */
    private void setupDataAchievement() {
        // All counters below come from this single read. Changes made elsewhere during the method
        // are not picked up.
        AchievementJSONObject achievementObject = Preference.getInstance().getAchievementObject();
        ArrayList<Integer> listNew = achievementObject.getListDanhHieu();
        // Taken before any id is appended, so comparing it with the size at the end tells whether
        // this run earned anything new.
        int sizeOld = listNew.size();
        List<TrophyJSONObject> achievedList = new ArrayList<>();
        List<TrophyJSONObject> goingAchieveList = new ArrayList<>();
        // Every block follows one pattern. A counter below the threshold adds a pending entry; at
        // or above it, an earned entry is added and the id is recorded in listNew once. Arguments
        // are the trophy id, the current value and the threshold. Thresholds on one counter are
        // cumulative: getHocPhan() of 25 earns 1, 2 and 3 and leaves 4 and 5 pending.
        if (achievementObject.getHocPhan() < 1) {
            goingAchieveList.add(new TrophyJSONObject(1, achievementObject.getHocPhan(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(1, achievementObject.getHocPhan(), 1));
            if (!listNew.contains(1)) {
                listNew.add(1);
            }
        }
        if (achievementObject.getHocPhan() < 10) {
            goingAchieveList.add(new TrophyJSONObject(2, achievementObject.getHocPhan(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(2, achievementObject.getHocPhan(), 10));
            if (!listNew.contains(2)) {
                listNew.add(2);
            }
        }
        if (achievementObject.getHocPhan() < 20) {
            goingAchieveList.add(new TrophyJSONObject(3, achievementObject.getHocPhan(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(3, achievementObject.getHocPhan(), 20));
            if (!listNew.contains(3)) {
                listNew.add(3);
            }
        }
        if (achievementObject.getHocPhan() < 50) {
            goingAchieveList.add(new TrophyJSONObject(4, achievementObject.getHocPhan(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(4, achievementObject.getHocPhan(), 50));
            if (!listNew.contains(4)) {
                listNew.add(4);
            }
        }
        if (achievementObject.getHocPhan() < 100) {
            goingAchieveList.add(new TrophyJSONObject(5, achievementObject.getHocPhan(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(5, achievementObject.getHocPhan(), 100));
            if (!listNew.contains(5)) {
                listNew.add(5);
            }
        }
        if (achievementObject.getDungLienTiep() < 10) {
            goingAchieveList.add(new TrophyJSONObject(6, achievementObject.getDungLienTiep(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(6, achievementObject.getDungLienTiep(), 10));
            if (!listNew.contains(6)) {
                listNew.add(6);
            }
        }
        if (achievementObject.getDungLienTiep() < 15) {
            goingAchieveList.add(new TrophyJSONObject(7, achievementObject.getDungLienTiep(), 15));
        } else {
            achievedList.add(new TrophyJSONObject(7, achievementObject.getDungLienTiep(), 15));
            if (!listNew.contains(7)) {
                listNew.add(7);
            }
        }
        if (achievementObject.getSaiLienTiep() < 10) {
            goingAchieveList.add(new TrophyJSONObject(8, achievementObject.getSaiLienTiep(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(8, achievementObject.getSaiLienTiep(), 10));
            if (!listNew.contains(8)) {
                listNew.add(8);
            }
        }
        if (achievementObject.getSaiLienTiep() < 15) {
            goingAchieveList.add(new TrophyJSONObject(9, achievementObject.getSaiLienTiep(), 15));
        } else {
            achievedList.add(new TrophyJSONObject(9, achievementObject.getSaiLienTiep(), 15));
            if (!listNew.contains(9)) {
                listNew.add(9);
            }
        }
        if (achievementObject.getDangNhap() < 7) {
            goingAchieveList.add(new TrophyJSONObject(10, achievementObject.getDangNhap(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(10, achievementObject.getDangNhap(), 7));
            if (!listNew.contains(10)) {
                listNew.add(10);
            }
        }
        // Ids do not follow the order of the blocks. The order of the blocks sets the default
        // order of both lists, before the earned list is reordered below.
        if (achievementObject.getDangNhap() < 14) {
            goingAchieveList.add(new TrophyJSONObject(40, achievementObject.getDangNhap(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(40, achievementObject.getDangNhap(), 14));
            if (!listNew.contains(40)) {
                listNew.add(40);
            }
        }
        if (achievementObject.getDangNhap() < 30) {
            goingAchieveList.add(new TrophyJSONObject(11, achievementObject.getDangNhap(), 30));
        } else {
            achievedList.add(new TrophyJSONObject(11, achievementObject.getDangNhap(), 30));
            if (!listNew.contains(11)) {
                listNew.add(11);
            }
        }
        if (achievementObject.getDangNhap() < 60) {
            goingAchieveList.add(new TrophyJSONObject(12, achievementObject.getDangNhap(), 60));
        } else {
            achievedList.add(new TrophyJSONObject(12, achievementObject.getDangNhap(), 60));
            if (!listNew.contains(12)) {
                listNew.add(12);
            }
        }
        if (achievementObject.getKhongSai() < 1) {
            goingAchieveList.add(new TrophyJSONObject(31, achievementObject.getKhongSai(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(31, achievementObject.getKhongSai(), 1));
            if (!listNew.contains(31)) {
                listNew.add(31);
            }
        }
        if (achievementObject.getKhongSai() < 10) {
            goingAchieveList.add(new TrophyJSONObject(13, achievementObject.getKhongSai(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(13, achievementObject.getKhongSai(), 10));
            if (!listNew.contains(13)) {
                listNew.add(13);
            }
        }
        if (achievementObject.getKhongSai() < 20) {
            goingAchieveList.add(new TrophyJSONObject(14, achievementObject.getKhongSai(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(14, achievementObject.getKhongSai(), 20));
            if (!listNew.contains(14)) {
                listNew.add(14);
            }
        }
        if (achievementObject.getKhongSai() < 50) {
            goingAchieveList.add(new TrophyJSONObject(15, achievementObject.getKhongSai(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(15, achievementObject.getKhongSai(), 50));
            if (!listNew.contains(15)) {
                listNew.add(15);
            }
        }
        if (achievementObject.getVuotCap() < 1) {
            goingAchieveList.add(new TrophyJSONObject(16, achievementObject.getVuotCap(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(16, achievementObject.getVuotCap(), 1));
            if (!listNew.contains(16)) {
                listNew.add(16);
            }
        }
        if (achievementObject.getVuotCap() < 3) {
            goingAchieveList.add(new TrophyJSONObject(17, achievementObject.getVuotCap(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(17, achievementObject.getVuotCap(), 3));
            if (!listNew.contains(17)) {
                listNew.add(17);
            }
        }
        if (achievementObject.getLuyenNoi() < 1) {
            goingAchieveList.add(new TrophyJSONObject(18, achievementObject.getLuyenNoi(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(18, achievementObject.getLuyenNoi(), 1));
            if (!listNew.contains(18)) {
                listNew.add(18);
            }
        }
        if (achievementObject.getLuyenNoi() < 3) {
            goingAchieveList.add(new TrophyJSONObject(19, achievementObject.getLuyenNoi(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(19, achievementObject.getLuyenNoi(), 3));
            if (!listNew.contains(19)) {
                listNew.add(19);
            }
        }
        if (achievementObject.getLuyenNoi() < 7) {
            goingAchieveList.add(new TrophyJSONObject(20, achievementObject.getLuyenNoi(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(20, achievementObject.getLuyenNoi(), 7));
            if (!listNew.contains(20)) {
                listNew.add(20);
            }
        }
        if (achievementObject.getLuyenNoi() < 14) {
            goingAchieveList.add(new TrophyJSONObject(21, achievementObject.getLuyenNoi(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(21, achievementObject.getLuyenNoi(), 14));
            if (!listNew.contains(21)) {
                listNew.add(21);
            }
        }
        if (achievementObject.getLuyenNoi() < 21) {
            goingAchieveList.add(new TrophyJSONObject(22, achievementObject.getLuyenNoi(), 21));
        } else {
            achievedList.add(new TrophyJSONObject(22, achievementObject.getLuyenNoi(), 21));
            if (!listNew.contains(22)) {
                listNew.add(22);
            }
        }
        if (achievementObject.getOnTap() < 1) {
            goingAchieveList.add(new TrophyJSONObject(23, achievementObject.getOnTap(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(23, achievementObject.getOnTap(), 1));
            if (!listNew.contains(23)) {
                listNew.add(23);
            }
        }
        if (achievementObject.getOnTap() < 7) {
            goingAchieveList.add(new TrophyJSONObject(24, achievementObject.getOnTap(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(24, achievementObject.getOnTap(), 7));
            if (!listNew.contains(24)) {
                listNew.add(24);
            }
        }
        if (achievementObject.getOnTap() < 14) {
            goingAchieveList.add(new TrophyJSONObject(25, achievementObject.getOnTap(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(25, achievementObject.getOnTap(), 14));
            if (!listNew.contains(25)) {
                listNew.add(25);
            }
        }
        if (achievementObject.getExpMax() < 100) {
            goingAchieveList.add(new TrophyJSONObject(26, achievementObject.getExpMax(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(26, achievementObject.getExpMax(), 100));
            if (!listNew.contains(26)) {
                listNew.add(26);
            }
        }
        if (achievementObject.getExpMax() < 200) {
            goingAchieveList.add(new TrophyJSONObject(27, achievementObject.getExpMax(), 200));
        } else {
            achievedList.add(new TrophyJSONObject(27, achievementObject.getExpMax(), 200));
            if (!listNew.contains(27)) {
                listNew.add(27);
            }
        }
        if (achievementObject.getExpMax() < 400) {
            goingAchieveList.add(new TrophyJSONObject(28, achievementObject.getExpMax(), 400));
        } else {
            achievedList.add(new TrophyJSONObject(28, achievementObject.getExpMax(), 400));
            if (!listNew.contains(28)) {
                listNew.add(28);
            }
        }
        boolean isHanhLangBinhThuong = false;
        boolean isHanhLangTinhHoa = false;
        boolean isHieuSu = false;
        // Each time value falls into at most one band: (0, 1] earns 41, (1, 3] earns 30 and (3, 5]
        // earns 29. Values of 0 or less, or above 5, earn nothing. One matching entry is enough,
        // so the order of the list does not matter.
        for (int i = 0; i < achievementObject.getListTime().size(); i++) {
            if (achievementObject.getListTime().get(i) <= 1 && achievementObject.getListTime().get(i) > 0 && !isHanhLangBinhThuong) {
                isHanhLangBinhThuong = true;
            }
            if (achievementObject.getListTime().get(i) <= 3 && achievementObject.getListTime().get(i) > 1 && !isHanhLangTinhHoa) {
                isHanhLangTinhHoa = true;
            }
            if (achievementObject.getListTime().get(i) <= 5 && achievementObject.getListTime().get(i) > 3 && !isHieuSu) {
                isHieuSu = true;
            }
        }
        // These three trophies show fixed progress, either 0 or the full target, never a partial
        // value.
        if (!isHanhLangBinhThuong) {
            goingAchieveList.add(new TrophyJSONObject(41, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(41, 1, 1));
            if (!listNew.contains(41)) {
                listNew.add(41);
            }
        }
        if (!isHanhLangTinhHoa) {
            goingAchieveList.add(new TrophyJSONObject(30, 0, 3));
        } else {
            achievedList.add(new TrophyJSONObject(30, 3, 3));
            if (!listNew.contains(30)) {
                listNew.add(30);
            }
        }
        if (!isHieuSu) {
            goingAchieveList.add(new TrophyJSONObject(29, 0, 5));
        } else {
            achievedList.add(new TrophyJSONObject(29, 5, 5));
            if (!listNew.contains(29)) {
                listNew.add(29);
            }
        }
        if (achievementObject.getVietTu() < 5) {
            goingAchieveList.add(new TrophyJSONObject(36, achievementObject.getVietTu(), 5));
        } else {
            achievedList.add(new TrophyJSONObject(36, achievementObject.getVietTu(), 5));
            if (!listNew.contains(36)) {
                listNew.add(36);
            }
        }
        if (achievementObject.getVietTu() < 25) {
            goingAchieveList.add(new TrophyJSONObject(37, achievementObject.getVietTu(), 25));
        } else {
            achievedList.add(new TrophyJSONObject(37, achievementObject.getVietTu(), 25));
            if (!listNew.contains(37)) {
                listNew.add(37);
            }
        }
        if (achievementObject.getVietTu() < 50) {
            goingAchieveList.add(new TrophyJSONObject(38, achievementObject.getVietTu(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(38, achievementObject.getVietTu(), 50));
            if (!listNew.contains(38)) {
                listNew.add(38);
            }
        }
        if (achievementObject.getVietTu() < 100) {
            goingAchieveList.add(new TrophyJSONObject(39, achievementObject.getVietTu(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(39, achievementObject.getVietTu(), 100));
            if (!listNew.contains(39)) {
                listNew.add(39);
            }
        }
        if (!achievementObject.isCuDem()) {
            goingAchieveList.add(new TrophyJSONObject(35, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(35, 1, 1));
            if (!listNew.contains(35)) {
                listNew.add(35);
            }
        }
        // Premium is sticky. Once 44 is in the stored list, the premium flag is set back to true
        // even if isPremium() had turned false.
        if (achievementObject.getListDanhHieu().contains(44) || achievementObject.isPremium()) {
            achievementObject.setPremium(true);
            achievedList.add(new TrophyJSONObject(44, 1, 1));
            if (!listNew.contains(44)) {
                listNew.add(44);
            }
        } else {
            goingAchieveList.add(new TrophyJSONObject(44, 0, 1));
        }
        if (!achievementObject.isRating()) {
            goingAchieveList.add(new TrophyJSONObject(46, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(46, 1, 1));
            if (!listNew.contains(46)) {
                listNew.add(46);
            }
        }
        if (!achievementObject.isKOL()) {
            goingAchieveList.add(new TrophyJSONObject(45, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(45, 1, 1));
            if (!listNew.contains(45)) {
                listNew.add(45);
            }
        }
        // The reminder trophy is earned from the stored list, the achievement flag or the separate
        // Preference flag. Any one of them also sets the flag on the achievement object.
        if (achievementObject.getListDanhHieu().contains(47) || achievementObject.isNotifyReminder() || Preference.getInstance().isNotifyReminder()) {
            achievementObject.setNotifyReminder(true);
            achievedList.add(new TrophyJSONObject(47, 1, 1));
            if (!listNew.contains(47)) {
                listNew.add(47);
            }
        } else {
            goingAchieveList.add(new TrophyJSONObject(47, 0, 1));
        }
        // Two tiers share getTimeOnlineADay(): 30 earns 49 and 60 also earns 42.
        if (achievementObject.getTimeOnlineADay() < 30) {
            goingAchieveList.add(new TrophyJSONObject(49, achievementObject.getTimeOnlineADay(), 30));
        } else {
            achievedList.add(new TrophyJSONObject(49, achievementObject.getTimeOnlineADay(), 30));
            if (!listNew.contains(49)) {
                listNew.add(49);
            }
        }
        if (achievementObject.getTimeOnlineADay() < 60) {
            goingAchieveList.add(new TrophyJSONObject(42, achievementObject.getTimeOnlineADay(), 60));
        } else {
            achievedList.add(new TrophyJSONObject(42, achievementObject.getTimeOnlineADay(), 60));
            if (!listNew.contains(42)) {
                listNew.add(42);
            }
        }
        if (achievementObject.getTimeOnline() < 1000) {
            goingAchieveList.add(new TrophyJSONObject(51, achievementObject.getTimeOnline(), 1000));
        } else {
            achievedList.add(new TrophyJSONObject(51, achievementObject.getTimeOnline(), 1000));
            if (!listNew.contains(51)) {
                listNew.add(51);
            }
        }
        if (achievementObject.getHocphaninday() < 5) {
            goingAchieveList.add(new TrophyJSONObject(43, achievementObject.getHocphaninday(), 5));
        } else {
            achievedList.add(new TrophyJSONObject(43, achievementObject.getHocphaninday(), 5));
            if (!listNew.contains(43)) {
                listNew.add(43);
            }
        }
        // Trophy 48 is shown as 0 of 1 or 1 of 1. The lesson number itself is never shown as
        // progress.
        if (achievementObject.getCurrentLesson() < 54) {
            goingAchieveList.add(new TrophyJSONObject(48, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(48, 1, 1));
            if (!listNew.contains(48)) {
                listNew.add(48);
            }
        }
        ArrayList<Integer> listTimeOnline = achievementObject.getlistTimeOnEveryDay();
        int result50m = 0;
        // The streak is only measured when getDangNhap() is at least 5. Below that, result50m
        // stays 0 and trophy 50 shows 0 of 5, whatever the list holds.
        if (achievementObject.getDangNhap() >= 5) {
            int total = 0;
            // Finds the longest run of consecutive entries that are at least 30. With [40, 10, 35,
            // 31, 30, 29] the runs are 1 and 3, so result50m becomes 3. total keeps its last run
            // length on entries below 30, which is harmless because only the maximum is kept. Each
            // run is rescanned from every start inside it, so the cost grows with the square of
            // the run length.
            for (int i = 0; i < listTimeOnline.size(); i++) {
                if (listTimeOnline.get(i) >= 30) {
                    total = 0;
                    for (int j = i; j < listTimeOnline.size(); j++) {
                        if (listTimeOnline.get(j) >= 30) {
                            total++;
                        } else {
                            break;
                        }
                    }
                }
                if (total > result50m) {
                    result50m = total;
                }
            }
        }
        if (result50m < 5) {
            goingAchieveList.add(new TrophyJSONObject(50, result50m, 5));
        } else {
            // Progress is pinned to 5, not result50m, so a longer streak never shows more than 5
            // of 5.
            achievedList.add(new TrophyJSONObject(50, 5, 5));
            if (!listNew.contains(50)) {
                listNew.add(50);
            }
        }
        // Counts exam entries of every level, passed or not. An empty N3, N4 and N5 history gives
        // 0.
        int resultExam = achievementObject.getListExamN3().size() + achievementObject.getListExamN4().size() + achievementObject.getListExamN5().size();
        if (resultExam < 1) {
            goingAchieveList.add(new TrophyJSONObject(52, resultExam, 1));
        } else {
            achievedList.add(new TrophyJSONObject(52, resultExam, 1));
            if (!listNew.contains(52)) {
                listNew.add(52);
            }
        }
        if (resultExam < 5) {
            goingAchieveList.add(new TrophyJSONObject(53, resultExam, 5));
        } else {
            achievedList.add(new TrophyJSONObject(53, resultExam, 5));
            if (!listNew.contains(53)) {
                listNew.add(53);
            }
        }
        if (resultExam < 10) {
            goingAchieveList.add(new TrophyJSONObject(54, resultExam, 10));
        } else {
            achievedList.add(new TrophyJSONObject(54, resultExam, 10));
            if (!listNew.contains(54)) {
                listNew.add(54);
            }
        }
        int resultN3 = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN3()) {
            // An exam counts as passed when it has a nonzero pass score and the achieved score
            // reaches it. Entries with pass score 0 never count.
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() <= objectStatusExam.getScoreAchieve()) {
                resultN3++;
            }
        }
        if (resultN3 < 1) {
            goingAchieveList.add(new TrophyJSONObject(55, resultN3, 1));
        } else {
            achievedList.add(new TrophyJSONObject(55, resultN3, 1));
            if (!listNew.contains(55)) {
                listNew.add(55);
            }
        }
        int resultN4 = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN4()) {
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() <= objectStatusExam.getScoreAchieve()) {
                resultN4++;
            }
        }
        if (resultN4 < 1) {
            goingAchieveList.add(new TrophyJSONObject(56, resultN4, 1));
        } else {
            achievedList.add(new TrophyJSONObject(56, resultN4, 1));
            if (!listNew.contains(56)) {
                listNew.add(56);
            }
        }
        int resultN4Max = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN4()) {
            // Counts only N4 exams whose score equals the pass score exactly. A score above the
            // pass score does not count here, although it counts for trophy 56. Exams with a pass
            // score of 0 are ignored.
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() == objectStatusExam.getScoreAchieve()) {
                resultN4Max++;
            }
        }
        if (resultN4Max < 1) {
            goingAchieveList.add(new TrophyJSONObject(57, resultN4Max, 1));
        } else {
            achievedList.add(new TrophyJSONObject(57, resultN4Max, 1));
            if (!listNew.contains(57)) {
                listNew.add(57);
            }
        }
        if (achievementObject.getCountCompleteQuickUnlockNotWrong() < 1) {
            goingAchieveList.add(new TrophyJSONObject(72, achievementObject.getCountCompleteQuickUnlockNotWrong(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(72, achievementObject.getCountCompleteQuickUnlockNotWrong(), 1));
            if (!listNew.contains(72)) {
                listNew.add(72);
            }
        }
        if (achievementObject.getCountCompleteUnitNotSingleSentenceCorrect() < 1) {
            goingAchieveList.add(new TrophyJSONObject(64, achievementObject.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(64, achievementObject.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
            if (!listNew.contains(64)) {
                listNew.add(64);
            }
        }
        if (achievementObject.getCountCompleteLessonWithin30min() < 1) {
            goingAchieveList.add(new TrophyJSONObject(73, achievementObject.getCountCompleteLessonWithin30min(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(73, achievementObject.getCountCompleteLessonWithin30min(), 1));
            if (!listNew.contains(73)) {
                listNew.add(73);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenSmallestFontSize() < 1) {
            goingAchieveList.add(new TrophyJSONObject(75, achievementObject.getCountCompleteUnitWhenSmallestFontSize(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(75, achievementObject.getCountCompleteUnitWhenSmallestFontSize(), 1));
            if (!listNew.contains(75)) {
                listNew.add(75);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenLargestFontSize() < 1) {
            goingAchieveList.add(new TrophyJSONObject(70, achievementObject.getCountCompleteUnitWhenLargestFontSize(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(70, achievementObject.getCountCompleteUnitWhenLargestFontSize(), 1));
            if (!listNew.contains(70)) {
                listNew.add(70);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowHira() < 1) {
            goingAchieveList.add(new TrophyJSONObject(76, achievementObject.getCountCompleteUnitWhenOnlyShowHira(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(76, achievementObject.getCountCompleteUnitWhenOnlyShowHira(), 1));
            if (!listNew.contains(76)) {
                listNew.add(76);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenUsingVoiceMan() < 1) {
            goingAchieveList.add(new TrophyJSONObject(71, achievementObject.getCountCompleteUnitWhenUsingVoiceMan(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(71, achievementObject.getCountCompleteUnitWhenUsingVoiceMan(), 1));
            if (!listNew.contains(71)) {
                listNew.add(71);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowKanji() < 1) {
            goingAchieveList.add(new TrophyJSONObject(69, achievementObject.getCountCompleteUnitWhenOnlyShowKanji(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(69, achievementObject.getCountCompleteUnitWhenOnlyShowKanji(), 1));
            if (!listNew.contains(69)) {
                listNew.add(69);
            }
        }
        if (achievementObject.getCountCompleteConversation() < 1) {
            goingAchieveList.add(new TrophyJSONObject(66, achievementObject.getCountCompleteConversation(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(66, achievementObject.getCountCompleteConversation(), 1));
            if (!listNew.contains(66)) {
                listNew.add(66);
            }
        }
        if (achievementObject.getCountCompleteConversation() < 3) {
            goingAchieveList.add(new TrophyJSONObject(65, achievementObject.getCountCompleteConversation(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(65, achievementObject.getCountCompleteConversation(), 3));
            if (!listNew.contains(65)) {
                listNew.add(65);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowRomaji() < 1) {
            goingAchieveList.add(new TrophyJSONObject(68, achievementObject.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(68, achievementObject.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
            if (!listNew.contains(68)) {
                listNew.add(68);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenUsingDarkMode() < 1) {
            goingAchieveList.add(new TrophyJSONObject(67, achievementObject.getCountCompleteUnitWhenUsingDarkMode(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(67, achievementObject.getCountCompleteUnitWhenUsingDarkMode(), 1));
            if (!listNew.contains(67)) {
                listNew.add(67);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenTurnOffSound() < 1) {
            goingAchieveList.add(new TrophyJSONObject(77, achievementObject.getCountCompleteUnitWhenTurnOffSound(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(77, achievementObject.getCountCompleteUnitWhenTurnOffSound(), 1));
            if (!listNew.contains(77)) {
                listNew.add(77);
            }
        }
        if (achievementObject.getCountCompleteLessonGreater30min() < 1) {
            goingAchieveList.add(new TrophyJSONObject(74, achievementObject.getCountCompleteLessonGreater30min(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(74, achievementObject.getCountCompleteLessonGreater30min(), 1));
            if (!listNew.contains(74)) {
                listNew.add(74);
            }
        }
        // Trophies 78 to 88 appear only once earned. They never enter goingAchieveList, so the
        // pending section never lists them.
        if (achievementObject.isShidragon()) {
            achievedList.add(new TrophyJSONObject(78, 1, 1));
            if (!listNew.contains(78)) {
                listNew.add(78);
            }
        }
        if (achievementObject.isLuckyMoney()) {
            achievedList.add(new TrophyJSONObject(79, 1, 1));
            if (!listNew.contains(79)) {
                listNew.add(79);
            }
        }
        if (achievementObject.isLanmelixFamily()) {
            achievedList.add(new TrophyJSONObject(80, 1, 1));
            if (!listNew.contains(80)) {
                listNew.add(80);
            }
        }
        if (achievementObject.getShicupid() >= 2) {
            achievedList.add(new TrophyJSONObject(81, achievementObject.getShicupid(), 2));
            if (!listNew.contains(81)) {
                listNew.add(81);
            }
        }
        if (achievementObject.getChocolate() >= 20) {
            achievedList.add(new TrophyJSONObject(82, achievementObject.getChocolate(), 20));
            if (!listNew.contains(82)) {
                listNew.add(82);
            }
        }
        if (achievementObject.isGold_egg()) {
            achievedList.add(new TrophyJSONObject(83, 1, 1));
            if (!listNew.contains(83)) {
                listNew.add(83);
            }
        }
        if (achievementObject.isGreen_egg()) {
            achievedList.add(new TrophyJSONObject(84, 1, 1));
            if (!listNew.contains(84)) {
                listNew.add(84);
            }
        }
        if (achievementObject.isRed_egg()) {
            achievedList.add(new TrophyJSONObject(85, 1, 1));
            if (!listNew.contains(85)) {
                listNew.add(85);
            }
        }
        if (achievementObject.isEaster_bunny()) {
            achievedList.add(new TrophyJSONObject(86, 1, 1));
            if (!listNew.contains(86)) {
                listNew.add(86);
            }
        }
        if (achievementObject.isSumo()) {
            achievedList.add(new TrophyJSONObject(87, 1, 1));
            if (!listNew.contains(87)) {
                listNew.add(87);
            }
        }
        if (achievementObject.isKnockOut()) {
            achievedList.add(new TrophyJSONObject(88, 1, 1));
            if (!listNew.contains(88)) {
                listNew.add(88);
            }
        }
        if (!achievementObject.isAlphabetMaster()) {
            goingAchieveList.add(new TrophyJSONObject(89, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(89, 1, 1));
            if (!listNew.contains(89)) {
                listNew.add(89);
            }
        }
        // Persists only when at least one new id was appended since sizeOld was taken. A run that
        // earns nothing writes nothing. This includes the premium and reminder flags set above,
        // unless a later tier save also runs.
        int sizeNew = listNew.size();
        if (sizeOld < sizeNew) {
            achievementObject.setListDanhHieu(listNew);
            String dataLocalNew = new Gson().toJson(achievementObject);
            Preference.getInstance().setAchievement(dataLocalNew);
        }
        // Set by any tier below that updates the id list, so the achievement is saved at most once
        // more for all three tiers.
        boolean isChangeAchieve = false;
        // This tier and the next two count achievedList entries. Tiers added earlier count too, so
        // trophy 32 counts toward 33, and 32 and 33 count toward 34. For example, 19 other
        // trophies plus 32 make 20, which earns 33. Displayed progress uses
        // getListDanhHieu().size() instead, so the two figures can differ.
        if (achievedList.size() < 10) {
            goingAchieveList.add(new TrophyJSONObject(32, achievementObject.getListDanhHieu().size(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(32, achievementObject.getListDanhHieu().size(), 10));

            // This size is read before 32 is added to listNew. newAchieve already includes the 32
            // entry added above, so the crossing test below compares the count before and after
            // this tier.
            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(32)) {
                listNew.add(32);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                // The event is posted only when the count crosses past the tier and the stored
                // show marker is still below it. The marker is then raised to the tier, so each
                // tier's event fires once, even if this method runs again.
                if (newAchieve > 10 && oldAchieve <= 10 && Preference.getInstance().checkShowAchieveCollect() < 10) {
                    Preference.getInstance().setShowAchieveCollect(10);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        // The comment above line 732 applies here with threshold 20 and id 33.
        if (achievedList.size() < 20) {
            goingAchieveList.add(new TrophyJSONObject(33, achievementObject.getListDanhHieu().size(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(33, achievementObject.getListDanhHieu().size(), 20));

            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(33)) {
                listNew.add(33);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                if (newAchieve > 20 && oldAchieve <= 20 && Preference.getInstance().checkShowAchieveCollect() < 20) {
                    Preference.getInstance().setShowAchieveCollect(20);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        // The comment above line 732 applies here with threshold 50 and id 34.
        if (achievedList.size() < 50) {
            goingAchieveList.add(new TrophyJSONObject(34, achievementObject.getListDanhHieu().size(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(34, achievementObject.getListDanhHieu().size(), 50));

            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(34)) {
                listNew.add(34);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                if (newAchieve > 50 && oldAchieve <= 50 && Preference.getInstance().checkShowAchieveCollect() < 50) {
                    Preference.getInstance().setShowAchieveCollect(50);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        // This second save covers tier ids added after the first save above. It runs only when a
        // tier's count crossed upward in this run.
        if (isChangeAchieve) {
            String dataLocalNew3 = new Gson().toJson(achievementObject);
            Preference.getInstance().setAchievement(dataLocalNew3);
        }
        // The pending section is hidden when every trophy is earned. This can happen only because
        // the event trophies are never pending.
        if (goingAchieveList.isEmpty()) {
            layout_achieved_yet.setVisibility(View.GONE);
        } else {
            layout_achieved_yet.setVisibility(View.VISIBLE);
            // The adapter is built on the first call and refreshed with setNewData after that, so
            // repeated calls reuse the same RecyclerView adapter.
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(goingAchieveList), false, "", themeID, itemTrophiesClick, Preference.getInstance().isMemberPackage());
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(goingAchieveList));
            }
        }
        if (achievedList.isEmpty()) {
            layout_achieved.setVisibility(View.GONE);
        } else {
            // Each id in listNew, taken in list order, moves its trophy to the front of
            // achievedList, so the last id in listNew ends up first. For example, listNew [5, 2,
            // 9] gives the order 9, 2, 5, then the other trophies in build order. Ids with no
            // entry in achievedList are skipped.
            if (listNew.size() > 0) {
                for (int i = 0; i < listNew.size(); i++) {
                    for (int j = 0; j < achievedList.size(); j++) {
                        if (listNew.get(i) == achievedList.get(j).getId()) {
                            TrophyJSONObject trophyChangePosition = achievedList.get(j);
                            achievedList.remove(j);
                            achievedList.add(0, trophyChangePosition);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            // The adapter is built once; later calls only pass the reordered list through
            // setNewData. idsNew is read once, at creation.
            if (trophiesAdapter == null) {
                trophiesAdapter = new TrophiesAdapter(achievedList, idsNew.toString(), position -> {
                    itemTrophiesClick.execute(position, true);
                });
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(achievedList);
            }
            // The count includes the tier trophies 32, 33 and 34, since they are in achievedList.
            tv_number_trophies.setText(String.format(number_trophies, achievedList.size()));
        }

    }

}
