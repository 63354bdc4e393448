/*
 * Immutable back-linked chain of output pieces that ends at the zero-bit EMPTY token. Each piece
 * appends its bits to a BitArray.
 */
package huffman;

import com.google.zxing.common.BitArray;

public abstract class Token {
    public static final BitsToken EMPTY = new BitsToken(null, 0, 0);
    public final Token previous;

    public Token(Token previous) {
        this.previous = previous;
    }

    public abstract void writeTo(BitArray bits, byte[] bytes);
}
