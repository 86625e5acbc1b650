/*
 * Pairs a tag set with a label; both fields are final.
 */
package app.flow4;

import java.util.Set;

public final class TagSet {
    public final Set tags;
    public final String label;

    public TagSet(Set set, String str) {
        this.tags = set;
        this.label = str;
    }
}
