package syrevel

/** Bộ lọc theo chủ đề. */
data class Topic(val topicId: String, val name: String) : CourseFilter("topic")
