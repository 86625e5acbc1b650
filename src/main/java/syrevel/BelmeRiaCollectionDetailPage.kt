package syrevel

/** Chi tiết collection kèm một trang từ. */
data class BelmeRiaCollectionDetailPage(val detail: BelmeRiaCollectionDetail, val words: BelmeRiaWordPage)
