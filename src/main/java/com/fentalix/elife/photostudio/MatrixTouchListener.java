package com.fentalix.elife.photostudio;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves, scales and rotates an ImageView through its image matrix. Drag and zoom rebuild matrix
 * from savedMatrix, the copy taken when the gesture began, so those steps do not compound across
 * move events.
 */
public class MatrixTouchListener implements View.OnTouchListener {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * Set by the first move event and never cleared in this class.
     */
    public Boolean hasMoved = false;
    public ImageView touchedView;
    private ImageView imageView;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = MODE_NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDistance = 1f;
    private float oldAngle = 0f;
    private float currentAngle = 0f;
    private float[] pointerCoords = null; // set while a second finger is down

    /**
     * Registers itself as the view's touch listener, so constructing it is enough to enable
     * gestures.
     */
    public MatrixTouchListener(ImageView imageView) {
        this.imageView = imageView;
        this.imageView.setOnTouchListener(this);
    }

    // Computes the distance from the two fingers
    private float getDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Computes the mid point between two fingers
    private void computeMidPoint(PointF point, MotionEvent motionEvent) {
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        point.set(x / 2, y / 2);
    }

    // Computes the angle between two fingers
    private float getAngle(MotionEvent motionEvent) {
        double deltaY = (motionEvent.getY(0) - motionEvent.getY(1));
        double deltaX = (motionEvent.getX(0) - motionEvent.getX(1));
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touched view replaces the stored one, but matrix is shared, so several views using
        // this listener would share one transform.
        imageView = (ImageView) view;
        // setImageMatrix only takes effect under the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        float x, y;

        // Handle touch events here.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                mode = MODE_DRAG;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getDistance(motionEvent);
                // Under 10 pixels the ratio newDistance / oldDistance jumps wildly, so zoom starts
                // only when the fingers are farther apart. Otherwise mode stays as it was.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, motionEvent);
                    mode = MODE_ZOOM;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = motionEvent.getX(0);
                pointerCoords[1] = motionEvent.getX(1);
                pointerCoords[2] = motionEvent.getY(0);
                pointerCoords[3] = motionEvent.getY(1);
                oldAngle = getAngle(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // check for each move to determine if user is dragging the image
                hasMoved = true;
                if (mode == MODE_DRAG) { // moving
                    matrix.set(savedMatrix);
                    // The offset is measured from the first touch, not from the previous event. A
                    // finger moving from (100, 100) to (130, 90) translates by (30, -10) from
                    // savedMatrix.
                    x = motionEvent.getX() - startPoint.x;
                    y = motionEvent.getY() - startPoint.y;
                    matrix.postTranslate(x, y);
                } else if (mode == MODE_ZOOM) { // zooming / stretching
                    float newDistance = getDistance(motionEvent);
                    // Reset even when the fingers are too close to zoom, so the rotation below is
                    // not added again on every move event.
                    matrix.set(savedMatrix);
                    if (newDistance > 10f) {
                        // Fingers 100 px apart at the start and 150 px now give a scale of 1.5
                        // about the midpoint.
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotating with two or three fingers
                    if ((pointerCoords != null && motionEvent.getPointerCount() == 2) || ((motionEvent.getPointerCount() == 3))) {
                        currentAngle = getAngle(motionEvent);
                        float angle = currentAngle - oldAngle;
                        // The pivot is the image point (width / 2, height / 2) carried through the
                        // matrix, so it stays the image's centre after earlier scales and turns.
                        // Pivot example: width 400, scale 2 and translateX 30 give a pivot x of 430.
                        // Width / 2 is integer division.
                        float[] pivot = {imageView.getWidth() / 2, imageView.getHeight() / 2};
                        matrix.mapPoints(pivot); // Mapped because after scaling, viewport stays the same but RECT is bigger, thus center shifts
                        matrix.postRotate(angle, pivot[0], pivot[1]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. The remaining finger does nothing until a
                // new ACTION_DOWN.
                mode = MODE_NONE;
                pointerCoords = null;
                break;
        }
        imageView.setImageMatrix(matrix);
        touchedView = imageView;
        // Returning true claims the whole sequence. Without it the view would not receive the MOVE
        // and UP events that follow ACTION_DOWN.
        return true; // indicate event was handled
    }
}
