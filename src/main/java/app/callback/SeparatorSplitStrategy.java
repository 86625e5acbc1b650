package app.callback;

import app.text.SeparatorIterator;
import app.text.SplitStrategy;
import app.text.TextSplitter;
import java.util.Iterator;

/**
 * Moved from RemoteCallback (the SplitStrategy role: a string splitter's separator strategy (Guava-style Splitter internals; SplitStrategy, TextSplitter and SeparatorIterator are in no file); nothing uses a RemoteCallback as a SplitStrategy). The lines are as they stood there; value is the string
 * the RemoteCallback held.
 */
public final class SeparatorSplitStrategy implements SplitStrategy {
    public final String value;

    public SeparatorSplitStrategy(String value) {
        this.value = value;
    }

    public final Iterator iterator(TextSplitter splitter, CharSequence charSequence) {
        return new SeparatorIterator(splitter, charSequence, this.value, 1);
    }
}
