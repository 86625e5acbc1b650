package app.lesson.model

/** JLPT band of a DravoVex course: N5–N4 beginner, N3 intermediate, N2–N1 advanced, else new. */
enum class CourseLevel {
    NEW,
    BEGINNER,
    INTERMEDIATE,
    ADVANCED
}
