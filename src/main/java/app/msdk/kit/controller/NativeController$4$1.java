/*
 * Main-thread follow-up posted by NativeController$4 when no true _ttc marker was found. It sets
 * to true any _post entries that already exist for this key and flag, copies the flag onto the
 * controller, removes the task from the task manager and calls handleResult with code 1.
 */
package app.msdk.kit.controller;

final class NativeController$4$1 implements Runnable {
   public final NativeController$4 outer;

   public NativeController$4$1(NativeController$4 outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
	    if(NativeController.getStateMap(this.outer.controller) != null && !NativeController.getStateMap(this.outer.controller).isEmpty()) {
		    // Only keys already in the map are overwritten. A true value here makes
		    // NativeController$5$1 skip its own handleResult call for the same key.
		    if(NativeController.getStateMap(this.outer.controller).containsKey(this.outer.key + "_" + this.outer.flag + "_post")) {
			    NativeController.getStateMap(this.outer.controller).put(this.outer.key + "_" + this.outer.flag + "_post", Boolean.valueOf(true));
		    }

		    // The UUID-prefixed variant, for example "<uuid>abc_true_post", is updated the same
		    // way.
		    if(NativeController.getStateMap(this.outer.controller).containsKey(String.valueOf(this.outer.uuid) + this.outer.key + "_" + this.outer.flag + "_post")) {
			    NativeController.getStateMap(this.outer.controller).put(String.valueOf(this.outer.uuid) + this.outer.key + "_" + this.outer.flag + "_post", Boolean.valueOf(true));
		    }
	    }

      if(this.outer.flag) {
         NativeController.setFlag(this.outer.controller, true);
      } else {
         NativeController.setFlag(this.outer.controller, false);
      }

      if(NativeController.getTaskManager(this.outer.controller) != null) {
         NativeController.getTaskManager(this.outer.controller).removeTask(this.outer.task);
      }

      this.outer.controller.handleResult(1, this.outer.timestamp, this.outer.source, this.outer.label);
   }
}
