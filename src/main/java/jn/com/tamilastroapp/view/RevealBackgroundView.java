/*
 * Draws a reveal. startFromLocation turns a tap into view coordinates and starts a ValueAnimator
 * that grows currentRadius from 0 to width plus height over FILL_TIME milliseconds. Each frame
 * invalidates the view, so onDraw paints a circle of that radius. When the animator ends, onDraw
 * fills the whole rectangle instead. setToFinishedFrame jumps straight to that full fill. Every
 * state change passes through changeState, which tells the single listener only of real
 * transitions.
 */
package jn.com.tamilastroapp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import jn.com.tamilastroapp.R;

/**
 * Fills itself with a circle that grows from a point until it covers the view, reporting its
 * state: 0 not started, 1 filling, 2 finished.
 */
public class RevealBackgroundView extends View {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private static final int FILL_TIME = 400;

    private int state = STATE_NOT_STARTED;
    private Paint fillPaint;
    private int currentRadius;
    private int startLocationX;
    private int startLocationY;
    private OnStateChangeListener onStateChangeListener;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Starts the fill from a point given in screen coordinates.
     */
    public void startFromLocation(int[] tapLocationOnScreen) {
        int[] ownLocation = new int[2];
        getLocationOnScreen(ownLocation);
        // The tap is in screen coordinates but drawing uses the view's own, so the view's screen
        // offset is subtracted. For example, a tap at (150, 20) on a view placed at (0, 0) centres
        // the circle at (150, 20).
        startLocationX = tapLocationOnScreen[0] - ownLocation[0];
        startLocationY = tapLocationOnScreen[1] - ownLocation[1];
        changeState(STATE_FILL_STARTED);

        // Width plus height is never less than the distance from any point inside the view to its
        // farthest corner, so the last circle covers everything. For a 300 by 500 view the radius
        // ends at 800. Both sizes are read here, so a view not yet laid out animates to 0.
        ValueAnimator revealAnimator = ValueAnimator.ofInt(0, getWidth() + getHeight());
        revealAnimator.setDuration(FILL_TIME);
        revealAnimator.setInterpolator(new AccelerateInterpolator());
        revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        revealAnimator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the finished state the whole rectangle is drawn, not the last circle. The not-started
        // state draws nothing of its own.
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(startLocationX, startLocationY, currentRadius, fillPaint);
        }
    }

    private void changeState(int state) {
        // A call with the current state is ignored, so the listener never hears the same state
        // twice in a row; a second setToFinishedFrame only invalidates.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
