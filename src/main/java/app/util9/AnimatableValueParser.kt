package app.util9

import parser.JsonReader
import parser.ViewAnimationSource
import app.animation.AnimatableValue
import app.animation.TypedAnimatableValue
import app.animation.keyframe.Keyframe2
import app.course.model.GradientPageTransformer
import compositions.AnimationComposition
import keyframeparser.KeyframeParser
import keyframeparser.ValueFactories
import stops.GradientStops
import scale.ScaleProvider
import java.util.Arrays

/**
 * Moved from [SharedUtils] (app.util9): Lottie's AnimatableValueParser (createRotationPoints, createFloatPointsA/B/C, createSortedPoints; keyframe lists parsed through KeyframesParser), library code that R8 merged into SharedUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class AnimatableValueParser {
    companion object {
        @JvmStatic
        fun createRotationPoints(
            reader: ViewAnimationSource,
            composition: AnimationComposition,
        ): TypedAnimatableValue {
            var keyframes =
                KeyframeParser.parseKeyframes(
                    reader,
                    composition,
                    ScaleProvider.defaultScale(),
                    ValueFactories.opacityValue,
                    true,
                )
            return TypedAnimatableValue(keyframes, 3)
        }

        @JvmStatic
        fun createFloatPointsA(
            reader: ViewAnimationSource,
            composition: AnimationComposition,
        ): TypedAnimatableValue {
            val keyframes =
                KeyframeParser.parseKeyframes(
                    reader,
                    composition,
                    1f,
                    ValueFactories.floatValue,
                    false,
                )
            return TypedAnimatableValue(keyframes, 0)
        }

        @JvmStatic
        fun createFloatPointsB(
            reader: JsonReader,
            composition: AnimationComposition,
            applyScale: Boolean,
        ): AnimatableValue {
            // The default scale is applied only when applyScale is true. Otherwise values are read
            // unscaled.
            return AnimatableValue(
                KeyframeParser.parseKeyframes(
                    reader,
                    composition,
                    if (applyScale) ScaleProvider.defaultScale() else 1f,
                    ValueFactories.vectorValue,
                    false,
                ),
                4,
            )
        }

        @JvmStatic
        fun createFloatPointsC(
            reader: JsonReader,
            composition: AnimationComposition,
        ): TypedAnimatableValue {
            var keyframes =
                KeyframeParser.parseKeyframes(
                    reader,
                    composition,
                    1f,
                    ValueFactories.pathValue,
                    false,
                )
            return TypedAnimatableValue(keyframes, 2)
        }

        @JvmStatic
        fun createSortedPoints(
            reader: ViewAnimationSource,
            composition: AnimationComposition,
            offset: Int,
        ): TypedAnimatableValue {
            var parser = GradientPageTransformer(0)
            parser.pageOffset = offset
            var keyframes = KeyframeParser.parseKeyframes(reader, composition, 1f, parser, false)

            for (index in keyframes.indices) {
                var keyframe = keyframes[index]
                var startValue = keyframe.startValue as GradientStops?
                var endValue = keyframe.endValue as GradientStops?

                if (startValue != null && endValue != null) {
                    var startPositions = startValue.values
                    var endPositions = endValue.values

                    // give both ends the same, sorted and de-duplicated set of positions
                    if (startPositions.size != endPositions.size) {
                        // Runs only when the two stop lists differ in length. Both are
                        // concatenated, sorted and de-duplicated so the two ends share one
                        // position set. Example: start [0, 0.5, 1] and end [0, 1] merge to [0, 0,
                        // 0.5, 1, 1], which compacts to [0, 0.5, 1] with writeIndex 3.
                        var mergedSize = startPositions.size + endPositions.size
                        var mergedPositions = FloatArray(mergedSize)
                        System.arraycopy(startPositions, 0, mergedPositions, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, mergedPositions, startPositions.size, endPositions.size)

                        Arrays.sort(mergedPositions)

                        // NaN is unequal to every float, so the first sorted position is always
                        // kept.
                        var lastPosition = Float.NaN
                        var writeIndex = 0
                        for (readIndex in 0..<mergedSize) {
                            var pos = mergedPositions[readIndex]
                            if (pos != lastPosition) {
                                mergedPositions[writeIndex++] = pos
                                lastPosition = mergedPositions[readIndex]
                            }
                        }

                        // Only the first writeIndex slots hold distinct positions, and the rest of
                        // the array is dropped.
                        val compactPositions = mergedPositions.copyOfRange(0, writeIndex)
                        startValue = startValue.withStops(compactPositions)
                        endValue = endValue.withStops(compactPositions)

                        // The keyframe is rebuilt because its start and end values were replaced
                        // by their re-stopped copies.
                        keyframe = Keyframe2(startValue, endValue)
                    }
                }
                keyframes[index] = keyframe
            }
            return TypedAnimatableValue(keyframes, 1)
        }
    }
}
