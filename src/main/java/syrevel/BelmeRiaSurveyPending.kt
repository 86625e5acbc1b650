package syrevel

/**
 * Khảo sát đang chờ hiển thị; null = không có thông tin tương ứng.
 */
data class BelmeRiaSurveyPending(val quitMode: StudyMode?, val quitStopWord: Int?)
