/*
 * Reads the default display's size in pixels or in density-independent pixels, and applies the
 * screen orientation set in resources.
 */
package com.google.android.apps.cultural.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.apps.cultural.R;

public final class DisplayUtil {
    @TargetApi(17)
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the real size includes system decoration areas; earlier versions fall
            // back to getSize, which can leave them out.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }

    public static Point getScreenSizeDp(Context context) {
        Point screenSize = getScreenSize(context);
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Dividing by density truncates: 1080 px at density 2.625 gives 411 dp.
        screenSize.x = (int) (screenSize.x / metrics.density);
        screenSize.y = (int) (screenSize.y / metrics.density);
        return screenSize;
    }

    public static int setOrientationFromResources(Activity activity) {
        // The resource value is passed straight to setRequestedOrientation and returned, so it
        // must be one of the ActivityInfo orientation constants.
        int requestedOrientation = activity.getResources().getInteger(R.integer.forced_screen_orientation);
        activity.setRequestedOrientation(requestedOrientation);
        return requestedOrientation;
    }
}
