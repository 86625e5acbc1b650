package feedback

/**
 * The create-lesson sheet under the name DravoVexFragment gives its field: DravoVexClickHandler
 * stores the createlesson.CreateLessonSheet it shows in DravoVexFragment.sheetController, and
 * DravoVexStateObserver drives it (setLoading, dismiss, binding.bannerView).
 */
typealias DravoVexSheetController = createlesson.CreateLessonSheet
