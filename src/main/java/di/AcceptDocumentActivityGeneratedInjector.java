/*
 * One member-injection method. Passing an existing AcceptDocumentActivity sets its injected fields
 * from the component's bindings, and nothing is constructed.
 */
package di;

import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity;

/**
 * The component implements this so the Hilt base of AcceptDocumentActivity can inject it without knowing the
 * concrete component type.
 */
public interface AcceptDocumentActivityGeneratedInjector {
  void injectAcceptDocumentActivity(AcceptDocumentActivity instance);
}
