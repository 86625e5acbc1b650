package video.dto

import com.google.gson.annotations.SerializedName

/** Body of v2/videos/search/suggest: the query completions for the typed text. */
data class SearchSuggestResponse(
    @SerializedName("suggestions") val suggestions: List<String>? = null
)
