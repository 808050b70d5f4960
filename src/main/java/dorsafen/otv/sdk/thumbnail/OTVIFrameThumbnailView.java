package dorsafen.otv.sdk.thumbnail;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;

/**
 * IFrame thumbnail renderer is a surfaceview which is responsible for rendering iframe only
 * video tracks on demand for scrubbing.
 */
@Keep
public class OTVIFrameThumbnailView extends SurfaceView
{
    @Keep
    private IFrameThumbnailViewModel   mViewModel;

    @Keep
    public OTVIFrameThumbnailView( Context context, IFrameThumbnailViewModel viewModel)
    {
        super(context);
        mViewModel = viewModel;
        //Places this surface above the main media surface
        setZOrderMediaOverlay(true);

        OTVLog.d("OTVIFrameThumbnailView", "Enter & Leave" );
    }

    @Keep
    public void seekTime(long time)
    {
        OTVLog.d("OTVIFrameThumbnailView", "seek time " + time );

        // The seek is passed to the view model, which moves the IFrame player.
        mViewModel.seekTime(time);
    }

    @Keep
    public void setThumbnailDimension(Integer rWidth, Integer rHeight)
    {
        // Fixes the surface buffer size. The system scales it to the view's bounds.
        getHolder().setFixedSize(rWidth, rHeight);
    }
}
