// Small stand-in for IndicatorSeekBar (com.warkiz.widget): seek bar events.
package com.warkiz.widget;

public interface OnSeekChangeListener {
  void onSeeking(SeekParams seekParams);

  void onStartTrackingTouch(IndicatorSeekBar seekBar);

  void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
