// Small stand-in for IndicatorSeekBar (com.warkiz.widget): a plain SeekBar. Tick count, tick texts
// and their typeface are kept but not drawn.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
  private int tickCount;
  private String[] tickTexts;
  private Typeface tickTextsTypeface;

  public IndicatorSeekBar(Context context) {
    this(context, null);
  }

  public IndicatorSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTickCount(int tickCount) {
    this.tickCount = tickCount;
  }

  public void setMax(float max) {
    setMax(Math.round(max));
  }

  public void setProgress(float progress) {
    setProgress(Math.round(progress));
  }

  public void customTickTexts(String[] texts) {
    tickTexts = texts;
  }

  public void customTickTextsTypeface(Typeface typeface) {
    tickTextsTypeface = typeface;
  }

  public void setOnSeekChangeListener(OnSeekChangeListener listener) {
    if (listener == null) {
      setOnSeekBarChangeListener(null);
      return;
    }
    setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStartTrackingTouch(IndicatorSeekBar.this);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onStopTrackingTouch(IndicatorSeekBar.this);
      }
    });
  }
}
