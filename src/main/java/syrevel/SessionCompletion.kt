package syrevel

/** A notebook session's completion: the session as the server accepted it as completed. */
typealias SessionCompletion = NotebookSession
