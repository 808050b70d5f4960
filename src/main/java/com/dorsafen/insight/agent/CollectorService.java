/*
 * Queues serialised playback events and metrics and POSTs them as JSON arrays to the configured
 * collector URL, with a simple circuit breaker for server errors. The two submit methods append to
 * shared queues and, while the circuit is closed, start a PublishTask. That task serialises a
 * snapshot and posts it on a background thread, then hands the result to a ResultHandlerRunnable
 * on the main thread. A 5xx, or a missing status while the circuit is open, opens the circuit and
 * schedules a delayed retry. In that half-open state each finished request chains the next
 * non-empty queue, events before metrics, until both are empty and the circuit closes. setConfig
 * must be called before any submit.
 */
package com.dorsafen.insight.agent;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.JsonEntity;
import com.dorsafen.insight.agent.lib.time.WaitTimeService;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

@Keep
public class CollectorService {

    @Keep
    private static CollectorService instance;

    /**
     * Bound to the main looper, so delayed retries run on the same thread as onPostExecute and
     * their queue changes are not interleaved.
     */
    @Keep
    private final Handler handler;

    @Keep
    private InsightConfig config;

    /**
     * True means submits post at once; false means new data only accumulates in the queues until
     * the half-open chain sends it.
     */
    @Keep
    private boolean circuitClosed;
    /**
     * Count of consecutive retry waits, used to pick the next delay; closeCircuit resets it to 0.
     */
    @Keep
    private int retryCount;
    /**
     * Prevents a second delayed retry from being scheduled while one is already pending.
     */
    @Keep
    private boolean retryOngoing;

    /**
     * Pending entities. They stay queued until a response other than 5xx removes them. A null
     * result also leaves them queued.
     */
    @Keep
    private final List metrics;
    /**
     * Same queue rule as metrics; in the half-open chain events are sent before metrics.
     */
    @Keep
    private final List events;

    @Keep
    private CollectorService() {
        this.handler = new Handler(Looper.getMainLooper());
        this.circuitClosed = true;

        this.retryCount = 0;
        this.retryOngoing = false;

        this.metrics = new ArrayList();
        this.events = new ArrayList();
    }

    @Keep
    public static CollectorService getInstance() {
        if (CollectorService.instance == null) {
            CollectorService.instance = new CollectorService();
        }

        return CollectorService.instance;
    }

    @Keep
    public void setConfig(InsightConfig config) {
        this.config = config;
    }

    /**
     * Requires setConfig first; the postfix is appended to the collector URL with no separator.
     * The task serialises a copy of buffer, but the result handler removes entries from the shared
     * list itself.
     */
    @Keep
    public void submit(final List buffer, final String postfix) {
        final String url = this.config.getCollectorUrl() + postfix;
        // The handler keeps the live queue plus its own copy of what is being sent, so entries
        // added during the request are not removed when it completes.
        final ResultHandlerRunnable handler = new ResultHandlerRunnable(buffer, url);
        final PublishTask task = new PublishTask(buffer, handler);

        // doInBackground reads these by position: the URL first, then the operator id.
        task.execute(url, this.config.getOperatorId());
    }

    @Keep
    public void submitPlaybackEvents(List buffer) {
        // An empty buffer starts no request, even if older entries are still queued.
        if (buffer.size() > 0) {
            this.events.addAll(buffer);

            if (this.circuitClosed) {
                // Sends the whole queue, including entries left over from earlier failed posts,
                // not only the new buffer.
                this.submit(this.events, "playback_events_list");
            }
        }
    }

    @Keep
    public void submitPlaybackMetrics(List buffer) {
        if (buffer.size() > 0) {
            this.metrics.addAll(buffer);

            if (this.circuitClosed) {
                this.submit(this.metrics, "playback_metrics_list");
            }
        }
    }

    /**
     * Does the HTTP post off the main thread and passes the Result, which may be null, to its
     * handler on the main thread.
     */
    @Keep
    private class PublishTask extends AsyncTask<String, Void, Result> {
        @Keep
        private final List jsonEntities;

        @Keep
        private final ResultHandlerRunnable resultHandler;

        @Keep
        private PublishTask(final List jsonEntities, ResultHandlerRunnable resultHandler) {
            super();

            // A copy taken at submit time, so later additions to the shared queue do not change
            // what is serialised in the background.
            this.jsonEntities = new ArrayList(jsonEntities);
            this.resultHandler = resultHandler;
        }

        @Keep
        @Override
        protected Result doInBackground(String[] args) {
            final JSONArray entities = new JSONArray();

            Iterator iter = this.jsonEntities.iterator();
            while (iter.hasNext()) {
                JsonEntity entity = (JsonEntity) iter.next();
                // Every queued item must be a JsonEntity, or this cast fails.
                entities.put(entity.toJson());
            }

            final String operatorId = args[1];
            final String json = entities.toString();

            URL url = null;

            Result result = null;

            // A malformed URL leaves result null, the same outcome as an IO failure in post, and
            // the handler treats it as no response.
            try {
                url = new URL(args[0]);
                result = this.post(url, operatorId, json);
            }
            catch (MalformedURLException e) {
            }

            return result;
        }

        @Keep
        @Override
        protected void onPostExecute(Result result) {
            // onPostExecute runs on the main thread, so the handler edits the shared queues there.
            this.resultHandler.setResult(result);
            this.resultHandler.run();
        }

        @Keep
        private Result post(URL url, String operatorId, String payload) {
            HttpURLConnection urlConnection = null;
            OutputStreamWriter writer = null;

            Result result = null;

            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                urlConnection.setRequestProperty("Accept", "application/json; charset=utf-8");
                // The operator id travels in a custom header; the body holds only the JSON array
                // text.
                urlConnection.setRequestProperty("X-Operator-Id", operatorId);
                urlConnection.setRequestMethod("POST");

                // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android,
                // matching the declared content type.
                writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(payload);
                writer.flush();

                // Blocks until the status line arrives; a connection failure throws IOException
                // here and leaves result null.
                final Integer statusCode = urlConnection.getResponseCode();
                final String statusText = urlConnection.getResponseMessage();

                result = new Result(statusCode, statusText);
            } catch (IOException e) {

            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    }
                    catch (IOException e) {
                    }
                }

                if (urlConnection != null) {
                    // Runs in finally, so the connection is released on success and on error
                    // alike.
                    urlConnection.disconnect();
                }
            }

            return result;
        }
    }

    /**
     * Uses the status of one request to decide what leaves the queue and whether the circuit
     * opens, stays half-open or closes.
     */
    @Keep
    private class ResultHandlerRunnable implements Runnable {
        @Keep
        private final List buffer;
        @Keep
        private final String url;
        /**
         * removeAll compares by equals, so any queued entry equal to one that was sent is removed
         * as well.
         */
        @Keep
        private final List sent;

        @Keep
        private Result result;

        @Keep
        public void setResult(Result result) {
            this.result = result;
        }

        @Keep
        private ResultHandlerRunnable(List buffer, String url) {
            this.buffer = buffer;
            this.url = url;
            this.sent = new ArrayList(buffer);
        }

        @Keep
        public void run() {
            if (this.result != null) {
                final Integer statusCode = this.result.getStatusCode();

                if (statusCode != null) {
                    // For example, a 503 opens the circuit and keeps the whole batch queued for
                    // the retry.
                    if (statusCode >= 500 && statusCode < 600) {
                        // Transient errors handling

                        String message = String.format("Transient error. Failed to post data to %s, got a %d code response %s: \n%s", this.url, this.result.getStatusCode(), this.result.getStatusText(), this.buffer);

                        this.handleTransientError();
                    }
                    else if (statusCode >= 200 && statusCode < 300) {
                        // Success

                        String message = String.format("Data successfully submitted. Status code: %d", statusCode);

                        // Success removes the sent entries from the shared list. In half-open state
                        // this chains to the next queue.
                        this.buffer.removeAll(this.sent);

                        // With the circuit closed, nothing more is sent until the next submit;
                        // when half-open, the chain moves on to the next queue.
                        if (!CollectorService.this.circuitClosed) {
                            this.processHalfOpenState();
                        }
                    }
                    else {
                        // Fatal error, do not attempt to re-send

                        String message = String.format("Non-transient error. Failed to post data to %s, got a %d code response %s: \n%s", this.url, this.result.getStatusCode(), this.result.getStatusText(), this.buffer);

                        // Any other code, such as 3xx or 4xx, drops the sent data without retry.
                        this.buffer.removeAll(this.sent);

                        if (!CollectorService.this.circuitClosed) {
                            this.processHalfOpenState();
                        }
                    }
                }
            }
            else {
                // No status: nothing is cleared and the circuit is unchanged, so the data waits
                // for the next submit, or for a scheduled retry while the circuit is open.
                String message = String.format("Failed to post data to %s, no response status was given by the collector", this.url);

                if (!CollectorService.this.circuitClosed) {
                    this.handleTransientError();
                }
            }
        }

        /**
         * Sends at most one queue per call, events first. The handler of that request calls back
         * here when it finishes, so the queues drain one request at a time. For example, with 3
         * events and 2 metrics queued, a retry posts the 3 events, then on a reply the 2 metrics,
         * then closes the circuit.
         */
        @Keep
        private void processHalfOpenState() {
            if (CollectorService.this.events.size() > 0) {
                CollectorService.this.submit(CollectorService.this.events, "playback_events_list");
            }
            else if (CollectorService.this.metrics.size() > 0) {
                CollectorService.this.submit(CollectorService.this.metrics, "playback_metrics_list");
            }
            else {
                this.closeCircuit();
            }
        }

        /**
         * Runs only after both queues were found empty, and resets the backoff so the next failure
         * starts again from the first wait.
         */
        @Keep
        private void closeCircuit() {
            CollectorService.this.retryCount = 0;
            CollectorService.this.metrics.clear();
            CollectorService.this.circuitClosed = true;
        }

        @Keep
        private void handleTransientError() {
            // Once open, submit calls only queue their data.
            CollectorService.this.circuitClosed = false;

            // If a retry is already pending, this failure adds no timer; the pending retry resends
            // everything queued.
            if (!CollectorService.this.retryOngoing) {
                CollectorService.this.retryOngoing = true;

                // The post-increment passes the current count and then raises it, so the first
                // failure asks for wait index 0, the next for 1, and so on.
                final long waitTime = WaitTimeService.getWaitTimeImpl().getWaitTime(CollectorService.this.retryCount++);

                CollectorService.this.handler.postDelayed(new Runnable() {
                    @Keep
                    public void run() {
                        // Cleared before resending so that a failure of this resend can schedule
                        // the next retry.
                        CollectorService.this.retryOngoing = false;

                        ResultHandlerRunnable.this.processHalfOpenState();
                    }
                }, waitTime);
            }
        }
    }

    /**
     * getResponseCode returns -1 for a reply that is not valid HTTP; that value falls into the
     * non-transient branch and the batch is dropped.
     */
    @Keep
    private static class Result {
        @Keep
        private final Integer statusCode;
        @Keep
        private final String statusText;

        @Keep
        private Result(Integer statusCode, String statusText) {
            this.statusCode = statusCode;
            this.statusText = statusText;
        }

        @Keep
        public Integer getStatusCode() {
            return statusCode;
        }

        @Keep
        public String getStatusText() {
            return statusText;
        }
    }
}
