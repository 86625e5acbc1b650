/*
 * Holds one tip's text in up to fifteen languages, read from JSON through Gson field names, and
 * picks the text for a locale tag with a few fallbacks for Chinese and unknown languages.
 */
package course.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class TipModel(
    @SerializedName("data_vn") val dataVn: String? = null,
    @SerializedName("data_en") val dataEn: String? = null,
    @SerializedName("data_fr") val dataFr: String? = null,
    @SerializedName("data_ru") val dataRu: String? = null,
    @SerializedName("data_es") val dataEs: String? = null,
    @SerializedName("data_de") val dataDe: String? = null,
    @SerializedName("data_pt") val dataPt: String? = null,
    @SerializedName("data_id") val dataId: String? = null,
    @SerializedName("data_th") val dataTh: String? = null,
    @SerializedName("data_ms") val dataMs: String? = null,
    @SerializedName("data_ar") val dataAr: String? = null,
    @SerializedName("data_ko") val dataKo: String? = null,
    @SerializedName("data_it") val dataIt: String? = null,
    @SerializedName("data_cn") val dataCn: String? = null,
    @SerializedName("data_tw") val dataTw: String? = null,
) {
    /**
     * Lowercases the tag, then checks the full tag for Chinese script or region forms before the
     * language part. For example "zh-TW" gives dataTw, then dataCn, dataEn, dataVn, whichever is
     * first non-null. "pt-BR" gives dataPt even when it is null, because a listed language has no
     * fallback. An unlisted tag such as "ja" gives dataEn, or dataVn if English is missing.
     */
    fun forLocale(locale: String): String? {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so tags such as "ID"
        // still lowercase to "id".
        val lang = locale.lowercase(Locale.ROOT)
        return when (lang) {
            "zh-hans", "zh-cn", "cn" -> dataCn ?: dataEn ?: dataVn
            "zh-hant", "zh-tw", "tw" -> dataTw ?: dataCn ?: dataEn ?: dataVn
            // Other locales are matched by their language part only
            else -> when (lang.substringBefore("-")) {
                "vn", "vi" -> dataVn
                "en" -> dataEn
                "fr" -> dataFr
                "ru" -> dataRu
                "es" -> dataEs
                "de" -> dataDe
                "pt" -> dataPt
                "id" -> dataId
                "th" -> dataTh
                "ms" -> dataMs
                "ar" -> dataAr
                "ko" -> dataKo
                "it" -> dataIt
                else -> dataEn ?: dataVn
            }
        }
    }
}
