/*
 * Maps integer trophy ids to their display data and reward values. The public constants name each
 * id. getTrophyTitle picks a Japanese or Vietnamese string resource for an id, getTrophyImage
 * picks a drawable, and getTrophyFromID wraps the id with a fixed second value in a new
 * DailyMissionObject.Trophy. getListTrophyFromDay builds reward lists from a day number and a
 * mission value by passing fixed groups of ids through getTrophyFromID, and the premium and
 * Halloween checks scan small id arrays. The static methods keep no state in this class, so they
 * can be called in any order; checkEventChristmas only reads a server timestamp from
 * AppPreferences and compares it with a fixed window.
 */
package com.belmevex.heyjapan.model.trophy;

import app.util2.ColorCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * An instance holds one trophy's id with its current and total values. Everything else is static
 * lookup keyed by the int constants below, so a caller can get a title, an image or a Trophy
 * reward object from a bare id without building an instance.
 */
public class TrophyJSONObject {

    /**
     * Meant to match one of the constants below, but the constructor and setId accept any int. Ids
     * that have no case in a lookup fall to that lookup's default: an empty title, the CUN_CON
     * image, or a second value of 1 in getTrophyFromID.
     */
    private int id;
    /**
     * Stored exactly as given. Nothing in this class compares it with total or clamps it, so a
     * value below zero or above total is kept unchanged.
     */
    private int current;
    /**
     * Stored exactly as given. It is separate from the second value that getTrophyFromID passes to
     * DailyMissionObject.Trophy, and no method here reads one to set the other.
     */
    private int total;

    /**
     * Ids 1 to 57 run without gaps. Each value is a case label in several switches below, and Java
     * rejects two equal labels in one switch, so a new constant needs a value that no other
     * constant in those switches uses. Changing an existing value also changes which title, image
     * and second value an id that a caller already holds resolves to.
     */
    public static final int CUN_CON = 1;
    public static final int CUN_DAY_THI = 2;
    public static final int CUN_TRUONG_THANH = 3;
    public static final int CUN_DAU_DAN = 4;
    public static final int CUN_GIA_LANG = 5;
    public static final int KHUC_XUONG_BAC = 6;
    public static final int KHUC_XUONG_VANG = 7;
    public static final int CHIEC_BUNG_DOI = 8;
    public static final int CUN_THANG_THIEN = 9;
    public static final int CUN_CHAM_CHI = 10;
    public static final int CUN_GUONG_MAU = 11;
    public static final int CUN_RAT_RANH = 12;
    public static final int CUN_NHA_HANG_XOM = 13;
    public static final int CUN_NHA_NGUOI_TA = 14;
    public static final int CUN_NHA_MINH = 15;
    public static final int VUOT_CAP = 16;
    public static final int CHUYEN_GIA_VUOT_CAP = 17;
    public static final int CUN_TAP_NOI = 18;
    public static final int CUN_ME_NOI = 19;
    public static final int CUN_BA_TAM = 20;
    public static final int LOA_PHUONG = 21;
    public static final int THONG_TAN_XA = 22;
    public static final int BE_CAN_THAN = 23;
    public static final int ANH_CAN_THAN = 24;
    public static final int ONG_CAN_THAN = 25;
    public static final int CUN_CAY_CUOC = 26;
    public static final int SIEU_NANG_LUC = 27;
    public static final int THE_HULK = 28;
    public static final int MA_TOC_DO = 29;
    public static final int THE_FLASH = 30;
    public static final int VO_SACH_CHU_DEP = 31;
    public static final int NHA_SUU_TAM = 32;
    public static final int THO_SAN = 33;
    public static final int VUA_DANH_HIEU = 34;
    public static final int CU_DEM = 35;
    public static final int CUN_TAP_VIET = 36;
    public static final int VO_O_LY = 37;
    public static final int MAY_IN = 38;
    public static final int ONG_GIAO = 39;
    public static final int THANH_DIEM_DANH = 40;
    public static final int TIA_CHOP_DEN = 41;
    public static final int ANH_NANG_CUA_ANH = 42;
    public static final int X_MEN = 43;
    public static final int PREMIUM = 44;
    public static final int NGUOI_GIOI_THIEU = 45;
    public static final int FIVE_STAR = 46;
    public static final int CUN_TU_GIAC = 47;
    public static final int CHIEN_BINH_N5 = 48;
    public static final int FAN_HAM_MO = 49;
    public static final int FAN_CUONG = 50;
    public static final int CON_NGHIEN = 51;
    public static final int CUN_BO_NGO = 52;
    public static final int ONG_VUA_THI_LAI = 53;
    public static final int HUNG_THAN_THI_THU = 54;
    public static final int CUN_TOT_NGHIEP = 55;
    public static final int CUN_TRANG_NGUYEN = 56;
    public static final int CUN_THAN_DONG = 57;

    /**
     * TROPHY_TAN_BINH to TROPHY_DAI_TUONG (58 to 63) have no case in getTrophyTitle,
     * getTrophyImage or getTrophyFromID. Those ids therefore get an empty title, the CUN_CON image
     * and a second value of 1. The similarly named ids 100 to 105 are the ones that getTrophyTitle
     * and getTrophyImage list.
     */
    public static final int TROPHY_TAN_BINH = 58;
    public static final int TROPHY_BINH_NHAT = 59;
    public static final int TROPHY_THUONG_SI = 60;
    public static final int TROPHY_DAI_UY = 61;
    public static final int TROPHY_DAI_TA = 62;
    public static final int TROPHY_DAI_TUONG = 63;

    /**
     * SHIBITA to SHIZUKO (64 to 77) are exactly the fourteen ids that getListTrophiesPremium
     * returns. isTrophyPremiumV1 is therefore true for these ids and false for SHIDRAGON at 78 and
     * every id after it.
     */
    public static final int SHIBITA = 64;
    public static final int SHIGETA = 65;
    public static final int SHIGOKU = 66;
    public static final int SHIJIRO = 67;
    public static final int SHIKACHU = 68;
    public static final int SHILEVI = 69;
    public static final int SHILUFFY = 70;
    public static final int SHINICHI = 71;
    public static final int SHIREMON = 72;
    public static final int SHIRUTO = 73;
    public static final int SHISAWMAN = 74;
    public static final int SHISUKE = 75;
    public static final int SHIZORO = 76;
    public static final int SHIZUKO = 77;
    public static final int SHIDRAGON = 78;
    public static final int LUCKY_MONEY = 79;
    public static final int LANMELIX_FAMILY = 80;
    public static final int SHICUPID = 81;
    public static final int CHOCOLATE = 82;
    public static final int GOLD_EGG = 83;
    public static final int GREEN_EGG = 84;
    public static final int RED_EGG = 85;
    public static final int EASTER_BUNNY = 86;
    public static final int SUMO = 87;
    public static final int KNOCK_OUT = 88;
    public static final int ALPHABET_MASTER = 89;
    public static final int OLYMPIC = 90;
    public static final int PHRYGE = 91;
    public static final int FULL_MOON = 92;
    public static final int LANTERNS = 93;
    /**
     * PUMPKINS (94) and TRICK_OR_TREAT (95) are the two ids in getListTrophiesHalloween, so
     * isTrophyPremiumHalloween is true only for these.
     */
    public static final int PUMPKINS = 94;
    public static final int TRICK_OR_TREAT = 95;
    public static final int CHRISLUFFY = 96;
    public static final int SNOWREMON = 97;
    public static final int SANTUTO = 98;
    public static final int CHRISTMAS_2024 = 99;

    /**
     * TAN_BINH to DAI_TUONG continue at 100, after CHRISTMAS_2024 at 99. getTrophyFromID gives the
     * first four rising second values of 100, 200, 1000 and 2000. DAI_TA and DAI_TUONG have no
     * case there and get the default of 1.
     */
    public static final int TAN_BINH = 100;
    public static final int BINH_NHAT = 101;
    public static final int THUONG_SI = 102;
    public static final int DAI_UY = 103;
    public static final int DAI_TA = 104;
    public static final int DAI_TUONG = 105;

    /**
     * Values 106 to 109 are not assigned to any constant. NEW_YEAR_2025 sits at 110, and the later
     * ids continue from 111.
     */
    public static final int NEW_YEAR_2025 = 110;

    /**
     * EASTER_TROPHY_1 to EASTER_TROPHY_6 (111 to 116) each take a single string in getTrophyTitle,
     * returned for both values of isJPTitle. They have no case in getTrophyFromID, so each gets a
     * second value of 1 there.
     */
    public static final int EASTER_TROPHY_1 = 111;
    public static final int EASTER_TROPHY_2 = 112;
    public static final int EASTER_TROPHY_3 = 113;
    public static final int EASTER_TROPHY_4 = 114;
    public static final int EASTER_TROPHY_5 = 115;
    public static final int EASTER_TROPHY_6 = 116;

    /**
     * Has a language pair in getTrophyTitle and its own image, but no case in getTrophyFromID, so
     * it gets the default second value of 1.
     */
    public static final int VOICEOVER_MASTER = 117;

    /**
     * getTrophyTitle ignores isJPTitle for this id and returns the same string resource for both
     * languages.
     */
    public static final int BACK_TO_SCHOOL_SHIJIRO_TROPHY = 118;
    /**
     * STREAK_BADGE_DOG_TEEN and STREAK_BADGE_DOG_ADULT (119 and 120) are the highest ids. Each has
     * a Japanese and a Vietnamese title, an image, and an explicit second value of 1 in
     * getTrophyFromID.
     */
    public static final int STREAK_BADGE_DOG_TEEN = 119;
    public static final int STREAK_BADGE_DOG_ADULT = 120;

    /**
     * Stores the three values as given, with no validation. Any id can be held, including one that
     * no constant names.
     */
    public TrophyJSONObject(int id, int current, int total){
        this.id = id;
        this.current = current;
        this.total = total;
    }

    public int getId() {
        return id;
    }

    /**
     * Only this field changes. The instance caches no title or image from the old id, so callers
     * look those up again with the static methods.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the title string resource for id: the _jp resource when isJPTitle is true, otherwise
     * the _vn one. Each language-pair case assigns curStr and breaks to the single return at the
     * end. The EASTER_TROPHY_1 to EASTER_TROPHY_6 and BACK_TO_SCHOOL_SHIJIRO_TROPHY cases return
     * one resource at once and ignore the flag. For example, VOICEOVER_MASTER with isJPTitle false
     * yields trophy_voiceover_master_title_vn. Id 58 matches no case and yields an empty string.
     */
    public static String getTrophyTitle(Context context, int id, boolean isJPTitle) {
        // Starts empty, so an id with no case returns an empty string rather than null. This
        // covers TROPHY_TAN_BINH and any unassigned number, and callers can show the result
        // without a null check.
        String curStr = "";

        // The case order here does not follow the numeric order of the constants; only the labels
        // matter. A new id can go anywhere in this switch, but its case must end with break or
        // return. Otherwise control falls into the next case, which overwrites curStr with another
        // trophy's string.
        switch (id) {
            case CUN_CON:
                // Each case reads the flag on its own. If the context's resources lack the chosen
                // string, getString throws Resources.NotFoundException, and the exception reaches
                // the caller.
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_con_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_con_vn);
                }
                break;

            // CUN_DAU_DAN (4) is listed before CUN_DAY_THI (2) and CUN_GIA_LANG (5) before
            // CUN_TRUONG_THANH (3). This has no effect, because a switch matches by label and not
            // by position.
            case CUN_DAU_DAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_dau_dan_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_dau_dan_vn);
                }
                break;

            case CUN_DAY_THI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_day_thi_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_day_thi_vn);
                }
                break;

            case CUN_GIA_LANG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_gia_lang_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_gia_lang_vn);
                }
                break;

            case CUN_TRUONG_THANH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_truong_thanh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_truong_thanh_vn);
                }
                break;

            case KHUC_XUONG_BAC:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_khuc_xuong_bac_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_khuc_xuong_bac_vn);
                }
                break;

            case KHUC_XUONG_VANG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_khuc_xuong_vang_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_khuc_xuong_vang_vn);
                }
                break;

            case CHIEC_BUNG_DOI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_chiec_bung_doi_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_chiec_bung_doi_vn);
                }
                break;
            case CUN_THANG_THIEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_thang_thien_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_thang_thien_vn);
                }
                break;

            case CUN_CHAM_CHI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_cham_chi_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_cham_chi_vn);
                }
                break;

            case CUN_GUONG_MAU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_guong_mau_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_guong_mau_vn);
                }
                break;

            case CUN_RAT_RANH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_rat_ranh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_rat_ranh_vn);
                }
                break;

            case CUN_NHA_HANG_XOM:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_hang_xom_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_hang_xom_vn);
                }
                break;

            case CUN_NHA_NGUOI_TA:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_nguoi_ta_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_nguoi_ta_vn);
                }
                break;

            case CUN_NHA_MINH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_minh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_nha_minh_vn);
                }
                break;

            case VUOT_CAP:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_vuot_cap_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_vuot_cap_vn);
                }
                break;

            case CHUYEN_GIA_VUOT_CAP:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_chuyen_gia_vuot_cap_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_chuyen_gia_vuot_cap_vn);
                }
                break;

            case CUN_TAP_NOI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tap_noi_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tap_noi_vn);
                }
                break;

            case CUN_ME_NOI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_me_noi_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_me_noi_vn);
                }
                break;

            case CUN_BA_TAM:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_ba_tam_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_ba_tam_vn);
                }
                break;

            case LOA_PHUONG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_loa_phuong_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_loa_phuong_vn);
                }
                break;

            case THONG_TAN_XA:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_thong_tan_xa_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_thong_tan_xa_vn);
                }
                break;

            case BE_CAN_THAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_be_can_than_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_be_can_than_vn);
                }
                break;

            case ANH_CAN_THAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_anh_can_than_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_anh_can_than_vn);
                }
                break;

            case ONG_CAN_THAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_can_than_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_can_than_vn);
                }
                break;

            case CUN_CAY_CUOC:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_cay_cuoc_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_cay_cuoc_vn);
                }
                break;

            case SIEU_NANG_LUC:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_sieu_nang_luc_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_sieu_nang_luc_vn);
                }
                break;

            case THE_HULK:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_the_hulk_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_the_hulk_vn);
                }
                break;

            case MA_TOC_DO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_ma_toc_do_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_ma_toc_do_vn);
                }
                break;

            case THE_FLASH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_the_flash_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_the_flash_vn);
                }
                break;

            case VO_SACH_CHU_DEP:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_vo_sach_chu_dep_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_vo_sach_chu_dep_vn);
                }
                break;

            case NHA_SUU_TAM:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_nha_suu_tam_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_nha_suu_tam_vn);
                }
                break;

            case THO_SAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_tho_san_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_tho_san_vn);
                }
                break;

            case VUA_DANH_HIEU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_vua_danh_hieu_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_vua_danh_hieu_vn);
                }
                break;

            case CU_DEM:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cu_dem_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cu_dem_vn);
                }
                break;

            case CUN_TAP_VIET:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tap_viet_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tap_viet_vn);
                }
                break;

            case VO_O_LY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_vo_o_ly_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_vo_o_ly_vn);
                }
                break;

            case MAY_IN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_may_in_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_may_in_vn);
                }
                break;

            case ONG_GIAO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_giao_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_giao_vn);
                }
                break;

            case THANH_DIEM_DANH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_thanh_diem_danh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_thanh_diem_danh_vn);
                }
                break;

            case TIA_CHOP_DEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_tia_chop_den_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_tia_chop_den_vn);
                }
                break;

            case ANH_NANG_CUA_ANH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_anh_nang_cua_anh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_anh_nang_cua_anh_vn);
                }
                break;

            case X_MEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_x_men_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_x_men_vn);
                }
                break;

            case PREMIUM:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_premium_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_premium_vn);
                }
                break;

            case NGUOI_GIOI_THIEU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_nguoi_gioi_thieu_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_nguoi_gioi_thieu_vn);
                }
                break;

            case FIVE_STAR:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_five_star_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_five_star_vn);
                }
                break;

            case CUN_TU_GIAC:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tu_giac_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tu_giac_vn);
                }
                break;

            case CHIEN_BINH_N5:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_chien_binh_n5_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_chien_binh_n5_vn);
                }
                break;

            // TAN_BINH to DAI_TUONG (100 to 105) sit here, between CHIEN_BINH_N5 and FAN_HAM_MO.
            // All six get a language pair; the TROPHY_ ids 58 to 63 get none.
            case TAN_BINH:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_tan_binh_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_tan_binh_vn);
                }
                break;

            case BINH_NHAT:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_binh_nhat_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_binh_nhat_vn);
                }
                break;

            case THUONG_SI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_thuong_si_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_thuong_si_vn);
                }
                break;

            case DAI_UY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_uy_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_uy_vn);
                }
                break;

            case DAI_TA:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_ta_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_ta_vn);
                }
                break;

            case DAI_TUONG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_tuong_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_dai_tuong_vn);
                }
                break;
            case FAN_HAM_MO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_fan_hammo_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_fan_hammo_vn);
                }
                break;
            case FAN_CUONG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_fan_cuong_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_fan_cuong_vn);
                }
                break;
            case CON_NGHIEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_con_nghien_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_con_nghien_vn);
                }
                break;
            case CUN_BO_NGO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_bo_ngo_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_bo_ngo_vn);
                }
                break;
            case ONG_VUA_THI_LAI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_vua_thi_lai_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_ong_vua_thi_lai_vn);
                }
                break;
            case HUNG_THAN_THI_THU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_hung_than_thi_thu_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_hung_than_thi_thu_vn);
                }
                break;
            case CUN_TOT_NGHIEP:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tot_nghiep_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_tot_nghiep_vn);
                }
                break;
            case CUN_TRANG_NGUYEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_trang_nguyen_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_trang_nguyen_vn);
                }
                break;
            case CUN_THAN_DONG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_than_dong_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_title_cun_than_dong_vn);
                }
                break;


            // From SHIBITA on, resource names put the trophy name before the word title, as in
            // trophy_shibita_title_jp, instead of after trophy_title_. A search for one naming
            // pattern therefore finds only part of these cases.
            case SHIBITA:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shibita_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shibita_title_vn);
                }
                break;


            case SHIGETA:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shigeta_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shigeta_title_vn);
                }
                break;


            case SHIGOKU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shigoku_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shigoku_title_vn);
                }
                break;


            case SHIJIRO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shijiro_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shijiro_title_vn);
                }
                break;


            case SHIKACHU:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shikachu_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shikachu_title_vn);
                }
                break;


            case SHILEVI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shilevi_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shilevi_title_vn);
                }
                break;


            case SHILUFFY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shiluffy_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shiluffy_title_vn);
                }
                break;


            case SHINICHI:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shinichi_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shinichi_title_vn);
                }
                break;


            case SHIREMON:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shiremon_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shiremon_title_vn);
                }
                break;


            case SHIRUTO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shiruto_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shiruto_title_vn);
                }
                break;


            case SHISAWMAN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shisawman_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shisawman_title_vn);
                }
                break;


            case SHISUKE:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shisuke_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shisuke_title_vn);
                }
                break;


            case SHIZORO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shizoro_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shizoro_title_vn);
                }
                break;


            case SHIZUKO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shizuko_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shizuko_title_vn);
                }
                break;


            case SHIDRAGON:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shidragon_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shidragon_title_vn);
                }
                break;


            case LUCKY_MONEY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_lucky_money_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_lucky_money_title_vn);
                }
                break;


            case LANMELIX_FAMILY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_lanmelix_family_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_lanmelix_family_title_vn);
                }
                break;


            case SHICUPID:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shicupid_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shicupid_title_vn);
                }
                break;


            case CHOCOLATE:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_chocolate_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_chocolate_title_vn);
                }
                break;


            case GOLD_EGG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_gold_egg_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_gold_egg_title_vn);
                }
                break;


            case GREEN_EGG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_green_egg_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_green_egg_title_vn);
                }
                break;


            case RED_EGG:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_red_egg_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_red_egg_title_vn);
                }
                break;


            case EASTER_BUNNY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_easter_bunny_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_easter_bunny_title_vn);
                }
                break;


            case SUMO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_sumo_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_sumo_title_vn);
                }
                break;


            case KNOCK_OUT:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_knock_out_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_knock_out_title_vn);
                }
                break;


            case ALPHABET_MASTER:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_alphabet_master_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_alphabet_master_title_vn);
                }
                break;


            case OLYMPIC:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_olympic_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_olympic_title_vn);
                }
                break;


            case PHRYGE:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_phrygen_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_phrygen_title_vn);
                }
                break;


            case FULL_MOON:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_the_full_moon_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_the_full_moon_title_vn);
                }
                break;


            case LANTERNS:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_mid_autumn_lantern_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_mid_autumn_lantern_title_vn);
                }
                break;


            case PUMPKINS:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_halloween_pumpkins_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_halloween_pumpkins_title_vn);
                }
                break;


            case TRICK_OR_TREAT:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_halloween_trick_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_halloween_trick_title_vn);
                }
                break;


            // CHRISLUFFY, SNOWREMON and SANTUTO read resources whose names do not contain the
            // constant names. To edit their text, search by the R.string ids shown here.
            case CHRISLUFFY:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shiluy_jour_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shiluy_jour_title_vn);
                }
                break;


            case SNOWREMON:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shirelmon_jour_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shirelmon_jour_title_vn);
                }
                break;


            case SANTUTO:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_shitute_jour_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_shitute_jour_title_vn);
                }
                break;

            case CHRISTMAS_2024:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_christmas_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_christmas_title_vn);
                }
                break;


            // These six cases return at once with a single resource. isJPTitle has no effect on
            // them, and the final return is skipped.
            case EASTER_TROPHY_1:
                return context.getResources().getString(R.string.trophy_easter_basket_egg_title);

            case EASTER_TROPHY_2:
                return context.getResources().getString(R.string.trophy_easter_fried_egg_title);

            case EASTER_TROPHY_3:
                return context.getResources().getString(R.string.trophy_perfect_shot_title);

            case EASTER_TROPHY_4:
                return context.getResources().getString(R.string.trophy_halloween_egg_title);

            case EASTER_TROPHY_5:
                return context.getResources().getString(R.string.trophy_easter_basket_complete_title);

            case EASTER_TROPHY_6:
                return context.getResources().getString(R.string.trophy_easter_basket_hunt_complete_title);

            // Context.getString reads from the same Resources as context.getResources().getString,
            // so this case differs from the others only in ignoring isJPTitle.
            case BACK_TO_SCHOOL_SHIJIRO_TROPHY:
                return context.getString(R.string.python_paradise_title);

            // The streak badge titles use the class_17_to_30 and class_31_to_50 resource pairs
            // rather than names with a trophy_ prefix.
            case STREAK_BADGE_DOG_TEEN:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.class_17_to_30_jp);
                } else {
                    curStr = context.getResources().getString(R.string.class_17_to_30_vn);
                }
                break;

            case STREAK_BADGE_DOG_ADULT:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.class_31_to_50_jp);
                } else {
                    curStr = context.getResources().getString(R.string.class_31_to_50_vn);
                }
                break;

            case NEW_YEAR_2025:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_newyear_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_newyear_title_vn);
                }
                break;

            case VOICEOVER_MASTER:
                if (isJPTitle) {
                    curStr = context.getResources().getString(R.string.trophy_voiceover_master_title_jp);
                } else {
                    curStr = context.getResources().getString(R.string.trophy_voiceover_master_title_vn);
                }
                break;
        }


        // Reached by every case that breaks and by ids with no case. The immediate returns above
        // bypass it.
        return curStr;
    }

    public static DailyMissionObject.Trophy getTrophyNewYear(int id) {
        return null;
    }

    /**
     * Builds a new DailyMissionObject.Trophy for id, with a fixed second value chosen by the
     * switch. The default gives 1 to every id not listed, so the method never returns null and
     * makes a fresh object on each call. For example, CHOCOLATE gives 20, CON_NGHIEN gives 1000,
     * and EASTER_TROPHY_1 reaches the default and gives 1. A listed case whose value is 1 returns
     * the same as the default would, so such cases only document the value.
     */
    public static DailyMissionObject.Trophy getTrophyFromID(int id) {
        switch (id) {
            // The event and premium ids come first here, unlike the order of the constants. Only
            // the value paired with each label matters.
            case KNOCK_OUT:
                return new DailyMissionObject.Trophy(id, 1);

            case SUMO:
                return new DailyMissionObject.Trophy(id, 1);

            case EASTER_BUNNY:
                return new DailyMissionObject.Trophy(id, 1);

            case RED_EGG:
                return new DailyMissionObject.Trophy(id, 1);

            case GREEN_EGG:
                return new DailyMissionObject.Trophy(id, 1);

            case GOLD_EGG:
                return new DailyMissionObject.Trophy(id, 1);

            case CHOCOLATE:
                return new DailyMissionObject.Trophy(id, 20);

            // The four ranked ids rise through 100, 200, 1000 and 2000. DAI_TA and DAI_TUONG are
            // not listed and get 1 through the default.
            case TAN_BINH:
                return new DailyMissionObject.Trophy(id, 100);

            case BINH_NHAT:
                return new DailyMissionObject.Trophy(id, 200);

            case THUONG_SI:
                return new DailyMissionObject.Trophy(id, 1000);

            case DAI_UY:
                return new DailyMissionObject.Trophy(id, 2000);

            case LUCKY_MONEY:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIDRAGON:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIZUKO:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIZORO:
                return new DailyMissionObject.Trophy(id, 1);

            case SHISUKE:
                return new DailyMissionObject.Trophy(id, 1);

            case SHISAWMAN:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIRUTO:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIREMON:
                return new DailyMissionObject.Trophy(id, 1);

            case SHINICHI:
                return new DailyMissionObject.Trophy(id, 1);

            case SHILUFFY:
                return new DailyMissionObject.Trophy(id, 1);

            case SHILEVI:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIKACHU:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIJIRO:
                return new DailyMissionObject.Trophy(id, 1);

            case SHIGOKU:
                return new DailyMissionObject.Trophy(id, 1);

            // SHIGETA is the only id among SHIBITA to SHIZUKO with a value other than 1.
            // getListTrophyFromDay hands it out alone on day 20, so that list's single entry
            // carries 3.
            case SHIGETA:
                return new DailyMissionObject.Trophy(id, 3);

            case SHIBITA:
                return new DailyMissionObject.Trophy(id, 1);

            case LANMELIX_FAMILY:
                return new DailyMissionObject.Trophy(id, 1);

            case SHICUPID:
                return new DailyMissionObject.Trophy(id, 2);

            // Every id from 1 to 57 is listed from here on. Values range from 1 up to 1000 for
            // CON_NGHIEN, in a mostly but not strictly numeric order.
            case CUN_CON:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_DAY_THI:
                return new DailyMissionObject.Trophy(id, 10);

            case CUN_TRUONG_THANH:
                return new DailyMissionObject.Trophy(id, 20);

            case CUN_DAU_DAN:
                return new DailyMissionObject.Trophy(id, 50);

            case CUN_GIA_LANG:
                return new DailyMissionObject.Trophy(id, 100);

            case KHUC_XUONG_BAC:
                return new DailyMissionObject.Trophy(id, 10);

            case KHUC_XUONG_VANG:
                return new DailyMissionObject.Trophy(id, 15);

            case CHIEC_BUNG_DOI:
                return new DailyMissionObject.Trophy(id, 10);

            case CUN_THANG_THIEN:
                return new DailyMissionObject.Trophy(id, 15);

            case CUN_CHAM_CHI:
                return new DailyMissionObject.Trophy(id, 7);

            case CUN_GUONG_MAU:
                return new DailyMissionObject.Trophy(id, 30);

            case CUN_RAT_RANH:
                return new DailyMissionObject.Trophy(id, 60);

            case CUN_NHA_HANG_XOM:
                return new DailyMissionObject.Trophy(id, 10);

            case CUN_NHA_NGUOI_TA:
                return new DailyMissionObject.Trophy(id, 20);

            case CUN_NHA_MINH:
                return new DailyMissionObject.Trophy(id, 50);

            case VUOT_CAP:
                return new DailyMissionObject.Trophy(id, 1);

            case CHUYEN_GIA_VUOT_CAP:
                return new DailyMissionObject.Trophy(id, 3);

            case CUN_TAP_NOI:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_ME_NOI:
                return new DailyMissionObject.Trophy(id, 3);

            case CUN_BA_TAM:
                return new DailyMissionObject.Trophy(id, 7);

            case LOA_PHUONG:
                return new DailyMissionObject.Trophy(id, 14);

            case THONG_TAN_XA:
                return new DailyMissionObject.Trophy(id, 21);

            case BE_CAN_THAN:
                return new DailyMissionObject.Trophy(id, 1);

            case ANH_CAN_THAN:
                return new DailyMissionObject.Trophy(id, 7);

            case ONG_CAN_THAN:
                return new DailyMissionObject.Trophy(id, 14);

            // Day 1 of getListTrophyFromDay pairs this id with TAN_BINH. For mission values 15, 30
            // or 45, that list therefore carries 100 and 100.
            case CUN_CAY_CUOC:
                return new DailyMissionObject.Trophy(id, 100);

            case SIEU_NANG_LUC:
                return new DailyMissionObject.Trophy(id, 200);

            case THE_HULK:
                return new DailyMissionObject.Trophy(id, 400);

            case MA_TOC_DO:
                return new DailyMissionObject.Trophy(id, 5);

            case THE_FLASH:
                return new DailyMissionObject.Trophy(id, 3);

            case VO_SACH_CHU_DEP:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_TAP_VIET:
                return new DailyMissionObject.Trophy(id, 5);

            case MAY_IN:
                return new DailyMissionObject.Trophy(id, 50);

            case NHA_SUU_TAM:
                return new DailyMissionObject.Trophy(id, 10);

            case THO_SAN:
                return new DailyMissionObject.Trophy(id, 20);

            case VUA_DANH_HIEU:
                return new DailyMissionObject.Trophy(id, 50);

            case CU_DEM:
                return new DailyMissionObject.Trophy(id, 1);

            case VO_O_LY:
                return new DailyMissionObject.Trophy(id, 25);

            case ONG_GIAO:
                return new DailyMissionObject.Trophy(id, 100);

            case THANH_DIEM_DANH:
                return new DailyMissionObject.Trophy(id, 14);

            case TIA_CHOP_DEN:
                return new DailyMissionObject.Trophy(id, 1);

            case ANH_NANG_CUA_ANH:
                return new DailyMissionObject.Trophy(id, 60);

            case X_MEN:
                return new DailyMissionObject.Trophy(id, 5);

            case PREMIUM:
                return new DailyMissionObject.Trophy(id, 1);

            case FIVE_STAR:
                return new DailyMissionObject.Trophy(id, 1);

            case NGUOI_GIOI_THIEU:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_TU_GIAC:
                return new DailyMissionObject.Trophy(id, 1);

            case CHIEN_BINH_N5:
                return new DailyMissionObject.Trophy(id, 1);

            case FAN_HAM_MO:
                return new DailyMissionObject.Trophy(id, 30);

            case FAN_CUONG:
                return new DailyMissionObject.Trophy(id, 5);

            case CON_NGHIEN:
                return new DailyMissionObject.Trophy(id, 1000);

            case CUN_BO_NGO:
                return new DailyMissionObject.Trophy(id, 1);

            case ONG_VUA_THI_LAI:
                return new DailyMissionObject.Trophy(id, 5);

            case HUNG_THAN_THI_THU:
                return new DailyMissionObject.Trophy(id, 10);

            case CUN_TOT_NGHIEP:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_TRANG_NGUYEN:
                return new DailyMissionObject.Trophy(id, 1);

            case CUN_THAN_DONG:
                return new DailyMissionObject.Trophy(id, 1);

            case STREAK_BADGE_DOG_TEEN:
                return new DailyMissionObject.Trophy(id, 1);

            case STREAK_BADGE_DOG_ADULT:
                return new DailyMissionObject.Trophy(id, 1);

            case NEW_YEAR_2025:
                return new DailyMissionObject.Trophy(id, 1);

            case PHRYGE:
                return new DailyMissionObject.Trophy(id, 1);

            case OLYMPIC:
                return new DailyMissionObject.Trophy(id, 1);

            case ALPHABET_MASTER:
                return new DailyMissionObject.Trophy(id, 1);

            case FULL_MOON:
                return new DailyMissionObject.Trophy(id, 1);

            case LANTERNS:
                return new DailyMissionObject.Trophy(id, 1);

            case PUMPKINS:
                return new DailyMissionObject.Trophy(id, 1);

            case TRICK_OR_TREAT:
                return new DailyMissionObject.Trophy(id, 1);

            case CHRISLUFFY:
                return new DailyMissionObject.Trophy(id, 1);

            case SNOWREMON:
                return new DailyMissionObject.Trophy(id, 1);

            case SANTUTO:
                return new DailyMissionObject.Trophy(id, 1);

            case CHRISTMAS_2024:
                return new DailyMissionObject.Trophy(id, 1);

            // Every id not listed above ends here with 1, including unassigned numbers and
            // negative values. Callers therefore always get a non-null Trophy.
            default:
                return new DailyMissionObject.Trophy(id, 1);
        }
    }

    /**
     * Linear scan of getListTrophiesPremium. It returns true exactly when id equals one of the
     * fourteen values: 70 (SHILUFFY) gives true, and 78 (SHIDRAGON) gives false. Each call builds
     * a new array, so the cost is one small allocation plus up to fourteen comparisons.
     */
    public static boolean isTrophyPremiumV1(int id) {
        int[] listP = getListTrophiesPremium();
        // Returns on the first match, so a repeated value in the array would not change the
        // result.
        for (int tid : listP) {
            if (tid == id) return true;
        }

        return false;
    }

    /**
     * Same scan as isTrophyPremiumV1, but over the two Halloween ids: 94 and 95 give true, and any
     * other id gives false.
     */
    public static boolean isTrophyPremiumHalloween(int id) {
        int[] listP = getListTrophiesHalloween();
        for (int tid : listP) {
            if (tid == id) return true;
        }

        return false;
    }



    /**
     * Returns a new array on every call, so a caller that changes its copy does not affect later
     * calls or isTrophyPremiumV1. The order follows the constants from 64 to 77.
     */
    public static int[] getListTrophiesPremium() {
        return new int[]{
                SHIBITA, SHIGETA, SHIGOKU, SHIJIRO, SHIKACHU, SHILEVI, SHILUFFY, SHINICHI, SHIREMON, SHIRUTO, SHISAWMAN, SHISUKE, SHIZORO, SHIZUKO
        };
    }

    /**
     * Also a fresh array on each call. isTrophyPremiumHalloween returns true only for the ids
     * listed here.
     */
    public static int[] getListTrophiesHalloween() {
        return new int[]{
                PUMPKINS, TRICK_OR_TREAT
        };
    }

    /**
     * Picks a drawable resource for id and loads it through ColorCompat.getDrawable with the given
     * context. Every case, including the default, assigns a resource, so an unknown id such as 58
     * or 106 shows the CUN_CON picture, the same as id 1. By the image alone, a caller cannot tell
     * an unknown id from CUN_CON. The method keeps no cache and loads the drawable again on each
     * call.
     */
    public static Drawable getTrophyImage(Context context, int id) {
        // This null start is always replaced, because the default branch also assigns a drawable.
        Drawable drawable = null;

        switch (id) {

            case CUN_CON:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_con);
                break;

            case CUN_DAU_DAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_dau_dan);
                break;

            case CUN_GIA_LANG:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_gia_lang);
                break;

            case CUN_DAY_THI:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_day_thi);
                break;

            case CUN_TRUONG_THANH:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_truong_thanh);
                break;

            case KHUC_XUONG_BAC:
                drawable = ColorCompat.getDrawable(context, R.drawable.khuc_xuong_bac);
                break;

            case KHUC_XUONG_VANG:
                drawable = ColorCompat.getDrawable(context, R.drawable.khuc_xuong_vang);
                break;

            case CHIEC_BUNG_DOI:
                drawable = ColorCompat.getDrawable(context, R.drawable.chiec_bung_doi);
                break;

            case CUN_THANG_THIEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_thang_thien);
                break;

            case CUN_CHAM_CHI:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_cham_chi);
                break;

            case CUN_GUONG_MAU:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_guong_mau);
                break;

            case CUN_RAT_RANH:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_rat_ranh);
                break;

            // The three CUN_NHA_ ids use drawables named cun_hang_ rather than cun_nha_, so
            // resource names do not always follow the constant names. The same holds for
            // CUN_TAP_NOI, THONG_TAN_XA, TIA_CHOP_DEN and a few others.
            case CUN_NHA_HANG_XOM:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_hang_xom);
                break;

            case CUN_NHA_NGUOI_TA:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_hang_nguoi_ta);
                break;

            case CUN_NHA_MINH:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_hang_minh);
                break;

            case VUOT_CAP:
                drawable = ColorCompat.getDrawable(context, R.drawable.vuot_cap);
                break;

            case CHUYEN_GIA_VUOT_CAP:
                drawable = ColorCompat.getDrawable(context, R.drawable.chuyen_gia_vuot_cap);
                break;

            case CUN_TAP_NOI:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_nge_tieng_nhat);
                break;

            case CUN_ME_NOI:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_con_me_noi);
                break;

            case CUN_BA_TAM:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_ba_tam);
                break;

            case LOA_PHUONG:
                drawable = ColorCompat.getDrawable(context, R.drawable.loa_phuong);
                break;

            case THONG_TAN_XA:
                drawable = ColorCompat.getDrawable(context, R.drawable.than_tan_xa);
                break;

            case BE_CAN_THAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.em_be_can_than);
                break;

            case ANH_CAN_THAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.anh_can_than);
                break;

            case ONG_CAN_THAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.ong_can_than);
                break;

            case CUN_CAY_CUOC:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_cay_cuoc);
                break;

            case SIEU_NANG_LUC:
                drawable = ColorCompat.getDrawable(context, R.drawable.sieu_nang_luc);
                break;

            case THE_HULK:
                drawable = ColorCompat.getDrawable(context, R.drawable.the_hulk);
                break;

            case MA_TOC_DO:
                drawable = ColorCompat.getDrawable(context, R.drawable.ma_toc_do);
                break;

            case THE_FLASH:
                drawable = ColorCompat.getDrawable(context, R.drawable.the_flash);
                break;

            case VO_SACH_CHU_DEP:
                drawable = ColorCompat.getDrawable(context, R.drawable.vo_sach_chu_dep);
                break;

            case NHA_SUU_TAM:
                drawable = ColorCompat.getDrawable(context, R.drawable.nha_suu_tam);
                break;

            case THO_SAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.tho_san);
                break;

            case VUA_DANH_HIEU:
                drawable = ColorCompat.getDrawable(context, R.drawable.vua_danh_hieu);
                break;

            case CU_DEM:
                drawable = ColorCompat.getDrawable(context, R.drawable.cu_dem);
                break;

            case CUN_TAP_VIET:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_tap_viet);
                break;

            case VO_O_LY:
                drawable = ColorCompat.getDrawable(context, R.drawable.vo_o_ly);
                break;

            case MAY_IN:
                drawable = ColorCompat.getDrawable(context, R.drawable.may_in);
                break;

            case ONG_GIAO:
                drawable = ColorCompat.getDrawable(context, R.drawable.ong_giao);
                break;

            case THANH_DIEM_DANH:
                drawable = ColorCompat.getDrawable(context, R.drawable.thanh_diem_danh);
                break;

            case TIA_CHOP_DEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.tia_chok_den);
                break;

            case ANH_NANG_CUA_ANH:
                drawable = ColorCompat.getDrawable(context, R.drawable.anh_nang_cua_anh);
                break;

            case X_MEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.x_men);
                break;

            case PREMIUM:
                drawable = ColorCompat.getDrawable(context, R.drawable.premium);
                break;

            case FIVE_STAR:
                drawable = ColorCompat.getDrawable(context, R.drawable.five_star);
                break;

            case NGUOI_GIOI_THIEU:
                drawable = ColorCompat.getDrawable(context, R.drawable.nguoi_gioi_thieu);
                break;

            case CUN_TU_GIAC:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_tu_giac);
                break;

            case CHIEN_BINH_N5:
                drawable = ColorCompat.getDrawable(context, R.drawable.chien_binh_n5);
                break;

            case FAN_HAM_MO:
                drawable = ColorCompat.getDrawable(context, R.drawable.fan_hammo);
                break;

            case FAN_CUONG:
                drawable = ColorCompat.getDrawable(context, R.drawable.fan_cuong);
                break;

            case CON_NGHIEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.con_nghien);
                break;

            case CUN_BO_NGO:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_bo_ngo);
                break;

            case ONG_VUA_THI_LAI:
                drawable = ColorCompat.getDrawable(context, R.drawable.ong_vua_thi_lai);
                break;

            case HUNG_THAN_THI_THU:
                drawable = ColorCompat.getDrawable(context, R.drawable.hung_than_thi_thu);
                break;

            case CUN_TOT_NGHIEP:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_tot_nghiep);
                break;

            case CUN_TRANG_NGUYEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_trang_nguyen);
                break;

            case CUN_THAN_DONG:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_than_dong);
                break;

            // SHIBITA to SHICUPID take drawables with a lanmelix_trophy_ prefix, except
            // LUCKY_MONEY and LANMELIX_FAMILY. SHILEVI's drawable is named lanmelix_trophy_levi.
            case SHIBITA:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shibita);
                break;

            case SHIGETA:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shigeta);
                break;

            case SHIGOKU:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shigoku);
                break;

            case SHIJIRO:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shijiro);
                break;

            case SHIKACHU:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shikachu);
                break;

            case SHILEVI:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_levi);
                break;

            case SHILUFFY:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shiluffy);
                break;

            case SHINICHI:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shinichi);
                break;

            case SHIREMON:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shiremon);
                break;

            case SHIRUTO:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shiruto);
                break;

            case SHISAWMAN:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shisawman);
                break;

            case SHISUKE:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shisuke);
                break;

            case SHIZORO:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shizoro);
                break;

            case SHIZUKO:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shizuko);
                break;

            case SHIDRAGON:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shidragon);
                break;

            case LUCKY_MONEY:
                drawable = ColorCompat.getDrawable(context, R.drawable.lucky_money);
                break;

            case LANMELIX_FAMILY:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_family_shibita);
                break;

            case SHICUPID:
                drawable = ColorCompat.getDrawable(context, R.drawable.lanmelix_trophy_shicupid);
                break;

            case CHOCOLATE:
                drawable = ColorCompat.getDrawable(context, R.drawable.chocolate);
                break;

            case GOLD_EGG:
                drawable = ColorCompat.getDrawable(context, R.drawable.golden_egg);
                break;

            case GREEN_EGG:
                drawable = ColorCompat.getDrawable(context, R.drawable.green_egg);
                break;

            case RED_EGG:
                drawable = ColorCompat.getDrawable(context, R.drawable.red_egg);
                break;

            case EASTER_BUNNY:
                drawable = ColorCompat.getDrawable(context, R.drawable.easter_bunny);
                break;

            case SUMO:
                drawable = ColorCompat.getDrawable(context, R.drawable.sumo);
                break;

            case KNOCK_OUT:
                drawable = ColorCompat.getDrawable(context, R.drawable.knock_out);
                break;

            case ALPHABET_MASTER:
                drawable = ColorCompat.getDrawable(context, R.drawable.alphabet_master);
                break;

            case OLYMPIC:
                drawable = ColorCompat.getDrawable(context, R.drawable.olimpic);
                break;

            case PHRYGE:
                drawable = ColorCompat.getDrawable(context, R.drawable.phrygen);
                break;

            case FULL_MOON:
                drawable = ColorCompat.getDrawable(context, R.drawable.the_full_moon);
                break;

            case LANTERNS:
                drawable = ColorCompat.getDrawable(context, R.drawable.mid_autumn_lantern);
                break;

            case PUMPKINS:
                drawable = ColorCompat.getDrawable(context, R.drawable.halloween_pumpkin);
                break;

            case TRICK_OR_TREAT:
                drawable = ColorCompat.getDrawable(context, R.drawable.halloween_trick);
                break;

            case CHRISLUFFY:
                drawable = ColorCompat.getDrawable(context, R.drawable.shiluy_jour);
                break;

            case SNOWREMON:
                drawable = ColorCompat.getDrawable(context, R.drawable.shirelmon_jour);
                break;

            case SANTUTO:
                drawable = ColorCompat.getDrawable(context, R.drawable.shitute_jour);
                break;

            case CHRISTMAS_2024:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_christmas);
                break;

            // The ranked ids 100 to 105 each have their own image. The TROPHY_ ids 58 to 63 have
            // no case here and use the default.
            case TAN_BINH:
                drawable = ColorCompat.getDrawable(context, R.drawable.tan_binh);
                break;

            case BINH_NHAT:
                drawable = ColorCompat.getDrawable(context, R.drawable.binh_nhat);
                break;

            case THUONG_SI:
                drawable = ColorCompat.getDrawable(context, R.drawable.thuong_si);
                break;

            case DAI_UY:
                drawable = ColorCompat.getDrawable(context, R.drawable.dai_uy);
                break;

            case DAI_TA:
                drawable = ColorCompat.getDrawable(context, R.drawable.dai_ta);
                break;

            case DAI_TUONG:
                drawable = ColorCompat.getDrawable(context, R.drawable.dai_tuong);
                break;

            case NEW_YEAR_2025:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_2025_cap);
                break;

            // Each of the six EASTER_TROPHY ids maps to its own trophy_easter_ drawable. Their
            // titles in getTrophyTitle are single resources with no language pair.
            case EASTER_TROPHY_1:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_basket_egg);
                break;

            case EASTER_TROPHY_2:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_blink_fried_egg);
                break;

            case EASTER_TROPHY_3:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_perfect_shot);
                break;

            case EASTER_TROPHY_4:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_show_off_easter);
                break;

            case EASTER_TROPHY_5:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_basket_complete);
                break;

            case EASTER_TROPHY_6:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_easter_eht_master);
                break;

            case STREAK_BADGE_DOG_TEEN:
                drawable = ColorCompat.getDrawable(context, R.drawable.dog_17);
                break;

            case STREAK_BADGE_DOG_ADULT:
                drawable = ColorCompat.getDrawable(context, R.drawable.dog_31);
                break;

            case BACK_TO_SCHOOL_SHIJIRO_TROPHY:
                drawable = ColorCompat.getDrawable(context, R.drawable.trophy_backtoschool);
                break;

            case VOICEOVER_MASTER:
                drawable = ColorCompat.getDrawable(context, R.drawable.voiceover_master);
                break;

            // Any id not listed falls here and reuses the CUN_CON drawable. A constant added
            // without a case here therefore gets that picture rather than causing an error.
            default:
                drawable = ColorCompat.getDrawable(context, R.drawable.cun_con);
                break;
        }

        return drawable;
    }

    /** Adds the trophies of the two ids to list, in that order. */
    private static void addTwoTrophies(List<DailyMissionObject.Trophy> list, int trophyID, int secondTrophyID) {
        // getTrophyFromID builds each Trophy, so both entries get their id's value from that
        // switch. Passing the same id twice adds two separate objects.
        list.add(getTrophyFromID(trophyID));
        list.add(getTrophyFromID(secondTrophyID));
    }

    /** Adds the trophies of the three ids to list, in that order. */
    private static void addThreeTrophies(int trophyID, int secondTrophyID, int thirdTrophyID, List<DailyMissionObject.Trophy> list) {
        // Unlike in addTwoTrophies, the list is the last parameter here. The three adds keep
        // argument order, and that is the order of the entries in the returned list.
        list.add(getTrophyFromID(trophyID));
        list.add(getTrophyFromID(secondTrophyID));
        list.add(getTrophyFromID(thirdTrophyID));
    }

    /**
     * Builds the reward list for day cur and mission value curMission. Each entry comes from
     * getTrophyFromID or the addTwoTrophies and addThreeTrophies helpers, so each carries that id's number from
     * getTrophyFromID. Days outside 1 to 30 return an empty list.
     */
    public static List<DailyMissionObject.Trophy> getListTrophyFromDay(Context context, int cur, int curMission) {
        // A new list is made on each call, so callers may change it freely. It stays empty when no
        // case adds to it.
        List<DailyMissionObject.Trophy> list = new ArrayList<>();

        // Days 1 to 18 look at curMission and add trophies only for 15, 30 or 45. Days 19 to 30
        // add one trophy whatever curMission is.
        switch (cur) {
            case 1:
                // Any other mission value, such as 0 or 20, matches no inner case and leaves the
                // list empty for this day.
                switch (curMission) {
                    // All three values fall through to the same pair. Day 1 therefore gives
                    // TAN_BINH (100) and CUN_CAY_CUOC (100), whichever of them is passed.
                    case 15:
                    case 30:
                    case 45:
                        addTwoTrophies(list, TAN_BINH, CUN_CAY_CUOC);
                        break;
                }

                // This break ends the outer case. The break inside the inner switch leaves only
                // that switch, so without this one, control would run into day 2 and add that
                // day's trophies too.
                break;

            case 2:
                switch (curMission) {
                    // From day 2 on, 15 has its own group, and 30 falls through to 45, so those
                    // two share a group. For example, day 2 with 15 gives BE_CAN_THAN (1) and
                    // SHILUFFY (1), while 30 or 45 gives CUN_CON (1), CUN_TAP_NOI (1) and
                    // CUN_TAP_VIET (5).
                    case 15:
                        addTwoTrophies(list, BE_CAN_THAN, SHILUFFY);
                        break;
                    case 30:
                    case 45:
                        addThreeTrophies(CUN_CON, CUN_TAP_NOI, CUN_TAP_VIET, list);
                        break;
                }

                break;

            case 3:
                switch (curMission) {
                    case 15:
                        // Day 3 at 15 repeats day 2's group for 30 and 45, so the same three ids
                        // can appear in the lists of both days.
                        addThreeTrophies(CUN_CON, CUN_TAP_NOI, CUN_TAP_VIET, list);
                        break;
                    case 30:
                    case 45:
                        // Day 2's group for 15 with KHUC_XUONG_BAC in front, giving the values 10,
                        // 1 and 1.
                        addThreeTrophies(KHUC_XUONG_BAC, BE_CAN_THAN, SHILUFFY, list);
                        break;
                }

                break;

            case 4:
                switch (curMission) {
                    case 15:
                        // Day 4 at 15 gives KHUC_XUONG_BAC with 10 and MA_TOC_DO with 5.
                        addTwoTrophies(list, KHUC_XUONG_BAC, MA_TOC_DO);
                        break;
                    case 30:
                    case 45:
                        // Day 4 at 30 or 45 gives KHUC_XUONG_VANG with 15 and NHA_SUU_TAM with 10.
                        addTwoTrophies(list, KHUC_XUONG_VANG, NHA_SUU_TAM);
                        break;
                }

                break;

            case 5:
                switch (curMission) {
                    case 15:
                        // Day 5 at 15 gives NHA_SUU_TAM (10), CUN_ME_NOI (3) and VO_O_LY (25).
                        addThreeTrophies(NHA_SUU_TAM, CUN_ME_NOI, VO_O_LY, list);
                        break;
                    case 30:
                    case 45:
                        // The 30 and 45 group keeps CUN_ME_NOI (3) and VO_O_LY (25) from the 15
                        // group and ends with PREMIUM (1) instead of NHA_SUU_TAM.
                        addThreeTrophies(CUN_ME_NOI, VO_O_LY, PREMIUM, list);
                        break;
                }

                break;

            case 6:
                switch (curMission) {
                    case 15:
                        // Day 6 at 15 needs four trophies, more than either helper takes, so it
                        // adds them one at a time: KHUC_XUONG_VANG (15), BE_CAN_THAN (1), PREMIUM
                        // (1) and SHISUKE (1).
                        list.add(getTrophyFromID(KHUC_XUONG_VANG));
                        list.add(getTrophyFromID(BE_CAN_THAN));
                        list.add(getTrophyFromID(PREMIUM));
                        list.add(getTrophyFromID(SHISUKE));
                        break;
                    case 30:
                    case 45:
                        // Day 6 at 30 or 45 gives MA_TOC_DO (5), BE_CAN_THAN (1) and SHISUKE (1),
                        // so two ids repeat from the 15 group.
                        addThreeTrophies(MA_TOC_DO, BE_CAN_THAN, SHISUKE, list);
                        break;
                }

                break;

            case 7:
                switch (curMission) {
                    case 15:
                        // Day 7 at 15 gives CUN_CHAM_CHI (7), FIVE_STAR (1) and CUN_BA_TAM (7).
                        addThreeTrophies(CUN_CHAM_CHI, FIVE_STAR, CUN_BA_TAM, list);
                        break;
                    case 30:
                    case 45:
                        // The 30 and 45 group swaps CUN_CHAM_CHI for MAY_IN (50) and changes the
                        // order to CUN_BA_TAM, MAY_IN, FIVE_STAR.
                        addThreeTrophies(CUN_BA_TAM, MAY_IN, FIVE_STAR, list);
                        break;
                }

                break;

            case 8:
                switch (curMission) {
                    case 15:
                        // Day 8 at 15 gives BINH_NHAT (200), CUN_DAY_THI (10) and THE_FLASH (3).
                        addThreeTrophies(BINH_NHAT, CUN_DAY_THI, THE_FLASH, list);
                        break;
                    case 30:
                    case 45:
                        // For day 8 with 30, this gives BINH_NHAT with 200, CUN_DAY_THI with 10
                        // and CUN_CHAM_CHI with 7, in that order.
                        addThreeTrophies(BINH_NHAT, CUN_DAY_THI, CUN_CHAM_CHI, list);
                        break;
                }

                break;

            case 9:
                switch (curMission) {
                    case 15:
                        // Day 9 at 15 is the other four-entry group, added one at a time:
                        // VO_SACH_CHU_DEP (1), CHIEC_BUNG_DOI (10), MAY_IN (50) and SHIKACHU (1).
                        list.add(getTrophyFromID(VO_SACH_CHU_DEP));
                        list.add(getTrophyFromID(CHIEC_BUNG_DOI));
                        list.add(getTrophyFromID(MAY_IN));
                        list.add(getTrophyFromID(SHIKACHU));
                        break;
                    case 30:
                    case 45:
                        // Day 9 at 30 or 45 gives ONG_CAN_THAN (14), THE_FLASH (3) and SHIKACHU
                        // (1).
                        addThreeTrophies(ONG_CAN_THAN, THE_FLASH, SHIKACHU, list);
                        break;
                }

                break;

            case 10:
                switch (curMission) {
                    case 15:
                        // Day 10 at 15 gives CUN_THANG_THIEN (15) and THO_SAN (20).
                        addTwoTrophies(list, CUN_THANG_THIEN, THO_SAN);
                        break;
                    case 30:
                    case 45:
                        // Day 10 at 30 or 45 gives the first two ids of day 9's group for 15:
                        // VO_SACH_CHU_DEP (1) and CHIEC_BUNG_DOI (10).
                        addTwoTrophies(list, VO_SACH_CHU_DEP, CHIEC_BUNG_DOI);
                        break;
                }

                break;

            case 11:
                switch (curMission) {
                    case 15:
                        // Day 11 at 15 gives LOA_PHUONG and ONG_CAN_THAN, both with 14.
                        addTwoTrophies(list, LOA_PHUONG, ONG_CAN_THAN);
                        break;
                    case 30:
                    case 45:
                        // Day 11 at 30 or 45 gives THO_SAN (20), then LOA_PHUONG (14).
                        addTwoTrophies(list, THO_SAN, LOA_PHUONG);
                        break;
                }

                break;

            case 12:
                switch (curMission) {
                    case 15:
                        // Day 12 at 15 gives CU_DEM, VUOT_CAP and SHIZORO, all three with 1.
                        addThreeTrophies(CU_DEM, VUOT_CAP, SHIZORO, list);
                        break;
                    case 30:
                    case 45:
                        // Day 12 at 30 or 45 replaces CU_DEM with CUN_THANG_THIEN (15) in the
                        // middle slot, giving 1, 15 and 1.
                        addThreeTrophies(VUOT_CAP, CUN_THANG_THIEN, SHIZORO, list);
                        break;
                }

                break;

            case 13:
                switch (curMission) {
                    case 15:
                        // Day 13 at 15 gives THE_HULK (400) and SIEU_NANG_LUC (200).
                        addTwoTrophies(list, THE_HULK, SIEU_NANG_LUC);
                        break;
                    case 30:
                    case 45:
                        // Day 13 at 30 or 45 gives CUN_TRUONG_THANH (20) and THUONG_SI (1000).
                        addTwoTrophies(list, CUN_TRUONG_THANH, THUONG_SI);
                        break;
                }

                break;

            case 14:
                switch (curMission) {
                    case 15:
                        // Day 14 at 15 gives a single trophy, THANH_DIEM_DANH with 14. No other
                        // group in days 1 to 18 has only one entry.
                        list.add(getTrophyFromID(THANH_DIEM_DANH));
                        break;
                    case 30:
                    case 45:
                        // Day 14 at 30 or 45 gives THONG_TAN_XA (21) and ONG_GIAO (100). Day 16 at
                        // 15 gives this same pair again.
                        addTwoTrophies(list, THONG_TAN_XA, ONG_GIAO);
                        break;
                }

                break;

            case 15:
                switch (curMission) {
                    case 15:
                        // Day 15 swaps day 13's groups and adds SHILEVI to each. At 15 it gives
                        // CUN_TRUONG_THANH, THUONG_SI and SHILEVI; at 30 or 45 it gives THE_HULK,
                        // SIEU_NANG_LUC and SHILEVI.
                        addThreeTrophies(CUN_TRUONG_THANH, THUONG_SI, SHILEVI, list);
                        break;
                    case 30:
                    case 45:
                        addThreeTrophies(THE_HULK, SIEU_NANG_LUC, SHILEVI, list);
                        break;
                }

                break;

            case 16:
                switch (curMission) {
                    case 15:
                        // The same pair as day 14 at 30 or 45, so a caller that tracks ids can see
                        // THONG_TAN_XA and ONG_GIAO in two days' lists.
                        addTwoTrophies(list, THONG_TAN_XA, ONG_GIAO);
                        break;
                    case 30:
                    case 45:
                        // Day 16 at 30 or 45 gives THANH_DIEM_DANH (14) and CUN_NHA_HANG_XOM (10).
                        addTwoTrophies(list, THANH_DIEM_DANH, CUN_NHA_HANG_XOM);
                        break;
                }

                break;

            case 17:
                switch (curMission) {
                    case 15:
                        // Day 17 at 15 gives CUN_NHA_HANG_XOM (10) and TIA_CHOP_DEN (1).
                        addTwoTrophies(list, CUN_NHA_HANG_XOM, TIA_CHOP_DEN);
                        break;
                    case 30:
                    case 45:
                        // Day 17 at 30 or 45 gives TIA_CHOP_DEN (1) and NGUOI_GIOI_THIEU (1).
                        addTwoTrophies(list, TIA_CHOP_DEN, NGUOI_GIOI_THIEU);
                        break;
                }

                break;

            case 18:
                switch (curMission) {
                    case 15:
                        // Day 18 at 15 gives ANH_NANG_CUA_ANH (60), NGUOI_GIOI_THIEU (1) and
                        // SHIGOKU (1).
                        addThreeTrophies(ANH_NANG_CUA_ANH, NGUOI_GIOI_THIEU, SHIGOKU, list);
                        break;
                    case 30:
                    case 45:
                        // Day 18 at 30 or 45 drops NGUOI_GIOI_THIEU from the 15 group and keeps
                        // ANH_NANG_CUA_ANH (60) and SHIGOKU (1).
                        addTwoTrophies(list, ANH_NANG_CUA_ANH, SHIGOKU);
                        break;
                }

                break;

            // From here to day 30, curMission is not read, so any value, including 0 or a negative
            // one, gives the same single entry. Day 19 gives X_MEN with 5.
            case 19:
                list.add(getTrophyFromID(X_MEN));
                break;

            // SHIGETA carries 3 from getTrophyFromID, the only id in the premium list with a value
            // above 1.
            case 20:
                list.add(getTrophyFromID(SHIGETA));
                break;

            // Day 21 gives CUN_NHA_NGUOI_TA with 20, and day 22 gives CHUYEN_GIA_VUOT_CAP with 3.
            case 21:
                list.add(getTrophyFromID(CUN_NHA_NGUOI_TA));
                break;

            case 22:
                list.add(getTrophyFromID(CHUYEN_GIA_VUOT_CAP));
                break;

            // Days 23 to 29 each give one id from getListTrophiesPremium, so isTrophyPremiumV1
            // reports every one of them as true. Each entry carries 1.
            case 23:
                list.add(getTrophyFromID(SHIBITA));
                break;

            case 24:
                list.add(getTrophyFromID(SHIRUTO));
                break;

            case 25:
                list.add(getTrophyFromID(SHIJIRO));
                break;

            case 26:
                list.add(getTrophyFromID(SHIZUKO));
                break;

            case 27:
                list.add(getTrophyFromID(SHISAWMAN));
                break;

            case 28:
                list.add(getTrophyFromID(SHINICHI));
                break;

            case 29:
                list.add(getTrophyFromID(SHIREMON));
                break;

            // Day 30 gives CUN_GUONG_MAU with 30, the largest single-entry value among days 19 to
            // 30.
            case 30:
                list.add(getTrophyFromID(CUN_GUONG_MAU));
                break;
        }

        return list;
    }

    /**
     * Returns true when the server timestamp from AppPreferences lies inside a fixed window, with
     * both ends inclusive. One Calendar is reused throughout. It first loads the server time,
     * which is read out before any field changes. Its fields are then set to the window start and
     * read, then reset to the window end and read. All fields are read in the default time zone of
     * Calendar.getInstance, so the window's instants depend on that zone.
     */
    public static boolean checkEventChristmas() {
        // Calendar.getInstance uses the default time zone and locale. The fields set below are
        // read in that zone and are not converted from any other zone.
        Calendar calendarJapan = Calendar.getInstance();
        // setTimeInMillis treats its argument as milliseconds since the epoch, so the stored
        // server value must be in that unit for the comparison to hold.
        calendarJapan.setTimeInMillis(AppPreferences.getInstance().getTimeStampServer());

        // Read before the set calls below, which change this same Calendar. If this line moved
        // after them, it would return the window start instead of the server time.
        long timeStampJapan = calendarJapan.getTimeInMillis();
        // The set calls only record fields; the time is recomputed at the next getTimeInMillis, so
        // the order of the set calls does not change the result. Calendar.MONTH is zero-based, so
        // 11 selects the last month of the year, not the eleventh.
        calendarJapan.set(Calendar.DAY_OF_MONTH, 15);
        calendarJapan.set(Calendar.MONTH, 11);
        calendarJapan.set(Calendar.YEAR, 2024);
        calendarJapan.set(Calendar.HOUR_OF_DAY, 0);
        calendarJapan.set(Calendar.MINUTE, 0);
        calendarJapan.set(Calendar.SECOND, 0);

        // Reading the time here fixes the start before the same fields are overwritten for the
        // end.
        long timeStamTokyoStart = calendarJapan.getTimeInMillis();
        // Only the day, hour, minute and second differ from the start. The month and year are set
        // again to the same values.
        calendarJapan.set(Calendar.DAY_OF_MONTH, 25);
        calendarJapan.set(Calendar.MONTH, 11);
        calendarJapan.set(Calendar.YEAR, 2024);
        // On the 24-hour clock, 23:59:59 is the last whole second of that day, so the window
        // covers eleven calendar days, from the start of the first day to the end of the later
        // one.
        calendarJapan.set(Calendar.HOUR_OF_DAY, 23);
        calendarJapan.set(Calendar.MINUTE, 59);
        calendarJapan.set(Calendar.SECOND, 59);
        long timeStamTokyoEnd = calendarJapan.getTimeInMillis();
        // Both comparisons are inclusive, so a server time equal to either end returns true. A
        // server time one second past the end returns false.
        return timeStampJapan >= timeStamTokyoStart && timeStampJapan <= timeStamTokyoEnd;
    }
}
