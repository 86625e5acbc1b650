package app.blackfriday

/** State of an answer in the event quiz. */
interface BlackFridayAnswerUiState
