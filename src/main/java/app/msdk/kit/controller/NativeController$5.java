/*
 * State listener tied to one task. It waits for the FINISH state, then posts NativeController$5$1
 * to the controller's handler, passing along the key, flag, UUID, timestamp, source and label it
 * was built with.
 */
package app.msdk.kit.controller;

import app.msdk.foundation.same.task.CommonTask;

import java.util.UUID;

final class NativeController$5 implements CommonTask.StateListener {
   public NativeController$5(NativeController controller, boolean flag, String key, UUID uuid, long timestamp, int source, String label) {
      this.controller = controller;
      this.flag = flag;
      this.key = key;
      this.uuid = uuid;
      this.timestamp = timestamp;
      this.source = source;
      this.label = label;
   }

	public final NativeController controller;
   public final boolean flag;
   public final String key;
   public final UUID uuid;
   public final long timestamp;
   public final int source;
	public final String label;
   @Override
   public final void onStateChanged(CommonTask.State state) {
      // Other states are ignored, so the follow-up is posted once per FINISH notification.
      if(state == CommonTask.State.FINISH) {
         NativeController.getHandler(this.controller).post(new NativeController$5$1(this));
      }

   }
}
