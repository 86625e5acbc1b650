package syrevel

/** Bộ lọc theo cấp JLPT. */
data class Jlpt(val level: JlptLevel) : CourseFilter("jlpt")
