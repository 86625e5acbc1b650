package app.command

/**
 * The Platinum touchpoints. [key] is the name sent with analytics events, stored in saved state
 * and listed in the remote config's disabled set. Code branches on the ordinal of the P2 card (9)
 * and the P2 bubble (10), so the order is fixed.
 */
enum class CardType(@JvmField val key: String, @JvmField val triggerType: TriggerType) {
    SCHEDULED("scheduled", TriggerType.TRIGGER_CARD),
    PRONUNCIATION("pronunciation", TriggerType.TRIGGER_ENTRY),
    PLATINUM_TOUCHPOINT("platinum_touchpoint", TriggerType.TRIGGER_ENTRY),
    LANMELIX_AI_CHAT("lanmelix_ai_chat", TriggerType.TRIGGER_ENTRY),
    RESULT_CARD("result_card", TriggerType.TRIGGER_CARD),
    RETRY_CARD("retry_card", TriggerType.TRIGGER_CARD),
    ULT_HUB_CREDITS("ult_hub_credits", TriggerType.TRIGGER_ENTRY),
    VIDEO_SUMMARY("video_summary", TriggerType.TRIGGER_ENTRY),
    P8_LIST("p8_list", TriggerType.TRIGGER_ENTRY),
    PTC_P2("p2_card", TriggerType.TRIGGER_CARD),
    PTC_P2_BUBBLE("p2_bubble", TriggerType.TRIGGER_CARD),
    P4_POPUP_BEFORE("p4_popup_before", TriggerType.TRIGGER_POPUP),
    P4_POPUP_AFTER("p4_popup_after", TriggerType.TRIGGER_POPUP),
    P5_LINK("p5_link", TriggerType.TRIGGER_ENTRY),
    P5_CARD("p5_card", TriggerType.TRIGGER_CARD),
    P7("p7", TriggerType.TRIGGER_ENTRY),
    P7_CARD("p7_card", TriggerType.TRIGGER_CARD),
    P7_COURSE_DETAIL_RESUME("p7_course_detail_resume", TriggerType.TRIGGER_ENTRY);

    /** The touchpoint named as the source of a purchase screen it opens. */
    val source: String
        get() = key

    companion object {
        @JvmField
        val ALL: List<CardType> = entries.toList()
    }
}
