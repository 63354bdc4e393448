package app.acps2

import app.acps.AcpsUtils

/**
 * What the config reply is checked for, and whom to tell how it went.
 */
class LoadOptions(
    val checkUpdate: Boolean,
    val checkRateApp: Boolean,
    val callback: AcpsUtils.ConfigCallback?
)
