package com.applovin.exoplayer2.a

/**
 * What a config request is sent with and its reply is handled with: the activity [c] and the
 * LoadOptions [d] (read by MultiCallbackListener).
 */
class q_2(@JvmField val c: Any, @JvmField val d: Any)
