package listeners

/** Told when the private-course button of the learning home is tapped. */
fun interface CourseButtonListener {
    fun onCourseButtonClicked()
}
