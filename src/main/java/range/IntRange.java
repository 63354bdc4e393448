/*
 * Inclusive integer range with step 1, where equality and hashing treat every empty range as the
 * same value.
 */
package range;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {

    /**
     * Start 1 above end 0 gives first > last, so isEmpty is true.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals (Object other) {
        if (other instanceof IntRange) {
            // Bounds are compared only when at least one side is non-empty, so two empty ranges
            // such as 1..0 and 5..2 fall through to true.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.first != ((IntRange) other).first) {
                    return false;
                } else if (this.last != ((IntRange) other).last) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1 so hashing agrees with equals. For example, 2..5 hashes to
        // 31*2+5 = 67.
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
