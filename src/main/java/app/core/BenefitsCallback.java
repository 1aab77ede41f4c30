/*
 * Callback whose one method receives a MobileBenefits instance once it is ready.
 */
package app.core;

import com.belsavik.mobilebenefits.MobileBenefits;

public interface BenefitsCallback {
    void onReady(MobileBenefits mobileBenefits);
}
