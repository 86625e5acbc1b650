/*
 * Effect starting practice for the given word group.
 */
package belmeria

import syrevel.WordGroup

data class StartPractice(val group: WordGroup) : NotebookEffect
