package dorsafen.otv.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the player draws on. It keeps the video's aspect ratio: scaling mode 1 fits the
 * whole picture in the view, 2 fills the view and crops.
 */
class VideoSurfaceView extends SurfaceView {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScalingMode = 1;

    VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        requestLayout();
    }

    void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            boolean wider = (long) mVideoWidth * height > (long) width * mVideoHeight;
            // Fit shrinks the long side; crop grows the short side.
            if (wider == (mScalingMode == 1)) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
