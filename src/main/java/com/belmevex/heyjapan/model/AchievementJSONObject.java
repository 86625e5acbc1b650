/*
 * Holds a learner's achievement progress as one record: int counters, boolean flags for earned
 * trophies and events, lists of recorded times, earned title ids and exam results per level.
 * Besides getters and setters its one piece of logic is matchAchievement, which merges another
 * copy into this one and reports whether anything changed. The merge rule depends on the field
 * kind: ints keep the maximum, booleans only go from false to true, the title list becomes a union
 * and the other lists are replaced by the other side's when it is longer. A new field needs its
 * own step there, or a merge leaves it as it was.
 */
package com.belmevex.heyjapan.model;

import java.util.ArrayList;
import java.util.List;

public class AchievementJSONObject {

    /**
     * Every int counter starts at 0 and in matchAchievement only ever rises to the other copy's
     * value, so a value lowered through a setter is raised again by the next merge with a copy
     * that still holds the larger value.
     */
    private int hoc_phan;
    private int dung_lien_tiep;
    private int sai_lien_tiep;
    private int dang_nhap;
    private int khong_sai;
    private int vuot_cap;
    private int luyen_noi;
    private int on_tap;
    /**
     * Starts as an empty list, but a setter can replace it with null, which matchAchievement
     * tolerates; in a merge the longer of the two lists wins whole and entries are not combined.
     */
    private ArrayList<Float> list_time = new ArrayList<>();
    private int pass_lesson_notwrong;
    /**
     * Title ids; unlike the other lists this one is merged as a union, so no id is dropped by a
     * merge and an id from the other copy is added only if it is not already here.
     */
    private ArrayList<Integer> list_danh_hieu = new ArrayList<>();
    /**
     * Boolean flags like this one start false and can only be switched on by a merge; a flag
     * turned off here is switched back on by a merge with a copy where it is still true.
     */
    private boolean cu_dem;
    private int viet_tu;
    /**
     * The explicit false matches Java's default; as with every flag, a merge with a premium copy
     * turns it on and no step of the merge turns it off.
     */
    private boolean premium = false;
    /**
     * Both online time values are merged by maximum, each on its own, so after a merge they may
     * come from different copies.
     */
    private int timeOnline;
    private int timeOnlineADay;
    /**
     * Per-day time values, merged like list_time: the longer list replaces the shorter one whole.
     */
    private ArrayList<Integer> listTimeOnEveryDay = new ArrayList<>();
    private int hocphaninday;
    /**
     * rating, iskol and isNotifyReminder are flags merged by OR, so a reminder switched off on one
     * copy is on again after merging with a copy where it is on.
     */
    private boolean rating;
    private boolean iskol;
    private boolean isNotifyReminder;
    /**
     * Merged by maximum like the counters, so after a merge this holds the larger lesson number of
     * the two copies.
     */
    private int currentLesson;
    private int expMax;
    /** The Halloween pumpkins trophy is earned. */
    private boolean pumpkins;

    public int getHocPhan() {
        return hoc_phan;
    }

    public void setHocPhan(int hoc_phan) {
        this.hoc_phan = hoc_phan;
    }

    public int getDungLienTiep() {
        return dung_lien_tiep;
    }

    public void setDungLienTiep(int dung_lien_tiep) {
        this.dung_lien_tiep = dung_lien_tiep;
    }

    public int getSaiLienTiep() {
        return sai_lien_tiep;
    }

    public void setSaiLienTiep(int sai_lien_tiep) {
        this.sai_lien_tiep = sai_lien_tiep;
    }

    public int getDangNhap() {
        return dang_nhap;
    }

    public void setDangNhap(int dang_nhap) {
        this.dang_nhap = dang_nhap;
    }

    public int getKhongSai() {
        return khong_sai;
    }

    public void setKhongSai(int khong_sai) {
        this.khong_sai = khong_sai;
    }

    public int getVuotCap() {
        return vuot_cap;
    }

    public void setVuotCap(int vuot_cap) {
        this.vuot_cap = vuot_cap;
    }

    public int getLuyenNoi() {
        return luyen_noi;
    }

    public void setLuyenNoi(int luyen_noi) {
        this.luyen_noi = luyen_noi;
    }

    public int getOnTap() {
        return on_tap;
    }

    public void setOnTap(int on_tap) {
        this.on_tap = on_tap;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object and any other object
     * that shares the list after a merge.
     */
    public ArrayList<Float> getListTime() {
        return list_time;
    }

    /**
     * Stores the given list itself; null is accepted and a later merge then treats this side as
     * having no list.
     */
    public void setListTime(ArrayList<Float> list_time) {
        this.list_time = list_time;
    }

    public int getPassLessonNotWrong() {
        return pass_lesson_notwrong;
    }

    public void setPassLessonNotWrong(int pass_lesson_notwrong) {
        this.pass_lesson_notwrong = pass_lesson_notwrong;
    }

    /**
     * Also the live list; callers that add titles directly skip the duplicate check the merge
     * performs.
     */
    public ArrayList<Integer> getListDanhHieu() {
        return list_danh_hieu;
    }

    public void setListDanhHieu(ArrayList<Integer> list_danh_hieu) {
        this.list_danh_hieu = list_danh_hieu;
    }

    public boolean isCuDem() {
        return cu_dem;
    }

    public void setCuDem(boolean cu_dem) {
        this.cu_dem = cu_dem;
    }

    public void setVietTu(int viet_tu) {
        this.viet_tu = viet_tu;
    }

    public int getVietTu() {
        return viet_tu;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public int getTimeOnline() {
        return timeOnline;
    }

    public void setTimeOnline(int timeOnline) {
        this.timeOnline = timeOnline;
    }

    public int getTimeOnlineADay() {
        return timeOnlineADay;
    }

    public void setTimeOnlineADay(int timeOnlineADay) {
        this.timeOnlineADay = timeOnlineADay;
    }

    public int getHocphaninday() {
        return hocphaninday;
    }

    public void setHocphaninday(int hocphaninday) {
        this.hocphaninday = hocphaninday;
    }

    public boolean isRating() {
        return rating;
    }

    public void setRating(boolean rating) {
        this.rating = rating;
    }

    public boolean isKOL() {
        return iskol;
    }

    public void setKOL(boolean iskol) {
        this.iskol = iskol;
    }

    public boolean isNotifyReminder() {
        return isNotifyReminder;
    }

    public void setNotifyReminder(boolean notifyReminder) {
        isNotifyReminder = notifyReminder;
    }

    public void setCurrentLesson(int currentLesson){
        this.currentLesson = currentLesson;
    }
    public int getCurrentLesson(){
        return this.currentLesson;
    }

    public ArrayList<Integer> getlistTimeOnEveryDay() {
        return listTimeOnEveryDay;
    }

    public void setlistTimeOnEveryDay(ArrayList<Integer> listTimeOnEveryDay) {
        this.listTimeOnEveryDay = listTimeOnEveryDay;
    }

    public int getExpMax() {
        return expMax;
    }

    public void setExpMax(int expMax) {
        this.expMax = expMax;
    }

    /** The JLPT mock exams taken at each level, one entry per exam. */
    private List<ObjectStatusExam> listExamN3 = new ArrayList<>();
    /**
     * Each level's list is merged on its own: the longer list of that level replaces this one
     * whole, so results from the two copies are never interleaved.
     */
    private List<ObjectStatusExam> listExamN4 = new ArrayList<>();
    private List<ObjectStatusExam> listExamN5 = new ArrayList<>();

    public List<ObjectStatusExam> getListExamN3() {
        return listExamN3;
    }

    /**
     * Replaces the level's list whole; null is allowed, and a merge then takes the other copy's
     * list if it has one.
     */
    public void setListExamN3(List<ObjectStatusExam> listExamN3) {
        this.listExamN3 = listExamN3;
    }

    public List<ObjectStatusExam> getListExamN4() {
        return listExamN4;
    }

    public void setListExamN4(List<ObjectStatusExam> listExamN4) {
        this.listExamN4 = listExamN4;
    }

    public List<ObjectStatusExam> getListExamN5() {
        return listExamN5;
    }

    public void setListExamN5(List<ObjectStatusExam> listExamN5) {
        this.listExamN5 = listExamN5;
    }

    public boolean isPumpkins() {
        return pumpkins;
    }

    public void setPumpkins(boolean pumpkins) {
        this.pumpkins = pumpkins;
    }

    /** Counters for the trophies that need a number of completions. */
    private int countCompleteConversation;
    private int countCompleteLessonGreater30min;
    private int countCompleteLessonWithin30min;
    private int countCompleteQuickUnlockNotWrong;
    private int countCompleteUnitNotSingleSentenceCorrect;
    private int countCompleteUnitWhenLargestFontSize;
    private int countCompleteUnitWhenOnlyShowHira;
    private int countCompleteUnitWhenOnlyShowKanji;
    private int countCompleteUnitWhenOnlyShowRomaji;
    private int countCompleteUnitWhenSmallestFontSize;
    private int countCompleteUnitWhenTurnOffSound;
    private int countCompleteUnitWhenUsingDarkMode;
    private int countCompleteUnitWhenUsingVoiceMan;
    /**
     * These three counters are merged by maximum too; chocolate and shicupid have getters but no
     * setters, so inside this class only the merge writes them.
     */
    private int chocolate;
    private int shicupid;
    private int streakRewardCount;
    /** Event and special trophies: true once earned. */
    private boolean alphabetMaster;
    /**
     * All these flags except alphabetMaster lack a setter, so inside this class only the merge
     * switches them on.
     */
    private boolean chrisluffy;
    private boolean christmas2024;
    private boolean easter_bunny;
    private boolean fullMoon;
    private boolean gold_egg;
    private boolean green_egg;
    private boolean knockOut;
    private boolean lanmelixFamily;
    private boolean lanterns;
    private boolean luckyMoney;
    private boolean newYear2025;
    private boolean olympic;
    private boolean phryge;
    private boolean red_egg;
    private boolean santuto;
    private boolean shidragon;
    private boolean snowremon;
    private boolean sumo;
    private boolean trickOrTreat;
    private boolean voiceoverMaster;

    public int getCountCompleteConversation() {
        return countCompleteConversation;
    }

    public int getCountCompleteLessonGreater30min() {
        return countCompleteLessonGreater30min;
    }

    public int getCountCompleteLessonWithin30min() {
        return countCompleteLessonWithin30min;
    }

    public int getCountCompleteQuickUnlockNotWrong() {
        return countCompleteQuickUnlockNotWrong;
    }

    public void setCountCompleteQuickUnlockNotWrong(int countCompleteQuickUnlockNotWrong) {
        this.countCompleteQuickUnlockNotWrong = countCompleteQuickUnlockNotWrong;
    }

    public int getCountCompleteUnitNotSingleSentenceCorrect() {
        return countCompleteUnitNotSingleSentenceCorrect;
    }

    public int getCountCompleteUnitWhenLargestFontSize() {
        return countCompleteUnitWhenLargestFontSize;
    }

    public int getCountCompleteUnitWhenOnlyShowHira() {
        return countCompleteUnitWhenOnlyShowHira;
    }

    public int getCountCompleteUnitWhenOnlyShowKanji() {
        return countCompleteUnitWhenOnlyShowKanji;
    }

    public int getCountCompleteUnitWhenOnlyShowRomaji() {
        return countCompleteUnitWhenOnlyShowRomaji;
    }

    public int getCountCompleteUnitWhenSmallestFontSize() {
        return countCompleteUnitWhenSmallestFontSize;
    }

    public int getCountCompleteUnitWhenTurnOffSound() {
        return countCompleteUnitWhenTurnOffSound;
    }

    public int getCountCompleteUnitWhenUsingDarkMode() {
        return countCompleteUnitWhenUsingDarkMode;
    }

    public int getCountCompleteUnitWhenUsingVoiceMan() {
        return countCompleteUnitWhenUsingVoiceMan;
    }

    public int getChocolate() {
        return chocolate;
    }

    public int getShicupid() {
        return shicupid;
    }

    public int getStreakRewardCount() {
        return streakRewardCount;
    }

    public void setStreakRewardCount(int streakRewardCount) {
        this.streakRewardCount = streakRewardCount;
    }

    public boolean isAlphabetMaster() {
        return alphabetMaster;
    }

    public boolean isChrisluffy() {
        return chrisluffy;
    }

    public boolean isChristmas2024() {
        return christmas2024;
    }

    public boolean isEaster_bunny() {
        return easter_bunny;
    }

    public boolean isFullMoon() {
        return fullMoon;
    }

    public boolean isGold_egg() {
        return gold_egg;
    }

    public boolean isGreen_egg() {
        return green_egg;
    }

    public boolean isKnockOut() {
        return knockOut;
    }

    public boolean isLanmelixFamily() {
        return lanmelixFamily;
    }

    public boolean isLanterns() {
        return lanterns;
    }

    public boolean isLuckyMoney() {
        return luckyMoney;
    }

    public boolean isNewYear2025() {
        return newYear2025;
    }

    public boolean isOlympic() {
        return olympic;
    }

    public boolean isPhryge() {
        return phryge;
    }

    public boolean isRed_egg() {
        return red_egg;
    }

    public boolean isSantuto() {
        return santuto;
    }

    public boolean isShidragon() {
        return shidragon;
    }

    public boolean isSnowremon() {
        return snowremon;
    }

    public boolean isSumo() {
        return sumo;
    }

    public boolean isTrickOrTreat() {
        return trickOrTreat;
    }

    public boolean isVoiceoverMaster() {
        return voiceoverMaster;
    }

    public void setAlphabetMaster(boolean alphabetMaster) {
        this.alphabetMaster = alphabetMaster;
    }

    public void setCountCompleteUnitNotSingleSentenceCorrect(int countCompleteUnitNotSingleSentenceCorrect) {
        this.countCompleteUnitNotSingleSentenceCorrect = countCompleteUnitNotSingleSentenceCorrect;
    }

    public void setCountCompleteUnitWhenLargestFontSize(int countCompleteUnitWhenLargestFontSize) {
        this.countCompleteUnitWhenLargestFontSize = countCompleteUnitWhenLargestFontSize;
    }

    public void setCountCompleteUnitWhenOnlyShowHira(int countCompleteUnitWhenOnlyShowHira) {
        this.countCompleteUnitWhenOnlyShowHira = countCompleteUnitWhenOnlyShowHira;
    }

    public void setCountCompleteUnitWhenOnlyShowKanji(int countCompleteUnitWhenOnlyShowKanji) {
        this.countCompleteUnitWhenOnlyShowKanji = countCompleteUnitWhenOnlyShowKanji;
    }

    public void setCountCompleteUnitWhenOnlyShowRomaji(int countCompleteUnitWhenOnlyShowRomaji) {
        this.countCompleteUnitWhenOnlyShowRomaji = countCompleteUnitWhenOnlyShowRomaji;
    }

    public void setCountCompleteUnitWhenSmallestFontSize(int countCompleteUnitWhenSmallestFontSize) {
        this.countCompleteUnitWhenSmallestFontSize = countCompleteUnitWhenSmallestFontSize;
    }

    public void setCountCompleteUnitWhenTurnOffSound(int countCompleteUnitWhenTurnOffSound) {
        this.countCompleteUnitWhenTurnOffSound = countCompleteUnitWhenTurnOffSound;
    }

    public void setCountCompleteUnitWhenUsingDarkMode(int countCompleteUnitWhenUsingDarkMode) {
        this.countCompleteUnitWhenUsingDarkMode = countCompleteUnitWhenUsingDarkMode;
    }

    public void setCountCompleteUnitWhenUsingVoiceMan(int countCompleteUnitWhenUsingVoiceMan) {
        this.countCompleteUnitWhenUsingVoiceMan = countCompleteUnitWhenUsingVoiceMan;
    }

    public void setCountCompleteLessonGreater30min(int countCompleteLessonGreater30min) {
        this.countCompleteLessonGreater30min = countCompleteLessonGreater30min;
    }

    public void setCountCompleteLessonWithin30min(int countCompleteLessonWithin30min) {
        this.countCompleteLessonWithin30min = countCompleteLessonWithin30min;
    }

    /**
     * Merges [other] (usually this device's copy) into this one (usually the server's copy):
     * counters keep the larger value, earned flags stay earned, earned titles are united, and the
     * recorded lists keep the longer one. Returns true when this object changed and so has to be
     * uploaded. The merge is the same for the first sync after sign-in ({@code isInit}) and later
     * ones.
     */
    public boolean matchAchievement(AchievementJSONObject other, boolean isInit) {
        // A null other means nothing to merge: this object is left untouched and false is
        // returned, so no upload follows.
        if (other == null) {
            return false;
        }
        // Set by any step and never cleared, so the result is true if at least one field changed;
        // every step still runs after the first change.
        boolean changed = false;
        // Example: hoc_phan 5 here and 8 in other becomes 8 and marks a change; 5 here and 3 in
        // other stays 5. Equal values count as no change.
        if (other.hoc_phan > hoc_phan) {
            hoc_phan = other.hoc_phan;
            changed = true;
        }
        if (other.dung_lien_tiep > dung_lien_tiep) {
            dung_lien_tiep = other.dung_lien_tiep;
            changed = true;
        }
        if (other.sai_lien_tiep > sai_lien_tiep) {
            sai_lien_tiep = other.sai_lien_tiep;
            changed = true;
        }
        if (other.dang_nhap > dang_nhap) {
            dang_nhap = other.dang_nhap;
            changed = true;
        }
        if (other.khong_sai > khong_sai) {
            khong_sai = other.khong_sai;
            changed = true;
        }
        if (other.vuot_cap > vuot_cap) {
            vuot_cap = other.vuot_cap;
            changed = true;
        }
        if (other.luyen_noi > luyen_noi) {
            luyen_noi = other.luyen_noi;
            changed = true;
        }
        if (other.on_tap > on_tap) {
            on_tap = other.on_tap;
            changed = true;
        }
        // pass_lesson_notwrong and viet_tu follow the same maximum rule; the order of these steps
        // does not matter because each reads and writes only its own field.
        if (other.pass_lesson_notwrong > pass_lesson_notwrong) {
            pass_lesson_notwrong = other.pass_lesson_notwrong;
            changed = true;
        }
        if (other.viet_tu > viet_tu) {
            viet_tu = other.viet_tu;
            changed = true;
        }
        // timeOnline and timeOnlineADay are compared separately, so the merged pair can mix values
        // from both copies.
        if (other.timeOnline > timeOnline) {
            timeOnline = other.timeOnline;
            changed = true;
        }
        if (other.timeOnlineADay > timeOnlineADay) {
            timeOnlineADay = other.timeOnlineADay;
            changed = true;
        }
        if (other.hocphaninday > hocphaninday) {
            hocphaninday = other.hocphaninday;
            changed = true;
        }
        // Example: currentLesson 12 here and 15 in other becomes 15.
        if (other.currentLesson > currentLesson) {
            currentLesson = other.currentLesson;
            changed = true;
        }
        // Example: expMax 300 here and 450 in other becomes 450 and marks a change.
        if (other.expMax > expMax) {
            expMax = other.expMax;
            changed = true;
        }
        // The completion counters follow the same rule; a counter at 0 on this side takes the
        // other's value whenever that is positive.
        if (other.countCompleteConversation > countCompleteConversation) {
            countCompleteConversation = other.countCompleteConversation;
            changed = true;
        }
        if (other.countCompleteLessonGreater30min > countCompleteLessonGreater30min) {
            countCompleteLessonGreater30min = other.countCompleteLessonGreater30min;
            changed = true;
        }
        if (other.countCompleteLessonWithin30min > countCompleteLessonWithin30min) {
            countCompleteLessonWithin30min = other.countCompleteLessonWithin30min;
            changed = true;
        }
        if (other.countCompleteQuickUnlockNotWrong > countCompleteQuickUnlockNotWrong) {
            countCompleteQuickUnlockNotWrong = other.countCompleteQuickUnlockNotWrong;
            changed = true;
        }
        if (other.countCompleteUnitNotSingleSentenceCorrect > countCompleteUnitNotSingleSentenceCorrect) {
            countCompleteUnitNotSingleSentenceCorrect = other.countCompleteUnitNotSingleSentenceCorrect;
            changed = true;
        }
        if (other.countCompleteUnitWhenLargestFontSize > countCompleteUnitWhenLargestFontSize) {
            countCompleteUnitWhenLargestFontSize = other.countCompleteUnitWhenLargestFontSize;
            changed = true;
        }
        if (other.countCompleteUnitWhenOnlyShowHira > countCompleteUnitWhenOnlyShowHira) {
            countCompleteUnitWhenOnlyShowHira = other.countCompleteUnitWhenOnlyShowHira;
            changed = true;
        }
        if (other.countCompleteUnitWhenOnlyShowKanji > countCompleteUnitWhenOnlyShowKanji) {
            countCompleteUnitWhenOnlyShowKanji = other.countCompleteUnitWhenOnlyShowKanji;
            changed = true;
        }
        if (other.countCompleteUnitWhenOnlyShowRomaji > countCompleteUnitWhenOnlyShowRomaji) {
            countCompleteUnitWhenOnlyShowRomaji = other.countCompleteUnitWhenOnlyShowRomaji;
            changed = true;
        }
        if (other.countCompleteUnitWhenSmallestFontSize > countCompleteUnitWhenSmallestFontSize) {
            countCompleteUnitWhenSmallestFontSize = other.countCompleteUnitWhenSmallestFontSize;
            changed = true;
        }
        if (other.countCompleteUnitWhenTurnOffSound > countCompleteUnitWhenTurnOffSound) {
            countCompleteUnitWhenTurnOffSound = other.countCompleteUnitWhenTurnOffSound;
            changed = true;
        }
        if (other.countCompleteUnitWhenUsingDarkMode > countCompleteUnitWhenUsingDarkMode) {
            countCompleteUnitWhenUsingDarkMode = other.countCompleteUnitWhenUsingDarkMode;
            changed = true;
        }
        if (other.countCompleteUnitWhenUsingVoiceMan > countCompleteUnitWhenUsingVoiceMan) {
            countCompleteUnitWhenUsingVoiceMan = other.countCompleteUnitWhenUsingVoiceMan;
            changed = true;
        }
        if (other.chocolate > chocolate) {
            chocolate = other.chocolate;
            changed = true;
        }
        if (other.shicupid > shicupid) {
            shicupid = other.shicupid;
            changed = true;
        }
        // Example: streakRewardCount 2 here and 0 in other stays 2 and adds no change.
        if (other.streakRewardCount > streakRewardCount) {
            streakRewardCount = other.streakRewardCount;
            changed = true;
        }
        // Flags merge as logical OR: false here and true in other turns true and marks a change;
        // true here and false in other stays true with no change.
        if (other.cu_dem && !cu_dem) {
            cu_dem = true;
            changed = true;
        }
        // premium follows the same rule, so a merge can grant it but never remove it.
        if (other.premium && !premium) {
            premium = true;
            changed = true;
        }
        if (other.rating && !rating) {
            rating = true;
            changed = true;
        }
        if (other.iskol && !iskol) {
            iskol = true;
            changed = true;
        }
        if (other.isNotifyReminder && !isNotifyReminder) {
            isNotifyReminder = true;
            changed = true;
        }
        if (other.pumpkins && !pumpkins) {
            pumpkins = true;
            changed = true;
        }
        // The event trophy flags below repeat the same false-to-true step one by one.
        if (other.alphabetMaster && !alphabetMaster) {
            alphabetMaster = true;
            changed = true;
        }
        if (other.chrisluffy && !chrisluffy) {
            chrisluffy = true;
            changed = true;
        }
        if (other.christmas2024 && !christmas2024) {
            christmas2024 = true;
            changed = true;
        }
        if (other.easter_bunny && !easter_bunny) {
            easter_bunny = true;
            changed = true;
        }
        if (other.fullMoon && !fullMoon) {
            fullMoon = true;
            changed = true;
        }
        if (other.gold_egg && !gold_egg) {
            gold_egg = true;
            changed = true;
        }
        if (other.green_egg && !green_egg) {
            green_egg = true;
            changed = true;
        }
        if (other.knockOut && !knockOut) {
            knockOut = true;
            changed = true;
        }
        if (other.lanmelixFamily && !lanmelixFamily) {
            lanmelixFamily = true;
            changed = true;
        }
        if (other.lanterns && !lanterns) {
            lanterns = true;
            changed = true;
        }
        if (other.luckyMoney && !luckyMoney) {
            luckyMoney = true;
            changed = true;
        }
        if (other.newYear2025 && !newYear2025) {
            newYear2025 = true;
            changed = true;
        }
        if (other.olympic && !olympic) {
            olympic = true;
            changed = true;
        }
        if (other.phryge && !phryge) {
            phryge = true;
            changed = true;
        }
        if (other.red_egg && !red_egg) {
            red_egg = true;
            changed = true;
        }
        if (other.santuto && !santuto) {
            santuto = true;
            changed = true;
        }
        if (other.shidragon && !shidragon) {
            shidragon = true;
            changed = true;
        }
        if (other.snowremon && !snowremon) {
            snowremon = true;
            changed = true;
        }
        if (other.sumo && !sumo) {
            sumo = true;
            changed = true;
        }
        if (other.trickOrTreat && !trickOrTreat) {
            trickOrTreat = true;
            changed = true;
        }
        if (other.voiceoverMaster && !voiceoverMaster) {
            voiceoverMaster = true;
            changed = true;
        }
        // Example: 4 times here and 6 in other takes other's list; 6 and 6 keeps this one. If this
        // list is null, any non-null list from other is taken, even an empty one. The list object
        // is taken over, not copied, so both objects then share it.
        if (other.list_time != null && (list_time == null || other.list_time.size() > list_time.size())) {
            list_time = other.list_time;
            changed = true;
        }
        // A null list on the other side adds nothing; a null list here is replaced by a new empty
        // one first, which by itself does not count as a change.
        if (other.list_danh_hieu != null) {
            if (list_danh_hieu == null) {
                list_danh_hieu = new ArrayList<>();
            }
            // Union in order: [1, 3] here and [3, 4] in other gives [1, 3, 4], and only the added
            // 4 counts as a change. contains is a linear search, so this costs about the product
            // of the two lengths.
            for (Integer title : other.list_danh_hieu) {
                // Each title is checked against the list as it grows, so a title repeated inside
                // other's list is added once.
                if (!list_danh_hieu.contains(title)) {
                    list_danh_hieu.add(title);
                    changed = true;
                }
            }
        }
        // Same longer-wins rule as list_time, including taking over other's list object.
        if (other.listTimeOnEveryDay != null && (listTimeOnEveryDay == null || other.listTimeOnEveryDay.size() > listTimeOnEveryDay.size())) {
            listTimeOnEveryDay = other.listTimeOnEveryDay;
            changed = true;
        }
        // Exam lists are compared per level by length only; the entries themselves are not looked
        // at.
        if (other.listExamN3 != null && (listExamN3 == null || other.listExamN3.size() > listExamN3.size())) {
            listExamN3 = other.listExamN3;
            changed = true;
        }
        if (other.listExamN4 != null && (listExamN4 == null || other.listExamN4.size() > listExamN4.size())) {
            listExamN4 = other.listExamN4;
            changed = true;
        }
        if (other.listExamN5 != null && (listExamN5 == null || other.listExamN5.size() > listExamN5.size())) {
            listExamN5 = other.listExamN5;
            changed = true;
        }
        // A false result lets the caller skip saving or uploading, since no value from other was
        // taken in.
        return changed;
    }
}
