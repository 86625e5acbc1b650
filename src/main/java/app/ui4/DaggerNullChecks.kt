package app.ui4

/**
 * Moved from [AppHelpers] (app.ui4): Dagger's non-null checks for component and provider results; no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class DaggerNullChecks {
    companion object {

        /**
         * Fails when a component method returned null.
         */
        @JvmStatic
        fun checkComponentNotNull(result: Any?) {
            if (result == null) throw NullPointerException("Cannot return null from a non-@Nullable component method")
        }


        /**
         * Fails when a provider method returned null.
         */
        @JvmStatic
        fun checkProvidesNotNull(result: Any?) {
            if (result == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
