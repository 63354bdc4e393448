/*
 * Declares the int-stream contract of this package as an extension of h_2.
 * IntStream$VivifiedWrapper implements it by running each call on a platform stream. Besides
 * familiar stream operations, it lists short-named members and _2 variants whose result types
 * belong to this package.
 */
package j$.util.stream;

import java.util.function.BiConsumer;
import java.util.function.IntBinaryOperator;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;

public interface IntStream extends h_2 {
    IntStream a();

    F_2 asDoubleStream();

    n0_2 asLongStream();

    j$.util.B_2 average();

    IntStream b();

    Stream boxed();

    IntStream c();

    Object collect(Supplier supplier, ObjIntConsumer objIntConsumer, BiConsumer biConsumer);

    long count();

    IntStream d();

    IntStream distinct();

    F_2 f();

    j$.util.C_2 findAny();

    j$.util.C_2 findFirst();

    void forEach(IntConsumer intConsumer);

    void forEachOrdered(IntConsumer intConsumer);

    boolean g();

    j$.util.L_2 iterator_2();

    n0_2 l();

    IntStream limit(long maxSize);

    Stream mapToObj(IntFunction intFunction);

    j$.util.C_2 max();

    j$.util.C_2 min();

    IntStream p(R0_2 function);

    IntStream parallel();

    IntStream peek(IntConsumer intConsumer);

    boolean r();

    /**
     * Returns the identity when the stream has no elements.
     */
    int reduce(int identity, IntBinaryOperator intBinaryOperator);

    /**
     * With no identity, the result is an optional type, which lets an empty stream give an empty
     * result.
     */
    j$.util.C_2 reduce(IntBinaryOperator intBinaryOperator);

    IntStream sequential();

    IntStream skip(long n);

    IntStream sorted();

    j$.util.Z_2 spliterator_2();

    int sum();

    /**
     * Declared with a j$.util.y result, which the wrapper implementation cannot produce and
     * answers by throwing.
     */
    j$.util.y summaryStatistics();

    int[] toArray();

    boolean u();
}
