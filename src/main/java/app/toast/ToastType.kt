package app.toast

/** The kind of a styled toast; backgroundColor is the toast's fill (ARGB). */
enum class ToastType(val backgroundColor: Int) {
    SUCCESS(0xFF2E7D32.toInt()),
    ERROR(0xFFC62828.toInt()),
    INFO(0xFF1565C0.toInt()),
    WARNING(0xFFEF6C00.toInt()),
}
