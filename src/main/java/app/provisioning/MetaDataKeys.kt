/*
 * String keys for the supported-wallets request's otherInfo entries, shared so that writers and
 * readers use the same names.
 */
package app.provisioning

/**
 * Keys of the supported-wallets request's otherInfo: the Samsung Pay service id and TSP issuer
 * name the SDK reads (PushProvisioningFlow.SERVICE_ID / TSP_ISSUER_NAME).
 */
object MetaDataKeys {
    const val serviceId = "serviceId"
    const val tspIssuerName = "tspIssuerName"
}
