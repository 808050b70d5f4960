package dorsafen.otv.sdk.utility;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;

/**
 * Provides an asynchronous task to retrieve and report the stream type of a resource given its URL.
 * The stream type is reported to the listener registered on task creation.
 */
@Keep
public class QueryStreamTypeTask extends AsyncTask<String, Void, Void> {
    /**
     * Listener interface for retrieving pass/fail information.
     */
    @Keep
    public interface OnStreamTypeReportedListener {
        /**
         * Called when an AsyncTask completes a pass.
         */
        @Keep
        void onStreamTypeReported(StreamTypeData evt);
    }

    /**
     * Provides the path queried together with the discovered stream type.
     */
    @Keep
    public class StreamTypeData {
        /**
         * StreamTypeData is an inner class, so each instance holds a reference to its task.
         */
        @Keep
        private String mPath;
        @Keep
        private int mStreamType;

        /**
         * Enter with instantiation parameters and leave with given parameters stored.
         */
        @Keep
        StreamTypeData(String path, int streamType) {
            mPath = path;
            mStreamType = streamType;
        }

        /**
         * Enter and leave with returning queried path.
         */
        @Keep
        public String getPath() {
            return mPath;
        }

        /**
         * Enter and leave with returning discovered stream type.
         */
        @Keep
        public int getStreamType() {
            return mStreamType;
        }
    }

    @Keep
    private OnStreamTypeReportedListener mListener;

    /**
     * QueryStreamTypeTask using provided listener to report stream type.
     * @param listener pass/fail listeners
     */
    @Keep
    public QueryStreamTypeTask(OnStreamTypeReportedListener listener) {
        mListener = listener;
    }

    /**
     * Does the work in a separate thread - makes an http request to
     * the provided path. Retrieves the stream type from the http
     * header and reports to the listener given during construction. In
     * case of unsuccessful http request the stream type -1
     * is reported.
     *
     * @return null.
     */
    @Override
    @Keep
    protected Void doInBackground(String... paths) {
        // Stays -1 for any response other than exactly 200, including other 2xx codes and requests
        // that fail before a response.
        int contentType = -1;
        // Only the first argument is used; extra paths are ignored.
        String path = paths[0];
        final String TAG = "QueryStreamTypeTask";
        OTVLog.i(TAG, "Enter - URL: " + path);

        // No response handler is given, so the result is read through the getters after
        // makeRequest returns on this thread.
        SimpleHttpRequest request = new SimpleHttpRequest(path, null, null);
        // HEAD fetches only the headers, which is all the content type needs.
        request.makeRequest(SimpleHttpRequest.HTTP_METHOD.HEAD);

        int responseCode = request.getResponseCode();
        if (responseCode == 200) {
            String contentTypeStr = request.getContentType();
            contentType = ContentTypeHelper.getContentTypeFromMime(contentTypeStr);
        }

        // only send status update if task has not being cancelled.
        // external application can cancel asynctask based on the status response
        if (!isCancelled()) {
            // This runs on the AsyncTask worker thread, not the UI thread, so the listener must
            // not touch views directly.
            mListener.onStreamTypeReported(new StreamTypeData(path, contentType));
        }

        OTVLog.i(TAG, "Leave with content-type " + contentType);
        // Must return something. By default we return Void (an object type) and we return null.
        return null;
    }
}
