/*
 * Runs a stopwatch whose display is painted on a SurfaceView by a background thread started in
 * onCreate. The thread loops while its own flag is set. While the activity's running flag is also
 * set, each pass derives hours, minutes and seconds from the time since startTime, advances a
 * tenths counter from accumulated milliseconds, and paints the text. The start button alternates
 * between starting from a fresh startTime and stopping. Reset is enabled only while stopped; it
 * clears the tenths and paints zeros. The fields the thread reads are volatile because the UI
 * thread writes them.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import obvevan.deutsch.kalender.R;

public class StopwatchActivity extends Activity implements SurfaceHolder.Callback {
    private Thread tickerThread;
    class StopwatchTicker implements Runnable {
        /**
         * onDestroy clears this. The loop checks it on every pass, so the thread ends after its
         * current pass.
         */
        private volatile boolean running = true;

        public void run() {
            long diff;
            Canvas cvs;
            while (running) {
                // While stopped, the loop keeps iterating without drawing, so the last painted
                // frame stays on the surface.
                if (!StopwatchActivity.this.running) {
                    continue;
                }
                diff = System.currentTimeMillis() - StopwatchActivity.this.startTime;
                {
                    // Example: a diff of 3,725,400 ms gives 3725 s, which is hour 1 with remainder
                    // 125, so minute 2 and second 5.
                    long seconds = diff / 1000;
                    final int tmpHour = (int) (seconds / 3600);
                    int rem = (int) (seconds - (tmpHour * 3600));
                    final int tmpMin = rem / 60;
                    final int tmpSec = rem % 60;
                    // accumulate the milliseconds since the last pass; every 100 ms is one tenth
                    StopwatchActivity.this.pendingMillis += diff - lastElapsed;
                    // toggleStopwatch resets lastElapsed to 0 at each start, so the first pass
                    // after a start adds the whole elapsed time.
                    lastElapsed = diff;
                    // The accumulator keeps its overshoot. Reaching 105 ms adds one tenth and
                    // carries the extra 5 ms.
                    if (StopwatchActivity.this.pendingMillis >= 100) {
                        pendingMillis -= 100;
                        StopwatchActivity.this.tenths = StopwatchActivity.this.tenths + 1;
                    }
                    // The counter goes back to 0 when it reaches 10, so it cycles from 0 to 9.
                    if (StopwatchActivity.this.tenths >= 10) {
                        StopwatchActivity.this.tenths = 0;
                    }
                    final String hour = tmpHour < 10 ? "0" + String.valueOf(tmpHour) : String.valueOf(tmpHour);
                    final String min = tmpMin < 10 ? "0" + String.valueOf(tmpMin) : String.valueOf(tmpMin);
                    final String sec = tmpSec < 10 ? "0" + String.valueOf(tmpSec) : String.valueOf(tmpSec);
                    // tenths is below 10 at this point, so the zero prefix applies and the field
                    // reads "00" to "09".
                    final String tenth = StopwatchActivity.this.tenths < 10 ? "0" + String.valueOf(StopwatchActivity.this.tenths) : String.valueOf(StopwatchActivity.this.tenths);
                    final String timeText = hour + " : " + min + " : " + sec + " : " + tenth;
                    cvs = null;
                    try {
                        // surfaceHolder stays null until surfaceCreated assigns it. The exception
                        // that follows is caught below and that frame is skipped.
                        cvs = surfaceHolder.lockCanvas();
                        synchronized (surfaceHolder) {
                            drawText(cvs, timeText);
                        }
                    } catch(Exception ex) {
                        // ignore error all
                    } finally {
                        // Only a canvas that was actually locked is posted, which keeps each lock
                        // paired with one unlock.
                        if(cvs != null) {
                            surfaceHolder.unlockCanvasAndPost(cvs);
                        }
                    }
                }
            }
        }
    }

    private StopwatchTicker ticker;
    private volatile boolean running = false;
    private volatile long startTime = 0;
    private volatile long lastElapsed = 0;
    private volatile SurfaceHolder surfaceHolder;
    private Button startButton, resetButton;
    private SurfaceView surfaceView;
    private volatile long pendingMillis = 0;
    private volatile int tenths = 0;
    private float textSize;
    private InterstitialAdManager adHelper;
    private void drawText(final Canvas c, final String text) {
        // Each frame is filled with opaque white first, so the previous text does not show
        // through.
        c.drawColor(0xFFFFFFFF);
        final Paint primary = new Paint();
        primary.setTextSize(textSize);
        int centerX = c.getWidth() / 2;
        int centerY = (c.getHeight() / 2);
        primary.setTextAlign(Paint.Align.CENTER);
        primary.setStyle(Paint.Style.FILL_AND_STROKE);
        primary.setColor(0xFF0A5444);
        primary.setLinearText(true);
        // ascent is negative, so half of descent plus ascent is the distance from the baseline to
        // the middle of the text. With ascent -40 and descent 10 this gives -15, and the baseline
        // lands at centerY + 15, centring the glyphs.
        float height = (primary.descent() + primary.ascent()) / 2;
        int ypos = (int) (centerY - height);
        c.drawText(text, centerX, ypos, primary);
    }

    private void bindButtons() {
        startButton = findViewById(R.id.btnStartStopwatch);
        resetButton = findViewById(R.id.btnResetStopwatch);
        startButton.setOnClickListener(buttonClickListener);
        resetButton.setOnClickListener(buttonClickListener);
    }

    private void toggleStopwatch() {
        if (!running) {
            // startTime is reset at every start, so stopping and starting again counts from zero
            // rather than resuming.
            startTime = System.currentTimeMillis();
            pendingMillis = 0;
            lastElapsed = 0;
            running = true;
            startButton.setText(getString(R.string.stop));
            resetButton.setEnabled(false);
        } else {
            running = false;
            startButton.setText(getString(R.string.start));
            resetButton.setEnabled(true);
        }
    }

    /**
     * The reset button is enabled only while stopped. The next start sets a fresh startTime and
     * the tenths start again at 0.
     */
    private void resetStopwatch() {
        running = false;
        tenths = 0;
        // Zeros are drawn right away, because the ticker draws nothing while stopped.
        drawPlaceholder(surfaceHolder);
    }

    private void drawPlaceholder(SurfaceHolder holder) {
        Canvas c = holder.lockCanvas();
        if(c != null) {
            drawText(c, "00 : 00 : 00 : 00");
            holder.unlockCanvasAndPost(c);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();
            if (vid == R.id.btnStartStopwatch) {
                toggleStopwatch();
            } else if (vid == R.id.btnResetStopwatch) {
                resetStopwatch();
            }
        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the default back handling has run.
        adHelper.showInterstitial(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        AppUtils.setStatusBarColor(this);
        // The dimension resource is converted to whole pixels; drawText uses it as the Paint text
        // size.
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_stopwatch);
        surfaceView = findViewById(R.id.tvText);
        surfaceView.getHolder().addCallback(this);
        bindButtons();
        ticker = new StopwatchTicker();
        tickerThread = new Thread(ticker);
        tickerThread.setName("xedi");
        // The thread starts before the surface exists; the exception handling in its loop covers
        // passes made before the holder is set.
        tickerThread.start();
        adHelper = new InterstitialAdManager();
        adHelper.initIfEnabled(this);
    }

    @Override
    protected void onDestroy() {
        // ends the ticker thread's loop
        ticker.running = false;
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        drawPlaceholder(surfaceHolder);
        // The placeholder is drawn before the field is assigned; from then on the ticker draws to
        // this holder.
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
