/*
 * Frame that inflates the side menu layout into itself and forwards clicks on its five menu
 * buttons to one shared listener. The listener is only bound in onAttachedToWindow, so
 * setItemMenuClickListener must be called before the view is attached. A later call takes effect
 * only on the next attach.
 */
package obvevan.kalendar.calendar.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import obvevan.deutsch.kalender.R;

public class SideMenuDialog extends FrameLayout {

    /**
     * Stays null until set, in which case the buttons are bound with no listener.
     */
    private View.OnClickListener menuClickListener = null;

    public SideMenuDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideMenuDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.side_menu_dialog, this);
    }

    private void bindMenuButtons() {
        findViewById(R.id.side_1).setOnClickListener(menuClickListener);
        findViewById(R.id.side_2).setOnClickListener(menuClickListener);
        findViewById(R.id.side_3).setOnClickListener(menuClickListener);
        findViewById(R.id.side_4).setOnClickListener(menuClickListener);
        findViewById(R.id.side_5).setOnClickListener(menuClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindMenuButtons();
    }

    public void setItemMenuClickListener(View.OnClickListener listener) {
        this.menuClickListener = listener;
    }
}
