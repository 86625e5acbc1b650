/*
 * Declares a notebook query that searches by a single keyword.
 */
package belmeria

data class Search(val keyword: String) : NotebookQuery
