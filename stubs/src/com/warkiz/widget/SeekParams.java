// Small stand-in for IndicatorSeekBar (com.warkiz.widget): one change of the seek bar.
package com.warkiz.widget;

public class SeekParams {
  public final IndicatorSeekBar seekBar;
  public final int progress;
  public final boolean fromUser;

  SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
    this.seekBar = seekBar;
    this.progress = progress;
    this.fromUser = fromUser;
  }
}
