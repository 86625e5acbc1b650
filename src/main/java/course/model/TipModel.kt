package course.model

import Qh.b_2
import java.util.Locale

data class TipModel(
    @b_2("data_vn") val dataVn: String? = null,
    @b_2("data_en") val dataEn: String? = null,
    @b_2("data_fr") val dataFr: String? = null,
    @b_2("data_ru") val dataRu: String? = null,
    @b_2("data_es") val dataEs: String? = null,
    @b_2("data_de") val dataDe: String? = null,
    @b_2("data_pt") val dataPt: String? = null,
    @b_2("data_id") val dataId: String? = null,
    @b_2("data_th") val dataTh: String? = null,
    @b_2("data_ms") val dataMs: String? = null,
    @b_2("data_ar") val dataAr: String? = null,
    @b_2("data_ko") val dataKo: String? = null,
    @b_2("data_it") val dataIt: String? = null,
    @b_2("data_cn") val dataCn: String? = null,
    @b_2("data_tw") val dataTw: String? = null,
) {
    /**
     * Tags are matched case-insensitively. A matched language returns its own field, or null if
     * that field is absent. Unmatched languages fall back to English, then Vietnamese.
     */
    fun forLocale(locale: String): String? {
        // Locale.ROOT keeps lowercasing independent of the device locale, such as the Turkish
        // dotless i.
        val lang = locale.lowercase(Locale.ROOT)
        // Chinese tags are checked whole before the language split because both scripts share
        // "zh". A bare "zh" reaches the English fallback.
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
