/*
 * Builds a DataStore around the PreferenceStore instance taken directly from the container when
 * this factory runs.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import data.DataStore;
import storage.PreferenceStore;

public final class PublisherFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new DataStore(
        (PreferenceStore) container.get(PreferenceStore.class)
    );
  }
}
