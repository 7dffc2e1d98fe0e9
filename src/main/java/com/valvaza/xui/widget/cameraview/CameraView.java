/*
 * Ties a Camera to the surface's life: the surface callbacks open and start the camera, and
 * release it when the surface goes. takePhoto and focusOnTouch act on that open camera and return
 * at once when there is none. They therefore only act between surfaceCreated and surfaceDestroyed.
 */
package com.valvaza.xui.widget.cameraview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Camera preview on a surface: opens the camera while the surface exists, focuses on a touched
 * point and saves photos as JPEG files.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Failures are only printed; if the open itself fails or yields nothing, camera stays
            // null and the other methods return early.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Released and nulled so that the camera is freed and later calls see no camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Saves the picture into the activity's pictures folder and restarts the preview.
     */
    public void takePhoto(final Activity activity) {
        if (camera == null) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Named by the current time in milliseconds, so two photos collide only if they
                // are saved in the same millisecond.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The preview stops when a picture is taken, so it is restarted here, even when
                // the write failed.
                cam.startPreview();
            }
        });
    }

    /**
     * Maps the touch point to the camera's -1000..1000 focus space (mirrored for a front camera)
     * and starts an auto focus there.
     */
    public void focusOnTouch(int cameraId, MotionEvent event) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        float x = event.getX() / getWidth();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            x = 1 - x;
        }
        // Example: a view 1000 pixels wide touched at x 250 gives 0.25 and cx -500; on a front
        // camera it becomes 0.75 and cx 500.
        int cx = (int) (x * 2000 - 1000);
        int cy = (int) (event.getY() / getHeight() * 2000 - 1000);
        // A 200-unit square around the point, clamped to the range: cx 950 gives a right edge of
        // 1000 instead of 1050.
        Rect area = new Rect(Math.max(cx - 100, -1000), Math.max(cy - 100, -1000), Math.min(cx + 100, 1000), Math.min(cy + 100, 1000));
        try {
            Camera.Parameters parameters = camera.getParameters();
            // A camera without focus areas skips the area but still runs an auto focus.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.autoFocus(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
