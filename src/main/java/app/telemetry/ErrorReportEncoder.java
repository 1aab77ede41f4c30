package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * Encoder for an error report with five fields. Each field carries a fixed numeric tag from 1 to
 * 5, assigned in the static block.
 */
final class ErrorReportEncoder implements ObjectEncoder {

    static final ErrorReportEncoder INSTANCE = new ErrorReportEncoder();

    private static final FieldDescriptor durationMsKey;

    private static final FieldDescriptor handledErrorsKey;


    private static final FieldDescriptor partiallyHandledErrorsKey;


    private static final FieldDescriptor unhandledErrorsKey;


    private static final FieldDescriptor httpResponseCodeKey;

    private ErrorReportEncoder() {
    }

    @Override
    public final void encode(Object object, Object context) {
        java.util.Objects.requireNonNull(object);
        ObjectEncoderContext encoderContext;
        encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        // Tags follow field declaration order: durationMs 1, handledErrors 2,
        // partiallyHandledErrors 3, unhandledErrors 4, httpResponseCode 5. Readers of the encoded
        // form match fields by tag, so renumbering or reusing a tag changes what existing data
        // decodes to. Each key gets its own fresh AtProtobuf so one tag never leaks into the
        // next key.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("durationMs");
        AtProtobuf field = new AtProtobuf();
        field.tag(1);
        durationMsKey = builder.withProperty(field.build()).build();
        builder = FieldDescriptor.builder("handledErrors");
        field = new AtProtobuf();
        field.tag(2);
        handledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldDescriptor.builder("partiallyHandledErrors");
        field = new AtProtobuf();
        field.tag(3);
        partiallyHandledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldDescriptor.builder("unhandledErrors");
        field = new AtProtobuf();
        field.tag(4);
        unhandledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldDescriptor.builder("httpResponseCode");
        field = new AtProtobuf();
        field.tag(5);
        httpResponseCodeKey = builder.withProperty(field.build()).build();
    }
}
