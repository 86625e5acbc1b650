/*
 * Field-less singleton whose three UI flags exist only as constants inside hashCode and toString.
 * Every instance equals every other and hashes the same.
 */
package syrevel;

import app.dispatch.HashUtils;

public final class VocabUiFlags {
    public static final VocabUiFlags INSTANCE = new VocabUiFlags();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VocabUiFlags)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines true, false and true, in the same order as the flags listed in toString.
        return Boolean.hashCode(true) + HashUtils.mixBoolean(Boolean.hashCode(true) * 31, 31, false);
    }

    @Override
    public final String toString() {
        return "BelmeRiaUiFlags(coverPicker=true, removeWordConfirm=false, favoriteSwitchInForm=true)";
    }
}
