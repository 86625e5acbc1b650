package belmeria

/** Other names the notebook game code uses for its classes. */
typealias NotebookEndReport = WordFilter
typealias PlateCell = BelmeRiaConveyorPlateUi
typealias ConveyorPlateUiState = BelmeRiaConveyorPlateUi
typealias SlashCardStatus = AnswerState
typealias ChipState = WordAddStatus
typealias SlashCardUi = BelmeRiaSlashCardUi
/** The events the notebook hub sends to its screen (Navigate, OpenLogin3, StartPracticeMore, ...). */
typealias BelmeRiaHubEvent = StartState
/** The word detail screen's one-off events (OpenLoginFromWordDetail, OpenAddToCollection, ...). */
typealias DetailUiEvent = UiEvent
/** The word detail screen's text message event: the UiEvent family's toast text. */
typealias ShowDetailMessage = ShowToast2
/** The add-words screen's events under the name its view model uses. */
typealias AddWordsEvent = BelmeRiaAddWordEvent
