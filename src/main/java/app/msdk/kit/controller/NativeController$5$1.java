/*
 * Main-thread step that runs once the watched task finishes. It may raise the controller flag,
 * consumes any _post marker for this key and flag, and calls handleResult with code 1 unless a
 * marker says the result was already handled.
 */
package app.msdk.kit.controller;

final class NativeController$5$1 implements Runnable {
   public final NativeController$5 outer;

   public NativeController$5$1(NativeController$5 outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
      // This only raises the flag. A false flag leaves the controller's value unchanged, unlike
      // NativeController$4$1, which writes both true and false.
      if(this.outer.flag) {
         NativeController.setFlag(this.outer.controller, true);
      }

      boolean handled = false;
      if(NativeController.getStateMap(this.outer.controller) != null && !NativeController.getStateMap(this.outer.controller).isEmpty()) {
         // Each marker is read and removed, so it suppresses a single call. If both the plain and
         // UUID-prefixed keys exist, the prefixed value wins.
         if(NativeController.getStateMap(this.outer.controller).containsKey(this.outer.key + "_" + this.outer.flag + "_post")) {
	         handled = ((Boolean) NativeController.getStateMap(this.outer.controller).get(this.outer.key + "_" + this.outer.flag + "_post")).booleanValue();
	         NativeController.getStateMap(this.outer.controller).remove(this.outer.key + "_" + this.outer.flag + "_post");
         }

         if(NativeController.getStateMap(this.outer.controller).containsKey(String.valueOf(this.outer.uuid) + this.outer.key + "_" + this.outer.flag + "_post")) {
	         handled = ((Boolean) NativeController.getStateMap(this.outer.controller).get(String.valueOf(this.outer.uuid) + this.outer.key + "_" + this.outer.flag + "_post")).booleanValue();
	         NativeController.getStateMap(this.outer.controller).remove(String.valueOf(this.outer.uuid) + this.outer.key + "_" + this.outer.flag + "_post");
         }
      }

      // A true marker written earlier by NativeController$4$1 arrives here and prevents a second
      // handleResult for the same key.
      if(!handled) {
         this.outer.controller.handleResult(1, this.outer.timestamp, this.outer.source, this.outer.label);
      }
   }
}
