package syrevel

/** Shorter names the notebook game code uses for its state classes. */
typealias GameBuffer = BelmeRiaGameBuffer
typealias GameTimer = BelmeRiaGameTimer
typealias MemoryBoard = BelmeRiaMemoryBoard
typealias MemoryCard = BelmeRiaMemoryCard
typealias ConveyorPlate = BelmeRiaConveyorPlate
typealias BelmeRiaSourceType = SourceType
typealias NotebookSession = StudySession
typealias NotebookSessionOptions = StudySessionOptions
typealias NotebookSessionWord = BelmeRiaSessionWord
typealias NotebookWord = BelmeRiaSessionWord
typealias GameConfig = BelmeRiaGameConfig
typealias GameAccess = BelmeRiaGameAccess
typealias GameStart = BelmeRiaGameStart
typealias ModeTile = BelmeRiaModeTile
typealias WordTile = BelmeRiaModeTile
typealias TodayData = TodayProgress
typealias GroupSummary = VocabGroupCount
typealias GroupType = WordGroup
typealias MemoryLabel = AnswerLabel
typealias BelmeRiaTestMode = StudyMode
typealias BelmeRiaExample = BelmeRiaWordExample
typealias UnitSource = NotebookUnitSource
typealias NotebookUnit = BelmeRiaUnit
typealias BelmeRiaWordItem = BelmeRiaWord
typealias BelmeRiaWordGroup = VocabGroupCount
typealias WordResult = BelmeRiaGameWordResult
typealias RejectedOp = BelmeRiaDevStateRejected
typealias MistakeWord = BelmeRiaDevStateWord
typealias Collection2 = BelmeRiaCollection
typealias GroupCount = VocabGroupCount
typealias GameResult = NotebookGameSummary
typealias GameEndReason = EndReason
/** The word list's per-group counts (BelmeRiaViewModel2's chips), the same rows as the word page's groups. */
typealias WordGroupSummary = VocabGroupCount
