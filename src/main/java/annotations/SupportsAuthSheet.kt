package annotations

/**
 * Marks an activity (or a superclass of it) that shows the sign-in sheet in place; sign-in from
 * any other activity opens the separate auth screen instead (CommonUtils.launchAuth).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SupportsAuthSheet
