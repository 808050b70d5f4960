/*
 * Runs a background thread with its own message loop: DownloadThread prepares a Looper, saves it
 * and creates a DownloadThreadHandler on that thread, so a message with what equal to 1 posts
 * taskRunner to run there.
 */
package dorsafen.otv.sdk.harmonicthumbnails;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

/**
 * Harmonic Thumbnail controller.
 */
@Keep
public class OTVHarmonicThumbnailController {

	@Keep
	private Handler mHandler;
	@Keep
    private Looper mDownloadThreadLooper;

    @Keep
	Runnable taskRunner;
    
    @Keep
    public class DownloadThreadHandler extends Handler {
		@Keep
		public DownloadThreadHandler() {
		}

		@Keep
		@Override
		public void handleMessage(Message msg) {
            // Message 1 requests execution of the task runner.
            if (msg.what == 1) {
                this.post(taskRunner);
            }
        }
    }
    
    @Keep
    public class DownloadThread extends Thread {
    	@Keep
    	@Override
    	public void run() {
            // Must come before the handler is created, because a Handler built with no Looper
            // binds to the current thread's Looper.
            Looper.prepare();
            mDownloadThreadLooper = Looper.myLooper();
            mHandler = new DownloadThreadHandler();
            Looper.loop();
        }
    }

}
