/*
 * Receives thumbnail callbacks and passes their effects to a UPIThumbnailController by writing its
 * package-private fields. A prepared callback stores the view, marks the controller prepared,
 * replays the stored position, style and visibility, and then reports availability. noThumbnails
 * clears the view and reports unavailability, and error converts the code before reporting it.
 */
package dorsafen.otv.upi;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.thumbnail.IOTVThumbnailListener;
import dorsafen.otv.sdk.thumbnail.OTVIFrameThumbnailView;
import dorsafen.otv.sdk.thumbnail.OTVThumbnailView;

@Keep
@SuppressWarnings("unused")
class UPIThumbnailListener implements IOTVThumbnailListener
{

    /**
     * Must be assigned before any callback arrives, since every callback except preparing
     * dereferences it.
     */
    @SuppressWarnings("unused")
    @Keep
    UPIThumbnailController controller;

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void noThumbnails()
    {
        OTVLog.d("UPIThumbnailController", "No thumbnails in current stream");
        // Clears the manager's view before the listener is told; a null listener skips only the
        // notification.
        controller.mUPIThumbnailViewManager.clearThumbnailView();
        if (controller.mEventListener  != null)
        {
            controller.mEventListener.onThumbnailNotAvailable();
        }
    }

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void preparing()
    {
        OTVLog.d("UPIThumbnailController", "Thumbnail preparing");
    }

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void prepared(@NonNull OTVThumbnailView thumbnailView)
    {
        OTVLog.d("UPIThumbnailController", "Thumbnail prepared");
        handlePreparedEvent(thumbnailView);
    }

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void prepared(@NonNull OTVIFrameThumbnailView thumbnailView)
    {
        OTVLog.d("UPIThumbnailController", "IFrame Thumbnail prepared");
        handlePreparedEvent(thumbnailView);
    }

    @SuppressWarnings("unused")
    @Keep
    private void handlePreparedEvent(View thumbnailView)
    {
        // Only the two prepared overloads call this, so a view that is not an OTVThumbnailView is
        // always the IFrame view and the cast in the else branch holds.
        if(thumbnailView instanceof OTVThumbnailView)
        {
            controller.mUPIThumbnailViewManager.setThumbnailView((OTVThumbnailView)thumbnailView);
            controller.mThumbnailPreview = (OTVThumbnailView)thumbnailView;
        }
        else
        {
            controller.mUPIThumbnailViewManager.setIFrameThumbnailView((OTVIFrameThumbnailView)thumbnailView);
            controller.mIFrameThumbnailPreview = (OTVIFrameThumbnailView)thumbnailView;
        }
        // Set before initThumbnailView because each do method returns early while mIsPrepared is
        // false.
        controller.mIsPrepared = true;
        initThumbnailView();
        // Listeners are told only after the view has been positioned, styled and shown or hidden.
        if (controller.mEventListener != null)
        {
            controller.mEventListener.onThumbnailAvailable();
        }

    }

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void error(int errorCode)
    {
        OTVLog.e("UPIThumbnailController", "Could not load thumbnails, error code: " + errorCode);
        // -3300 selects the thumbnail branch of convert2UPIError, which gives code 9000 and a
        // message derived from errorCode.
        OTVUPIError upiError = OTVUPIUtil.convert2UPIError(-3300, errorCode);
        if (controller.mEventListener != null)
        {
            controller.mEventListener.onError(upiError);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    private void initThumbnailView()
    {
        // Replays the three stored settings; doSetDisplayThumbnail applies the style again when
        // display is TRUE, so the layout is set on either path.
        controller.doSetThumbnailPosition();
        controller.doSetThumbnailStyle();
        controller.doSetDisplayThumbnail();
    }

    @SuppressWarnings("unused")
    @Keep
    @Override
    public void thumbnailsUpdate(List thumbnails, int removeCount)
    {
        OTVLog.i("UPIThumbnailController", "Enter");
        // Only the plain preview receives updates; an IFrame preview stored by prepared gets none
        // here.
        if (controller.mThumbnailPreview != null)
        {
            controller.mThumbnailPreview.update(thumbnails,removeCount);
        }
        OTVLog.i("UPIThumbnailController", "Leave");
    }
}
