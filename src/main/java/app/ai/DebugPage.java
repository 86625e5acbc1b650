/*
 * Contract for one page of the debug menu, which supplies a title and the items shown under it.
 */
package app.ai;

import java.util.List;

public interface DebugPage {
    List<LabeledOption> getItems();

    String getTitle();
}
