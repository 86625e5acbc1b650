/*
 * Reads one shape object from a JsonReader and turns it into a ShapePath of curve segments. parse
 * reads a closed flag and three point lists, scaled by the given factor. It then pairs each vertex
 * with the tangent entries of itself and its neighbour to build one CurveSegment per edge. An
 * enclosing array is entered before the object when present and closed after it. The single
 * INSTANCE keeps no state between calls, so one parser serves every call.
 */
package shape.data;

import android.graphics.PointF;

import app.dispatch.TaskDispatcher;

import curves.CurveSegment;
import geometry.PointMath;
import parsing.JsonReader;
import shapes.ShapePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueAdapter {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * Key order fixes the indices selectName returns: "c" is 0, "v" 1, "i" 2 and "o" 3, matching
     * the switch below.
     */
    public static final TaskDispatcher PROPERTY_KEYS = TaskDispatcher.escapeJsonStrings(
            "c", "v", "i", "o");

    @Override public final Object parse(JsonReader reader, float scale) {
        boolean closed = false;

        // the shape object may be wrapped in an array
        if(reader.peek() == 1){
            reader.beginArray();
        }

        reader.beginObject();

        List<PointF> pointsA = null;
        List<PointF> pointsB = null;
        List<PointF> pointsC = null;
        // Unknown keys are skipped, name and value together, so extra properties do not stop
        // parsing; a repeated key overwrites the earlier list.
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_KEYS)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsA = AlphabetLessonFragment.readPoints(reader, scale);
                    break;
                case 2:
                    pointsC = AlphabetLessonFragment.readPoints(reader, scale);
                    break;
                case 3:
                    pointsB = AlphabetLessonFragment.readPoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Closes the wrapping array when peek reports 2 after the object.
        if(reader.peek() == 2){
            reader.endArray();
        }

        // All three lists are required even when closed is false; only the "c" flag may be absent,
        // and it then stays false.
        if ( pointsA == null || pointsB == null || pointsC == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // An empty vertex list yields a path starting at a fresh PointF with no segments, before
        // any index into the other lists.
        if (pointsA.isEmpty()) {
            return new ShapePath(new PointF(), false, Collections.<CurveSegment>emptyList());
        }
        int length = pointsA.size();
        PointF initialPoint = (PointF)pointsA.get(0);
        List<CurveSegment> shapeData = new ArrayList<>(length);
        // Segment i runs from vertex i-1 to vertex i. Its first control point combines vertex i-1
        // with pointsB[i-1], and its second combines vertex i with pointsC[i]. Three vertices give
        // two segments here, ending at vertices 1 and 2. pointsB and pointsC are read by vertex
        // index, so each needs at least as many entries as pointsA.
        for (int i = 1; i < length; i++) {
            PointF vertex = (PointF) pointsA.get(i);
            PointF previousVertex = (PointF) pointsA.get(i - 1);
            PointF cp1 = (PointF) pointsB.get(i - 1);
            PointF cp2 = (PointF) pointsC.get(i);
            PointF shapeCp1 = PointMath.combine(previousVertex, cp1);
            PointF shapeCp2 = PointMath.combine(vertex, cp2);
            shapeData.add(new CurveSegment(shapeCp1, shapeCp2, vertex));
        }
        // A closed path adds one more segment from the last vertex back to vertex 0, so three
        // vertices give three segments; with a single vertex this is the only segment, from vertex
        // 0 to itself.
        if (closed) {
            PointF vertex = (PointF) pointsA.get(0);
            PointF previousVertex = (PointF) pointsA.get(length - 1);
            PointF cp1 = (PointF) pointsB.get(length - 1);
            PointF cp2 = (PointF) pointsC.get(0);
            PointF shapeCp1 = PointMath.combine(previousVertex, cp1);
            PointF shapeCp2 = PointMath.combine(vertex, cp2);
            shapeData.add(new CurveSegment(shapeCp1, shapeCp2, vertex));
        }
        return new ShapePath(initialPoint, closed, shapeData);
    }
}
