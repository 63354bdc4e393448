/*
 * Orders ParseNode objects by accumulated bit cost, lowest first. It is a raw Comparator, so any
 * other type throws ClassCastException.
 */
package huffman;

import java.util.Comparator;

public final class TokenDistanceComparator
implements Comparator {
    public TokenDistanceComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        ParseNode firstNode = (ParseNode)first;
        ParseNode secondNode = (ParseNode)second;
        return firstNode.cost - secondNode.cost;
    }
}
