/*
 * Turns a view around its centre by a 3D angle that moves linearly from the start angles to the
 * end angles over the animation. initialize must run before the first frame: it records the view's
 * centre and creates the Camera that applyTransformation uses. For each frame, applyTransformation
 * builds the rotation with the camera and writes it into the frame's matrix.
 */
package com.almedex.openbarapp.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view in 3D around its centre. The six values are the start and end angles, in
 * degrees, around the X, Y and Z axes; (0, 0, 0, 90, 0, 0) turns the view edge-on around its
 * vertical axis, as in a card flip.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromXDegrees;
    private final float toXDegrees;
    private final float fromYDegrees;
    private final float toYDegrees;
    private final float fromZDegrees;
    private final float toZDegrees;
    private Camera camera;
    private float centerX;
    private float centerY;

    public Rotate3dAnimation(float fromXDegrees, float toXDegrees, float fromYDegrees, float toYDegrees,
                             float fromZDegrees, float toZDegrees) {
        this.fromXDegrees = fromXDegrees;
        this.toXDegrees = toXDegrees;
        this.fromYDegrees = fromYDegrees;
        this.toYDegrees = toYDegrees;
        this.fromZDegrees = fromZDegrees;
        this.toZDegrees = toZDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre comes from the view's own size, not the parent's; a 200 by 100 view turns
        // around (100, 50).
        centerX = width / 2f;
        centerY = height / 2f;
        // A new Camera for each initialize, so a reused animation starts with no rotation left
        // over from an earlier run.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from 0 to 90 degrees at interpolatedTime 0.5 gives 0 + 90 * 0.5 =
        // 45.
        float xDegrees = fromXDegrees + ((toXDegrees - fromXDegrees) * interpolatedTime);
        float yDegrees = fromYDegrees + ((toYDegrees - fromYDegrees) * interpolatedTime);
        float zDegrees = fromZDegrees + ((toZDegrees - fromZDegrees) * interpolatedTime);

        final Matrix matrix = t.getMatrix();
        // save and restore enclose the rotations, so each frame starts from an unrotated camera
        // rather than adding to the last frame's angles.
        camera.save();
        // Rotations are applied X, then Y, then Z; with more than one axis, a different order
        // gives a different pose.
        camera.rotateX(xDegrees);
        camera.rotateY(yDegrees);
        camera.rotateZ(zDegrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The camera rotates around the origin, the top-left corner. Moving the centre to the
        // origin first and back afterwards makes the view turn around its centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
