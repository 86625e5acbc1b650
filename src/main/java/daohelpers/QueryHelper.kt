package daohelpers

/** The DAO's query helper of the given kind (SavedStateStore kind 0 builds kind 2 beside its database). */
class QueryHelper(
    @JvmField val kind: Int,
)
