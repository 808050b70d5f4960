/*
 * Shows thumbnail previews over an OTVVideoView inside one RelativeLayout whose padding and
 * background color draw a border around them. Every public method posts its work to the main
 * looper through runOnUiThread, so view changes run on the UI thread in posting order, whatever
 * thread calls them. The two setters attach the border layout to the video view when needed and
 * swap in a new child; the style methods then size and place the layout from the stored
 * OTVUPIThumbnailStyle or a default built from the container size. displayThumbnailView toggles
 * visibility, and clearThumbnailView detaches the children and the layout. The style methods skip
 * any view not yet set, so a view should be set before it is styled.
 */
package dorsafen.otv.upi;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVVideoView;
import dorsafen.otv.sdk.thumbnail.OTVIFrameThumbnailView;
import dorsafen.otv.sdk.thumbnail.OTVThumbnailView;

@Keep
class UPIThumbnailViewManager {
    @Keep
    private ViewGroup mContainerView; // Parent View contains all OTV rendered Views
    @Keep
    private RelativeLayout mThumbnailLayout; // contain thumbnail with a border.

    @Keep
    private OTVThumbnailView mThumbnailView;
    @Keep
    private OTVIFrameThumbnailView mIFrameThumbnailView;
    @Keep
    private Handler mUiThreadHandler;

    @Keep
    private OTVVideoView mOTVVideoView;
    @Keep
    private OTVUPIThumbnailStyle mThumbnailStyle;

    @Keep
    UPIThumbnailViewManager(OTVVideoView videoView) {
        mOTVVideoView = videoView;
        // The container is the video view itself; its current width and height feed the default
        // style.
        mContainerView = videoView;
        // Created once and reused: clearThumbnailView only detaches it, and the setters re-add it.
        mThumbnailLayout = new RelativeLayout(videoView.getContext());
        // Bound to the main looper, so posted actions run on the UI thread even when posted from a
        // player or network thread.
        mUiThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Keep
    public void setThumbnailView(OTVThumbnailView thumbnailView) {
        runOnUiThread(() -> {
                    // The previous view is removed only while it is still a child of this layout.
                    // Each setter replaces only its own kind, so a regular and an iframe thumbnail
                    // can sit in the layout together.
                    if (mThumbnailView != null && mThumbnailView.getParent() == mThumbnailLayout) {
                        mThumbnailLayout.removeView(mThumbnailView);
                    }

                    // Re-adds the layout after clearThumbnailView removed it. The parent check
                    // stops a second setter call from adding it twice, which ViewGroup.addView
                    // rejects for a child that already has a parent.
                    if (mThumbnailLayout.getParent() != mOTVVideoView) {
                        mOTVVideoView.addView(mThumbnailLayout);
                    }
                    mThumbnailView = thumbnailView;
                    // The setter does not change visibility, so a layout hidden earlier stays GONE
                    // until displayThumbnailView(true).
                    mThumbnailLayout.addView(mThumbnailView);
                }
        );
    }

    @Keep
    public void setIFrameThumbnailView(OTVIFrameThumbnailView iFrameThumbnailView) {
        runOnUiThread(() -> {
                    if (mIFrameThumbnailView != null && mIFrameThumbnailView.getParent() == mThumbnailLayout) {
                        mThumbnailLayout.removeView(mIFrameThumbnailView);
                    }

                    if (mThumbnailLayout.getParent() != mOTVVideoView) {
                        mOTVVideoView.addView(mThumbnailLayout);
                    }
                    mIFrameThumbnailView = iFrameThumbnailView;
                    mThumbnailLayout.addView(mIFrameThumbnailView);
                }
        );
    }

    @Keep
    protected void setDefaultThumbnailStyleLayout() {
        runOnUiThread(() -> {
            // Unlike setThumbnailStyleLayout, this styles both views when both are set; both calls
            // move the same shared layout, so the iframe call's position and border win.
            if (null != mThumbnailView) {
                setThumbnailLayoutStyle(mThumbnailView.getLayoutParams(), false);
            }
            if (null != mIFrameThumbnailView) {
                ViewGroup.LayoutParams thumbnailLP = mIFrameThumbnailView.getLayoutParams();
                if (thumbnailLP != null) {
                    setThumbnailLayoutStyle(thumbnailLP, true);
                }
            }
        });

    }
    @Keep
    protected void setThumbnailStyleLayout(OTVUPIThumbnailStyle style) {
        runOnUiThread(() -> {
            // The style is stored only while a video view is present; otherwise the posted action
            // returns without doing anything.
            if (null != mOTVVideoView) {
                mThumbnailStyle = style;
            }else{
                return;
            }
            if (null != mThumbnailView) {
                ViewGroup.LayoutParams thumbnailLP = mThumbnailView.getLayoutParams();
                if (thumbnailLP != null) {
                    setThumbnailLayoutStyle(thumbnailLP, false);
                }
                // Returning here means an iframe view is styled only when no regular thumbnail is
                // set.
                return;
            }
            if (null != mIFrameThumbnailView) {
                ViewGroup.LayoutParams thumbnailLP = mIFrameThumbnailView.getLayoutParams();
                if (thumbnailLP != null) {
                    setThumbnailLayoutStyle(thumbnailLP, true);
                }
            }
        });
    }

    @Keep
    private void setThumbnailLayoutStyle(ViewGroup.LayoutParams thumbnailLP, boolean isIFrame){
        // The default is rebuilt on each call from the container's current size: a 1920x1080
        // container gives a 480x270 thumbnail with a 2-pixel black border. A container not yet
        // laid out reports 0 by 0, so the size checks below leave the layout params unchanged.
        OTVUPIThumbnailStyle thumbnailStyle = (null != mThumbnailStyle) ? mThumbnailStyle : new OTVUPIThumbnailStyle.Builder()
                .setWidth(mContainerView.getWidth() / 4)
                .setHeight(mContainerView.getHeight() / 4)
                .setBorderWidth(2)
                .setBorderColor(Color.BLACK)
                .build();
        // Non-positive values keep the view's existing size instead of writing 0 or the negative
        // MATCH_PARENT and WRAP_CONTENT constants into the params.
        if (thumbnailStyle.width > 0) {
            thumbnailLP.width = thumbnailStyle.width;
        }
        if (thumbnailStyle.height > 0) {
            thumbnailLP.height = thumbnailStyle.height;
        }
        // The whole bordered layout is moved, in pixels, inside the video view, not the thumbnail
        // alone.
        mThumbnailLayout.setX(thumbnailStyle.left);
        mThumbnailLayout.setY(thumbnailStyle.top);

        //Set border
        final int borderWidth = thumbnailStyle.borderWidth;
        // Equal padding on all sides exposes that many pixels of the layout background around the
        // child, which is what shows as the border. With a 480-pixel child and a border of 2, the
        // layout is 484 pixels wide.
        mThumbnailLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        mThumbnailLayout.setBackgroundColor(thumbnailStyle.borderColor);

        if(isIFrame){
            // The iframe view also gets the style's width and height directly, including
            // non-positive values that were not written to its layout params.
            mIFrameThumbnailView.setZOrderOnTop(true);
            mIFrameThumbnailView.setLayoutParams(thumbnailLP);
            mIFrameThumbnailView.setBackgroundColor(Color.DKGRAY);
            mIFrameThumbnailView.setThumbnailDimension(thumbnailStyle.width, thumbnailStyle.height);
        }else{
            mThumbnailView.setLayoutParams(thumbnailLP);
            mThumbnailView.setAdjustViewBounds(true);
            mThumbnailView.setBackgroundColor(Color.DKGRAY);
        }
    }
    @Keep
    protected void clearThumbnailView() {
        // Both children are hidden, detached and dropped, then the layout leaves the video view.
        // The layout stays GONE afterwards.
        runOnUiThread(() -> {
            if (mThumbnailView != null) {
                mThumbnailView.setVisibility(View.GONE);
                mThumbnailLayout.removeView(mThumbnailView);
                mThumbnailView = null;
            }

            if (mIFrameThumbnailView != null) {
                mIFrameThumbnailView.setVisibility(View.GONE);
                mThumbnailLayout.removeView(mIFrameThumbnailView);
                mIFrameThumbnailView = null;
            }
            mThumbnailLayout.setVisibility(View.GONE);
            mOTVVideoView.removeView(mThumbnailLayout);
        });
    }
    @Keep
    protected void displayThumbnailView(boolean show) {
        runOnUiThread(() -> {
            // GONE rather than INVISIBLE, so a hidden thumbnail takes no layout space. Only the
            // views held at the moment the action runs are affected.
            int visibility = show ? View.VISIBLE : View.GONE;
            if (mThumbnailView != null) {
                mThumbnailView.setVisibility(visibility);
            }

            if (mIFrameThumbnailView != null) {
                mIFrameThumbnailView.setVisibility(visibility);
            }
            mThumbnailLayout.setVisibility(visibility);
        });
    }

    @Keep
    private void runOnUiThread(Runnable action) {
        // The action is always posted, even from the main thread, so it runs later and not inline;
        // changes are not visible as soon as a caller returns.
        mUiThreadHandler.post(action);
    }
}
