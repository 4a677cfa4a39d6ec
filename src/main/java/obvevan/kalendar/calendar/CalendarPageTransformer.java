/*
 * Animates ViewPager page swipes in one of five styles, chosen by an integer at construction.
 * ViewPager calls transformPage for each visible page with its offset: 0 when centred, -1 one page
 * to the left, 1 one page to the right, and values in between while dragging. Each style turns
 * that offset into rotation, translation, scale or alpha.
 */
package obvevan.kalendar.calendar;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalendarPageTransformer implements ViewPager.PageTransformer {
    private final TransitionType transitionType;

    /**
     * Codes 0 to 4 map in order to FLOW, DEPTH, ZOOM, SLIDE_OVER and FADE. Any other code falls
     * back to FLOW.
     */
    CalendarPageTransformer(int type) {
        switch (type) {
            case 0:
                transitionType = TransitionType.FLOW;
                break;
            case 1:
                transitionType = TransitionType.DEPTH;
                break;
            case 2:
                transitionType = TransitionType.ZOOM;
                break;
            case 3:
                transitionType = TransitionType.SLIDE_OVER;
                break;
            case 4:
                transitionType = TransitionType.FADE;
                break;
            default:
                transitionType = TransitionType.FLOW;
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        float scale;
        float translationX = 0;
        float alpha = 1;
        switch (transitionType) {
            case FLOW:
                // Rotation about the vertical axis grows with the offset: position 0.5 gives
                // rotationY -15 degrees, and -1 gives 30.
                float rotate = 30 * position;
                view.setRotationY(-rotate);
                break;
            case DEPTH:
                // Only the page entering from the right (0 < position < 1) changes. At 0.4, scale
                // is 0.75 + 0.6 * 0.25 = 0.9, alpha is 0.6, and translationX cancels the normal
                // slide so the page stays in place. Every other page is reset to full size and
                // opacity, so a reused view does not keep old values.
                if (position > 0 && position < 1) {
                    scale = 0.75F + (1 - Math.abs(position)) * 0.25F;
                    translationX = view.getWidth() * -position;
                    alpha = 1 - position;
                } else {
                    scale = 1;
                }
                view.setTranslationX(translationX);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(alpha);
                break;
            case ZOOM:
                if (position >= -1 && position <= 1) {
                    // Scale shrinks with distance but never goes below 0.85: 0.1 gives 0.9, and
                    // 0.5 gives 0.85. Alpha maps 0.85..1 onto 0.5..1, so a scale of 0.9 gives
                    // about 0.667.
                    scale = Math.max(0.85F, 1 - Math.abs(position));
                    float vert = view.getHeight() * (1 - scale) / 2;
                    float horz = view.getWidth() * (1 - scale) / 2;
                    // The shift pulls the shrunken page back toward the centre; its sign depends
                    // on which side the page is on.
                    translationX = position < 0 ? horz - vert / 2 : -horz + vert / 2;
                    alpha = (scale - 0.85F) / (1 - 0.85F) * 0.5F + 0.5F;
                } else {
                    scale = 1;
                }
                view.setTranslationX(translationX);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(alpha);
                break;
            case SLIDE_OVER:
                if (position < 0 && position > -1) {
                    // Only the outgoing left page (-1 < position < 0) changes. Its scale eases
                    // from 1 toward 0.99 (-0.5 gives 0.995), and its alpha bottoms out at 0.15.
                    // The positive translation cancels the slide so the next page passes over it.
                    scale = (0.99F + Math.abs(Math.abs(position) - 1) * (1.0F - 0.99F));//move and scale image off screen
                    alpha = Math.max(0.15f, 1 - Math.abs(position));//reduce alpha
                    float translate = (-view.getWidth() * position);//decide in which direction to move when clicked next and previous
                    if (translate > (-view.getWidth())) {
                        translationX = translate;
                    }//move the image
                } else {
                    scale = 1;
                }
                view.setTranslationX(translationX);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(alpha);
                break;
            case FADE:
                // Pages a full page or more away become invisible and unclickable. The centred
                // page is opaque and clickable. Pages in between fade linearly, so 0.25 gives
                // alpha 0.75, and they keep whatever clickable state they last had.
                if (position <= -1.0F || position >= 1.0F) {
                    view.setAlpha(0.0F);
                    view.setClickable(false);
                } else if (position == 0.0F) {
                    view.setAlpha(1.0F);
                    view.setClickable(true);
                } else {
                    view.setAlpha(1.0f - Math.abs(position));
                }
                break;
        }
    }

    public enum TransitionType {
        FLOW, DEPTH, ZOOM, SLIDE_OVER, FADE
    }
}
