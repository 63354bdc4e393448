/*
 * Adds SharedPreferences helpers: opening the default private file named by Data.DEFAULT_NAME, a
 * batched edit that commits or applies, and getters that default missing keys to "" or 0. JvmName
 * fixes the Java-facing class name to ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package app.fennetia.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

fun Any.logDebug(text: String) {
}

fun Any.logException(e: Exception) {
    e.toString()
}

fun Context.getSharedPref(): SharedPreferences =
    getSharedPreferences(
        Data.DEFAULT_NAME,
        Context.MODE_PRIVATE
    )

/**
 * All changes in action go through one editor. commit = true writes synchronously, hence the
 * suppressed lint warning, while the default applies asynchronously.
 */
@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(
    commit: Boolean = false,
    action: SharedPreferences.Editor.() -> Unit
) {
    val editor = edit()
    action(editor)
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}


/**
 * A missing key yields "".
 */
fun SharedPreferences.getString(key: String): String =
    getString(key, "")!!

/**
 * A missing key yields 0.
 */
fun SharedPreferences.getInt(key: String): Int =
    getInt(key, 0)
