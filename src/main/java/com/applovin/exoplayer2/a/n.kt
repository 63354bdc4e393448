package com.applovin.exoplayer2.a

/**
 * One getiaa request: c is its kind, d the activity and e the listener its reply is handed to.
 */
class n(@JvmField val c: Int, @JvmField val d: Any?, @JvmField val e: Any?)
