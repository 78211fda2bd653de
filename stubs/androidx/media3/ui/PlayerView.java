// Stand-in for media3's PlayerView: a FrameLayout whose children from the layout are the controls.
// It shows no video. The controls show and hide (after the show timeout) and tell the visibility
// listener; exo_play_pause toggles play-when-ready, exo_rew/exo_ffwd seek back/forward.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayerImpl;

import com.draroria.apks.R;

public class PlayerView extends FrameLayout {
    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    private ExoPlayerImpl player;
    private int controllerShowTimeoutMs = 5000;
    private ControllerVisibilityListener controllerVisibilityListener;
    private boolean controllerVisible;
    private int resizeMode;
    private final Runnable hideAction = this::hideController;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setControlsVisibility(INVISIBLE);
        findViewById(R.id.exo_play_pause).setOnClickListener(v -> player.setPlayWhenReady(!player.playWhenReady));
        findViewById(R.id.exo_rew).setOnClickListener(v -> player.seekBy(-5000));
        findViewById(R.id.exo_ffwd).setOnClickListener(v -> player.seekBy(15000));
    }

    public void setPlayer(ExoPlayerImpl player) {
        this.player = player;
    }

    public void setControllerShowTimeoutMs(int timeoutMs) {
        controllerShowTimeoutMs = timeoutMs;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public boolean isControllerFullyVisible() {
        return controllerVisible;
    }

    public void showController() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) postDelayed(hideAction, controllerShowTimeoutMs);
        if (!controllerVisible) changeController(true);
    }

    public void hideController() {
        removeCallbacks(hideAction);
        if (controllerVisible) changeController(false);
    }

    /**
     * The mode is only stored here; media3 resizes the video frame with it, but this stub shows no
     * video.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    private void changeController(boolean visible) {
        controllerVisible = visible;
        setControlsVisibility(visible ? VISIBLE : INVISIBLE);
        if (controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChanged(visible ? VISIBLE : GONE);
    }

    private void setControlsVisibility(int visibility) {
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setVisibility(visibility);
        }
    }
}
