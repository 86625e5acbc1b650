package ads2

/**
 * All ten fields are nullable and have no defaults, so every construction must pass each one
 * explicitly.
 */
data class BannerAndroidDto(
    @Qh.b_2("name") var name: String?,
    @Qh.b_2("title") var title: String?,
    @Qh.b_2("description") var description: String?,
    @Qh.b_2("image") var image: String?,
    @Qh.b_2("action") var action: String?,
    @Qh.b_2("button") var button: String?,
    @Qh.b_2("link") var link: String?,
    @Qh.b_2("package") var appPackage: String?,
    @Qh.b_2("course") var course: String?,
    @Qh.b_2("premium_kind") var premiumKind: String?
)
