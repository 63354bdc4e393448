/*
 * Immutable pair of a balance key and its new value. balance is a long, so large totals fit
 * without overflow.
 */
package events;

/**
 * Posted by PointsManager when a current balance changed; key names the balance (e.g. the
 * campaign "gcc2025").
 */
public final class BalanceChangedEvent {
    public final String key;
    public final long balance;

    public BalanceChangedEvent(String key, long balance) {
        this.key = key;
        this.balance = balance;
    }
}
