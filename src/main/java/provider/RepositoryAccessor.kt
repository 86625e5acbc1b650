/*
 * Function object that returns the current tag value from the service locator's provider, with one
 * shared instance.
 */
package provider

import app.ads3.ServiceLocator
import app.ads3.Tag

class RepositoryAccessor : () -> Tag {
    override fun invoke(): Tag {
        return ServiceLocator.instance.provider.get().tag.value
    }

    companion object {
        val instance: RepositoryAccessor = RepositoryAccessor()
    }
}
