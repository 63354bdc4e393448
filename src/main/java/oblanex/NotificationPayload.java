/*
 * Adapts one object to two uses, depending on which constructor built it. The no-argument
 * constructor wraps a fresh Bundle, and the l_2 accessors read and write notification fields in
 * that Bundle under fixed keys. The session constructor wraps a media player session, which
 * publishPlayerState uses. Calling a method of the other kind fails the cast with
 * ClassCastException.
 */
package oblanex;

import android.os.Bundle;

import org.json.JSONObject;

public final class NotificationPayload implements com.onesignal.l_2 {
   public Object wrapped;

   @Override
   public final boolean a() {
      // Callers can use this check to tell a missing id from a stored zero, because f() returns 0
      // when the key is absent.
      return ((Bundle)this.wrapped).containsKey("android_notif_id");
   }

   @Override
   public final String b() {
      return ((Bundle)this.wrapped).getString("json_payload");
   }

   @Override
   public final Long c() {
      // getLong returns 0 when the key is absent, so a missing timestamp reads as 0 and never as
      // null.
      return ((Bundle)this.wrapped).getLong("timestamp");
   }

   @Override
   public final boolean d() {
      return ((Bundle)this.wrapped).getBoolean("is_restoring", false);
   }

   @Override
   public final Object e() {
      return (Bundle)this.wrapped;
   }

   @Override
   public final Integer f() {
      return ((Bundle)this.wrapped).getInt("android_notif_id");
   }

   @Override
   public final void g(Long timestamp) {
      ((Bundle)this.wrapped).putLong("timestamp", timestamp);
   }

   @Override
   public final void h(String jsonPayload) {
      ((Bundle)this.wrapped).putString("json_payload", jsonPayload);
   }

   public final void publishPlayerState(r5.PlayerState playerState) {
      // The session is passed to this call before the event is built and published.
      com.onesignal.i_2.f((q5.MediaPlayerSession)this.wrapped);
      JSONObject event = new JSONObject();
      u5.JsonUtils.c(event, "state", playerState);
      s5.MediaEventPublisher.a(((q5.MediaPlayerSession)this.wrapped).e.f(), "publishMediaEvent", "playerStateChange", event);
   }

   public NotificationPayload() {
      this.wrapped = new Bundle();
   }

   public NotificationPayload(q5.MediaPlayerSession session) {
      this.wrapped = session;
   }
}
