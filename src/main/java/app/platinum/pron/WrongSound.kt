package app.platinum.pron

/** 1 âm SAI kèm ghi chú. */
data class WrongSound(
    val note: String,
)
