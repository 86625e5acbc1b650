/*
 * Ignores its context and returns a new DefaultModel on every call.
 */
package app.ads3

object ModelFactory : (FactoryContext) -> DefaultModel {
    override fun invoke(fc: FactoryContext): DefaultModel {
        return DefaultModel()
    }
}
