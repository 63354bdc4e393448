/*
 * Each constant carries as its value the status text, spelled the same as its own name.
 */
package app.fennetia.sdk.results

/**
 * Values of GiftParticipateResult.status.
 */
enum class GiftParticipateStatus(val value: String) {
    SUCCESS("SUCCESS"),
    CLOSED("CLOSED"),
    FAILED("FAILED")
}
