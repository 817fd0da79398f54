package app.util;

import android.content.Context;

import com.calbelia.services.CACommonService;

public class BuildInfo {
    /** The versionName of the app's manifest, or "" when it cannot be read. */
    public static String getLibVersion() {
        // Any failure, including an unset appContext, gives "" rather than an exception.
        try {
            Context context = CACommonService.appContext;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
