package app.support

/** An extra support channel shown beside email: a hotline, a web link or a QR code. */
sealed class SupportItem {
    abstract val labelText: String
    abstract val iconResId: Int
}
