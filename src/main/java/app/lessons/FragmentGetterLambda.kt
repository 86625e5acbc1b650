/*
 * Returns the paywall dialog as a function value, whatever kind holds.
 */
package app.lessons

class FragmentGetterLambda(
    val fragment: DravoVexPaywallDialog,
    val kind: Int
) : () -> Any {

    override operator fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> fragment
        }
    }
}
