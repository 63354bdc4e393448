/*
 * Holds a single lateinit status, which must be assigned before any read.
 */
package app.fennetia.sdk.results

internal class DeliveryUpdateResult {
    lateinit var status: String
}
