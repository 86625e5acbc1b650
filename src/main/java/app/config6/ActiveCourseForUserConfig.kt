/*
 * Carries two nullable, untyped maps named email and userId, with no behaviour of their own.
 */
package app.config6

data class ActiveCourseForUserConfig(
    val email: Map<*, *>?,
    val userId: Map<*, *>?,
)
