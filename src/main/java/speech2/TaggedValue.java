/*
 * Pairs a String tag with a TaggedDelegate; the constructor sets both final fields.
 */
package speech2;

import app.tagged.TaggedDelegate;

public final class TaggedValue {
    public final String tag;
    public final TaggedDelegate value;

    public TaggedValue(String str, TaggedDelegate taggedDelegate) {
        this.tag = str;
        this.value = taggedDelegate;
    }
}
