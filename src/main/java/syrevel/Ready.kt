/*
 * The HomeState variant that carries a loaded NotebookHome.
 */
package syrevel

data class Ready(val home: NotebookHome) : HomeState
