package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * One section (courses, favorites, collections) of the notebook home entries: how many items it
 * holds, and for collections also how many words they hold together (the hub's entry counts).
 */
class ContentState(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("word_count") val wordCount: Int? = null,
)
