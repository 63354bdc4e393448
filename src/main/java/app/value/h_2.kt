/*
 * Adds a fixed arity to c_2; when no completion was passed, toString renders lambda text through
 * Reflection.
 */
package app.value

import b8.d_2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class h_2(override val arity: Int, completion: d_2<Any?>?) :
    c_2(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
