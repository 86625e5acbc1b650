package app.paywall

import com.belmevex.heyjapan.R

/**
 * Which Platinum paywall variant is shown; the name is also what the paywall arguments carry.
 * [stringRes] is the variant's sale-text format (one %d for the percent, the part to highlight
 * between {h} and {/h}).
 */
enum class PaywallKind(val stringRes: Int) {
    EARLYBIRD_HAS_QUOTA(R.string.paywall_sale_earlybird_has_quota),
    EARLYBIRD_NO_QUOTA(R.string.paywall_sale_earlybird_no_quota),
    ACHIEVEMENT_70(R.string.paywall_sale_achievement_70),
    ENCOURAGEMENT_70(R.string.paywall_sale_encouragement_70),
    LANMELIX_CHAT(R.string.paywall_sale_lanmelix_chat),
    LESSON_PRON(R.string.paywall_sale_lesson_pron),
}
