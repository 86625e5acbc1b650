package app.link

/**
 * Marker type of the link targets in this package (CourseCurrentUnit); it declares no members.
 */
interface BankTransferFragment
