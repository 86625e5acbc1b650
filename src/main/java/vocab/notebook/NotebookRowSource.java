/*
 * Supplies the BelmeRiaWord shown at a given position.
 */
package vocab.notebook;

import syrevel.BelmeRiaWord;

public interface NotebookRowSource {

    BelmeRiaWord wordAt(int position);
}
