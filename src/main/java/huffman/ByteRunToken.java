/*
 * Token that writes a run of raw bytes from the input array, preceded by length headers.
 */
package huffman;

import com.google.zxing.common.BitArray;

public final class ByteRunToken
extends Token {
    public final short length;
    public final short start;

    public ByteRunToken(Token previous, int start, int length) {
        super(previous);
        this.start = (short)start;
        this.length = (short)length;
    }

    @Override
    public final void writeTo(BitArray bits, byte[] bytes) {
        for (int i = 0; i < this.length; ++i) {
            // the shift header is written before the first byte and, for runs up to 62 bytes, again after 31 bytes
            if (i == 0 || i == 31 && this.length <= 62) {
                bits.appendBits(31, 5);
                // Runs over 62 bytes get a single header holding length minus 31 in 16 bits, so
                // 100 bytes write 69. Shorter runs use 5-bit counts, so 40 bytes write 31 first
                // and then 9 after byte 31.
                if (this.length > 62) {
                    bits.appendBits(this.length - 31, 16);
                } else if (i == 0) {
                    bits.appendBits(Math.min(this.length, 31), 5);
                } else {
                    bits.appendBits(this.length - 31, 5);
                }
            }
            bits.appendBits(bytes[this.start + i], 8);
        }
    }

    @Override
    public final String toString() {
        // The end index is inclusive: start 3 with length 4 prints <3::6>.
        return "<" + this.start + "::" + (this.start + this.length - 1) + ">";
    }
}
