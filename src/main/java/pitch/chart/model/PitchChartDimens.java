/*
 * Loads a pitch chart view's size values from its dimension resources once and keeps them as final
 * fields, so drawing code reads numbers instead of looking up resources. Every value comes through
 * readDimension, which asks the view's Resources for the dimension in pixels. The grid dash
 * pattern is also built here from two of these values.
 */
package pitch.chart.model;

import android.graphics.DashPathEffect;

import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationPitchChartView;

public final class PitchChartDimens {
    public final PronunciationPitchChartView view;
    public final float dotRadius;
    public final float sampleDotRadius;
    public final float moraDotRadius;
    public final float tapAnchorRadius;
    public final float tapAnchorStroke;
    public final float gridStrokeWidth;
    public final float gridSpacing;
    public final float gridOffsetX;
    public final float gridOffsetY;
    public final float axisLabelSize;
    public final float axisLabelGap;
    public final DashPathEffect gridDashEffect;
    public final float pitchLabelSize;
    public final float pitchLabelGap;
    public final float moraLabelSize;
    public final float moraLabelGap;
    public final float moraStrokeWidth;
    public final float selectionStrokeWidth;

    /**
     * view is assigned first because every readDimension call below goes through it.
     */
    public PitchChartDimens(final PronunciationPitchChartView view) {
        this.view = view;
        this.dotRadius = this.readDimension(2131168306);
        this.sampleDotRadius = this.readDimension(2131168305);
        this.gridStrokeWidth = this.readDimension(2131168296);
        this.gridSpacing = this.readDimension(2131168297);
        this.gridOffsetX = this.readDimension(2131168300);
        this.gridOffsetY = this.readDimension(2131168298);
        this.axisLabelSize = this.readDimension(2131168299);
        this.axisLabelGap = this.readDimension(2131168304);
        // The two values are the dash's on and off lengths, repeating from phase 0.
        this.gridDashEffect = new DashPathEffect(new float[]{this.readDimension(2131168302), this.readDimension(2131168303)}, 0.0f);
        this.moraDotRadius = this.readDimension(2131168312);
        this.tapAnchorRadius = this.readDimension(2131168295);
        this.tapAnchorStroke = this.readDimension(2131168294);
        this.pitchLabelSize = this.readDimension(2131168311);
        this.pitchLabelGap = this.readDimension(2131168310);
        this.moraLabelSize = this.readDimension(2131168309);
        this.moraLabelGap = this.readDimension(2131168307);
        this.moraStrokeWidth = this.readDimension(2131168308);
        this.selectionStrokeWidth = this.readDimension(2131168301);
    }

    /**
     * Resources.getDimension scales the value to pixels for the current display and throws
     * Resources.NotFoundException for an unknown id.
     */
    public final float readDimension(final int n) {
        return this.view.getResources().getDimension(n);
    }
}
