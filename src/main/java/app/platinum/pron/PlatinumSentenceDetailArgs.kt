package app.platinum.pron

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 文の詳細画面 (PlatinumTouchpointSentenceDetailActivity) へ Intent で渡す引数。
 */
@Parcelize
data class PlatinumSentenceDetailArgs(
    val source: PlatinumPronSource,
    val sentenceKey: Int,
    val order: Int,
    val rowScore: Int,
    val text: String,
) : Parcelable
