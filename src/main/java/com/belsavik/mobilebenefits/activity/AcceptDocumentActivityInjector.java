/*
 * Static Dagger helper that writes a HeaderFooterProvider into an AcceptDocumentActivity's
 * headerResourceSource field and holds no state of its own.
 */
package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterProvider;

public abstract class AcceptDocumentActivityInjector implements dagger.MembersInjector {
  public static void injectHeaderResourceSource(AcceptDocumentActivity instance,
      HeaderFooterProvider headerResourceSource) {
    instance.headerResourceSource = headerResourceSource;
  }
}
