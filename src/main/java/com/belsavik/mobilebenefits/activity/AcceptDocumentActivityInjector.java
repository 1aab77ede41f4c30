package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterSource;

/**
 * Sets the header source on an AcceptDocumentActivity; nothing else is done.
 */
public abstract class AcceptDocumentActivityInjector implements dagger.MembersInjector {
  public static void injectHeaderResourceSource(AcceptDocumentActivity instance,
      HeaderFooterSource headerResourceSource) {
    instance.headerResourceSource = headerResourceSource;
  }
}
