package factories;

import components.ComponentContainer;
import components.ComponentFactory;
import secure.SecureStorage;
import storage.PreferenceStore;

/**
 * Builds SecureStorage over the shared PreferenceStore.
 */
public final class AdapterFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new SecureStorage(
        (PreferenceStore) container.get(PreferenceStore.class)
    );
  }
}
