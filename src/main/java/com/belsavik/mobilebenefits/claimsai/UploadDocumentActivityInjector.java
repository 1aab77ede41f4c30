/*
 * Static helpers that store already-built dependencies directly into package-visible fields of an
 * UploadDocumentActivity, one field per method. The class holds no state of its own.
 */
package com.belsavik.mobilebenefits.claimsai;

import app.auth3.ThemeColorizer;
import app.postlogin.StartupScreenHandler;
import dagger.MembersInjector;

public abstract class UploadDocumentActivityInjector implements MembersInjector {
  public static void injectSessionDependency(UploadDocumentActivity instance,
      ThemeColorizer sessionDependency) {
    instance.colorManager = sessionDependency;
  }

  public static void injectDocumentDependency(UploadDocumentActivity instance,
      StartupScreenHandler sessionHandlerDependency) {
    instance.postLoginStartupBundleProvider = sessionHandlerDependency;
  }
}
