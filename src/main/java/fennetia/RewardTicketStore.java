/*
 * Keeps the campaign's reward-ticket JSON in one static object that is read from disk on first
 * use. redeem and updateCampaignInfo each change that object, rewrite the whole file and post
 * UpdateEvent messages on the default EventBus. updateCampaignInfo copies the server's campaign
 * status into flat ticket fields. It also derives pending invite rewards and daily-login resets by
 * comparing the stored values with the new ones.
 */
package fennetia;

import android.content.Context;

import event.UpdateEvent;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide cache of the reward-ticket JSON, mirrored to freetv_fennetia_reward_ticket.json.
 * Changes and saves are done under lock.
 */
public final class RewardTicketStore {
    /**
     * Three drawable ids, ordered for the first, second and third invited friend.
     */
    public static final int inviteFriendIcons[] = new int[]{R.drawable.fennetia_invite_first_friend_done, R.drawable.fennetia_invite_second_friend_done, R.drawable.fennetia_invite_third_friend_done};
    public static JSONObject rewardTicketJson;
    /**
     * Guards every read-modify-write of rewardTicketJson and its file save in this class;
     * InviteFriendCallback also takes it.
     */
    public static final Object lock;
    public static RewardTicketStore instance;

    static {
        lock = new Object();
    }

    public RewardTicketStore() {
        // Throws once getInstance has stored an instance, so any later direct construction fails.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static RewardTicketStore getInstance() {
        if (instance == null) {
            // The unlocked test skips locking after creation. The second test, under the class
            // lock, stops two threads from both creating an instance.
            synchronized (RewardTicketStore.class) {
                if (instance == null) {
                    instance = new RewardTicketStore();
                }
            }
        }
        return instance;
    }

    public static JSONObject loadRewardTicket(Context context) {
        // The file is read only once, and later calls return the same object, so callers mutate
        // the shared cache directly.
        if (rewardTicketJson == null) {
            try {
                rewardTicketJson = new JSONObject(TvUtils.readFileText(context, "freetv_fennetia_reward_ticket.json"));
            }
            catch (JSONException e) {
                // Unparseable content falls back to an empty ticket, which later saves write over
                // the file.
                e.printStackTrace();
                rewardTicketJson = new JSONObject();
            }
        }
        return rewardTicketJson;
    }

    public static void redeem(Context context) {
        synchronized (lock) {
            JSONObject rewardTicket = RewardTicketStore.loadRewardTicket(context);
            try {
                rewardTicket.put("redeemed", true);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // The redeem event with value 0 is posted before the file is rewritten, and both
            // happen inside the lock.
            EventBus.getDefault().post(new UpdateEvent("redeem", 0));
            TvUtils.writeFile(context, "freetv_fennetia_reward_ticket.json", rewardTicketJson.toString());
        }
    }

    public static void updateCampaignInfo(Context context, JSONObject campaignInfo) {
        synchronized (lock) {
            String text;
            JSONObject rewardTicket = RewardTicketStore.loadRewardTicket(context);
            // The container for campaignInfo is reused from the ticket's fbox2042 key when that
            // key is present and created otherwise. Either way the new data ends up at
            // campaignInfo.fbox2042.
            JSONObject campaigns = rewardTicket.optJSONObject("fbox2042");
            if (campaigns == null) {
                campaigns = new JSONObject();
            }
            try {
                campaigns.put("fbox2042", campaignInfo);
                rewardTicket.put("campaignInfo", campaigns);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // Without a status object, only campaignInfo is updated before the save.
            JSONObject status = campaignInfo.optJSONObject("status");
            if (status != null) {
                JSONObject invitation = status.optJSONObject("invitation");
                // An empty code or currency keeps the stored value rather than blanking it.
                if (invitation != null && !(text = invitation.optString("code")).isEmpty()) {
                    try {
                        rewardTicket.put("referralCode", text);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!(text = status.optString("currency")).isEmpty()) {
                    try {
                        rewardTicket.put("currency", text);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // balance is always overwritten and becomes 0 when the server omits it.
                int balance = status.optInt("balance");
                try {
                    rewardTicket.put("balance", balance);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject rewards = status.optJSONObject("rewards");
                if (rewards != null) {
                    JSONObject reward = rewards.optJSONObject("fboxJp2042Referral:inviter");
                    if (reward != null) {
                        int oldCount = rewardTicket.optInt("inviteeCount");
                        int newCount = reward.optInt("count");
                        try {
                            rewardTicket.put("inviteeCount", newCount);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This reacts only to a count change seen while fewer than three invitees
                        // were stored. A drop in the count also passes, but the entry loop below
                        // then adds nothing. With old 1 and new 3, the dialog flags are set and
                        // redeem 1 is posted.
                        if (oldCount != newCount && oldCount < 3) {
                            EventBus.getDefault().post(new UpdateEvent("inviteFriend", newCount));
                            try {
                                rewardTicket.put("shouldShowInviteFriendDialog", true);
                                rewardTicket.put("inviteFriendDialogInviteeCountCache", newCount);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (newCount >= 3) {
                                EventBus.getDefault().post(new UpdateEvent("redeem", 1));
                            }
                            String.valueOf(oldCount);
                            String.valueOf(newCount);
                            if (oldCount < 2) {
                                try {
                                    int unreceivedEntryNum = rewardTicket.optInt("unreceivedEntryNum");
                                    // only the first two invitees earn entries
                                    while (oldCount < newCount) {
                                        if (oldCount >= 2) break;
                                        // Adds inviteFriendReward[old] for each newly counted
                                        // invitee; with old 0, new 3, a stored 5 and rewards [10,
                                        // 20], the total becomes 35.
                                        unreceivedEntryNum += rewardTicket.getJSONObject("campaignInfo").getJSONObject("fbox2042").getJSONArray("inviteFriendReward").getInt(oldCount);
                                        ++oldCount;
                                    }
                                    String.valueOf(unreceivedEntryNum);
                                    // The flag and total are written only for a positive sum, so a
                                    // zero sum leaves any earlier flag in place.
                                    if (unreceivedEntryNum > 0) {
                                        rewardTicket.put("shouldEarnUnreceivedInviteFriendTicket", true);
                                        rewardTicket.put("unreceivedEntryNum", unreceivedEntryNum);
                                    }
                                }
                                catch (JSONException e) {
                                    // A missing campaignInfo path or a short reward array ends
                                    // here. Neither the flag nor unreceivedEntryNum is then
                                    // stored, though inviteeCount and the dialog flags already
                                    // are.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // invitee is copied even when inviteeCount did not change.
                        text = reward.optString("invitee");
                        try {
                            rewardTicket.put("invitee", text);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    reward = rewards.optJSONObject("fboxJp2042DailyLogin");
                    if (reward != null) {
                        // onDay is stored on every refresh, but the onDay event fires only when it
                        // differs. A missing value reads as 0.
                        int oldDay = rewardTicket.optInt("onDay");
                        int newDay = reward.optInt("onDay");
                        try {
                            rewardTicket.put("onDay", newDay);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (oldDay != newDay) {
                            EventBus.getDefault().post(new UpdateEvent("onDay", newDay));
                        }
                        Long oldExpireTimestamp = rewardTicket.optLong("dailyLoginExpireTimestamp");
                        Long newExpireTimestamp = reward.optLong("expireTimestamp");
                        try {
                            rewardTicket.put("dailyLoginExpireTimestamp", newExpireTimestamp);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A later expiry starts a new daily period: with a stored 0 and a new
                        // 1000, shareCount resets to 0 and shareMedia 1 is posted. An equal or
                        // earlier expiry leaves shareCount alone.
                        if (oldExpireTimestamp < newExpireTimestamp) {
                            try {
                                rewardTicket.put("shareCount", 0);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new UpdateEvent("shareMedia", 1));
                        }
                    }
                }
            }
            // The whole shared ticket is saved once at the end, still under lock, including fields
            // set before any caught JSONException.
            TvUtils.writeFile(context, "freetv_fennetia_reward_ticket.json", rewardTicketJson.toString());
        }
    }
}
