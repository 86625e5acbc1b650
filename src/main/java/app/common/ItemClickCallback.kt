package app.common

/** Completion callback run once an answer option has finished its feedback animation. */
typealias ItemClickCallback = () -> Unit
