/*
 * Holds app-wide constants and shared mutable state for the speech utilities. These are display
 * label arrays, preference-related names, a list of key strings with one selected key, audio
 * format names, a language name list, and static fields for the current song list and date, time
 * and data strings. Every field is public, static and non-final, so any class can reassign them
 * while the process runs, and the values last only for the life of the process.
 */
package com.belmevex.heyjapan.utils.speech;

import java.util.ArrayList;

public class Constant {


    /**
     * These two ints are indexes into con: con[dialog] is "Dialog" and con[notification] is
     * "Notification". Reordering con without changing them swaps the labels.
     */
    public static int notification = 1;
    public static int dialog = 0;
    /**
     * Two labels, "High" at index 0 and "Normal" at index 1. Any code that picks a label by index
     * depends on this order.
     */
    public static String[] qual = {"High", "Normal"};
    public static String[] con = {"Dialog", "Notification"};
    /**
     * The array has 77 entries, indexed 0 to 76, so valid indexes run up to keys.length - 1.
     */
    public static String[] keys = {
            "YOUR_API_KEY_01",
            "YOUR_API_KEY_02",
            "YOUR_API_KEY_03",
            "YOUR_API_KEY_04",
            "YOUR_API_KEY_05",
            "YOUR_API_KEY_06",
            "YOUR_API_KEY_07",
            "YOUR_API_KEY_08",
            "YOUR_API_KEY_09",
            "YOUR_API_KEY_10",
            "YOUR_API_KEY_11",
            "YOUR_API_KEY_12",
            "YOUR_API_KEY_13",
            "YOUR_API_KEY_14",
            "YOUR_API_KEY_15",
            "YOUR_API_KEY_16",
            "YOUR_API_KEY_17",
            "YOUR_API_KEY_18",
            "YOUR_API_KEY_19",
            "YOUR_API_KEY_20",
            "YOUR_API_KEY_21",
            "YOUR_API_KEY_22",
            "YOUR_API_KEY_23",
            "YOUR_API_KEY_24",
            "YOUR_API_KEY_25",
            "YOUR_API_KEY_26",
            "YOUR_API_KEY_27",
            "YOUR_API_KEY_28",
            "YOUR_API_KEY_29",
            "YOUR_API_KEY_30",
            "YOUR_API_KEY_31",
            "YOUR_API_KEY_32",
            "YOUR_API_KEY_33",
            "YOUR_API_KEY_34",
            "YOUR_API_KEY_35",
            "YOUR_API_KEY_36",
            "YOUR_API_KEY_37",
            "YOUR_API_KEY_38",
            "YOUR_API_KEY_39",
            "YOUR_API_KEY_40",
            "YOUR_API_KEY_41",
            "YOUR_API_KEY_42",
            "YOUR_API_KEY_43",
            "YOUR_API_KEY_44",
            "YOUR_API_KEY_45",
            "YOUR_API_KEY_46",
            "YOUR_API_KEY_47",
            "YOUR_API_KEY_48",
            "YOUR_API_KEY_49",
            "YOUR_API_KEY_50",
            "YOUR_API_KEY_51",
            "YOUR_API_KEY_52",
            "YOUR_API_KEY_53",
            "YOUR_API_KEY_54",
            "YOUR_API_KEY_55",
            "YOUR_API_KEY_56",
            "YOUR_API_KEY_57",
            "YOUR_API_KEY_58",
            "YOUR_API_KEY_59",
            "YOUR_API_KEY_60",
            "YOUR_API_KEY_61",
            "YOUR_API_KEY_62",
            "YOUR_API_KEY_63",
            "YOUR_API_KEY_64",
            "YOUR_API_KEY_65",
            "YOUR_API_KEY_66",
            "YOUR_API_KEY_67",
            "YOUR_API_KEY_68",
            "YOUR_API_KEY_69",
            "YOUR_API_KEY_70",
            "YOUR_API_KEY_71",
            "YOUR_API_KEY_72",
            "YOUR_API_KEY_73",
            "YOUR_API_KEY_74",
            "YOUR_API_KEY_75",
            "YOUR_API_KEY_76",
            "YOUR_API_KEY_77"
    };

    /**
     * The starting value equals keys[3], the fourth entry. It is a separate string field, so
     * reassigning it does not change the array, and changing the array does not change it.
     */
    public static String key = "YOUR_API_KEY_04";
    /**
     * This name matches the base name of the database file audiototext.db used by DatabaseHelper.
     */
    public static String prefname = "audiototext";
    public static String language = "language";
    public static String quality = "quality";

    /**
     * These format names are plain strings. Any code that compares against them must use equals
     * and the exact spelling.
     */
    public static String normal_quality = "wav";
    public static String lower_quality = "mpeg3";

    public static String showby = "showby";


    /**
     * All three stay null until some code assigns them, so reading them earlier gives null.
     */
    public static String sdate, stime, sdata;
    /**
     * This one static list is shared by every class in the process. ArrayList has no
     * synchronization, so any access from more than one thread has to be coordinated by the
     * caller.
     */
    public static ArrayList<Song> aldata = new ArrayList<>();


    /**
     * The list has 77 names. The first twenty are written in their own language and script, and
     * the rest are English names, so the list is not in one alphabetical order. A lookup by name
     * must match the exact spelling and script.
     */
    public static String[] lang = {"Afrikaans",
            "Català",
            "Deutsch",
            "English",
            "Español",
            "Français",
            "Hrvatski",
            "Italiano",
            "Nederlands",
            "Polski",
            "Português",
            "Русский",
            "Română",
            "Svenska",
            "Türkçe",
            "Ελληνικά",
            "हिन्दी",
            "中文",
            "한국어",
            "日本語",
            "Urdu",
            "Albanian",
            "Arabic",
            "Azerbaijani",
            "Bengali",
            "Bosnian",
            "Bulgarian",
            "Burmese",
            "Central Khmer",
            "Czech",
            "Danish",
            "Estonian",
            "Finnish",
            "Georgian",
            "Greenlandic",
            "Hausa",
            "Hebrew",
            "Hungarian",
            "Icelandic",
            "Igbo",
            "Indonesian",
            "Inuktitut",
            "Kannada",
            "Kinyarwanda",
            "Lao",
            "Latin",
            "Latvian",
            "Lithuanian",
            "Macedonian",
            "Malay",
            "Maori",
            "Mongolian",
            "Nepali",
            "Norwegian",
            "Pashto",
            "Persian",
            "Serbian",
            "Slovak",
            "Slovenian",
            "Somali",
            "Southern Ndebele",
            "Southern Sotho",
            "Swahili",
            "Swati",
            "Tagalog",
            "Tamil",
            "Telugu",
            "Thai",
            "Tsonga",
            "Tswana",
            "Ukrainian",
            "Uzbek",
            "Venda",
            "Vietnamese",
            "Xhosa",
            "Yoruba",
            "Zulu"
    };
}
