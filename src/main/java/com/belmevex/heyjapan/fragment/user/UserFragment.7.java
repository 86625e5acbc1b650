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
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the user screen showing earned trophies and trophies still in progress, built from the
 * achievement object stored in Preference.
 */
public class UserFragment extends BaseFragment {


    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindString(R.string.number_trophies)
    String number_trophies;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;


    private final StringBuilder idsNew = new StringBuilder();

    private int themeID;

    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private HeyJapanAPI api;

    /**
     * This method rebuilds both trophy lists from the stored achievement counters and records
     * newly earned ids in the stored list. When that list changed, it saves locally, merges into
     * the synced free-account copy if one exists, and uploads. Finally it refreshes both sections.
     * It does nothing if Preference has no instance.
     */
    private void setupDataAchievement() {
        // Every later step reads Preference.getInstance() again, so nothing runs without it.
        if (Preference.getInstance() == null)
            return;

        AchievementJSONObject object = Preference.getInstance().getAchievementObject();
        ArrayList<Integer> listDanhhieu = object.getListDanhHieu();
        int newSize = listDanhhieu.size();

        List<TrophyJSONObject> trophies = new ArrayList<>();
        List<TrophyJSONObject> trophiesGoingAchieve = new ArrayList<>();

        // Each tier is checked on its own with a strict "<", so reaching a threshold exactly earns
        // it. For example, getHocPhan() of 25 earns trophies 1, 2 and 3 and leaves 4 and 5
        // pending. The first constructor argument is the id matched against the stored list when
        // sorting. The other two are the value and threshold used in the check.
        if (object.getHocPhan() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(1, object.getHocPhan(), 1));
        } else {
            trophies.add(new TrophyJSONObject(1, object.getHocPhan(), 1));

            // The contains check keeps ids unique, because this method runs repeatedly against the
            // same stored list.
            if (!listDanhhieu.contains(1)) {
                listDanhhieu.add(1);
            }
        }

        if (object.getHocPhan() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(2, object.getHocPhan(), 10));
        } else {
            trophies.add(new TrophyJSONObject(2, object.getHocPhan(), 10));

            if (!listDanhhieu.contains(2)) {
                listDanhhieu.add(2);
            }
        }

        if (object.getHocPhan() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(3, object.getHocPhan(), 20));
        } else {
            trophies.add(new TrophyJSONObject(3, object.getHocPhan(), 20));

            if (!listDanhhieu.contains(3)) {
                listDanhhieu.add(3);
            }
        }

        if (object.getHocPhan() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(4, object.getHocPhan(), 50));
        } else {
            trophies.add(new TrophyJSONObject(4, object.getHocPhan(), 50));

            if (!listDanhhieu.contains(4)) {
                listDanhhieu.add(4);
            }
        }

        if (object.getHocPhan() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(5, object.getHocPhan(), 100));
        } else {
            trophies.add(new TrophyJSONObject(5, object.getHocPhan(), 100));

            if (!listDanhhieu.contains(5)) {
                listDanhhieu.add(5);
            }
        }

        // Achievement streak correct
        if (object.getDungLienTiep() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(6, object.getDungLienTiep(), 10));
        } else {
            trophies.add(new TrophyJSONObject(6, object.getDungLienTiep(), 10));

            if (!listDanhhieu.contains(6)) {
                listDanhhieu.add(6);
            }
        }

        if (object.getDungLienTiep() < 15) {
            trophiesGoingAchieve.add(new TrophyJSONObject(7, object.getDungLienTiep(), 15));
        } else {
            trophies.add(new TrophyJSONObject(7, object.getDungLienTiep(), 15));

            if (!listDanhhieu.contains(7)) {
                listDanhhieu.add(7);
            }
        }

        // Achievement streak wrong
        if (object.getSaiLienTiep() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(8, object.getSaiLienTiep(), 10));
        } else {
            trophies.add(new TrophyJSONObject(8, object.getSaiLienTiep(), 10));

            if (!listDanhhieu.contains(8)) {
                listDanhhieu.add(8);
            }
        }

        if (object.getSaiLienTiep() < 15) {
            trophiesGoingAchieve.add(new TrophyJSONObject(9, object.getSaiLienTiep(), 15));
        } else {
            trophies.add(new TrophyJSONObject(9, object.getSaiLienTiep(), 15));

            if (!listDanhhieu.contains(9)) {
                listDanhhieu.add(9);
            }
        }

        // Achievement streak day
        if (object.getDangNhap() < 7) {
            trophiesGoingAchieve.add(new TrophyJSONObject(10, object.getDangNhap(), 7));
        } else {
            trophies.add(new TrophyJSONObject(10, object.getDangNhap(), 7));

            if (!listDanhhieu.contains(10)) {
                listDanhhieu.add(10);
            }
        }

        // Ids are fixed keys persisted in the stored list and merged with the synced copy, so they
        // are not in numeric order here, for example 40 sits between 10 and 11. Renumbering one
        // would leave stored entries that no longer match any trophy.
        if (object.getDangNhap() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(40, object.getDangNhap(), 14));
        } else {
            trophies.add(new TrophyJSONObject(40, object.getDangNhap(), 14));

            if (!listDanhhieu.contains(40)) {
                listDanhhieu.add(40);
            }
        }

        if (object.getDangNhap() < 30) {
            trophiesGoingAchieve.add(new TrophyJSONObject(11, object.getDangNhap(), 30));
        } else {
            trophies.add(new TrophyJSONObject(11, object.getDangNhap(), 30));

            if (!listDanhhieu.contains(11)) {
                listDanhhieu.add(11);
            }
        }

        if (object.getDangNhap() < 60) {
            trophiesGoingAchieve.add(new TrophyJSONObject(12, object.getDangNhap(), 60));
        } else {
            trophies.add(new TrophyJSONObject(12, object.getDangNhap(), 60));

            if (!listDanhhieu.contains(12)) {
                listDanhhieu.add(12);
            }
        }

        // Achievement no mistake
        if (object.getKhongSai() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(31, object.getKhongSai(), 1));
        } else {
            trophies.add(new TrophyJSONObject(31, object.getKhongSai(), 1));

            if (!listDanhhieu.contains(31)) {
                listDanhhieu.add(31);
            }
        }

        if (object.getKhongSai() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(13, object.getKhongSai(), 10));
        } else {
            trophies.add(new TrophyJSONObject(13, object.getKhongSai(), 10));

            if (!listDanhhieu.contains(13)) {
                listDanhhieu.add(13);
            }
        }

        if (object.getKhongSai() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(14, object.getKhongSai(), 20));
        } else {
            trophies.add(new TrophyJSONObject(14, object.getKhongSai(), 20));

            if (!listDanhhieu.contains(14)) {
                listDanhhieu.add(14);
            }
        }

        if (object.getKhongSai() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(15, object.getKhongSai(), 50));
        } else {
            trophies.add(new TrophyJSONObject(15, object.getKhongSai(), 50));

            if (!listDanhhieu.contains(15)) {
                listDanhhieu.add(15);
            }
        }

        // Achievement level skip (vuot cap)
        if (object.getVuotCap() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(16, object.getVuotCap(), 1));
        } else {
            trophies.add(new TrophyJSONObject(16, object.getVuotCap(), 1));

            if (!listDanhhieu.contains(16)) {
                listDanhhieu.add(16);
            }
        }
        if (object.getVuotCap() < 3) {
            trophiesGoingAchieve.add(new TrophyJSONObject(17, object.getVuotCap(), 3));
        } else {
            trophies.add(new TrophyJSONObject(17, object.getVuotCap(), 3));

            if (!listDanhhieu.contains(17)) {
                listDanhhieu.add(17);
            }
        }

        // Achivement practice talk
        if (object.getLuyenNoi() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(18, object.getLuyenNoi(), 1));
        } else {
            trophies.add(new TrophyJSONObject(18, object.getLuyenNoi(), 1));

            if (!listDanhhieu.contains(18)) {
                listDanhhieu.add(18);
            }
        }
        if (object.getLuyenNoi() < 3) {
            trophiesGoingAchieve.add(new TrophyJSONObject(19, object.getLuyenNoi(), 3));
        } else {
            trophies.add(new TrophyJSONObject(19, object.getLuyenNoi(), 3));

            if (!listDanhhieu.contains(19)) {
                listDanhhieu.add(19);
            }
        }
        if (object.getLuyenNoi() < 7) {
            trophiesGoingAchieve.add(new TrophyJSONObject(20, object.getLuyenNoi(), 7));
        } else {
            trophies.add(new TrophyJSONObject(20, object.getLuyenNoi(), 7));

            if (!listDanhhieu.contains(20)) {
                listDanhhieu.add(20);
            }
        }
        if (object.getLuyenNoi() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(21, object.getLuyenNoi(), 14));
        } else {
            trophies.add(new TrophyJSONObject(21, object.getLuyenNoi(), 14));

            if (!listDanhhieu.contains(21)) {
                listDanhhieu.add(21);
            }
        }
        if (object.getLuyenNoi() < 21) {
            trophiesGoingAchieve.add(new TrophyJSONObject(22, object.getLuyenNoi(), 21));
        } else {
            trophies.add(new TrophyJSONObject(22, object.getLuyenNoi(), 21));

            if (!listDanhhieu.contains(22)) {
                listDanhhieu.add(22);
            }
        }

        // Achievement revision
        if (object.getOnTap() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(23, object.getOnTap(), 1));
        } else {
            trophies.add(new TrophyJSONObject(23, object.getOnTap(), 1));

            if (!listDanhhieu.contains(23)) {
                listDanhhieu.add(23);
            }
        }
        if (object.getOnTap() < 7) {
            trophiesGoingAchieve.add(new TrophyJSONObject(24, object.getOnTap(), 7));
        } else {
            trophies.add(new TrophyJSONObject(24, object.getOnTap(), 7));

            if (!listDanhhieu.contains(24)) {
                listDanhhieu.add(24);
            }
        }
        if (object.getOnTap() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(25, object.getOnTap(), 14));
        } else {
            trophies.add(new TrophyJSONObject(25, object.getOnTap(), 14));

            if (!listDanhhieu.contains(25)) {
                listDanhhieu.add(25);
            }
        }

        // Achievement Max Exp
        if (object.getExpMax() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(26, object.getExpMax(), 100));
        } else {
            trophies.add(new TrophyJSONObject(26, object.getExpMax(), 100));

            if (!listDanhhieu.contains(26)) {
                listDanhhieu.add(26);
            }
        }
        if (object.getExpMax() < 200) {
            trophiesGoingAchieve.add(new TrophyJSONObject(27, object.getExpMax(), 200));
        } else {
            trophies.add(new TrophyJSONObject(27, object.getExpMax(), 200));

            if (!listDanhhieu.contains(27)) {
                listDanhhieu.add(27);
            }
        }
        if (object.getExpMax() < 400) {
            trophiesGoingAchieve.add(new TrophyJSONObject(28, object.getExpMax(), 400));
        } else {
            trophies.add(new TrophyJSONObject(28, object.getExpMax(), 400));

            if (!listDanhhieu.contains(28)) {
                listDanhhieu.add(28);
            }
        }

        // Achievement Time
        boolean isUnder1second = false;
        boolean isUnder3second = false;
        boolean isUnder5second = false;

        // The three time bands are (0,1], (1,3] and (3,5], and they do not overlap. A time of 0.5
        // sets only isUnder1second, so earning trophy 41 does not also earn 30 or 29. A time of 0
        // or below, or above 5, sets no flag.
        for (int i = 0; i < object.getListTime().size(); i++) {
            if (object.getListTime().get(i) <= 1 && object.getListTime().get(i) > 0) {
                if (!isUnder1second) {
                    isUnder1second = true;
                }
            }
            if (object.getListTime().get(i) <= 3 && object.getListTime().get(i) > 1) {
                if (!isUnder3second) {
                    isUnder3second = true;
                }
            }
            if (object.getListTime().get(i) <= 5 && object.getListTime().get(i) > 3) {
                if (!isUnder5second) {
                    isUnder5second = true;
                }
            }
        }
        if (!isUnder1second) {
            // Time trophies report progress as 0 or the full target rather than a measured time.
            trophiesGoingAchieve.add(new TrophyJSONObject(41, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(41, 1, 1));

            if (!listDanhhieu.contains(41)) {
                listDanhhieu.add(41);
            }
        }
        if (!isUnder3second) {
            trophiesGoingAchieve.add(new TrophyJSONObject(30, 0, 3));
        } else {
            trophies.add(new TrophyJSONObject(30, 3, 3));

            if (!listDanhhieu.contains(30)) {
                listDanhhieu.add(30);
            }
        }
        if (!isUnder5second) {
            trophiesGoingAchieve.add(new TrophyJSONObject(29, 0, 5));
        } else {
            trophies.add(new TrophyJSONObject(29, 5, 5));

            if (!listDanhhieu.contains(29)) {
                listDanhhieu.add(29);
            }
        }

        // Achievement write
        if (object.getVietTu() < 5) {
            trophiesGoingAchieve.add(new TrophyJSONObject(36, object.getVietTu(), 5));
        } else {
            trophies.add(new TrophyJSONObject(36, object.getVietTu(), 5));

            if (!listDanhhieu.contains(36)) {
                listDanhhieu.add(36);
            }
        }
        if (object.getVietTu() < 25) {
            trophiesGoingAchieve.add(new TrophyJSONObject(37, object.getVietTu(), 25));
        } else {
            trophies.add(new TrophyJSONObject(37, object.getVietTu(), 25));

            if (!listDanhhieu.contains(37)) {
                listDanhhieu.add(37);
            }
        }
        if (object.getVietTu() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(38, object.getVietTu(), 50));
        } else {
            trophies.add(new TrophyJSONObject(38, object.getVietTu(), 50));

            if (!listDanhhieu.contains(38)) {
                listDanhhieu.add(38);
            }
        }
        if (object.getVietTu() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(39, object.getVietTu(), 100));
        } else {
            trophies.add(new TrophyJSONObject(39, object.getVietTu(), 100));

            if (!listDanhhieu.contains(39)) {
                listDanhhieu.add(39);
            }
        }

        // Achivement Late Night
        if (!object.isCuDem()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(35, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(35, 1, 1));

            if (!listDanhhieu.contains(35)) {
                listDanhhieu.add(35);
            }
        }

        // Achivement Premium
        if (!object.getListDanhHieu().contains(44) && !object.isPremium()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(44, 0, 1));
        } else {
            object.setPremium(true);
            trophies.add(new TrophyJSONObject(44, 1, 1));

            if (!listDanhhieu.contains(44)) {
                listDanhhieu.add(44);
            }
        }

        // Achivement Rating
        if (!object.isRating()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(46, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(46, 1, 1));

            if (!listDanhhieu.contains(46)) {
                listDanhhieu.add(46);
            }
        }

        // Achivement KOL
        if (!object.isKOL()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(45, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(45, 1, 1));

            if (!listDanhhieu.contains(45)) {
                listDanhhieu.add(45);
            }
        }

        // Achivement Notify Reminder
        if (!object.getListDanhHieu().contains(47) && !object.isNotifyReminder() && !Preference.getInstance().isNotifyReminder()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(47, 0, 1));
        } else {
            object.setNotifyReminder(true);
            trophies.add(new TrophyJSONObject(47, 1, 1));

            if (!listDanhhieu.contains(47)) {
                listDanhhieu.add(47);
            }
        }

        // Achieve Time Online ADay
        if (!(object.getTimeOnlineADay() >= 30)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(49, object.getTimeOnlineADay(), 30));
        } else {
            trophies.add(new TrophyJSONObject(49, object.getTimeOnlineADay(), 30));

            if (!listDanhhieu.contains(49)) {
                listDanhhieu.add(49);
            }
        }
        if (!(object.getTimeOnlineADay() >= 60)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(42, object.getTimeOnlineADay(), 60));
        } else {
            trophies.add(new TrophyJSONObject(42, object.getTimeOnlineADay(), 60));

            if (!listDanhhieu.contains(42)) {
                listDanhhieu.add(42);
            }
        }

        // Achieve Time Online
        if (!(object.getTimeOnline() >= 1000)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(51, object.getTimeOnline(), 1000));
        } else {
            trophies.add(new TrophyJSONObject(51, object.getTimeOnline(), 1000));

            if (!listDanhhieu.contains(51)) {
                listDanhhieu.add(51);
            }
        }

        // Achivement lessons in a day
        if (object.getHocphaninday() < 5) {
            trophiesGoingAchieve.add(new TrophyJSONObject(43, object.getHocphaninday(), 5));
        } else {
            trophies.add(new TrophyJSONObject(43, object.getHocphaninday(), 5));

            if (!listDanhhieu.contains(43)) {
                listDanhhieu.add(43);
            }
        }

        // Achivement current lesson reaches 54
        if (object.getCurrentLesson() < 54) {
            // Progress is reported as 0 or 1 rather than the lesson number, so the pending view
            // shows 0 of 1 until the current lesson reaches 54.
            trophiesGoingAchieve.add(new TrophyJSONObject(48, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(48, 1, 1));

            if (!listDanhhieu.contains(48)) {
                listDanhhieu.add(48);
            }
        }

        // Achievement 5 days in a row long 30 minutes
        ArrayList<Integer> loginDays = object.getlistTimeOnEveryDay();
        int max = 0;
        // The run is only measured once getDangNhap() is at least 5. Below that, max stays 0 and
        // trophy 50 shows 0 of 5.
        if (object.getDangNhap() >= 5) {
            int sum = 0;
            int i = 0;
            // This finds the longest run of consecutive entries that are at least 30. For example,
            // [30, 40, 10, 35, 60, 45, 50, 31] has runs of 2 and 5, so max is 5. A value below 30
            // leaves sum from the previous entry unchanged, and that cannot exceed max.
            for (i = 0; i < loginDays.size(); i++) {
                if (loginDays.get(i) >= 30) {
                    sum = 0;
                    for (int j = i; j < loginDays.size(); j++) {
                        if (loginDays.get(j) >= 30) {
                            sum++;
                        } else break;
                    }
                }
                if (sum > max)
                    max = sum;
            }
        }

        if (!(max >= 5)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(50, max, 5));
        } else {
            // Progress is capped at the target, so a run longer than 5 still shows 5 of 5.
            trophies.add(new TrophyJSONObject(50, 5, 5));

            if (!listDanhhieu.contains(50)) {
                listDanhhieu.add(50);
            }
        }

        // Achievement Complete Exam
        int numberCompleteExam = object.getListExamN3().size() + object.getListExamN4().size() + object.getListExamN5().size();
        if (!(numberCompleteExam >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(52, numberCompleteExam, 1));
        } else {
            trophies.add(new TrophyJSONObject(52, numberCompleteExam, 1));

            if (!listDanhhieu.contains(52)) {
                listDanhhieu.add(52);
            }
        }

        if (!(numberCompleteExam >= 5)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(53, numberCompleteExam, 5));
        } else {
            trophies.add(new TrophyJSONObject(53, numberCompleteExam, 5));

            if (!listDanhhieu.contains(53)) {
                listDanhhieu.add(53);
            }
        }

        if (!(numberCompleteExam >= 10)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(54, numberCompleteExam, 10));
        } else {
            trophies.add(new TrophyJSONObject(54, numberCompleteExam, 10));

            if (!listDanhhieu.contains(54)) {
                listDanhhieu.add(54);
            }
        }

        int numberSuccessExamN3 = 0;
        for (ObjectStatusExam obj : object.getListExamN3()) {
            // An exam counts as passed only when its pass score is nonzero and the achieved score
            // reaches it. Entries with a pass score of 0 never count.
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN3;
        }

        if (!(numberSuccessExamN3 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(55, numberSuccessExamN3, 1));
        } else {
            trophies.add(new TrophyJSONObject(55, numberSuccessExamN3, 1));

            if (!listDanhhieu.contains(55)) {
                listDanhhieu.add(55);
            }
        }

        int numberSuccessExamN4 = 0;
        for (ObjectStatusExam obj : object.getListExamN4()) {
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN4;
        }

        if (!(numberSuccessExamN4 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(56, numberSuccessExamN4, 1));
        } else {
            trophies.add(new TrophyJSONObject(56, numberSuccessExamN4, 1));

            if (!listDanhhieu.contains(56)) {
                listDanhhieu.add(56);
            }
        }

        int numberSuccessExamN5 = 0;
        for (ObjectStatusExam obj : object.getListExamN5()) {
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN5;
        }
        if (!(numberSuccessExamN5 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(57, numberSuccessExamN5, 1));
        } else {
            trophies.add(new TrophyJSONObject(57, numberSuccessExamN5, 1));

            if (!listDanhhieu.contains(57)) {
                listDanhhieu.add(57);
            }
        }

        // Achievement Quick Unlock Not making any mistakes
        if (!(object.getCountCompleteQuickUnlockNotWrong() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(72, object.getCountCompleteQuickUnlockNotWrong(), 1));
        } else {
            trophies.add(new TrophyJSONObject(72, object.getCountCompleteQuickUnlockNotWrong(), 1));

            if (!listDanhhieu.contains(72)) {
                listDanhhieu.add(72);
            }
        }

        // Achievement All unit correct, not a single sentence
        if (!(object.getCountCompleteUnitNotSingleSentenceCorrect() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(64, object.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
        } else {
            trophies.add(new TrophyJSONObject(64, object.getCountCompleteUnitNotSingleSentenceCorrect(), 1));

            if (!listDanhhieu.contains(64)) {
                listDanhhieu.add(64);
            }
        }

        // Number of complete lessons within 30 minutes
        if (!(object.getCountCompleteLessonWithin30min() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(73, object.getCountCompleteLessonWithin30min(), 1));
        } else {
            trophies.add(new TrophyJSONObject(73, object.getCountCompleteLessonWithin30min(), 1));

            if (!listDanhhieu.contains(73)) {
                listDanhhieu.add(73);
            }
        }

        // The unit finishes in the smallest font size
        if (!(object.getCountCompleteUnitWhenSmallestFontSize() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(75, object.getCountCompleteUnitWhenSmallestFontSize(), 1));
        } else {
            trophies.add(new TrophyJSONObject(75, object.getCountCompleteUnitWhenSmallestFontSize(), 1));

            if (!listDanhhieu.contains(75)) {
                listDanhhieu.add(75);
            }
        }

        // The unit finished in the largest font size
        if (!(object.getCountCompleteUnitWhenLargestFontSize() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(70, object.getCountCompleteUnitWhenLargestFontSize(), 1));
        } else {
            trophies.add(new TrophyJSONObject(70, object.getCountCompleteUnitWhenLargestFontSize(), 1));

            if (!listDanhhieu.contains(70)) {
                listDanhhieu.add(70);
            }
        }

        // Unit completed with Hiragana only
        if (!(object.getCountCompleteUnitWhenOnlyShowHira() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(76, object.getCountCompleteUnitWhenOnlyShowHira(), 1));
        } else {
            trophies.add(new TrophyJSONObject(76, object.getCountCompleteUnitWhenOnlyShowHira(), 1));

            if (!listDanhhieu.contains(76)) {
                listDanhhieu.add(76);
            }
        }

        // The unit finishes when using the man voice
        if (!(object.getCountCompleteUnitWhenUsingVoiceMan() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(71, object.getCountCompleteUnitWhenUsingVoiceMan(), 1));
        } else {
            trophies.add(new TrophyJSONObject(71, object.getCountCompleteUnitWhenUsingVoiceMan(), 1));

            if (!listDanhhieu.contains(71)) {
                listDanhhieu.add(71);
            }
        }

        // Unit completed with Kanji only
        if (!(object.getCountCompleteUnitWhenOnlyShowKanji() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(69, object.getCountCompleteUnitWhenOnlyShowKanji(), 1));
        } else {
            trophies.add(new TrophyJSONObject(69, object.getCountCompleteUnitWhenOnlyShowKanji(), 1));

            if (!listDanhhieu.contains(69)) {
                listDanhhieu.add(69);
            }
        }

        // Number of completed conversations
        if (!(object.getCountCompleteConversation() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(66, object.getCountCompleteConversation(), 1));
        } else {
            trophies.add(new TrophyJSONObject(66, object.getCountCompleteConversation(), 1));

            if (!listDanhhieu.contains(66)) {
                listDanhhieu.add(66);
            }
        }

        // Number of completed conversations
        if (!(object.getCountCompleteConversation() >= 3)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(65, object.getCountCompleteConversation(), 3));
        } else {
            trophies.add(new TrophyJSONObject(65, object.getCountCompleteConversation(), 3));

            if (!listDanhhieu.contains(65)) {
                listDanhhieu.add(65);
            }
        }

        // Unit completed with Romaji only
        if (!(object.getCountCompleteUnitWhenOnlyShowRomaji() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(68, object.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
        } else {
            trophies.add(new TrophyJSONObject(68, object.getCountCompleteUnitWhenOnlyShowRomaji(), 1));

            if (!listDanhhieu.contains(68)) {
                listDanhhieu.add(68);
            }
        }

        // The unit finished when using dark mode
        if (!(object.getCountCompleteUnitWhenUsingDarkMode() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(67, object.getCountCompleteUnitWhenUsingDarkMode(), 1));
        } else {
            trophies.add(new TrophyJSONObject(67, object.getCountCompleteUnitWhenUsingDarkMode(), 1));

            if (!listDanhhieu.contains(67)) {
                listDanhhieu.add(67);
            }
        }

        // Unit finishes with sound off
        if (!(object.getCountCompleteUnitWhenTurnOffSound() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(77, object.getCountCompleteUnitWhenTurnOffSound(), 1));
        } else {
            trophies.add(new TrophyJSONObject(77, object.getCountCompleteUnitWhenTurnOffSound(), 1));

            if (!listDanhhieu.contains(77)) {
                listDanhhieu.add(77);
            }
        }

        // Complete lessons longer than 30 minutes
        if (!(object.getCountCompleteLessonGreater30min() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(74, object.getCountCompleteLessonGreater30min(), 1));
        } else {
            trophies.add(new TrophyJSONObject(74, object.getCountCompleteLessonGreater30min(), 1));

            if (!listDanhhieu.contains(74)) {
                listDanhhieu.add(74);
            }
        }

        // Achievement Shidragon event
        if (object.isShidragon()) {
            trophies.add(new TrophyJSONObject(78, 1, 1));

            if (!listDanhhieu.contains(78)) {
                listDanhhieu.add(78);
            }
        }
        // Achievement lucky money event
        if (object.isLuckyMoney()) {
            trophies.add(new TrophyJSONObject(79, 1, 1));

            if (!listDanhhieu.contains(79)) {
                listDanhhieu.add(79);
            }
        }
        // Achievement family activities
        if (object.isLanmelixFamily()) {
            trophies.add(new TrophyJSONObject(80, 1, 1));

            if (!listDanhhieu.contains(80)) {
                listDanhhieu.add(80);
            }
        }

        // Achievement Shicupid event
        if (object.getShicupid() >= 2) {
            trophies.add(new TrophyJSONObject(81, object.getShicupid(), 2));

            if (!listDanhhieu.contains(81)) {
                listDanhhieu.add(81);
            }
        }
        // Achievement collect 20 chocolates
        if (object.getChocolate() >= 20) {
            trophies.add(new TrophyJSONObject(82, object.getChocolate(), 20));

            if (!listDanhhieu.contains(82)) {
                listDanhhieu.add(82);
            }
        }

        // Achievement gold egg activity
        if (object.isGold_egg()) {
            trophies.add(new TrophyJSONObject(83, 1, 1));

            if (!listDanhhieu.contains(83)) {
                listDanhhieu.add(83);
            }
        }
        // Achievement green egg activity
        if (object.isGreen_egg()) {
            trophies.add(new TrophyJSONObject(84, 1, 1));

            if (!listDanhhieu.contains(84)) {
                listDanhhieu.add(84);
            }
        }
        // Achievement red egg activity
        if (object.isRed_egg()) {
            trophies.add(new TrophyJSONObject(85, 1, 1));

            if (!listDanhhieu.contains(85)) {
                listDanhhieu.add(85);
            }
        }
        // Achievement Easter rabbit activity
        if (object.isEaster_bunny()) {
            trophies.add(new TrophyJSONObject(86, 1, 1));

            if (!listDanhhieu.contains(86)) {
                listDanhhieu.add(86);
            }
        }

        // Achievement sumo activity
        if (object.isSumo()) {
            trophies.add(new TrophyJSONObject(87, 1, 1));

            if (!listDanhhieu.contains(87)) {
                listDanhhieu.add(87);
            }
        }
        // Achievement Knocked out activity
        if (object.isKnockOut()) {
            trophies.add(new TrophyJSONObject(88, 1, 1));

            if (!listDanhhieu.contains(88)) {
                listDanhhieu.add(88);
            }
        }

        // Achievement Alphabet master
        if (!object.isAlphabetMaster()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(89, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(89, 1, 1));

            if (!listDanhhieu.contains(89)) {
                listDanhhieu.add(89);
            }
        }

        boolean isUpdate = false;
        boolean isSuccessTrohies1 = false;
        boolean isSuccessTrohies2 = false;
        // newSize was taken before any ids were added, so a larger size means at least one trophy
        // was newly earned in this pass.
        if (newSize < listDanhhieu.size()) {
            object.setListDanhHieu(listDanhhieu);
            isUpdate = true;
        }

        // Collect 10 trophies
        if (trophies.size() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(32, object.getListDanhHieu().size(), 10));
        } else {
            trophies.add(new TrophyJSONObject(32, object.getListDanhHieu().size(), 10));
            // currentSize is taken before this id is appended below. It is compared with the
            // trophy count to decide whether the stored list is behind.
            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(32)) {
                listDanhhieu.add(32);
            }
            if (currentSize < trophies.size()) {
                // The popup event fires only when the count is strictly above 10 and the stored
                // list held 10 or fewer. For example, 11 trophies against a stored size of 10
                // posts the event for id 32.
                if ((trophies.size() > 10 && currentSize <= 10)) {
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    // The stored marker is raised to the threshold, so each collect level posts
                    // EARN_ACHIEVE at most once. A marker already at 20 also suppresses the
                    // 10-level event.
                    if (s < 10) {
                        Preference.getInstance().setShowAchieveCollect(10);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies1 = true;
            }
        }

        // Collect 20 trophies
        if (trophies.size() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(33, object.getListDanhHieu().size(), 20));
        } else {
            trophies.add(new TrophyJSONObject(33, object.getListDanhHieu().size(), 20));

            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(33)) {
                listDanhhieu.add(33);
            }
            if (currentSize < trophies.size()) {
                if (trophies.size() > 20 && currentSize <= 20) {
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    if (s < 20) {
                        Preference.getInstance().setShowAchieveCollect(20);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies1 = true;
            }
        }

        // Collect 50 trophies
        if (trophies.size() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(34, object.getListDanhHieu().size(), 50));
        } else {
            trophies.add(new TrophyJSONObject(34, object.getListDanhHieu().size(), 50));

            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(34)) {
                listDanhhieu.add(34);
            }
            if (currentSize < trophies.size()) {
                if ((trophies.size() > 50 && currentSize <= 50)){
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    if (s < 50) {
                        Preference.getInstance().setShowAchieveCollect(50);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies2 = true;
            }
        }

        // Saving and uploading happen only when the stored id list grew or a collect level was
        // updated. Otherwise nothing is written.
        if (isUpdate || isSuccessTrohies1 || isSuccessTrohies2) {
            String data = new Gson().toJson(object);
            // The local save always uses the local object, even when the upload below sends a
            // merged copy.
            Preference.getInstance().setAchievement(new Gson().toJson(object));
            // Sync to user account Free if exists
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject s = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (s != null && s.getUser() != null && !s.getUser().isEmpty()) {
                    for (UserLevelObject.User item : s.getUser()) {
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("achievement")) {
                            AchievementJSONObject achieve = null;
                            if (!item.getContent().isEmpty()) {
                                try {
                                    // Stored content has its quotes written as "()" (see the
                                    // upload below), so it is turned back into quotes before
                                    // parsing. Content that does not parse leaves achieve null.
                                    achieve = new Gson().fromJson(item.getContent().replace("()", "\""), AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            if (achieve != null) {
                                // This merges local ids into the synced copy without duplicates.
                                // Ids already in the synced copy keep their order, and new ones
                                // are appended.
                                for (int trophy : object.getListDanhHieu()) {
                                    if (!achieve.getListDanhHieu().contains(trophy)) {
                                        achieve.getListDanhHieu().add(trophy);
                                    }
                                }
                                item.setContent(new Gson().toJson(achieve));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(s));
                                // When a synced copy exists, the merged copy is uploaded instead
                                // of the local object, so the server gets the union of both id
                                // lists.
                                data = new Gson().toJson(achieve);
                            } else {
                                // If the synced content is empty or unparseable, it is overwritten
                                // with the local object, and data stays the local JSON.
                                item.setContent(new Gson().toJson(object));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(s));
                            }
                            // Only the first user entry titled "achievement" is updated.
                            break;
                        }
                    }
                }
            }

            // Quotes are swapped for "()" before sending. Readers reverse this, as at the parse
            // above.
            api.updateLevelUser(Preference.getInstance().getUserId(), "achievement", data.replace("\"", "()"),
                    Preference.getInstance().getAccessToken(), null, null);
        }

        // Update view achivement going achieve
        if (!trophiesGoingAchieve.isEmpty() && !(getTrophyGoingAchieve(trophiesGoingAchieve).isEmpty()))
        {
            layout_achieved_yet.setVisibility(View.VISIBLE);
            // The adapter is created once and then refreshed with setNewData on later runs, so the
            // RecyclerView keeps the same adapter.
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(trophiesGoingAchieve), false, "", themeID, this.itemTrophiesClick, Preference.getInstance().isMemberPackage());
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(trophiesGoingAchieve));
            }
        } else
            layout_achieved_yet.setVisibility(View.GONE);

        // Update view achieve achieved
        if (trophies.isEmpty()) {
            layout_achieved.setVisibility(View.GONE);
        } else {
            // Each stored id, in list order, moves its matching earned trophy to the front, so the
            // last id in the list ends up first. For example, list [1, 2, 6] gives trophies 6, 2,
            // 1, then any trophies whose ids are not in the list, in the order they were built.
            // Ids are appended as they are earned, so later entries sit nearer the top.
            if (!listDanhhieu.isEmpty()) {
                for (int i = 0; i < listDanhhieu.size(); i++) {
                    for (int j = 0; j < trophies.size(); j++) {
                        if (listDanhhieu.get(i).intValue() == trophies.get(j).getId()) {
                            TrophyJSONObject obj = trophies.get(j);
                            trophies.remove(j);
                            trophies.add(0, obj);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            if (trophiesAdapter == null) {
                trophiesAdapter = new TrophiesAdapter(trophies, idsNew.toString(), id -> itemTrophiesClick.execute(id, true));
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(trophies);
            }

            // The count shown includes the collect trophies 32, 33 and 34 when they are earned.
            tv_number_trophies.setText(String.format(number_trophies, trophies.size()));
        }
    }
}
