/*
 * Ties an OTVIFrameThumbnailView to an IFrameThumbnailRenderer. The constructor creates both and
 * points the renderer's output at the view. Seeks and sources then go to the renderer and
 * dimensions to the view. The view holds this model and forwards its own seekTime calls back here.
 */
package dorsafen.otv.sdk.thumbnail;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;

/**
 * ViewModel for iframe thumbnail is responsible to operate the renderer and the view.
 */
@Keep
public class IFrameThumbnailViewModel
{
    @Keep
    private OTVIFrameThumbnailView   mThumbnailView;

    @Keep
    private IFrameThumbnailRenderer     mIFrameRenderer;

    /**
     * Constructor
     * @param context
     */
    @Keep
    public IFrameThumbnailViewModel( Context context)
    {
        // The view is created first because the renderer needs it as its output surface.
        mThumbnailView = new OTVIFrameThumbnailView(context, this);
        mIFrameRenderer = new IFrameThumbnailRenderer(context);
        mIFrameRenderer.setSurfaceView(mThumbnailView);
        OTVLog.d("IFThumbnailViewModel", "Enter & Leave" );
    }

    @Keep
    public void seekTime(long time)
    {
        OTVLog.d("IFThumbnailViewModel", "seek time " + time );

        mIFrameRenderer.seek(time);
    }

    @Keep
    public void setSource(String source)
    {
        // A null source is ignored, and any previously set source stays in the renderer.
        if(source != null)
            mIFrameRenderer.setSource(source);
    }

    @Keep
    public void dispose()
    {
        // After dispose, getThumbnailView returns null.
        mThumbnailView = null;
        mIFrameRenderer.dispose();
    }

    @Keep
    public void setThumbnailDimension(Pair<Integer, Integer> imageResolution)
    {
        // first is the width and second the height; they fix the surface's buffer size.
        mThumbnailView.setThumbnailDimension(imageResolution.first,imageResolution.second);
    }

    @Keep
    public OTVIFrameThumbnailView getThumbnailView()
    {
        return mThumbnailView;
    }
}
