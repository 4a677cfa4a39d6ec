/*
 * Renders a laid-out view into an ARGB bitmap over a white background and writes it as a
 * full-quality PNG. It then prints the size and whether the image shows anything besides one
 * colour.
 */
package obvevan.kalendar.calendar.launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view hierarchy into a Bitmap and writes a PNG (needs @GraphicsMode(NATIVE)). */
public final class Screens {
    private Screens() {
    }

    public static File save(View root, File out) throws IOException {
        int w = root.getWidth(), h = root.getHeight();
        // A view that was never measured and laid out has zero size, which createBitmap cannot
        // take, so the sizes are reported instead.
        if (w == 0 || h == 0) {
            throw new IllegalStateException("view not laid out: " + w + "x" + h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is made absolute first so a bare file name still has a parent folder to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // Samples every seventh pixel on every seventh row and stops at the first one that differs
        // from the top-left pixel, so distinct only ever ends as 0 or 1.
        int distinct = 0;
        int first = bmp.getPixel(0, 0);
        for (int y = 0; y < h && distinct == 0; y += 7) {
            for (int x = 0; x < w; x += 7) {
                if (bmp.getPixel(x, y) != first) {
                    distinct++;
                    break;
                }
            }
        }
        System.out.println("screenshot " + out.getAbsolutePath() + " " + w + "x" + h + (distinct > 0 ? " (has content)" : " (BLANK)"));
        return out;
    }
}
