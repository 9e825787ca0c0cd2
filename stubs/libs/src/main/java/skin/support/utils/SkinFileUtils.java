// Stand-in for skin-support: the directory where skin files are kept.
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {
    private SkinFileUtils() {
    }

    /** A "skins" folder in the app's external cache (internal cache when there is none), created if missing. */
    public static String getSkinDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "skins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
