// Stand-in for Hub.ModHelper, a hook injected by a modified build whose code is not in the repository: it does nothing.
package Hub;

import android.app.Activity;

public final class ModHelper {
    private ModHelper() {
    }

    public static void Mod(Activity activity) {
    }
}
