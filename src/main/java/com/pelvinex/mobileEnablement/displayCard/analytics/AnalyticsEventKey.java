/*
 * Immutable value key that pairs a client entity id with a user property entity id. It can be used
 * as a hash map or set key because equals and hashCode both use exactly these two longs.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics;

public final class AnalyticsEventKey {

    private final long clientEntityId;
    private final long userPropertyEntityId;

    public AnalyticsEventKey(final long clientEntityId, final long userPropertyEntityId) {
        this.clientEntityId = clientEntityId;
        this.userPropertyEntityId = userPropertyEntityId;
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(other instanceof AnalyticsEventKey)) {
            return false;
        }
        com.pelvinex.mobileEnablement.displayCard.analytics.AnalyticsEventKey mepAnalyticsEventKey = (com.pelvinex.mobileEnablement.displayCard.analytics.AnalyticsEventKey) other;
        if (this.clientEntityId != mepAnalyticsEventKey.clientEntityId) {
            return false;
        }
        return this.userPropertyEntityId == mepAnalyticsEventKey.userPropertyEntityId;
    }

    @Override
    public int hashCode() {
        // This computes 31*a + b over the two long hashes. The ids (1,2) give 33 and the ids (2,1)
        // give 63, so swapped pairs usually land in different buckets.
        return (Long.hashCode(this.clientEntityId) * 31) + Long.hashCode(this.userPropertyEntityId);
    }

    @Override
    public String toString() {
        return "MepAnalyticsEventKey(clientEntityId=" + this.clientEntityId + ", userPropertyEntityId=" + this.userPropertyEntityId + ')';
    }
}
