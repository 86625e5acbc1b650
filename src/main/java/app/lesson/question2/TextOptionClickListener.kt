package app.lesson.question2

/**
 * The pick callback that ItemAdapter's type-11 constructor takes: a tap on an answer row hands the
 * row's answer id to it (MultiModeCallback kinds 22-29 invoke it as a one-argument function).
 * The screen class that implemented it is not in the tree, so only the shape stands here.
 */
interface TextOptionClickListener : (Any?) -> Unit
