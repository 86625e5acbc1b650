package notebookscroll

/** The notebook lists' visible-words tracker is one use of the merged holder. */
typealias VisibleWordsTracker = app.fetch.FlexLayoutHelper
