/*
 * Its implementation fills the activity's injected fields when inject is called, which must happen
 * before those fields are read.
 */
package app.brokerage.activity;

import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageAllActivitiesActivity;

/**
 * Entry point through which the DI component injects BrokerageAllActivitiesActivity's fields.
 */
public interface BrokerageAllActivitiesComponent {
  void inject(BrokerageAllActivitiesActivity brokerageAllActivitiesActivity);
}
