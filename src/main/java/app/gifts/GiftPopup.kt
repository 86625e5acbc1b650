package app.gifts

/** A survey-gift popup; its shown flag is stored under "survey_gift_popup_" + key. */
enum class GiftPopup(val key: String) {
    RECEIVED("received"),
    EXPIRED("expired"),
}
