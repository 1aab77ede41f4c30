/*
 * Its implementation fills the fragment's injected fields when inject is called, which must happen
 * before those fields are read.
 */
package app.brokerage.activity;

import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageRecentActivitiesFragment;

/**
 * Entry point through which the DI component injects BrokerageRecentActivitiesFragment's fields.
 */
public interface BrokerageRecentActivitiesComponent {
  void inject(BrokerageRecentActivitiesFragment brokerageRecentActivitiesFragment);
}
