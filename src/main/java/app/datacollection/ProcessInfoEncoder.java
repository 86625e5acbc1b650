/*
 * Writes a ProcessInfo into an encoder context as four named fields: processName as an object, pid
 * and importance as ints, and defaultProcess as a boolean. The shared INSTANCE and the static
 * descriptors serve every call. Because of the casts, the first argument must be a ProcessInfo and
 * the second an ObjectEncoderContext, or encode throws a ClassCastException.
 */
package app.datacollection;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {

    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();

    public static final FieldDescriptor PROCESS_NAME_DESCRIPTOR = FieldDescriptor.of("processName");

    public static final FieldDescriptor PID_DESCRIPTOR = FieldDescriptor.of("pid");

    public static final FieldDescriptor IMPORTANCE_DESCRIPTOR = FieldDescriptor.of("importance");

    public static final FieldDescriptor DEFAULT_PROCESS_DESCRIPTOR = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(PROCESS_NAME_DESCRIPTOR, processInfo.processName);
        objectEncoderContext.addInt(PID_DESCRIPTOR, processInfo.pid);
        objectEncoderContext.addInt(IMPORTANCE_DESCRIPTOR, processInfo.importance);
        objectEncoderContext.addBoolean(DEFAULT_PROCESS_DESCRIPTOR, processInfo.defaultProcess);
    }
}
