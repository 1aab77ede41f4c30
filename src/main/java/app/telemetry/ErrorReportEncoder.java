package app.telemetry;

import app.encoders.EncoderContext;
import app.encoders.FieldKey;
import app.encoders.ValueEncoder;

/**
 * Encoder for an error report with five fields. Each field carries a fixed numeric tag from 1 to
 * 5, assigned in the static block.
 */
final class ErrorReportEncoder implements ValueEncoder {

    static final ErrorReportEncoder INSTANCE = new ErrorReportEncoder();

    private static final FieldKey durationMsKey;

    private static final FieldKey handledErrorsKey;


    private static final FieldKey partiallyHandledErrorsKey;


    private static final FieldKey unhandledErrorsKey;


    private static final FieldKey httpResponseCodeKey;

    private ErrorReportEncoder() {
    }

    @Override
    public final void encode(Object object, Object context) {
        androidx.appcompat.app.l_2.a(object);
        EncoderContext encoderContext;
        encoderContext = (EncoderContext) context;
        throw null;
    }

    static {
        // Tags follow field declaration order: durationMs 1, handledErrors 2,
        // partiallyHandledErrors 3, unhandledErrors 4, httpResponseCode 5. Readers of the encoded
        // form match fields by tag, so renumbering or reusing a tag changes what existing data
        // decodes to. Each key gets its own fresh FieldBuilder so one tag never leaks into the
        // next key.
        FieldKey.Builder builder = FieldKey.builder("durationMs");
        FieldBuilder field = new FieldBuilder();
        field.setTag(1);
        durationMsKey = builder.withProperty(field.build()).build();
        builder = FieldKey.builder("handledErrors");
        field = new FieldBuilder();
        field.setTag(2);
        handledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldKey.builder("partiallyHandledErrors");
        field = new FieldBuilder();
        field.setTag(3);
        partiallyHandledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldKey.builder("unhandledErrors");
        field = new FieldBuilder();
        field.setTag(4);
        unhandledErrorsKey = builder.withProperty(field.build()).build();
        builder = FieldKey.builder("httpResponseCode");
        field = new FieldBuilder();
        field.setTag(5);
        httpResponseCodeKey = builder.withProperty(field.build()).build();
    }
}
