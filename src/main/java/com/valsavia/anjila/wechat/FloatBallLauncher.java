/*
 * Keeps one launcher that creates the draggable ball window and registers it in FloatWindowManager
 * under "FLOAT_BALL". Placement comes from FloatViewBuilder, and the tap handler swaps the ball
 * for the "FLOAT_MENU" window through FloatBallManager before opening the effect panel.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Builds the float ball. Tapping the ball hides it and opens the voice-effect panel.
 */
public class FloatBallLauncher {
    private static FloatBallLauncher instance;

    public static FloatBallLauncher getInstance() {
        // Created lazily on first use, with no locking.
        if (instance == null) {
            instance = new FloatBallLauncher();
        }
        return instance;
    }

    /**
     * Builds and shows the ball once float mode is on and the overlay permission is granted; an
     * existing ball is left alone.
     */
    public void start(Context context) {
        // The registry check stops a second start from adding a second ball; without the overlay
        // permission, adding the window would fail.
        if (FloatWindowManager.getFloatView("FLOAT_BALL") != null || !FloatBallManager.hasOverlayPermission()) {
            return;
        }
        ImageView ball = new ImageView(context);
        ball.setImageResource(R.drawable.float_ball);
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ball is hidden, not removed, so the same window can be shown again later.
                FloatBallManager.hideWindow("FLOAT_BALL");
                FloatBallManager.showWindow("FLOAT_MENU");
                FloatBallManager.showEffectPanel(v.getContext());
            }
        });
        // create supplies the ball's start position; show then copies gravity and offsets into
        // these params.
        FloatViewBuilder builder = FloatViewBuilder.create(context, "FLOAT_BALL");
        FloatWindowManager.with(context)
                .setView(ball)
                .setGravity(builder.gravity)
                .setOffsetX(builder.offsetX)
                .setParams(builder.params)
                .setOffsetY(builder.offsetY)
                .setDraggable(true)
                .setTag("FLOAT_BALL")
                .show();
    }
}
