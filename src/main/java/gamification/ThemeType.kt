package gamification

/**
 * Background style of the gamification headers. Callers branch on the ordinal: ART shows the
 * illustrated header image, THEME_REWARD hides it with no background, THEME_SKY hides it and uses
 * the theme's sky background.
 */
enum class ThemeType {
    ART,
    THEME_REWARD,
    THEME_SKY,
}
