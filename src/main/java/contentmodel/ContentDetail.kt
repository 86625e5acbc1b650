package contentmodel

/** A loaded content item: its info and the source it resolves from. */
data class ContentDetail(
    val info: ContentInfo,
    val source: ContentSource,
)

/** The content's info; [resolved] is the source resolved against the config settings. */
data class ContentInfo(
    val resolved: Any?,
)

/** Resolves the content for the current config settings. */
interface ContentSource {
    fun resolve(settings: Any?): Any?
}
