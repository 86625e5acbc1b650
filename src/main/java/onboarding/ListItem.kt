package onboarding

/**
 * One row of the language list: a section header or a language.
 */
abstract class ListItem
