/*
 * Runnable that saves a string to web_check_env_js_file.txt in the MBRIDGE_OTHER storage
 * directory, deleting any old file first, and logs failures under the controller's tag.
 */
package b.a.msdk.webjs;

import ads.sdk.msdk.foundation.same.storage.PathHelper;
import ads.sdk.msdk.foundation.same.storage.StorageType;
import ads.sdk.msdk.foundation.tools.FileUtils;
import ads.sdk.msdk.foundation.tools.SdkLog;

import java.io.File;

final class WebCheckEnvJsWriter implements Runnable {
   public final String content;
   public final WebCheckEnvController controller;

   public WebCheckEnvJsWriter(WebCheckEnvController controller, String content) {
      this.controller = controller;
      this.content = content;
   }

   @Override
   public final void run() {
      try {
         String directory = PathHelper.getDirectory(StorageType.MBRIDGE_OTHER);
         File file = new File(directory, "web_check_env_js_file.txt");
         // Removing an existing file first means the write always starts from no file.
         if (file.exists()) {
            file.delete();
         }

         FileUtils.writeToFile(this.content.getBytes(), file);
      } catch (Exception e) {
         SdkLog.log(WebCheckEnvController.getTag(), e.getMessage());
      }
   }
}
