package events;

/** Posted when the user's inviter was stored; pages hide the referral code entry. */
public final class InviterChangedEvent {
}
