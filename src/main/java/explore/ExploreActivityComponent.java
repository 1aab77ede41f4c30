/*
 * One void method that fills an already created ExploreActivity's injected members.
 */
package explore;

import com.belsavik.mobilebenefits.investment.view.explore.ExploreActivity;

/**
 * Entry point through which the DI component injects ExploreActivity's fields.
 */
public interface ExploreActivityComponent {
  void inject(ExploreActivity exploreActivity);
}
