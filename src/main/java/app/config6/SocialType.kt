package app.config6

/** Kind of a social link shown in settings. */
enum class SocialType {
    SOCIAL,
    COMMUNITY,
    FACEBOOK
}
