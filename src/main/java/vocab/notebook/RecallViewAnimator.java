package vocab.notebook;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView;

/**
 * RecallViewAnimator applies a progress value t to a recall view. Kind 0 plays an exit and any
 * other kind plays an entrance.
 */
public final class RecallViewAnimator implements kotlin.jvm.functions.Function1 {
  public final int kind;
  public final BelmeRiaSlashRecallView view;

  public RecallViewAnimator(BelmeRiaSlashRecallView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  public final Object invoke(Object value) {
    BelmeRiaSlashRecallView target = this.view;
    // value must be a non-null Float, or the cast and unboxing throw.
    float t = (Float)value;
    switch (this.kind) {
      case 0: {
        // Fade out while sliding up by a tenth of the height.
        target.setAlpha(1.0F - t);
        // For a height of 200 and t = 0.5, alpha becomes 0.5 and the offset becomes -10.
        float dropPx = (float)target.getHeight() * -0.1F;
        float offset = dropPx * t;
        // The view redraws only when the offset actually changes, which skips needless
        // invalidations.
        if (offset != target.slideOffset) {
          target.slideOffset = offset;
          target.invalidate();
        }
        return kotlin.Unit.INSTANCE;
      }
      default: {
        // Fade and scale in while settling from below.
        target.setAlpha(t);
        // The scale runs from 0.8 at t = 0 to about 1.0 at t = 1. With a height of 200 and t =
        // 0.5, the offset is 0.5 * 16 = 8.
        float scale = 0.19999999F * t + 0.8F;
        target.setScaleX(scale);
        target.setScaleY(scale);
        float offset = (1.0F - t) * ((float)target.getHeight() * 0.08F);
        if (offset != target.slideOffset) {
          target.slideOffset = offset;
          target.invalidate();
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
