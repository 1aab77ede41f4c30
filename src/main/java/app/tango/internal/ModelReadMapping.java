/*
 * Transformer that casts its input to the lambdaprotection0 model and returns ModelReader.read of
 * it, through a reusable INSTANCE.
 */
package app.tango.internal;

public final class ModelReadMapping implements com.welrorel.protection.functional.Transformer {
    public static final ModelReadMapping INSTANCE = new ModelReadMapping();

    public ModelReadMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return ModelReader.read((com.welrorel.protection.model.lambdaprotection0) obj);
    }
}
