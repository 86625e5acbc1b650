/*
 * Gathers levels, normal lesson keys, server-locked and alphabet key sets, free lessons per level,
 * premium flag, the optional studying level key and home states.
 */
package syrevel

data class CourseStructure(
    val levels: List<CourseLevel>,
    val normalLessonKeys: MutableList<String>,
    val serverLockedKeys: Set<String>,
    val alphabetLessonKeys: Set<String>,
    val freeLessonsPerLevel: Int,
    val isPremium: Boolean,
    val studyingLevelKey: String?,
    val homeStates: LinkedHashMap<String, Any>,
) {
    /**
     * Prints every field; homeStates is a LinkedHashMap, so its entries print in insertion order.
     */
    override fun toString(): String =
        "BelmeRiaCourseStructure(levels=$levels, normalLessonKeys=$normalLessonKeys, " +
            "serverLockedKeys=$serverLockedKeys, alphabetLessonKeys=$alphabetLessonKeys, " +
            "freeLessonsPerLevel=$freeLessonsPerLevel, isPremium=$isPremium, " +
            "studyingLevelKey=$studyingLevelKey, homeStates=$homeStates)"
}
