/*
 * Keeps the requested thumbnail position, visibility and style and applies them to the thumbnail
 * views once those views exist. Each public setter stores its value and then calls the matching do
 * method, which acts only when mIsPrepared is true. UPIThumbnailListener fills the view fields,
 * sets mIsPrepared and replays all three do methods, so values set before preparation take effect
 * then.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoView;
import dorsafen.otv.sdk.thumbnail.OTVIFrameThumbnailView;
import dorsafen.otv.sdk.thumbnail.OTVThumbnailView;

@Keep
@SuppressWarnings("unused")
public class UPIThumbnailController 
{
    /**
     * Package-private so UPIThumbnailListener can assign it when the plain thumbnail view is
     * prepared; null until then.
     */
    @SuppressWarnings("unused")
    @Keep
    OTVThumbnailView mThumbnailPreview;

    @SuppressWarnings("unused")
    @Keep
    private OTVVideoView mVideoView;

    @SuppressWarnings("unused")
    @Keep
    IOTVUPIEventListener mEventListener;

    @SuppressWarnings("unused")
    @Keep
    OTVIFrameThumbnailView mIFrameThumbnailPreview;

    @SuppressWarnings("unused")
    @Keep
    UPIThumbnailViewManager mUPIThumbnailViewManager;

    /**
     * False until the listener's prepared callback; every do method checks it first and only logs
     * while it is false.
     */
    @SuppressWarnings("unused")
    @Keep
    boolean mIsPrepared;

    /**
     * Null means no explicit position, so doSetThumbnailPosition follows the player's current
     * position instead.
     */
    @SuppressWarnings("unused")
    @Keep
    private Integer mPositionMs;

    /**
     * A Boolean so that null can mean visibility was never requested; doSetDisplayThumbnail does
     * nothing while it is null.
     */
    @SuppressWarnings("unused")
    @Keep
    private Boolean mDisplayThumbnails;

    @SuppressWarnings("unused")
    @Keep
    private OTVUPIThumbnailStyle mStyle;

    @Keep
    public UPIThumbnailController(OTVVideoView videoView)
    {
        mVideoView = videoView;
        mUPIThumbnailViewManager = new UPIThumbnailViewManager(videoView);
    }

    @Keep
    public void setThumbnailPosition(Integer positionMs)
    {
        mPositionMs = positionMs;
        doSetThumbnailPosition();
    }

    @Keep
    public void setDisplayThumbnail(boolean display)
    {
        mDisplayThumbnails = display;
        doSetDisplayThumbnail();
    }

    @Keep
    public void setThumbnailStyle(OTVUPIThumbnailStyle style)
    {
        mStyle = style;
        doSetThumbnailStyle();
    }

    @SuppressWarnings("unused")
    @Keep
    final void doSetThumbnailStyle()
    {
        // The style is applied only while thumbnails are shown; a style set while hidden is just
        // stored, and doSetDisplayThumbnail applies it when display is turned on. A null style
        // selects the default layout.
        if(mIsPrepared && Boolean.TRUE.equals(mDisplayThumbnails))
        {
            if (mStyle == null)
            {
                mUPIThumbnailViewManager.setDefaultThumbnailStyleLayout();
            }
            else
            {
                mUPIThumbnailViewManager.setThumbnailStyleLayout(mStyle);
            }
        }
        else if(!mIsPrepared)
        {
            OTVLog.i("UPIThumbnailController", "SetThumbnailStyle: ThumbnailView is not ready now!");
        }
    }

    @SuppressWarnings("unused")
    @Keep
    final void doSetDisplayThumbnail()
    {
        if (mIsPrepared && null != mDisplayThumbnails)
        {
            if (Boolean.TRUE.equals(mDisplayThumbnails))
            {
                if (mStyle == null)
                {
                    mUPIThumbnailViewManager.setDefaultThumbnailStyleLayout();
                }
                else
                {
                    mUPIThumbnailViewManager.setThumbnailStyleLayout(mStyle);
                }
            }
            mUPIThumbnailViewManager.displayThumbnailView(mDisplayThumbnails);
        }
        else
        {
            if(!mIsPrepared)
            {
                OTVLog.i("UPIThumbnailController", "setDisplayThumbnail : ThumbnailView is not ready now!");
            }
        }
    }

    @SuppressWarnings("unused")
    @Keep
    final void doSetThumbnailPosition()
    {
        if (mIsPrepared)
        {
            // Example: with mPositionMs null and the player at 5000 ms, each preview that exists
            // seeks to 5000.
            long position = (mPositionMs != null) ? mPositionMs : mVideoView.getCurrentPosition();

            if (mThumbnailPreview != null)
            {
                mThumbnailPreview.seekTime(position);

            }

            if (mIFrameThumbnailPreview != null)
            {
                mIFrameThumbnailPreview.seekTime(position);
            }
        }
        else
        {
            OTVLog.i("UPIThumbnailController", "setThumbnailPosition: ThumbnailView is not ready now!");
        }
    }
}
