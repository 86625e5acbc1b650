/*
 * A stateless value type: every instance equals every other, all share the hash of Boolean true,
 * and each prints a fixed text naming shouldShowSyncRow=true.
 */
package app.settings;

public final class AccountBlockUiModel {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountBlockUiModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "AccountBlockUiModel(shouldShowSyncRow=true)";
    }
}
