/*
 * Estimates, one character at a time, the codeword cost of each of the six encodations for the
 * rest of msg, and returns the mode to use. charCounts holds the running fractional costs indexed
 * by mode. findMinimums rounds them up into intCharCounts and marks in mins the modes that share
 * the lowest count, and getMinimumCount counts those marks. A choice is made at the end of msg, or
 * from the fourth character on as soon as one mode clearly leads; otherwise reading goes on.
 */
package lookahead;

import java.util.Arrays;

/**
 * The Data Matrix look-ahead test: which encodation (0 ASCII, 1 C40, 2 text, 3 X12, 4 EDIFACT,
 * 5 base 256) packs the message from startpos on into the fewest codewords.
 */
public final class NoOpCallback {

    /**
     * Outside mode 0, currentMode indexes charCounts and must be 1 to 5. That mode starts at cost
     * 0, so staying in it is favoured.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        if (currentMode == 0) {
            charCounts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[] {1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        int charsProcessed = 0;
        while (true) {
            if (startpos + charsProcessed == msg.length()) {
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int min = findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);

                // ASCII wins any tie at the end because it is tested first. After it, a unique
                // minimum is taken in the order base 256, EDIFACT, text, X12, and every other case
                // gives C40, including any tie among those modes.
                if (intCharCounts[0] == min) {
                    return 0;
                }
                if (minCount == 1 && mins[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && mins[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && mins[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && mins[3] > 0) {
                    return 3;
                }
                return 1;
            }

            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;

            // Two digits make one ASCII codeword. Before any non-digit the count is rounded up, so
            // a lone digit still takes a whole codeword. Example: "1A" adds 0.5, then rounds to 1
            // and adds 1, giving 2.
            if (isDigit(c)) {
                charCounts[0] += 0.5f;
            } else if (isExtendedASCII(c)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2.0f;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0]++;
            }

            // Native characters add 2/3 here, so three of them cost 2. Characters from 128 to 255
            // cost the most, and characters above 255 take the else branch.
            if (isNativeC40(c)) {
                charCounts[1] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[1] += 8.0f / 3.0f;
            } else {
                charCounts[1] += 4.0f / 3.0f;
            }

            if (isNativeText(c)) {
                charCounts[2] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[2] += 8.0f / 3.0f;
            } else {
                charCounts[2] += 4.0f / 3.0f;
            }

            if (isNativeX12(c)) {
                charCounts[3] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[3] += 13.0f / 3.0f;
            } else {
                charCounts[3] += 10.0f / 3.0f;
            }

            if (isNativeEDIFACT(c)) {
                charCounts[4] += 3.0f / 4.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[4] += 17.0f / 4.0f;
            } else {
                charCounts[4] += 13.0f / 4.0f;
            }

            charCounts[5]++;

            // Example: "123456" from mode 0 has, after four digits, ASCII at 2 against 4 for C40,
            // text, X12 and EDIFACT and 6 for base 256, so 0 is returned before the last two
            // digits are read.
            if (charsProcessed >= 4) {
                int[] intCharCounts = new int[6];
                byte[] mins = new byte[6];
                findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);

                if (intCharCounts[0] < intCharCounts[5]
                        && intCharCounts[0] < intCharCounts[1]
                        && intCharCounts[0] < intCharCounts[2]
                        && intCharCounts[0] < intCharCounts[3]
                        && intCharCounts[0] < intCharCounts[4]) {
                    return 0;
                }
                // Base 256 wins when it is below ASCII, or when none of C40, text, X12 or EDIFACT
                // is among the minimums.
                if (intCharCounts[5] < intCharCounts[0]
                        || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                    return 5;
                }
                if (minCount == 1 && mins[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && mins[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && mins[3] > 0) {
                    return 3;
                }
                // C40 must lead ASCII, base 256, EDIFACT and text by more than one codeword.
                // Against X12, being lower is enough, and a tie goes to the scan below.
                if (intCharCounts[1] + 1 < intCharCounts[0]
                        && intCharCounts[1] + 1 < intCharCounts[5]
                        && intCharCounts[1] + 1 < intCharCounts[4]
                        && intCharCounts[1] + 1 < intCharCounts[2]) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        return 1;
                    }
                    if (intCharCounts[1] == intCharCounts[3]) {
                        // A tie goes to X12 when an X12 terminator or separator follows before
                        // any character that X12 lacks.
                        int p = startpos + charsProcessed + 1;
                        while (p < msg.length()) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                            p++;
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * The min argument is only a starting bound, and a new lower count clears earlier marks.
     * Example: rounded counts 2, 4, 4, 2, 5, 6 give min 2 and mins 1, 0, 0, 1, 0, 0.
     */
    private static int findMinimums(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int getMinimumCount(byte[] mins) {
        int minCount = 0;
        for (int i = 0; i < 6; i++) {
            minCount += mins[i];
        }
        return minCount;
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private static boolean isExtendedASCII(char ch) {
        return ch >= 128 && ch <= 255;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isNativeX12(char ch) {
        return isX12TermSep(ch) || ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isX12TermSep(char ch) {
        return ch == '\r' || ch == '*' || ch == '>';
    }

    private static boolean isNativeEDIFACT(char ch) {
        return ch >= ' ' && ch <= '^';
    }
}
