/*
 * Runnable that saves a string to mraid_js.txt in the directory PathHelper gives for MBRIDGE_OTHER
 * storage, replacing any earlier copy; errors are logged, not thrown.
 */
package b.a.msdk.webjs;

import ads.sdk.msdk.foundation.same.storage.PathHelper;
import ads.sdk.msdk.foundation.same.storage.StorageType;
import ads.sdk.msdk.foundation.tools.FileUtils;
import ads.sdk.msdk.foundation.tools.SdkLog;

import java.io.File;

final class MraidJsFileWriter implements Runnable {
   public final String content;
   public final MraidJsController controller;

   public MraidJsFileWriter(MraidJsController controller, String content) {
      this.controller = controller;
      this.content = content;
   }

   @Override
   public final void run() {
      try {
         String directory = PathHelper.getDirectory(StorageType.MBRIDGE_OTHER);
         File file = new File(directory, "mraid_js.txt");
         // Removing an existing file first means the write always starts from no file.
         if (file.exists()) {
            file.delete();
         }

         FileUtils.writeToFile(this.content.getBytes(), file);
      } catch (Exception e) {
         SdkLog.log("MraidJSController", e.getMessage());
      }
   }
}
