package vocab.notebook;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEntryCardView;

public final class EntryCardFilter implements kotlin.jvm.functions.Function1 {
  public static final EntryCardFilter INSTANCE = new EntryCardFilter();

  public EntryCardFilter() {
  }

  /**
   * Returns a Boolean. Null input gives false because instanceof fails on null.
   */
  public final Object invoke(Object it) {
    return it instanceof BelmeRiaEntryCardView;
  }
}
