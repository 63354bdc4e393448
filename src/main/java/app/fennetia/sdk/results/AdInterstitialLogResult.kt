/*
 * Holds one lateinit status; reading it before it is set throws.
 */
package app.fennetia.sdk.results

internal class AdInterstitialLogResult {
    lateinit var status: String
}
