/*
 * Forwards a chosen alphabet unit to the listener of the owning adapter. For every kind, item is
 * cast to AlphabetUnlockRequest and owner.listener to AlphabetHomeFragment2, then onUnitClicked is
 * called; a wrong type for either throws ClassCastException.
 */
package app.adapter2

import alphabet.home.AlphabetHomeFragment2
import app.adapter.MultiTypeAdapter2
import app.alphabet3.AlphabetUnlockRequest
import callbacks.ValueCallback2

class SelectionListener(val owner: MultiTypeAdapter2, val kind: Int) : ValueCallback2 {
    override fun invoke(item: Any?): Any? {
        val n = item as AlphabetUnlockRequest
        when(kind){
            0->{
                val d = owner.listener as AlphabetHomeFragment2
                d.onUnitClicked(n)
            }
            1->{
                val d = owner.listener as AlphabetHomeFragment2
                d.onUnitClicked(n)
            }
            else->{
                val d = owner.listener as AlphabetHomeFragment2
                d.onUnitClicked(n)
            }
        }

        // Always returns Unit.
        return Unit
    }

}
