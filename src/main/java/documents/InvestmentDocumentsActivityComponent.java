/*
 * The component implements inject. It sets an existing InvestmentDocumentsActivity's injected
 * fields and returns nothing.
 */
package documents;

import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDocumentsActivity;

/**
 * Entry point through which the DI component injects InvestmentDocumentsActivity's fields.
 */
public interface InvestmentDocumentsActivityComponent {
  void inject(InvestmentDocumentsActivity investmentDocumentsActivity);
}
