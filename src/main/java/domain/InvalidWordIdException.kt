package domain

/** A notebook word id that is not a number, so it cannot be sent as the server's vocabulary id. */
class InvalidWordIdException(val wordId: String?) : IllegalArgumentException("Invalid word id: $wordId")
