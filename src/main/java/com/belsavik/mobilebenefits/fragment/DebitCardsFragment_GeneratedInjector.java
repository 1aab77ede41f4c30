/*
 * The component implements this to set DebitCardsFragment's injected members.
 */
package com.belsavik.mobilebenefits.fragment;

/**
 * Entry point through which the DI component injects this fragment's fields.
 */
public interface DebitCardsFragment_GeneratedInjector {
  void injectDebitCardsFragment(DebitCardsFragment debitCardsFragment);
}
