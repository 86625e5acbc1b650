package records

/** Stored records (SavedStateStore kind 1 seeds debug ones in test mode). */
interface RecordRepository
