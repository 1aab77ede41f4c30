/*
 * Wraps the Session instance taken from the container in a SessionWrapper.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import storage.Session;
import storage.SessionWrapper;

public final class WrapperFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new SessionWrapper(
        (Session)
            container.get(Session.class)
    );
  }
}
