/*
 * Runs a separate, muted ExoPlayer over an HLS I-frame playlist, so a seek shows a single frame on
 * a surface without playing. setSource prepares the stream paused, setSurfaceView chooses where
 * frames are drawn, seek moves to a position, and dispose stops and releases the player.
 */
package dorsafen.otv.sdk.thumbnail;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import dorsafen.otv.sdk.OTVLog;

/**
 * IFrameThumbnailRenderer handles the heavy lifting for IFrame thumbnail viewing
 * a separate exoplayer object is used to seek on demand and the frame is rendered accordingly.
 */
@Keep
public class IFrameThumbnailRenderer
{

	@Keep
	private final Context mContext;

	@Keep
	private ExoPlayer mIFramePlayer;

	/**
	 * Constructor
	 * @param context
	 */
	@Keep
	public IFrameThumbnailRenderer(Context context)
	{
		OTVLog.d("IFTNRenderer", "Enter");
		mContext = context;
		// The player is built in the constructor, so each instance owns one ExoPlayer from
		// creation until dispose.
		mIFramePlayer = new ExoPlayer.Builder(mContext).build();
		OTVLog.d("IFTNRenderer", "Leave");
	}

	@Keep
	public void setSource(String uri)
	{
		MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
		// Cross-protocol redirects are allowed, e.g. http to https. Chunkless preparation is
		// turned off, so the player loads segments to learn track formats.
		HlsMediaSource mediaSource = new HlsMediaSource.Factory(
										new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
										.setAllowChunklessPreparation(false)
										.createMediaSource(mediaItem);
		mIFramePlayer.setMediaSource(mediaSource);
		mIFramePlayer.prepare();
		// Kept paused and silent, so each seek only renders the frame at the new position.
		mIFramePlayer.setPlayWhenReady(false);
		mIFramePlayer.setVolume(0);
	}

	@Keep
	public void setSurfaceView(SurfaceView surfaceView)
	{
		mIFramePlayer.setVideoSurfaceView(surfaceView);
	}

	@Keep
	public void seek(long time)
	{
		// ExoPlayer takes the position in milliseconds.
		mIFramePlayer.seekTo(time);
	}

	@Keep
	public void dispose()
	{
		OTVLog.i("IFTNRenderer", "Enter");
		if(mIFramePlayer != null)
		{
			mIFramePlayer.stop();
			// After release the player cannot be used again, so seek and setSource must not follow
			// dispose.
			mIFramePlayer.release();
		}
	}
}
