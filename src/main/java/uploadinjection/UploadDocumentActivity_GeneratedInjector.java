/*
 * A single void inject method taking the activity instance, so its work shows only as changes to
 * that instance.
 */
package uploadinjection;

import com.belsavik.mobilebenefits.claimsai.UploadDocumentActivity;

/**
 * The component implements this so the Hilt base of UploadDocumentActivity can inject it without knowing the
 * concrete component type.
 */
public interface UploadDocumentActivity_GeneratedInjector {
  void inject(UploadDocumentActivity instance);
}
