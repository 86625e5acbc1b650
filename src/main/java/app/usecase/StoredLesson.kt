package app.usecase

/** A lesson saved on the device: its id and the version stored with it ("version_unit_2024_v2_<id>"). */
data class StoredLesson(
    val lessonId: String,
    val version: Int,
)
