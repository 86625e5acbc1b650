/*
 * Holds one int field that three separate jobs read and write. parse reads a Lottie gradient from
 * JSON as colour and opacity stops and returns a GradientColor whose positions join both sets and
 * whose colours carry interpolated alpha. It uses the field as the colour stop count, where -1
 * means derive it from the number of values, and leaves the count there afterwards. updatePercent
 * keeps its last reported percentage in the field, and transformPage, the ViewPager2 hook,
 * multiplies the field by the page position to shift each page. Because the state is shared, a
 * call to one of these changes what the others see on the same instance.
 */
package app.course.model;

import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;

public final class GradientPageTransformer implements ViewPager2.PageTransformer {
    public int pageOffset;

    public GradientPageTransformer(int pageOffset, boolean withOffset) {
        this.pageOffset = pageOffset;
    }

    /**
     * -1 is the value parse treats as unknown, so it derives the colour count; it also makes the
     * first updatePercent call return a number, even for 0%, instead of null.
     */
    public GradientPageTransformer() {
        this.pageOffset = -1;
    }

    /**
     * pageOffset keeps the int default of 0 here, so parse sees zero colour stops unless the
     * single-stop case applies, and updatePercent returns null for 0%.
     */
    public GradientPageTransformer(int value) {
    }

    // Values hold (position, red, green, blue) colour stops followed by (position, opacity) pairs.
    public Object parse(com.airbnb.lottie.parser.moshi.JsonReader reader, float scale) throws java.io.IOException {
        ArrayList values = new ArrayList();
        // The numbers are accepted either wrapped in their own JSON array or as the remaining
        // values of the current container; endArray below is called only in the first case.
        boolean isArray = reader.peek() == com.airbnb.lottie.parser.moshi.JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add(Float.valueOf((float) reader.nextDouble()));
        }
        // A single stop at position 1 is widened into two equal stops at 0 and 1.
        if (values.size() == 4 && ((Number) values.get(0)).floatValue() == 1.0f) {
            values.set(0, Float.valueOf(0.0f));
            values.add(Float.valueOf(1.0f));
            values.add(values.get(1));
            values.add(values.get(2));
            values.add(values.get(3));
            // For example, [1, r, g, b] becomes [0, r, g, b, 1, r, g, b] and the count is set to
            // 2, replacing whatever the field held, so a single colour still has two stops to
            // span.
            this.pageOffset = 2;
        }
        if (isArray) {
            reader.endArray();
        }
        // Only -1 triggers the derived count, which then stays in the field for later calls on
        // this instance. For example, 10 values give 10 / 4 = 2 colours from the first 8, leaving
        // 2 values for one opacity pair.
        if (this.pageOffset == -1) {
            this.pageOffset = values.size() / 4;
        }
        int colorCount = this.pageOffset;
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int red = 0;
        int green = 0;
        int colorValueCount = this.pageOffset * 4;
        for (int index = 0; index < colorValueCount; index++) {
            int colorIndex = index / 4;
            double value = ((Number) values.get(index)).floatValue();
            // Each group of four is position, red, green, blue. A component in 0..1 is scaled by
            // 255 and truncated, so 0.5 becomes 127, and the colour is written once blue arrives,
            // always with alpha 255.
            int component = index % 4;
            if (component != 0) {
                if (component != 1) {
                    if (component != 2) {
                        if (component == 3) {
                            colors[colorIndex] = Color.argb(255, red, green, (int) (value * 255.0));
                        }
                    } else {
                        green = (int) (value * 255.0);
                    }
                } else {
                    red = (int) (value * 255.0);
                }
            } else if (colorIndex > 0) {
                float previous = positions[colorIndex - 1];
                float position = (float) value;
                // A position at or below the previous one is replaced by itself plus 0.01, so two
                // stops both at 0.5 end up at 0.5 and 0.51.
                if (previous >= position) {
                    positions[colorIndex] = position + 0.01f;
                } else {
                    positions[colorIndex] = (float) value;
                }
            } else {
                positions[colorIndex] = (float) value;
            }
        }
        com.airbnb.lottie.model.content.GradientColor gradientColor = new com.airbnb.lottie.model.content.GradientColor(positions, colors);
        // With no values past the colour block there are no opacity stops, and the colours keep
        // the alpha of 255 set above.
        if (values.size() <= colorValueCount) {
            return gradientColor;
        }
        // Integer division drops an odd last value, so 3 leftover values give one opacity pair.
        int opacityCount = (values.size() - colorValueCount) / 2;
        float[] opacityPositions = new float[opacityCount];
        float[] opacities = new float[opacityCount];
        int opacityIndex = 0;
        for (int index = colorValueCount; index < values.size(); index++) {
            // The colour block length is a multiple of four and therefore even, so even indices
            // are stop positions and odd ones their opacities, and the pair index advances after
            // each opacity.
            if (index % 2 == 0) {
                opacityPositions[opacityIndex] = ((Number) values.get(index)).floatValue();
            } else {
                opacities[opacityIndex] = ((Number) values.get(index)).floatValue();
                opacityIndex++;
            }
        }
        // Merge colour and opacity positions into one sorted array without duplicates.
        float[] mergedPositions = gradientColor.getPositions();
        // With no colour stops the opacity positions are used as they are, and with no opacity
        // stops the colour positions are kept.
        if (mergedPositions.length == 0) {
            mergedPositions = opacityPositions;
        } else if (opacityCount != 0) {
            int mergedLength = mergedPositions.length + opacityCount;
            float[] merged = new float[mergedLength];
            int duplicates = 0;
            int colorPos = 0;
            int opacityPos = 0;
            // This two-pointer merge expects both arrays in ascending order. NaN marks a side that
            // has run out, and because every comparison with NaN is false, the isNaN checks decide
            // which side is taken.
            for (int index = 0; index < mergedLength; index++) {
                float opacityPosition = Float.NaN;
                float colorPosition;
                if (colorPos < mergedPositions.length) {
                    colorPosition = mergedPositions[colorPos];
                } else {
                    colorPosition = Float.NaN;
                }
                if (opacityPos < opacityCount) {
                    opacityPosition = opacityPositions[opacityPos];
                }
                if (Float.isNaN(opacityPosition) || colorPosition < opacityPosition) {
                    merged[index] = colorPosition;
                    colorPos++;
                } else if (Float.isNaN(colorPosition) || opacityPosition < colorPosition) {
                    merged[index] = opacityPosition;
                    opacityPos++;
                } else {
                    merged[index] = colorPosition;
                    colorPos++;
                    opacityPos++;
                    duplicates++;
                }
            }
            // For example, colours [0, 0.5, 1] and opacities [0, 1] fill five slots as 0, 0.5, 1,
            // NaN, NaN with two duplicates, and copyOf keeps the first three.
            if (duplicates == 0) {
                mergedPositions = merged;
            } else {
                mergedPositions = Arrays.copyOf(merged, mergedLength - duplicates);
            }
        }
        int length = mergedPositions.length;
        int[] mergedColors = new int[length];
        for (int index = 0; index < length; index++) {
            float position = mergedPositions[index];
            // binarySearch returns the index on a match and minus the insertion point minus one
            // otherwise, and the branch choice and index fix-up below depend on that sign.
            int colorSearch = Arrays.binarySearch(positions, position);
            int opacitySearch = Arrays.binarySearch(opacityPositions, position);
            if (colorSearch >= 0 && opacitySearch <= 0) {
                // Known colour, opacity interpolated between opacity stops
                int color = colors[colorSearch];
                int argb;
                opacityFound: {
                    // Fewer than two opacity stops, or a position at or before the first one,
                    // takes the first opacity. Otherwise the scan stops at the first stop at or
                    // past the position, or at the last stop, and a position past the last stop
                    // takes the last opacity. For example, with stops at 0 and 1 holding opacities
                    // 0 and 1, position 0.5 lerps to 0.5, which gives alpha 127.
                    if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                        int stop = 1;
                        while (stop < opacityCount) {
                            float stopPosition = opacityPositions[stop];
                            if (stopPosition < position && stop != opacityCount - 1) {
                                stop++;
                                continue;
                            }
                            float opacity;
                            if (stopPosition <= position) {
                                opacity = opacities[stop];
                            } else {
                                int previousStop = stop - 1;
                                float previousPosition = opacityPositions[previousStop];
                                opacity = com.airbnb.lottie.utils.MiscUtils.lerp(opacities[previousStop], opacities[stop],
                                        (position - previousPosition) / (stopPosition - previousPosition));
                            }
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                            break opacityFound;
                        }
                        // This is not reached: with at least two stops the loop runs at least
                        // once, and at the last index it no longer continues and falls through to
                        // the break.
                        throw new IllegalArgumentException("Unreachable code.");
                    }
                    argb = Color.argb((int) (opacities[0] * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                }
                mergedColors[index] = argb;
            } else {
                // Known opacity, colour interpolated between colour stops
                if (opacitySearch < 0) {
                    // A missing opacity position becomes its insertion point, the index of the
                    // next larger opacity stop; for 0.5 in [0, 1] the search returns -2, which
                    // gives index 1.
                    opacitySearch = -(opacitySearch + 1);
                }
                float opacity = opacities[opacitySearch];
                int argb;
                colorFound: {
                    // With fewer than two colours, or at the first colour position, the first
                    // colour is returned as stored, with its alpha of 255 from the colour pass.
                    if (colorCount >= 2 && position != positions[0]) {
                        int stop = 1;
                        while (stop < colorCount) {
                            float stopPosition = positions[stop];
                            if (stopPosition < position && stop != colorCount - 1) {
                                stop++;
                                continue;
                            }
                            // At or past the last colour stop, the last colour is used with the
                            // looked-up opacity.
                            if (stop == colorCount - 1 && position >= stopPosition) {
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(colors[stop]), Color.green(colors[stop]),
                                        Color.blue(colors[stop]));
                                break colorFound;
                            }
                            int previousStop = stop - 1;
                            float previousPosition = positions[previousStop];
                            // Otherwise the two neighbouring colours are blended by the fraction
                            // of the way between their positions, and the blend's alpha is then
                            // replaced with the opacity.
                            int blended = com.airbnb.lottie.utils.GammaEvaluator.evaluate((position - previousPosition) / (stopPosition - previousPosition),
                                    colors[previousStop], colors[stop]);
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(blended), Color.green(blended), Color.blue(blended));
                            break colorFound;
                        }
                        // As above, the loop always breaks before this line, because the last
                        // index cannot continue.
                        throw new IllegalArgumentException("Unreachable code.");
                    }
                    argb = colors[0];
                }
                mergedColors[index] = argb;
            }
        }
        return new com.airbnb.lottie.model.content.GradientColor(mergedPositions, mergedColors);
    }

    // Returns the new percentage, or null when it has not changed.
    public Integer updatePercent(long current, long total) {
        // Integer arithmetic truncates the result, which is then clamped to 0..100, so 1 of 3
        // gives 33; a total of zero or less gives 0.
        int percent = total > 0 ? Math.max(0, Math.min(100, (int) (current * 100 / total))) : 0;
        if (percent == this.pageOffset) {
            return null;
        }
        // The stored value is what the next call compares against, so repeated calls at the same
        // percentage return null until the percentage moves.
        this.pageOffset = percent;
        return Integer.valueOf(percent);
    }

    @Override
    public void transformPage(View view, float position) {
        ViewParent parent = view.getParent();
        ViewParent grandParent = parent.getParent();
        // ViewPager2 places its pages inside its own RecyclerView, so a page in any other
        // hierarchy is rejected with IllegalStateException.
        if (!(parent instanceof RecyclerView) || !(grandParent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.");
        }
        ViewPager2 viewPager2 = (ViewPager2) grandParent;
        // For example, a field value of 40 and a page at position -0.5 give -20 pixels.
        float offset = this.pageOffset * position;
        // Orientation 0 is ViewPager2's horizontal mode. Under layout direction 1, right-to-left,
        // the shift is mirrored, so -20 becomes 20, while vertical pagers shift along Y without
        // mirroring.
        if (viewPager2.getOrientation() == 0) {
            if (((RecyclerView) parent).getLayoutDirection() == 1) {
                offset = -offset;
            }
            view.setTranslationX(offset);
        } else {
            view.setTranslationY(offset);
        }
    }
}
