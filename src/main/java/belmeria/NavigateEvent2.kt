/*
 * Declares a navigation start state that carries a course filter target.
 */
package belmeria

import syrevel.CourseFilter

data class Navigate(val target: CourseFilter) : StartState
