/*
 * Task that looks in the controller's shared state map for a _ttc marker matching its key and
 * flag. If no marker exists or its value is false, it posts NativeController$4$1 to the
 * controller's handler. The stored fields carry everything that follow-up needs.
 */
package app.msdk.kit.controller;

import app.msdk.foundation.same.task.CommonTask;

import java.util.UUID;

final class NativeController$4 extends CommonTask {
   public NativeController$4(NativeController controller, String key, boolean flag, UUID uuid, CommonTask task, long timestamp, int source,
						   String label) {
      this.controller = controller;
      this.key = key;
      this.flag = flag;
      this.uuid = uuid;
      this.task = task;
      this.timestamp = timestamp;
      this.source = source;
      this.label = label;
   }

   @Override
   public final void runTask() {
	   boolean handled = false;
	   if(NativeController.getStateMap(this.controller) != null && !NativeController.getStateMap(this.controller).isEmpty()) {
		   // Keys join the key, the flag and a suffix: key "abc" with flag true gives
		   // "abc_true_ttc". The entry is read once and removed, so a marker suppresses only one
		   // run.
		   if(NativeController.getStateMap(this.controller).containsKey(this.key + "_" + this.flag + "_ttc")) {
			   handled = ((Boolean)NativeController.getStateMap(this.controller).get(this.key + "_" + this.flag + "_ttc")).booleanValue();
			   NativeController.getStateMap(this.controller).remove(this.key + "_" + this.flag + "_ttc");
		   }

		   // This is checked after the plain key, so when both exist the UUID-prefixed value
		   // decides. A null uuid gives the prefix "null".
		   if(NativeController.getStateMap(this.controller).containsKey(String.valueOf(this.uuid) + this.key + "_" + this.flag + "_ttc")) {
			   handled = ((Boolean)NativeController.getStateMap(this.controller).get(String.valueOf(this.uuid) + this.key + "_" + this.flag + "_ttc")).booleanValue();
			   NativeController.getStateMap(this.controller).remove(String.valueOf(this.uuid) + this.key + "_" + this.flag + "_ttc");
		   }
	   }

      // Without a true marker, the result is handled through the controller's handler.
      if(!handled) {
         NativeController.getHandler(this.controller).post(new NativeController$4$1(this));
      }

   }
	public final NativeController controller;
   public final String key;
   public final boolean flag;
   public final UUID uuid;
   public final CommonTask task;
   public final long timestamp;
   public final int source;
	public final String label;
   /**
    * Cancelling and pausing do nothing here.
    */
   @Override
   public final void cancelTask() {
   }
   @Override
   public final void pauseTask(boolean paused) {
   }
}
