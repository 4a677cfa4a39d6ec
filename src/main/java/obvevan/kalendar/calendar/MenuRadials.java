/*
 * A FrameLayout that inflates its radial-menu layout into itself. Tapping the main button slides
 * five item buttons straight up into a column, and the next tap slides them back to their resting
 * place. The expanded flag records which state is current, so taps alternate. Item clicks go to a
 * listener the host passes to setItemMenuClickListener. That listener must be set before the view
 * is attached, because onAttachedToWindow copies it onto the buttons.
 */
package obvevan.kalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import obvevan.deutsch.kalender.R;

import java.lang.ref.WeakReference;

public class MenuRadials extends FrameLayout
{
    /**
     * toggleMenu flips this in the same call that starts the animations, so a second tap reverses
     * direction even if the first animation has not finished.
     */
    private boolean expanded = false;
    View mainButton,
            orangeButton, yellowButton, greenButton, blueButton, indigoButton;
    /**
     * Read only in onAttachedToWindow. Setting it after attachment leaves the item buttons with
     * whatever listener was there then, which is null at first.
     */
    View.OnClickListener itemMenuClickListener = null;
    private WeakReference<Context> contextRef;
    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMainClick(v);
        }
    };

    public MenuRadials(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MenuRadials(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        {
            contextRef = new WeakReference<>(context);
            // Inflating with this view as the root adds the layout's views as children of this
            // FrameLayout.
            LayoutInflater.from(context)
                .inflate(R.layout.menu_radials, this);
        }
    }

    private final void resetItemPosition(View item) {
        // Translation 0 returns the item to its laid-out position over 250 ms.
        item.animate().setDuration(250)
                .translationX(0f).translationY(0f)
                .start();
    }
    /**
     * The offset grows 62 units per position. Position 3 gives 186, and with a density of 2.0 the
     * item moves 372 pixels up. Any position outside 1 to 5 leaves the offset at 0, so that item
     * does not move.
     */
    private final void animateItem(View item, int position, int radius) {
        float newTranslateX = 0f,
                newTranslateY = 0f;
        float spacing = 62f;
        float offset = 0f;
        switch (position) {
            case 1:
                offset = spacing * 1f;
            break;
            case 2:
                offset = spacing * 2f;
            break;
            case 3:
                offset = spacing * 3f;
            break;
            case 4:
                offset = spacing * 4f;
            break;
            case 5:
                offset = spacing * 5f;
            break;
        }
        // items move straight up, scaled by the screen density
        newTranslateY = offset * (-1f) * AppUtils.density;
        item.animate().setDuration(250)
        .translationX(newTranslateX).translationY(newTranslateY)
        .start();
    }

    public void onMainClick(View view) {
        int vid = view.getId();
        // Only a click from the view with id btn_main toggles the menu; any other view is ignored.
        if (vid == R.id.btn_main) {
            toggleMenu();
        }
    }

    public void toggleMenu() {
        // toggleMenu uses the button fields, which stay null until onAttachedToWindow has run.
        if(expanded) { // close
            resetItemPosition(orangeButton);
            resetItemPosition(yellowButton);
            resetItemPosition(greenButton);
            resetItemPosition(blueButton);
            resetItemPosition(indigoButton);
            expanded = false;
        } else { // open
            // Positions 1 to 5 stack the items upward in this fixed order, with orange nearest the
            // main button.
            animateItem(orangeButton, 1, 200);
            animateItem(yellowButton, 2, 200);
            animateItem(greenButton, 3, 200);
            animateItem(blueButton, 4, 200);
            animateItem(indigoButton, 5, 200);
            expanded = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor preview skips the lookups and listener wiring.
        if(!isInEditMode())
        {
            mainButton = findViewById(R.id.btn_main);
            mainButton.setOnClickListener(mainClickListener);
            orangeButton = findViewById(R.id.btn_orange);
            yellowButton = findViewById(R.id.btn_yellow);
            greenButton = findViewById(R.id.btn_green);
            blueButton = findViewById(R.id.btn_blue);
            indigoButton = findViewById(R.id.btn_indigo);
            orangeButton.setOnClickListener(itemMenuClickListener);
            yellowButton.setOnClickListener(itemMenuClickListener);
            greenButton.setOnClickListener(itemMenuClickListener);
            blueButton.setOnClickListener(itemMenuClickListener);
            indigoButton.setOnClickListener(itemMenuClickListener);
        }
    }

    public void setItemMenuClickListener(View.OnClickListener clickListener) {
        this.itemMenuClickListener = clickListener;
    }
}
