/*
 * Touch listener that pans and pinch-zooms an ImageView by editing its image matrix. mode tracks
 * the gesture: 1 for a one-finger drag after DOWN, 2 for a pinch after a second finger lands far
 * enough from the first, 0 after any finger lifts. Each move rebuilds the matrix from savedMatrix,
 * so the change is always measured from where the gesture began. The dragged flag decides whether
 * the final UP is consumed, which keeps a small tap free for click listeners.
 */
package com.torbelor.zwy.ui;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint({"FloatMath"})
public class ImageMatrixTouchListener
        implements View.OnTouchListener
{
    // The matrix being built and pushed to the view on every event; savedMatrix is its snapshot
    // from the start of the current gesture.
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF midPoint = new PointF();
    int mode = 0;
    PointF startPoint = new PointF();
    // The finger spacing when the pinch began; it is the divisor for the zoom factor.
    float oldDist = 1.0F;
    boolean dragged = false;

    private void calcMidPoint(PointF paramPointF, MotionEvent paramMotionEvent)
    {
        // Averages the first two pointers; for example (100,200) and (300,400) give (200,300). It
        // needs at least two pointers.
        paramPointF.set((paramMotionEvent.getX(0) + paramMotionEvent.getX(1)) / 2.0F, (paramMotionEvent.getY(0) + paramMotionEvent.getY(1)) / 2.0F);
    }

    private void logEvent(MotionEvent paramMotionEvent)
    {
        String[] arrayOfString = new String[10];
        arrayOfString[0] = "DOWN";
        arrayOfString[1] = "UP";
        arrayOfString[2] = "MOVE";
        arrayOfString[3] = "CANCEL";
        arrayOfString[4] = "OUTSIDE";
        arrayOfString[5] = "POINTER_DOWN";
        arrayOfString[6] = "POINTER_UP";
        arrayOfString[7] = "7?";
        arrayOfString[8] = "8?";
        arrayOfString[9] = "9?";
        StringBuilder localStringBuilder = new StringBuilder();
        int i = paramMotionEvent.getAction();
        int j = i & MotionEvent.ACTION_MASK;
        localStringBuilder.append("event ACTION_").append(arrayOfString[j]);
        if ((j == MotionEvent.ACTION_POINTER_DOWN) || (j == MotionEvent.ACTION_POINTER_UP))
        {
            // Shifting right by 8 drops the masked action bits and leaves the pointer index of the
            // finger that went down or up.
            localStringBuilder.append("(pid ").append(i >> 8);
            localStringBuilder.append(")");
        }
        localStringBuilder.append("[");
        // Appends each pointer as "#index(pid id)=x,y", separated by semicolons, with coordinates
        // truncated to int.
        for (int k = 0; k < paramMotionEvent.getPointerCount(); k++)
        {
            localStringBuilder.append("#").append(k);
            localStringBuilder.append("(pid ").append(paramMotionEvent.getPointerId(k));
            localStringBuilder.append(")=").append((int)paramMotionEvent.getX(k));
            localStringBuilder.append(",").append((int)paramMotionEvent.getY(k));
            if (1 + k < paramMotionEvent.getPointerCount())
                localStringBuilder.append(";");
        }
        localStringBuilder.append("]");
    }

    private float spacing(MotionEvent paramMotionEvent)
    {
        float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
        float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
        // Straight-line distance between the first two pointers; points 3 apart in x and 4 apart
        // in y give 5.
        return FloatMath.sqrt(f1 * f1 + f2 * f2);
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        ImageView localImageView = (ImageView)paramView;
        // The view has to use MATRIX scaling, or the setImageMatrix call at the end would have no
        // visible effect.
        localImageView.setScaleType(ImageView.ScaleType.MATRIX);
        logEvent(paramMotionEvent);
        switch (MotionEvent.ACTION_MASK & paramMotionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.dragged = false;
                // Starts from the matrix the view shows now, so a new drag carries on from the
                // last pan or zoom instead of snapping back.
                this.matrix.set(localImageView.getImageMatrix());
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
                this.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                // a finished drag consumes the up event
                if (this.dragged)
                    return true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move marks a drag, including pinch moves and moves after a finger has
                // lifted, so those gestures also consume the UP.
                this.dragged = true;
                if (this.mode == 1)
                {
                    float f1 = paramMotionEvent.getX() - this.startPoint.x;
                    float f2 = paramMotionEvent.getY() - this.startPoint.y;
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(f1, f2);
                    // A move of 8 px or less counts as a tap. For example, a move of (5,5) is
                    // about 7.07 px, so dragged resets to false and the UP still reaches click
                    // listeners.
                    if (Math.sqrt(f1 * f1 + f2 * f2) <= 8.0D)
                        this.dragged = false;
                    break;
                }
                if (this.mode == 2)
                {
                    float f3 = spacing(paramMotionEvent);
                    // Spacing of 10 px or less is skipped so the ratio cannot jump on fingers that
                    // nearly touch. With oldDist 100 and spacing 150, the factor is 1.5, scaled
                    // about the starting midpoint.
                    if (f3 > 10.0F)
                    {
                        this.matrix.set(this.savedMatrix);
                        float f4 = f3 / this.oldDist;
                        this.matrix.postScale(f4, f4, this.midPoint.x, this.midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDist = spacing(paramMotionEvent);
                // Fingers 10 px or closer do not start a pinch; mode stays as it was and
                // savedMatrix is kept.
                if (this.oldDist > 10.0F)
                {
                    this.savedMatrix.set(this.matrix);
                    calcMidPoint(this.midPoint, paramMotionEvent);
                    this.mode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both pan and zoom; the remaining finger does nothing
                // until a new DOWN.
                this.mode = 0;
                break;
            default:
                break;
        }
        localImageView.setImageMatrix(this.matrix);
        // Except for a consumed UP after a drag, the event is left unconsumed so other handlers
        // still see it.
        return false;
    }
}
