/*
 * Image load listener for the controller whose success and failure callbacks both do nothing, so a
 * load has no follow-up whatever its outcome.
 */
package app.msdk.kit.controller;

import android.graphics.Bitmap;

import app.msdk.foundation.same.image.ImageLoadListener;

final class NativeController$6 implements ImageLoadListener {
	public final NativeController controller;

	public NativeController$6(NativeController controller) {
      this.controller = controller;
   }

   @Override
   public final void onSuccessLoad(Bitmap bitmap, String url) {
   }

   @Override
   public final void onFailedLoad(String message, String url) {
   }
}
