/*
 * Returns the wrapped fragment on every call, whatever the caseIndex.
 */
package dravovex

class DravoVexFragmentProvider(private val fragment: DravoVexFragment, private val caseIndex: Int) :
    () -> DravoVexFragment {

    override fun invoke() = fragment
}
