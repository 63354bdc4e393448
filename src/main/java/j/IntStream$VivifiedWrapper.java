/*
 * Adapts a platform java.util.stream.IntStream to this package's IntStream interface by keeping it
 * in field a and running nearly every call on it. Calls that yield another int stream pass their
 * result back through convert, so a chain of calls stays wrapped at each step. Results of other
 * kinds (optionals, other stream kinds, iterators, spliterators) go through static helpers whose
 * return types match the interface. Terminal results such as count, sum, toArray and the two
 * reduce forms come straight from the platform stream. summaryStatistics runs the operation and
 * then always throws.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.Iterator;
import java.util.function.BiConsumer;
import java.util.function.IntBinaryOperator;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;
import java.util.stream.BaseStream;

public final class IntStream$VivifiedWrapper implements IntStream {
    /**
     * Platform stream behind this wrapper; set once in the constructor, read by every forwarding
     * method and by equals when the other object is also a wrapper.
     */
    public final java.util.stream.IntStream a;

    /**
     * Private, so every instance comes from convert, which has already handled null input and
     * already-wrapped streams.
     */
    private IntStream$VivifiedWrapper(java.util.stream.IntStream intStream) {
        this.a = intStream;
    }

    /**
     * Returns null for null input. If the platform stream is an IntStream$Wrapper, it returns the
     * stream that wrapper already holds instead of adding a second layer. For example, convert(w)
     * with w an IntStream$Wrapper around s gives back s itself, and only a plain platform stream
     * gets a new IntStream$VivifiedWrapper.
     */
    public static IntStream convert(java.util.stream.IntStream intStream) {
        if (intStream == null) {
            return null;
        }
        return intStream instanceof IntStream$Wrapper ? ((IntStream$Wrapper) intStream).a : new IntStream$VivifiedWrapper(intStream);
    }

    @Override
    public final IntStream a() {
        return convert(a.takeWhile(null));
    }

    @Override
    public final F_2 asDoubleStream() {
        return D_2.j(a.asDoubleStream());
    }

    @Override
    public final n0_2 asLongStream() {
        return l0.j(a.asLongStream());
    }

    @Override
    public final j$.util.B_2 average() {
        return j$.util.T.j(a.average());
    }

    @Override
    public final IntStream b() {
        return convert(a.filter(null));
    }

    @Override
    public final Stream boxed() {
        return b3_2.j(a.boxed());
    }

    @Override
    public final IntStream c() {
        return convert(a.dropWhile(null));
    }

    @Override
    public final void close() {
        // Closing the platform stream runs any handlers registered through onClose.
        a.close();
    }

    @Override
    public final Object collect(Supplier supplier, ObjIntConsumer objIntConsumer, BiConsumer biConsumer) {
        // All three functions go to the platform collect unchanged, so the returned object is the
        // container that the supplier created and the other two filled.
        return a.collect(supplier, objIntConsumer, biConsumer);
    }

    @Override
    public final long count() {
        return a.count();
    }

    @Override
    public final IntStream d() {
        return convert(a.map(null));
    }

    @Override
    public final IntStream distinct() {
        return convert(a.distinct());
    }

    /**
     * Unwraps the other object when it is also a wrapper, so both sides are compared as platform
     * streams. For example, two wrappers x and y around the same stream s give s.equals(s), which
     * is true under identity equality.
     */
    @Override
    public final boolean equals(Object obj) {
        java.util.stream.IntStream intStream = this.a;
        if (obj instanceof IntStream$VivifiedWrapper) {
            obj = ((IntStream$VivifiedWrapper) obj).a;
        }
        return intStream.equals(obj);
    }

    @Override
    public final F_2 f() {
        return D_2.j(a.mapToDouble(null));
    }

    @Override
    public final j$.util.C_2 findAny() {
        return j$.util.T.k(a.findAny());
    }

    @Override
    public final j$.util.C_2 findFirst() {
        return j$.util.T.k(a.findFirst());
    }

    @Override
    public final void forEach(IntConsumer intConsumer) {
        a.forEach(intConsumer);
    }

    @Override
    public final void forEachOrdered(IntConsumer intConsumer) {
        a.forEachOrdered(intConsumer);
    }

    @Override
    public final boolean g() {
        return a.noneMatch(null);
    }

    /**
     * Uses the platform stream's hash code so that it agrees with equals.
     */
    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    @Override
    public final boolean isParallel() {
        return a.isParallel();
    }

    @Override
    public final j$.util.L_2 iterator_2() {
        return j$.util.J_2.a(a.iterator());
    }

    /**
     * The cast to BaseStream picks the generic iterator signature, so the result fits the raw
     * Iterator return type. Dispatch still reaches the same platform iterator method as
     * iterator_2.
     */
    @Override
    public final Iterator iterator() {
        return ((BaseStream) a).iterator();
    }

    @Override
    public final n0_2 l() {
        return l0.j(a.mapToLong(null));
    }

    @Override
    public final IntStream limit(long maxSize) {
        return convert(a.limit(maxSize));
    }

    @Override
    public final Stream mapToObj(IntFunction intFunction) {
        return b3_2.j(a.mapToObj(intFunction));
    }

    @Override
    public final j$.util.C_2 max() {
        return j$.util.T.k(a.max());
    }

    @Override
    public final j$.util.C_2 min() {
        return j$.util.T.k(a.min());
    }

    @Override
    public final h_2 onClose(Runnable runnable) {
        return f.j(a.onClose(runnable));
    }

    /**
     * The given function is stored in a new R0_2 through its field a, and that R0_2 is what the
     * platform flatMap receives.
     */
    @Override
    public final IntStream p(R0_2 function) {
        java.util.stream.IntStream intStream = this.a;
        R0_2 adapter = new R0_2();
        adapter.a = function;
        return convert(intStream.flatMap(adapter));
    }

    @Override
    public final IntStream parallel() {
        return convert(a.parallel());
    }

    /**
     * Counterpart of parallel that goes through the BaseStream view and returns h_2 instead of
     * IntStream; sequential_2 follows the same pattern.
     */
    @Override
    public final h_2 parallel_2() {
        return f.j(((BaseStream) a).parallel());
    }

    @Override
    public final IntStream peek(IntConsumer intConsumer) {
        return convert(a.peek(intConsumer));
    }

    @Override
    public final boolean r() {
        return a.anyMatch(null);
    }

    /**
     * On an empty stream the identity comes back unchanged. For example, reduce(0, Integer::sum)
     * over no elements returns 0.
     */
    @Override
    public final int reduce(int i, IntBinaryOperator intBinaryOperator) {
        return a.reduce(i, intBinaryOperator);
    }

    @Override
    public final j$.util.C_2 reduce(IntBinaryOperator intBinaryOperator) {
        return j$.util.T.k(a.reduce(intBinaryOperator));
    }

    @Override
    public final IntStream sequential() {
        return convert(a.sequential());
    }

    @Override
    public final h_2 sequential_2() {
        return f.j(((BaseStream) a).sequential());
    }

    /**
     * The platform skip and limit throw IllegalArgumentException for a negative count.
     */
    @Override
    public final IntStream skip(long n) {
        return convert(a.skip(n));
    }

    @Override
    public final IntStream sorted() {
        return convert(a.sorted());
    }

    @Override
    public final Spliterator spliterator() {
        return j$.util.g0.a(((BaseStream) a).spliterator());
    }

    @Override
    public final j$.util.Z_2 spliterator_2() {
        return j$.util.X_2.a(a.spliterator());
    }

    @Override
    public final int sum() {
        // The int sum wraps on overflow without an error. For example, 2147483647 and 1 sum to
        // -2147483648.
        return a.sum();
    }

    /**
     * The platform operation still runs and consumes the stream before the Error is thrown, so the
     * stream can't be reused after this call.
     */
    @Override
    public final j$.util.y summaryStatistics() {
        a.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
    }

    @Override
    public final int[] toArray() {
        return a.toArray();
    }

    @Override
    public final boolean u() {
        return a.allMatch(null);
    }

    @Override
    public final h_2 unordered() {
        return f.j(a.unordered());
    }
}
