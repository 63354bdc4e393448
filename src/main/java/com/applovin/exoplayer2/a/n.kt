package com.applovin.exoplayer2.a

/**
 * What an IAA request is sent with and its reply is handled with: the activity [d] and the
 * listener [e] told of the result (read by l0_2); [kind] is 4 for an IAA request.
 */
class n(@JvmField val kind: Int, @JvmField val d: Any, @JvmField val e: Any?)
