/*
 * Describes a callable function's flags: suspend, inline, external, operator and infix.
 */
package reflect;

import base.FunctionBase;

public interface FunctionInfo<R> extends CallableBase<R>, FunctionBase<R> {
    @Override
    boolean isSuspend();

    boolean isInline();

    boolean isExternal();

    boolean isOperator();

    boolean isInfix();
}
