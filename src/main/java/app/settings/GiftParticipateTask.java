/*
 * Logs one gift participation event when run. The gift's id, the status string and the two entry
 * counts go into a map under fixed keys and are passed to EventTracker.logEvent under the event
 * name set here. All inputs are fixed by the constructor, whose argument order differs from the
 * field order.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.fennetia.sdk.results.GiftListResult;

public final class GiftParticipateTask implements Runnable {

   public final String status;
   public final GiftListResult.GiftListItem gift;
   public final int entryNum;
   public final int beforeRemainEntryNum;
   public final Context context;

   @Override
   public final void run() {
      ArrayMap<String, Object> map = new ArrayMap<>();
      map.put("status", this.status);
      map.put("giftId", this.gift.getId());
      map.put("entryNum", this.entryNum);
      map.put("beforeRemainEntryNum", this.beforeRemainEntryNum);
      EventTracker.logEvent(this.context, "fenneTiaGiftParticipateStatus", map);
   }

   public GiftParticipateTask(int entryNum, int beforeRemainEntryNum, Context context, GiftListResult.GiftListItem gift, String status) {
      this.status = status;
      this.gift = gift;
      this.entryNum = entryNum;
      this.beforeRemainEntryNum = beforeRemainEntryNum;
      this.context = context;
   }
}
