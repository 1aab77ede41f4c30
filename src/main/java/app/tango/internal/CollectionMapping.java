package app.tango.internal;

import java.util.Collection;

final class CollectionMapping implements com.welrorel.protection.functional.access000 {
    public static final CollectionMapping INSTANCE = new CollectionMapping();

    public CollectionMapping() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return CollectionMappers.mapCollection((Collection) obj);
    }
}
