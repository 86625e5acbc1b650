/*
 * Writes a SessionEvent as three named fields. eventType is always SESSION_START because the event
 * stores no type, followed by sessionData and applicationInfo. The first argument must be a
 * SessionEvent and the second an ObjectEncoderContext.
 */
package app.datacollection;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {

    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final FieldDescriptor EVENT_TYPE_DESCRIPTOR = FieldDescriptor.of("eventType");

    public static final FieldDescriptor SESSION_DATA_DESCRIPTOR = FieldDescriptor.of("sessionData");

    public static final FieldDescriptor APPLICATION_INFO_DESCRIPTOR = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        SessionEvent sessionEvent = (SessionEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(EVENT_TYPE_DESCRIPTOR, EventType.SESSION_START);
        objectEncoderContext.add(SESSION_DATA_DESCRIPTOR, sessionEvent.sessionData);
        objectEncoderContext.add(APPLICATION_INFO_DESCRIPTOR, sessionEvent.applicationInfo);
    }
}
