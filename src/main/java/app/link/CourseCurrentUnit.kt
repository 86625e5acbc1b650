/*
 * Carries a course key id as a BankTransferFragment.
 */
package app.link

data class CourseCurrentUnit(
    val courseKeyId: String
) : BankTransferFragment
