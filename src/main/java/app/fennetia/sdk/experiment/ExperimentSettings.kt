/*
 * Holds optional banner and gift promotion settings; either may be null.
 */
package app.fennetia.sdk.experiment

public data class ExperimentSettings(
    val promoteBanner: promoteBanner?,
    val promoteGift: promoteGift?
)
