/* Stand-in for TapAndPay's card holder address of a push-tokenize request. */
package com.google.android.gms.tapandpay.issuer;

/**
 * Only the name and postal code can be read back in this stub; the other fields are stored but,
 * unlike the library's UserAddress, have no getter.
 */
public final class UserAddress {
    private final String name;
    private final String address1;
    private final String locality;
    private final String administrativeArea;
    private final String countryCode;
    private final String postalCode;
    private final String phoneNumber;

    private UserAddress(Builder builder) {
        name = builder.name;
        address1 = builder.address1;
        locality = builder.locality;
        administrativeArea = builder.administrativeArea;
        countryCode = builder.countryCode;
        postalCode = builder.postalCode;
        phoneNumber = builder.phoneNumber;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public static final class Builder {
        private String name;
        private String address1;
        private String locality;
        private String administrativeArea;
        private String countryCode;
        private String postalCode;
        private String phoneNumber;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress1(String address1) {
            this.address1 = address1;
            return this;
        }

        public Builder setLocality(String locality) {
            this.locality = locality;
            return this;
        }

        public Builder setAdministrativeArea(String administrativeArea) {
            this.administrativeArea = administrativeArea;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public UserAddress build() {
            return new UserAddress(this);
        }
    }
}
