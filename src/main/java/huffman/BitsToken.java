/*
 * Token that writes a fixed value in a given number of bits.
 */
package huffman;

import com.google.zxing.common.BitArray;

public final class BitsToken
extends Token {
    public final short bitCount;
    public final short value;

    public BitsToken(Token previous, int value, int bitCount) {
        super(previous);
        // Both fields are stored as shorts, so only the low 16 bits of each argument are kept.
        this.value = (short)value;
        this.bitCount = (short)bitCount;
    }

    @Override
    public final String toString() {
        // A sentinel bit above the field keeps the leading zeros: value 5 with 4 bits gives 10101,
        // which prints as <0101>.
        String binary = Integer.toBinaryString(1 << this.bitCount | (1 << this.bitCount) - 1 & this.value | 1 << this.bitCount);
        return "<" + binary.substring(1) + ">";
    }

    @Override
    public final void writeTo(BitArray bits, byte[] bytes) {
        bits.appendBits(this.value, this.bitCount);
    }
}
