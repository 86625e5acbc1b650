/*
 * Holds one alphabet entry as Gson reads it from JSON, mapping snake_case keys such as text_ques
 * and url_audio onto mutable properties.
 */
package app.alphabet2

import com.google.gson.annotations.SerializedName

data class AlphabetAssetEntry(
    @SerializedName("stt") var stt: Int = 0,
    @SerializedName("text_ques") var textQues: String,
    @SerializedName("kana_ques") var kanaQues: String,
    @SerializedName("romaji_ques") var romajiQues: String,
    @SerializedName("url_audio") var urlAudio: String,
    @SerializedName("row") var row: String
)
