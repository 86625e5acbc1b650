/*
 * Writes a DataCollectionStatus into an encoder context as three named fields: performance and
 * crashlytics as objects, and sessionSamplingRate as a double. The shared INSTANCE and the static
 * descriptors are reused for every encode call. Because of the casts, the first argument must be a
 * DataCollectionStatus and the second an ObjectEncoderContext, or a ClassCastException is thrown.
 */
package app.datacollection;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PerformanceEncoder implements ObjectEncoder {

    public static final PerformanceEncoder INSTANCE = new PerformanceEncoder();

    public static final FieldDescriptor PERFORMANCE_DESCRIPTOR = FieldDescriptor.of("performance");

    public static final FieldDescriptor CRASHLYTICS_DESCRIPTOR = FieldDescriptor.of("crashlytics");

    public static final FieldDescriptor SESSION_SAMPLING_RATE_DESCRIPTOR = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DataCollectionStatus dataCollectionStatus = (DataCollectionStatus) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(PERFORMANCE_DESCRIPTOR, dataCollectionStatus.performance);
        objectEncoderContext.add(CRASHLYTICS_DESCRIPTOR, dataCollectionStatus.crashlytics);
        objectEncoderContext.addDouble(SESSION_SAMPLING_RATE_DESCRIPTOR, dataCollectionStatus.sessionSamplingRate);
    }
}
