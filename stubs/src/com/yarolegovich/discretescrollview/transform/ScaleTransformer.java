// Small stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): scales the centre
// item to maxScale and items one position away or more to minScale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
  private Pivot.X pivotX = Pivot.X.CENTER;
  private Pivot.Y pivotY = Pivot.Y.CENTER;
  private float minScale = 0.8f;
  private float maxScale = 1f;

  @Override
  public void transformItem(View item, float position) {
    pivotX.setOn(item);
    pivotY.setOn(item);
    float closeness = 1f - Math.min(1f, Math.abs(position));
    float scale = minScale + (maxScale - minScale) * closeness;
    item.setScaleX(scale);
    item.setScaleY(scale);
  }

  public static class Builder {
    private final ScaleTransformer transformer = new ScaleTransformer();

    public Builder setMinScale(float scale) {
      transformer.minScale = scale;
      return this;
    }

    public Builder setMaxScale(float scale) {
      transformer.maxScale = scale;
      return this;
    }

    public Builder setPivotX(Pivot.X pivot) {
      transformer.pivotX = pivot;
      return this;
    }

    public Builder setPivotY(Pivot.Y pivot) {
      transformer.pivotY = pivot;
      return this;
    }

    public ScaleTransformer build() {
      return transformer;
    }
  }
}
