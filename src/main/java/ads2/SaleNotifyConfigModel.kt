/*
 * Holds the notification and popup items of a sale, read from JSON by Gson into private nullable
 * fields, each bound to its SerializedName string. getByKey and getListByKey look up an item or a
 * list by that same JSON key string. getPopupTexts gathers the non-empty images of a fixed set of
 * popup items. A key the JSON leaves out stays null, and so does any lookup of it. equals,
 * hashCode and toString walk every field, so a new field needs an entry in each of them. If the
 * new field is to be looked up, it also needs a branch in getByKey or getListByKey using its exact
 * JSON key.
 */
package ads2

import com.google.gson.annotations.SerializedName

/**
 * With no constructor parameters, an instance starts with every field null. The values arrive
 * through reflection, such as Gson's field binding, because the fields are private vals with no
 * setters.
 */
class SaleNotifyConfigModel {

    /**
     * Single items such as this one are returned by getByKey under the same string as their
     * SerializedName key; an absent key leaves the field null.
     */
    @SerializedName("top_1")
    private val top1: SaleNotifyItemModel? = null

    @SerializedName("top_1_end")
    private val top1End: SaleNotifyItemModel? = null

    @SerializedName("top_2")
    private val top2: SaleNotifyItemModel? = null

    @SerializedName("top_4")
    private val top4: SaleNotifyItemModel? = null

    @SerializedName("popup")
    private val popup: SaleNotifyItemModel? = null

    @SerializedName("top_1_80")
    private val top180: SaleNotifyItemModel? = null

    @SerializedName("top_1_end_80")
    private val top1End80: SaleNotifyItemModel? = null

    @SerializedName("top_2_80")
    private val top280: SaleNotifyItemModel? = null

    @SerializedName("top_4_80")
    private val top480: SaleNotifyItemModel? = null

    @SerializedName("popup_80")
    private val popup80: SaleNotifyItemModel? = null

    @SerializedName("popup_preview_event")
    private val popupPreviewEvent: SaleNotifyItemModel? = null

    @SerializedName("top_1_event")
    private val top1Event: SaleNotifyItemModel? = null

    @SerializedName("top_2_event")
    private val top2Event: SaleNotifyItemModel? = null

    @SerializedName("top_4_event")
    private val top4Event: SaleNotifyItemModel? = null

    @SerializedName("popup_event")
    private val popupEvent: SaleNotifyItemModel? = null

    @SerializedName("popup_alphabet_reward")
    private val popupAlphabetReward: SaleNotifyItemModel? = null

    @SerializedName("button_home_upgrade")
    private val buttonHomeUpgrade: SaleNotifyItemModel? = null

    /**
     * Bound to the JSON key "popup_monthly_offer", which getByKey also uses for it, so lookups go
     * by that key and not by the property name.
     */
    @SerializedName("popup_monthly_offer")
    private val popupZenveTor: SaleNotifyItemModel? = null

    @SerializedName("nu_video_event")
    private val nuVideoEvent: SaleNotifyItemModel? = null

    @SerializedName("popup_minute_15_60")
    private val popupMinute1560: SaleNotifyItemModel? = null

    @SerializedName("popup_minute_15_70")
    private val popupMinute1570: SaleNotifyItemModel? = null

    @SerializedName("popup_minute_15_80")
    private val popupMinute1580: SaleNotifyItemModel? = null

    /**
     * List-valued fields like this one are reachable only through getListByKey; getByKey returns
     * null for their keys. A missing key leaves null here, and null is treated differently from an
     * empty list in equals and hashCode.
     */
    @SerializedName("notification")
    private val notification: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_end")
    private val notificationEnd: List<SaleNotifyItemModel>? = null

    @SerializedName("alphabet")
    private val alphabet: SaleNotifyItemModel? = null

    @SerializedName("alphabet_60")
    private val alphabet60: SaleNotifyItemModel? = null

    @SerializedName("alphabet_70")
    private val alphabet70: SaleNotifyItemModel? = null

    @SerializedName("alphabet_80")
    private val alphabet80: SaleNotifyItemModel? = null

    @SerializedName("nu_top_1_50")
    private val nuTop150: SaleNotifyItemModel? = null

    @SerializedName("nu_top_1_60")
    private val nuTop160: SaleNotifyItemModel? = null

    @SerializedName("nu_top_1_70")
    private val nuTop170: SaleNotifyItemModel? = null

    @SerializedName("nu_top_1_80")
    private val nuTop180: SaleNotifyItemModel? = null

    @SerializedName("nu_top_2_50")
    private val nuTop250: SaleNotifyItemModel? = null

    @SerializedName("nu_top_2_60")
    private val nuTop260: SaleNotifyItemModel? = null

    @SerializedName("nu_top_2_70")
    private val nuTop270: SaleNotifyItemModel? = null

    @SerializedName("nu_top_2_80")
    private val nuTop280: SaleNotifyItemModel? = null

    @SerializedName("nu_top_4_50")
    private val nuTop450: SaleNotifyItemModel? = null

    @SerializedName("nu_top_4_60")
    private val nuTop460: SaleNotifyItemModel? = null

    @SerializedName("nu_top_4_80")
    private val nuTop480: SaleNotifyItemModel? = null

    @SerializedName("nu_popup_50")
    private val nuPopup50: SaleNotifyItemModel? = null

    @SerializedName("nu_popup_60")
    private val nuPopup60: SaleNotifyItemModel? = null

    @SerializedName("nu_popup_70")
    private val nuPopup70: SaleNotifyItemModel? = null

    @SerializedName("nu_popup_80")
    private val nuPopup80: SaleNotifyItemModel? = null

    @SerializedName("notification_nu_start")
    private val notificationNuStart: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_nu_end")
    private val notificationNuEnd: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_nu_50")
    private val notificationNu50: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_streak_remind")
    private val notificationStreakRemind: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_streak_low_bottle")
    private val notificationStreakLowBottle: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_streak_auto_watered")
    private val notificationStreakAutoWatered: List<SaleNotifyItemModel>? = null

    @SerializedName("notification_streak_winback")
    private val notificationStreakWinback: List<SaleNotifyItemModel>? = null


    /**
     * Returns a new ArrayList on each call, holding the getImage values of the twelve popup items
     * listed, in that order. Null items are skipped, and so are items whose image is null or
     * empty. For example, if only popup80 and nuPopup70 carry non-empty images, the result is
     * those two images in that order. With none, the result is an empty list, never null.
     */
    fun getPopupTexts(): ArrayList<String> {
        // The array holds nullable items, so filterNotNull has to run before getImage is called on
        // them.
        return arrayOf(
            popup,
            popup80,
            popupEvent,
            popupAlphabetReward,
            popupZenveTor,
            popupMinute1560,
            popupMinute1570,
            popupMinute1580,
            nuPopup50,
            nuPopup60,
            nuPopup70,
            nuPopup80,
        ).filterNotNull().mapNotNullTo(ArrayList()) { it.getImage()?.takeIf { value -> value.isNotEmpty() } }
    }

    /**
     * Maps a JSON key string to its single item. The result is null both for a key with no branch,
     * such as "notification" or "nu_top_4_70", and for a known key whose item was absent from the
     * JSON, so callers cannot tell these cases apart. Matching is exact and case-sensitive, so
     * "Top_1" also gives null.
     */
    internal fun getByKey(key: String): SaleNotifyItemModel? {
        // Each branch string equals the SerializedName of the field it returns. Renaming a JSON
        // key without changing its branch here would make lookups of the new key return null.
        return when (key) {
            "top_1" -> top1
            "top_1_end" -> top1End
            "top_2" -> top2
            "top_4" -> top4
            "popup" -> popup
            "top_1_80" -> top180
            "top_1_end_80" -> top1End80
            "top_2_80" -> top280
            "top_4_80" -> top480
            "popup_80" -> popup80
            "popup_preview_event" -> popupPreviewEvent
            "top_1_event" -> top1Event
            "top_2_event" -> top2Event
            "top_4_event" -> top4Event
            "popup_event" -> popupEvent
            "popup_alphabet_reward" -> popupAlphabetReward
            "button_home_upgrade" -> buttonHomeUpgrade
            "popup_monthly_offer" -> popupZenveTor
            "nu_video_event" -> nuVideoEvent
            "popup_minute_15_60" -> popupMinute1560
            "popup_minute_15_70" -> popupMinute1570
            "popup_minute_15_80" -> popupMinute1580
            "alphabet" -> alphabet
            "alphabet_60" -> alphabet60
            "alphabet_70" -> alphabet70
            "alphabet_80" -> alphabet80
            "nu_top_1_50" -> nuTop150
            "nu_top_1_60" -> nuTop160
            "nu_top_1_70" -> nuTop170
            "nu_top_1_80" -> nuTop180
            "nu_top_2_50" -> nuTop250
            "nu_top_2_60" -> nuTop260
            "nu_top_2_70" -> nuTop270
            "nu_top_2_80" -> nuTop280
            "nu_top_4_50" -> nuTop450
            "nu_top_4_60" -> nuTop460
            "nu_top_4_80" -> nuTop480
            "nu_popup_50" -> nuPopup50
            "nu_popup_60" -> nuPopup60
            "nu_popup_70" -> nuPopup70
            "nu_popup_80" -> nuPopup80
            else -> null
        }
    }

    /**
     * Does the same for the list-valued keys. A key that only names a single item, such as
     * "top_1", returns null. A returned list is the field's own instance.
     */
    internal fun getListByKey(key: String?): List<SaleNotifyItemModel>? {
        // when on a String? compares with equals, so a null key matches no branch and falls to
        // else instead of throwing.
        return when(key) {
            "notification" -> notification
            "notification_end" -> notificationEnd
            "notification_nu_start" -> notificationNuStart
            "notification_nu_end" -> notificationNuEnd
            "notification_nu_50" -> notificationNu50
            "notification_streak_remind" -> notificationStreakRemind
            "notification_streak_low_bottle" -> notificationStreakLowBottle
            "notification_streak_auto_watered" -> notificationStreakAutoWatered
            "notification_streak_winback" -> notificationStreakWinback
            else -> null
        }
    }

    /**
     * Two models are equal when every field matches, with null matching only null. Single items
     * are compared through their own equals. Lists are compared element by element in order, so
     * the same notifications in a different order make the models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaleNotifyConfigModel) return false

        if (top1 != other.top1) return false
        if (top1End != other.top1End) return false
        if (top2 != other.top2) return false
        if (top4 != other.top4) return false
        if (popup != other.popup) return false
        if (top180 != other.top180) return false
        if (top1End80 != other.top1End80) return false
        if (top280 != other.top280) return false
        if (top480 != other.top480) return false
        if (popup80 != other.popup80) return false
        if (popupPreviewEvent != other.popupPreviewEvent) return false
        if (top1Event != other.top1Event) return false
        if (top2Event != other.top2Event) return false
        if (top4Event != other.top4Event) return false
        if (popupEvent != other.popupEvent) return false
        if (popupAlphabetReward != other.popupAlphabetReward) return false
        if (buttonHomeUpgrade != other.buttonHomeUpgrade) return false
        if (popupZenveTor != other.popupZenveTor) return false
        if (nuVideoEvent != other.nuVideoEvent) return false
        if (popupMinute1560 != other.popupMinute1560) return false
        if (popupMinute1570 != other.popupMinute1570) return false
        if (popupMinute1580 != other.popupMinute1580) return false
        // A null list and an empty list are not equal here, so JSON with "notification": []
        // differs from JSON that omits that key.
        if (notification != other.notification) return false
        if (notificationEnd != other.notificationEnd) return false
        if (alphabet != other.alphabet) return false
        if (alphabet60 != other.alphabet60) return false
        if (alphabet70 != other.alphabet70) return false
        if (alphabet80 != other.alphabet80) return false
        if (nuTop150 != other.nuTop150) return false
        if (nuTop160 != other.nuTop160) return false
        if (nuTop170 != other.nuTop170) return false
        if (nuTop180 != other.nuTop180) return false
        if (nuTop250 != other.nuTop250) return false
        if (nuTop260 != other.nuTop260) return false
        if (nuTop270 != other.nuTop270) return false
        if (nuTop280 != other.nuTop280) return false
        if (nuTop450 != other.nuTop450) return false
        if (nuTop460 != other.nuTop460) return false
        if (nuTop480 != other.nuTop480) return false
        if (nuPopup50 != other.nuPopup50) return false
        if (nuPopup60 != other.nuPopup60) return false
        if (nuPopup70 != other.nuPopup70) return false
        if (nuPopup80 != other.nuPopup80) return false
        if (notificationNuStart != other.notificationNuStart) return false
        if (notificationNuEnd != other.notificationNuEnd) return false
        if (notificationNu50 != other.notificationNu50) return false
        if (notificationStreakRemind != other.notificationStreakRemind) return false
        if (notificationStreakLowBottle != other.notificationStreakLowBottle) return false
        if (notificationStreakAutoWatered != other.notificationStreakAutoWatered) return false
        if (notificationStreakWinback != other.notificationStreakWinback) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals, multiplying the running value by 31 before
     * adding each field's hash, with 0 for a null field. It must stay in step with equals so that
     * equal models hash alike.
     */
    override fun hashCode(): Int {
        // Starts from top1's hash, or 0 when it is null. With every field null, the result stays 0
        // through all the steps, since 31 * 0 + 0 is 0.
        var result = top1?.hashCode() ?: 0
        result = 31 * result + (top1End?.hashCode() ?: 0)
        result = 31 * result + (top2?.hashCode() ?: 0)
        result = 31 * result + (top4?.hashCode() ?: 0)
        result = 31 * result + (popup?.hashCode() ?: 0)
        result = 31 * result + (top180?.hashCode() ?: 0)
        result = 31 * result + (top1End80?.hashCode() ?: 0)
        result = 31 * result + (top280?.hashCode() ?: 0)
        result = 31 * result + (top480?.hashCode() ?: 0)
        result = 31 * result + (popup80?.hashCode() ?: 0)
        result = 31 * result + (popupPreviewEvent?.hashCode() ?: 0)
        result = 31 * result + (top1Event?.hashCode() ?: 0)
        result = 31 * result + (top2Event?.hashCode() ?: 0)
        result = 31 * result + (top4Event?.hashCode() ?: 0)
        result = 31 * result + (popupEvent?.hashCode() ?: 0)
        result = 31 * result + (popupAlphabetReward?.hashCode() ?: 0)
        result = 31 * result + (buttonHomeUpgrade?.hashCode() ?: 0)
        result = 31 * result + (popupZenveTor?.hashCode() ?: 0)
        result = 31 * result + (nuVideoEvent?.hashCode() ?: 0)
        result = 31 * result + (popupMinute1560?.hashCode() ?: 0)
        result = 31 * result + (popupMinute1570?.hashCode() ?: 0)
        result = 31 * result + (popupMinute1580?.hashCode() ?: 0)
        // Under the List hashCode contract an empty list hashes to 1 while null adds 0, matching
        // how equals tells the two apart.
        result = 31 * result + (notification?.hashCode() ?: 0)
        result = 31 * result + (notificationEnd?.hashCode() ?: 0)
        result = 31 * result + (alphabet?.hashCode() ?: 0)
        result = 31 * result + (alphabet60?.hashCode() ?: 0)
        result = 31 * result + (alphabet70?.hashCode() ?: 0)
        result = 31 * result + (alphabet80?.hashCode() ?: 0)
        result = 31 * result + (nuTop150?.hashCode() ?: 0)
        result = 31 * result + (nuTop160?.hashCode() ?: 0)
        result = 31 * result + (nuTop170?.hashCode() ?: 0)
        result = 31 * result + (nuTop180?.hashCode() ?: 0)
        result = 31 * result + (nuTop250?.hashCode() ?: 0)
        result = 31 * result + (nuTop260?.hashCode() ?: 0)
        result = 31 * result + (nuTop270?.hashCode() ?: 0)
        result = 31 * result + (nuTop280?.hashCode() ?: 0)
        result = 31 * result + (nuTop450?.hashCode() ?: 0)
        result = 31 * result + (nuTop460?.hashCode() ?: 0)
        result = 31 * result + (nuTop480?.hashCode() ?: 0)
        result = 31 * result + (nuPopup50?.hashCode() ?: 0)
        result = 31 * result + (nuPopup60?.hashCode() ?: 0)
        result = 31 * result + (nuPopup70?.hashCode() ?: 0)
        result = 31 * result + (nuPopup80?.hashCode() ?: 0)
        result = 31 * result + (notificationNuStart?.hashCode() ?: 0)
        result = 31 * result + (notificationNuEnd?.hashCode() ?: 0)
        result = 31 * result + (notificationNu50?.hashCode() ?: 0)
        result = 31 * result + (notificationStreakRemind?.hashCode() ?: 0)
        result = 31 * result + (notificationStreakLowBottle?.hashCode() ?: 0)
        result = 31 * result + (notificationStreakAutoWatered?.hashCode() ?: 0)
        result = 31 * result + (notificationStreakWinback?.hashCode() ?: 0)
        return result
    }

    /**
     * Names every field by its property name, not its JSON key, so the "popup_monthly_offer" item
     * appears as popupZenveTor. Null fields print as null, and items and lists print through their
     * own toString.
     */
    override fun toString(): String {
        return "SaleNotifyConfigModel(top1=$top1, top1End=$top1End, top2=$top2, top4=$top4, " +
                "popup=$popup, top180=$top180, top1End80=$top1End80, top280=$top280, " +
                "top480=$top480, popup80=$popup80, popupPreviewEvent=$popupPreviewEvent, top1Event=$top1Event, " +
                "top2Event=$top2Event, top4Event=$top4Event, popupEvent=$popupEvent, " +
                "popupAlphabetReward=$popupAlphabetReward, buttonHomeUpgrade=$buttonHomeUpgrade, " +
                "popupZenveTor=$popupZenveTor, nuVideoEvent=$nuVideoEvent, " +
                "popupMinute1560=$popupMinute1560, popupMinute1570=$popupMinute1570, " +
                "popupMinute1580=$popupMinute1580, notification=$notification, notificationEnd=$notificationEnd, " +
                "alphabet=$alphabet, alphabet60=$alphabet60, alphabet70=$alphabet70, alphabet80=$alphabet80, " +
                "nuTop150=$nuTop150, nuTop160=$nuTop160, nuTop170=$nuTop170, nuTop180=$nuTop180, " +
                "nuTop250=$nuTop250, nuTop260=$nuTop260, nuTop270=$nuTop270, nuTop280=$nuTop280, " +
                "nuTop450=$nuTop450, nuTop460=$nuTop460, nuTop480=$nuTop480, nuPopup50=$nuPopup50, " +
                "nuPopup60=$nuPopup60, nuPopup70=$nuPopup70, nuPopup80=$nuPopup80, " +
                "notificationNuStart=$notificationNuStart, notificationNuEnd=$notificationNuEnd, " +
                "notificationNu50=$notificationNu50, notificationStreakRemind=$notificationStreakRemind, " +
                "notificationStreakLowBottle=$notificationStreakLowBottle, " +
                "notificationStreakAutoWatered=$notificationStreakAutoWatered, " +
                "notificationStreakWinback=$notificationStreakWinback)"
    }
}
