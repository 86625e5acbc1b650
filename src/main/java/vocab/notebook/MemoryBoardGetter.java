package vocab.notebook;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryBoardView;

public final class MemoryBoardGetter implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final BelmeRiaMemoryBoardView view;

  public MemoryBoardGetter(BelmeRiaMemoryBoardView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  /**
   * kind 0 returns cardHeight and any other value returns scale. The field is read at each
   * call, so later changes show.
   */
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return this.view.cardHeight;
      default:
        return this.view.scale;
    }
  }
}
