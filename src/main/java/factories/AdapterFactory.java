/*
 * Builds a SecureStorage around the PreferenceStore instance fetched from the component container,
 * so that store is resolved when this factory runs.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import secure.SecureStorage;
import storage.PreferenceStore;

public final class AdapterFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new SecureStorage(
        (PreferenceStore) container.get(PreferenceStore.class)
    );
  }
}
