package syrevel

/** JLPT catalog 모델입니다. */
data class BelmeRiaJlptCatalog(
    val levels: List<JlptLevel>,
    val freeUnitPerCourse: Int,
    val isFromCache: Boolean
)
