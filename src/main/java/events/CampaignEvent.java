/*
 * Immutable carrier of a campaign id, which subscribers compare with their own campaign.
 */
package events;

/** Posted when a campaign's info was stored; the points pages refresh for their campaign. */
public final class CampaignEvent {
    public final String campaignId;

    public CampaignEvent(String campaignId) {
        this.campaignId = campaignId;
    }
}
