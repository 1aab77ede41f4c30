/*
 * Its implementation fills StaticTextActivity's injected fields when inject is called.
 */
package app.brokerage.activity;

import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity;

/**
 * Entry point through which the DI component injects StaticTextActivity's fields.
 */
public interface StaticTextComponent {
  void inject(StaticTextActivity staticTextActivity);
}
