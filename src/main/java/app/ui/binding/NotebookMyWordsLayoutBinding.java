package app.ui.binding;

import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceNoteView;

/**
 * Variant 23 of the merged MultiLayoutBinding (the notebook "my words" screen: header and list bindings, the word list, the scroll view and the source-note card), moved here because nothing in the tree creates it: its NotebookHeaderBinding and NotebookListBinding are in no file. The lines are as they stood there; the fields are the ones it sets.
 */
public final class NotebookMyWordsLayoutBinding {
    public final Object button;
    public final Object layout;
    public final Object root;
    public final Object textView;
    public final int variant;
    public final Object view1;
    public final Object view2;

    /**
     * Fixed variant 23. view1 and view2 hold nested bindings, not views.
     */
    public NotebookMyWordsLayoutBinding(LinearLayout mainContent, NotebookHeaderBinding headerBinding, NotebookListBinding listBinding, RecyclerView myWordsRecycler, NestedScrollView mainScrollView2, BelmeRiaSourceNoteView saveCardView2) {
        this.variant = 23;
        this.root = mainContent;
        this.view1 = headerBinding;
        this.view2 = listBinding;
        this.textView = myWordsRecycler;
        this.button = mainScrollView2;
        this.layout = saveCardView2;
    }
}
