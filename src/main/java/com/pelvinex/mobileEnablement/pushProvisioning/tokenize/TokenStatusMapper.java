/*
 * Translates integer Google Pay token states into VPTokenStatus values with one static switch, and
 * maps every unmatched code to Unknown.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenize;

import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus;

/**
 * Maps Google Pay token states to VPTokenStatus.
 */
public final class TokenStatusMapper {

    /**
     * Convert a Google Pay token state to VPTokenStatus.
     */
    public static final VPTokenStatus fromGoogleStatus(int google) {
        // Codes 1 through 6 map in order from Untokenized to FelicaPendingProvisioning, so 5
        // yields GoogleTokenStateActive. Codes 0, negatives or 7 fall to the default and return
        // Unknown.
        switch (google) {
            case 1:
                return VPTokenStatus.GoogleTokenStateUntokenized;
            case 2:
                return VPTokenStatus.GoogleTokenStatePending;
            case 3:
                return VPTokenStatus.GoogleTokenStateNeedsIdentityVerification;
            case 4:
                return VPTokenStatus.GoogleTokenStateSuspended;
            case 5:
                return VPTokenStatus.GoogleTokenStateActive;
            case 6:
                return VPTokenStatus.GoogleTokenStateFelicaPendingProvisioning;
            default:
                return VPTokenStatus.Unknown;
        }
    }

}
