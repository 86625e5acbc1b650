package billing

/**
 * Type of the shared instance kept in [SingletonPair.singleton]. Nothing in the sources creates,
 * reads or writes that instance, so the class has no members of its own.
 */
class ViewState
