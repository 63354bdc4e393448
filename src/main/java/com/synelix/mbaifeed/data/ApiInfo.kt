/*
 * Describes an API call by its function name, method string and arguments.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
internal data class ApiInfo(val funcName: String, val method: String, val arguments: ApiArguments)
