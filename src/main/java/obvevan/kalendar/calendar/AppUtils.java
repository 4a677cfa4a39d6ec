/*
 * Static helpers shared by the calendar screens. initDisplay stores the screen size, the pixel
 * density and a context in static fields. Other code reads those fields later; the dialogs, for
 * example, size themselves from screenWidth and screenHeight. readAssetLines opens assets through
 * the stored context, so initDisplay must run before any asset is read. The other methods stand
 * alone: hiding the keyboard, testing for blank strings, opening a URL with a fallback, picking
 * random numbers, colouring the status bar and copying a map in key order.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import obvevan.deutsch.kalender.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * Set only by initDisplay, and dereferenced by readAssetLines, so it is null until initDisplay
     * has run.
     */
    static Context appContext;
    /**
     * Exactly two slots, matching the two indexes readAssetLines fills.
     */
    static String[] assetLines = new String[2];

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // When nothing has focus, a fresh View that is not attached to any window is used so there
        // is still an object to ask for a window token.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public static void initDisplay(Context context) {
        appContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Density is the dp-to-pixel scale factor: 2.0 means one dp covers two pixels.
        density = context.getResources().getDisplayMetrics().density;
    }

    public static boolean isBlank(String input) {
        // True for null, for "" and for strings of only whitespace such as "  \t".
        // getTrimmedLength counts what is left after leading and trailing whitespace is dropped.
        return TextUtils.isEmpty(input) || TextUtils.getTrimmedLength(input) <= 0;
    }

    public static void openUrl(Activity activity, String url, String fallbackUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The same intent is reused. The fallback URI is tried only when no activity can handle
        // the first one, and a failure on the fallback is ignored.
        if (!tryStartActivity(activity, intent)) {
            intent.setData(Uri.parse(fallbackUrl));
            tryStartActivity(activity, intent);
        }
    }

    public static int randomInt(int min, int max) {
        // Both bounds are inclusive: randomInt(3, 5) calls nextInt(3), which gives 0..2, then
        // shifts the result to 3..5. Requires max >= min, because a bound of zero or less makes
        // nextInt throw. A new Random is created on each call.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Reads an asset: the first line goes to index 0, all further lines
     * (each followed by a newline) to index 1. The returned array is shared.
     */
    public static String[] readAssetLines(String assetName) {
        BufferedReader bufferedReader = null;
        // Both slots are reset first, so an empty asset, or one that fails to open, returns two
        // empty strings instead of an earlier asset's content.
        assetLines[0] = assetLines[1] = "";
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(appContext.getAssets().open(assetName)));
            String line;
            int lineIndex = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (lineIndex == 0) {
                    assetLines[0] = line;
                } else {
                    // Every line after the first gets a trailing newline: the content
                    // "title\nx\ny" gives "title" and "x\ny\n".
                    assetLines[1] = assetLines[1].concat(line).concat("\n");
                }
                lineIndex++;
            }
        } catch (IOException e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return assetLines;
    }

    public static void setStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists from API 21 onward; on older versions nothing changes.
        // Translucent status has to be cleared and system bar background drawing enabled, or the
        // colour does not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorMenuBar));
        }
    }

    public static boolean tryStartActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Returns false when no installed activity matches the intent, which lets openUrl fall
            // back to its second URI.
            return false;
        }
    }

    public static <K extends Comparable, V> Map<K, V> sortMapByKey(Map<K, V> map) {
        // Keys are copied and sorted by natural order, so they must be mutually comparable and
        // non-null. The LinkedHashMap keeps that insertion order, so {b=2, a=1} iterates as {a=1,
        // b=2}.
        List<K> list = new LinkedList<>(map.keySet());
        Collections.sort(list);
        Map<K, V> result = new LinkedHashMap<>();
        for (K item : list) {
            result.put(item, map.get(item));
        }
        return result;
    }

}
