/*
 * Immutable step of a cost-tracked encoding path. It holds the current mode, the bytes pending in
 * an open byte run, the bits spent so far and the token chain that produces them. advance and each
 * with-method return a new node that extends the chain. Latch costs come from
 * AztecEncoder.LATCH_CODES, whose entries pack the bit count in the high 16 bits and the code in
 * the low 16.
 */
package huffman;

public final class ParseNode {
    public static final ParseNode START = new ParseNode(Token.EMPTY, 0, 0, 0);
    public final Token token;
    public final int state;
    public final int runLength;
    public final int cost;

    public ParseNode(Token token, int state, int runLength, int cost) {
        this.token = token;
        this.state = state;
        this.runLength = runLength;
        this.cost = cost;
    }

    public final ParseNode advance(int index) {
        Token token = this.token;
        int state = this.state;
        int cost = this.cost;
        // In modes 4 and 2 the node first latches to mode 0 and adds that latch's bits.
        if (this.state == 4 || this.state == 2) {
            int latch = AztecEncoder.LATCH_CODES[this.state][0];
            int latchBits = latch >> 16;
            token = new BitsToken(token, 65535 & latch, latchBits);
            cost += latchBits;
            state = 0;
        }
        // The byte that opens a run and the 32nd byte cost 18 bits, the 63rd costs 9, and all
        // others cost 8. Three bytes from an empty run cost 18+8+8 = 34.
        int byteCost = this.runLength == 0 || this.runLength == 31 ? 18 : (this.runLength == 62 ? 9 : 8);
        ParseNode node = new ParseNode(token, state, this.runLength + 1, cost + byteCost);
        // At 2078 pending bytes the run is closed into a token, so the next byte starts a new run.
        if (node.runLength == 2078) {
            node = node.withByteRun(index + 1);
        }
        return node;
    }

    public final ParseNode withByteRun(int index) {
        if (this.runLength == 0) {
            return this;
        }
        // The run covers the runLength bytes just before index, so index 10 with length 3 gives
        // bytes 7 to 9. The cost stays the same because advance already charged those bytes.
        ByteRunToken run = new ByteRunToken(this.token, index - this.runLength, this.runLength);
        return new ParseNode(run, this.state, 0, this.cost);
    }

    public final boolean fitsWithin(ParseNode other) {
        int latchBits = AztecEncoder.LATCH_CODES[this.state][other.state] >> 16;
        int total = this.cost + latchBits;
        // 10 extra bits are charged when other has an open run that this node lacks or exceeds.
        if (other.runLength > 0 && (this.runLength == 0 || this.runLength > other.runLength)) {
            total += 10;
        }
        return total <= other.cost;
    }

    public final ParseNode withBits(int mode, int value) {
        int bitCount;
        Token token = this.token;
        int cost = this.cost;
        if (mode != this.state) {
            int latch = AztecEncoder.LATCH_CODES[this.state][mode];
            int latchBits = latch >> 16;
            token = new BitsToken(token, 65535 & latch, latchBits);
            cost += latchBits;
        }
        bitCount = mode == 2 ? 4 : 5;
        token = new BitsToken(token, value, bitCount);
        // runLength resets to 0 without emitting a ByteRunToken, so an open run must first be
        // closed with withByteRun.
        return new ParseNode(token, mode, 0, cost + bitCount);
    }

    public final ParseNode withDistance(int mode, int value) {
        // The shift code uses the current mode's width, then the value always takes 5 bits, and
        // the mode stays unchanged.
        int bitCount = this.state == 2 ? 4 : 5;
        int shift = AztecEncoder.SHIFT_CODES[this.state][mode];
        Token token = new BitsToken(this.token, shift, bitCount);
        token = new BitsToken(token, value, 5);
        return new ParseNode(token, this.state, 0, this.cost + bitCount + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", AztecEncoder.MODE_NAMES[this.state], this.cost, this.runLength);
    }
}
