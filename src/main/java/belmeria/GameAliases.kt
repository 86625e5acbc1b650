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
