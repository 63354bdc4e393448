/*
 * Carries a pack name, a session id and two versions describing a folder move. The pack name is
 * stored in the inherited message field.
 */
package oblanex;

public final class PackMoveRequest extends PackStatus {
   public final int sourceVersion;
   public final int targetVersion;
   public final long sessionId;

   public PackMoveRequest(long sessionId, String packName, int code, int sourceVersion, int targetVersion) {
      // Type 0 makes the inherited toString fall back to the default Object form.
      super(code, packName, 0);
      this.sourceVersion = sourceVersion;
      this.targetVersion = targetVersion;
      this.sessionId = sessionId;
   }
}
