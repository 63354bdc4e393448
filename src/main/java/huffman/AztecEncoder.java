/*
 * Fills, once at class load, the lookup tables an Aztec high-level encoder consults: per-mode
 * character codes, latch costs with their bit patterns, and one-character shift codes. The static
 * block runs before any caller can read CHAR_CODES or SHIFT_CODES. An instance only holds the
 * input bytes. simplify prunes a list of ParseNode candidates so that only those no other
 * candidate covers remain.
 */
package huffman;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Tables of the Aztec high-level encoding: the five character modes (upper, lower, digit, mixed,
 * punctuation), the code of each character in each mode, and the latch and shift codes between
 * modes.
 */
public final class AztecEncoder {

    /**
     * The index order fixes the mode numbers used as rows and columns of every table: 0 upper, 1
     * lower, 2 digit, 3 mixed, 4 punct. For example, LATCH_CODES[0][4] is (10 << 16) + (29 << 5) +
     * 30: 10 bits, code 29 then code 30, five bits each. LATCH_CODES[2][0] is 4 bits of 14,
     * because digit codes are four bits wide.
     */
    public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /**
     * LATCH_CODES[from][to] holds the bit count in its high 16 bits and the latch bits below;
     * latches from digit or punctuation go through upper, those to punctuation through mixed.
     */
    public static final int[][] LATCH_CODES = {
        {
            0,
            (5 << 16) + 28,
            (5 << 16) + 30,
            (5 << 16) + 29,
            (10 << 16) + (29 << 5) + 30,
        },
        {
            (9 << 16) + (30 << 4) + 14,
            0,
            (5 << 16) + 30,
            (5 << 16) + 29,
            (10 << 16) + (29 << 5) + 30,
        },
        {
            (4 << 16) + 14,
            (9 << 16) + (14 << 5) + 28,
            0,
            (9 << 16) + (14 << 5) + 29,
            (14 << 16) + (14 << 10) + (29 << 5) + 30,
        },
        {
            (5 << 16) + 29,
            (5 << 16) + 28,
            (10 << 16) + (29 << 5) + 30,
            0,
            (5 << 16) + 30,
        },
        {
            (5 << 16) + 31,
            (10 << 16) + (31 << 5) + 28,
            (10 << 16) + (31 << 5) + 30,
            (10 << 16) + (31 << 5) + 29,
            0,
        },
    };

    /** CHAR_CODES[mode][c] is the code of byte c in that mode, 0 where the mode lacks it. */
    public static final int[][] CHAR_CODES = new int[5][256];

    /** SHIFT_CODES[from][to] is the shift code for one character of mode to, -1 where none. */
    public static final int[][] SHIFT_CODES = new int[5][5];

    static {
        // Space is 1 and letters follow from 2, so 'A' is 2, 'C' is 'C' - 'A' + 2 = 4, and 'Z' is
        // 27.
        CHAR_CODES[0][' '] = 1;
        for (int c = 'A'; c <= 'Z'; c++) {
            CHAR_CODES[0][c] = c - 'A' + 2;
        }
        CHAR_CODES[1][' '] = 1;
        for (int c = 'a'; c <= 'z'; c++) {
            CHAR_CODES[1][c] = c - 'a' + 2;
        }
        // '0' gets 2 and '9' gets 11, so comma and period take the next two codes, 12 and 13.
        CHAR_CODES[2][' '] = 1;
        for (int c = '0'; c <= '9'; c++) {
            CHAR_CODES[2][c] = c - '0' + 2;
        }
        CHAR_CODES[2][','] = 12;
        CHAR_CODES[2]['.'] = 13;
        // A character's index in this array becomes its code. For example, '@' sits at index 20
        // and so gets mixed code 20.
        int[] mixedTable = {
            '\0', ' ', 1, 2, 3, 4, 5, 6, 7, '\b', '\t', '\n', 11, '\f', '\r', 27, 28, 29, 30, 31,
            '@', '\\', '^', '_', '`', '|', '~', 127
        };
        for (int i = 0; i < mixedTable.length; i++) {
            CHAR_CODES[3][mixedTable[i]] = i;
        }
        // Codes 2 to 5 stand for the pairs CR LF, ". ", ", " and ": ", which the caller handles.
        int[] punctTable = {
            '\0', '\r', '\0', '\0', '\0', '\0', '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*',
            '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'
        };
        // Zero entries are placeholders and are skipped, so they never write code 2 to 5 into slot
        // 0. '\r' keeps code 1 and '!' gets 6.
        for (int i = 0; i < punctTable.length; i++) {
            if (punctTable[i] > 0) {
                CHAR_CODES[4][punctTable[i]] = i;
            }
        }
        // Missing shifts are marked -1 because 0 is a real shift code, the shift to punctuation.
        for (int[] row : SHIFT_CODES) {
            Arrays.fill(row, -1);
        }
        // Upper, lower, mixed and digit all shift to punctuation with code 0. Lower shifts to
        // upper with 28 and digit with 15.
        SHIFT_CODES[0][4] = 0;
        SHIFT_CODES[1][4] = 0;
        SHIFT_CODES[1][0] = 28;
        SHIFT_CODES[3][4] = 0;
        SHIFT_CODES[2][4] = 0;
        SHIFT_CODES[2][0] = 15;
    }

    /**
     * The input bytes, stored as given; nothing in this class reads them.
     */
    public final byte[] text;

    public AztecEncoder(byte[] text) {
        this.text = text;
    }

    /**
     * Keeps only the candidates that no other candidate beats or equals, in their first order.
     */
    public static List<ParseNode> simplify(Iterable<ParseNode> states) {
        // An empty input yields an empty list.
        List<ParseNode> result = new LinkedList<>();
        for (ParseNode newState : states) {
            boolean add = true;
            for (Iterator<ParseNode> iterator = result.iterator(); iterator.hasNext(); ) {
                ParseNode oldState = iterator.next();
                // A kept state covers the new one, so the new one is dropped and scanning stops.
                // On a tie the earlier state wins.
                if (oldState.fitsWithin(newState)) {
                    add = false;
                    break;
                }
                // The new state covers this older one. It is removed through the iterator so the
                // loop can go on without a ConcurrentModificationException.
                if (newState.fitsWithin(oldState)) {
                    iterator.remove();
                }
            }
            // Survivors are appended, so they keep their input order.
            if (add) {
                result.add(newState);
            }
        }
        return result;
    }
}
