/*
 * Shared mutable state for a Data Matrix encoder. Encoders read the message at pos, append
 * codewords and may set newEncoding to request a switch. updateSymbolInfo keeps symbolInfo large
 * enough for the codewords written so far.
 */
package encoder;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * The state of a Data Matrix encoding: the message, the position in it, the codewords written so
 * far, the encodation to switch to and the smallest symbol that holds the codewords.
 */
public final class EncoderContext {
    public final String message;
    public final StringBuilder codewords;
    public int pos;
    /**
     * -1 is the starting value, before any encoder has asked for a switch.
     */
    public int newEncoding = -1;
    public SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
        // The message length is only an initial capacity, and the builder grows past it as needed.
        this.codewords = new StringBuilder(message.length());
    }

    /**
     * pos must be below the message length, so check hasMoreCharacters first, since charAt throws
     * at the end.
     */
    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    /**
     * Looks up a larger symbol only when the current one cannot hold length codewords.
     */
    public void updateSymbolInfo(int length) {
        // For example, with a symbol of capacity 8, a length of 8 keeps it and 9 looks up a new
        // one, while a smaller length never shrinks it. With fail set, lookup throws when no
        // symbol can hold length.
        if (symbolInfo == null || length > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(length, SymbolShapeHint.FORCE_NONE, null, null, true);
        }
    }
}
