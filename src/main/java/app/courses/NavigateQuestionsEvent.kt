/*
 * Navigation event that opens a course's questions at a given dialogue index.
 */
package app.courses

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.LessonContentNavigation

data class NavigateQuestionsEvent(val courseId: String, val dialogueIndex: Int) : LessonContentNavigation()
