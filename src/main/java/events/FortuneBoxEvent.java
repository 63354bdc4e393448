package events;

/**
 * Posted by the fortune box campaign: action names what changed ("onDay", "inviteFriend",
 * "redeem", "enableCampaign"…) and value carries its number.
 */
public final class FortuneBoxEvent {
    public final String action;
    public final int value;

    public FortuneBoxEvent(String action, int value) {
        this.action = action;
        this.value = value;
    }
}
