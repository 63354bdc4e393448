package com.applovin.exoplayer2.a

/**
 * One getconfig request: c is the activity and d the load options its reply is read with.
 */
class q_2(@JvmField val c: Any?, @JvmField val d: Any?)
