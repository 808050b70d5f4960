/*
 * Singleton implementation of the agent API. It turns each player call into a CurrentStateRunnable
 * posted to the main thread, where the work is done on the Session. withSession creates the
 * Session and Reporter on demand once a config exists, and withCurrentState snapshots the fields
 * so queued work uses the objects current at call time. play starts a single-thread scheduler that
 * periodically commits sampler data and flushes the session through the Reporter. stop and
 * initialise tear this down, send a final report and clear the fields, so the next call begins a
 * new session.
 */
package com.dorsafen.insight.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.ContentInformation;
import com.dorsafen.insight.agent.api.ContentQuality;
import com.dorsafen.insight.agent.api.ContentType;
import com.dorsafen.insight.agent.api.LiveContent;
import com.dorsafen.insight.agent.api.UserInfo;
import com.dorsafen.insight.agent.api.VodContent;
import com.dorsafen.insight.agent.api.enums.ErrorType;
import com.dorsafen.insight.agent.api.enums.MediaType;
import com.dorsafen.insight.agent.api.enums.RequestType;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Keep
public class InsightAgent implements Agent {

    /**
     * True from a startReporting that found a config and reporter until the next stopReporting;
     * play checks it so it does not restart the timers.
     */
    @Keep
    private boolean isReporting = false;
    @Keep
    private static InsightAgent instance;
    @Keep
    private Context context;
    @Keep
    private InsightConfig config;
    @Keep
    private UserInfo userInfo;
    /**
     * Created lazily by withSession and nulled by stopReporting, so the first call after stop or
     * initialise starts a fresh Session.
     */
    @Keep
    private Session session;
    @Keep
    private Reporter reporter;
    @Keep
    private ScheduledExecutorService scheduler;
    @Keep
    private ScheduledFuture samplerTask;
    @Keep
    private ScheduledFuture reportTask;

    /**
     * Every runnable is posted through this main-looper handler, so session work happens on the
     * main thread in the order the calls were made.
     */
    @Keep
    private Handler updateHandler;

    @Keep
    private InsightAgent() {
        updateHandler = new Handler(Looper.getMainLooper());
    }

    @Keep
    public static synchronized InsightAgent getInstance() {
        if (instance == null) {
            instance = new InsightAgent();
        }
        return instance;
    }

    @Override
    @Keep
    public void initialise(Context context, InsightConfig config, UserInfo userInfo) {
        this.context = context;
        this.config = config;
        this.userInfo = userInfo;

        // The teardown runnable snapshots the old session, reporter and scheduler before they are
        // cleared, so the old session is still flushed; it already carries the new config and user
        // info.
        stopReporting();

        // Posted after the teardown, so it runs after it. It replaces the reporter field under the
        // agent lock with one built from the new settings, including any reporter withSession
        // created in between.
        withCurrentState(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                synchronized (InsightAgent.this) {
                    reporter = new Reporter(currentState.getContext(), currentState.getConfig(), currentState.getUserInfo());
                }
            }
        });
    }

    @Override
    @Keep
    public void play() {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                // Starts the timers only when reporting is off, so repeated play calls keep the
                // existing scheduler.
                if (!isReporting) {
                    startReporting();
                }

                currentState.getSession().play();
            }
        });
    }

    @Override
    @Keep
    public void playing() {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().playing();
            }
        });
    }

    @Override
    @Keep
    public void buffering() {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().buffering();
            }
        });
    }

    @Override
    @Keep
    public void seeking() {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().seeking();
            }
        });
    }

    @Override
    @Keep
    public void seekTo(Long index) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().seekedTo(index);
            }
        });
    }

    @Override
    @Keep
    public void pause() {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().pause();
            }
        });
    }

    @Override
    @Keep
    public void stop() {
        // If reporting never started, the session is discarded without being stopped or reported.
        stopReporting();
    }

    @Keep
    private void handleContentUpdateError(String message) {
        // The exception is thrown inside the posted runnable on the main thread, not to the caller
        // of setContentInformation; without integration mode, mismatches are ignored.
        Boolean integrationMode = config.getIntegrationMode();

        if (integrationMode != null && integrationMode) {
            throw new RuntimeException(message);
        }
    }

    @Override
    @Keep
    public void setContentInformation(final ContentInformation contentInformation) {
        withSession(new CurrentStateRunnable() {

            @Keep
            @Override
            public void run() {
                // Checks run only when the session already has content; the first call just stores
                // it.
                final ContentInformation currentContentInformation = currentState.getSession().getContent();

                if (currentContentInformation != null) {
                    final ContentType currentContentType = currentContentInformation.getContentType();
                    final ContentType newContentType = contentInformation.getContentType();

                    if (!currentContentType.equals(newContentType)) {
                        handleContentUpdateError("Trying to update the content information with a different content type");
                    }
                    else if (newContentType.equals(ContentType.LIVE)) {
                        final String currentChannelId = ((LiveContent) currentContentInformation).getChannelId();
                        final String newChannelId = ((LiveContent) contentInformation).getChannelId();

                        // A null new id counts as no change: live content on channel "a" updated
                        // with a null channelId passes without error.
                        if (newChannelId != null && !newChannelId.equals(currentChannelId)) {
                            handleContentUpdateError("The channelId changed while updating the content");
                        }
                    }
                    else if (newContentType.equals(ContentType.VOD)) {
                        final String currentContentId = ((VodContent) currentContentInformation).getContentId();
                        final String newContentId = ((VodContent) contentInformation).getContentId();

                        if (newContentId != null && !newContentId.equals(currentContentId)) {
                            handleContentUpdateError("The contentId changed while updating the content");
                        }
                    }
                    else {
                        // Any other content type is treated as LiveContent with both channel and
                        // event ids, and the message names whichever of them changed.
                        final String currentChannelId = ((LiveContent) currentContentInformation).getChannelId();
                        final String currentEventId = ((LiveContent) currentContentInformation).getEventId();
                        final String newChannelId = ((LiveContent) contentInformation).getChannelId();
                        final String newEventId = ((LiveContent) contentInformation).getEventId();
                        final boolean channelIdChanged = newChannelId != null && !newChannelId.equals(currentChannelId);
                        final boolean eventIdChanged = newEventId != null && !newEventId.equals(currentEventId);

                        if (channelIdChanged && eventIdChanged) {
                            handleContentUpdateError("The channelId and the eventId changed while updating the content");
                        }
                        else if (channelIdChanged) {
                            handleContentUpdateError("The channelId changed while updating the content");
                        }
                        else if (eventIdChanged) {
                            handleContentUpdateError("The eventId changed while updating the content");
                        }
                    }
                }

                // Reached unless integration mode threw, so in normal mode a mismatched update
                // still replaces the content.
                currentState.getSession().setContent(contentInformation);
            }
        });
    }

    @Override
    @Keep
    public void setPosition(Long position) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().setPosition(position);
            }
        });
    }

    @Override
    @Keep
    public void setOffsetFromLive(Long offsetFromLive) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().setOffsetFromLive(offsetFromLive);
            }
        });
    }

    @Override
    @Keep
    public void setAvailableBitrates(List availableBitrates) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().setAvailableBitrates(availableBitrates);
            }
        });
    }

    @Override
    @Keep
    public void addFramedrops(Integer numOfFramedrops) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().addFramedrops(numOfFramedrops);
            }
        });
    }

    @Override
    @Keep
    public void setBitrate(Integer bitrate) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().setBitrate(bitrate);
            }
        });
    }

    @Override
    @Keep
    public void setContentQuality(ContentQuality contentQuality) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().setContentQuality(contentQuality);
            }
        });
    }

    @Override
    @Keep
    public void addErrorEvent(String code, String message, ErrorType errorType) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().addErrorEvent(code, message, errorType);
            }
        });
    }

    @Override
    @Keep
    public void addNetworkEvent(Integer statusCode, String requestUrl, Map responseheaders, RequestType requestType, MediaType mediaType, Long timeStart, Long timeStop) {
        withSession(new CurrentStateRunnable() {
            @Keep
            @Override
            public void run() {
                currentState.getSession().addNetworkEvent(statusCode, requestUrl, responseheaders, requestType, mediaType, timeStart, timeStop);
            }
        });
    }

    /**
     * nextInt(21) gives 0 to 20; subtracting 10 gives a whole percent from -10 to 10, which scales
     * the interval in milliseconds. For example, a 30 s interval and a value of 7 give 30000 ×
     * 0.07 = 2100 ms, and -10 gives -3000 ms.
     */
    @Keep
    private Long getJitter() {
        final Random random = new Random();
        final int max = 10;
        final int min = -10;
        final int randomValue = random.nextInt((max - min) + 1) + min;
        final double percentage = randomValue / 100.0;
        final long jitter = (long) (config.getReportingInterval() * 1000L * percentage);

        return jitter;
    }

    @Keep
    private synchronized void startReporting() {
        // shutdown stops further periodic runs of the previous scheduler's tasks.
        if (this.scheduler != null) {
            this.scheduler.shutdown();
        }

        // Without a config or reporter nothing is scheduled and isReporting stays false, so the
        // next play tries again.
        if (config != null && reporter != null) {
            Runnable flushReport = new Runnable() {
                @Keep
                @Override
                public void run() {
                    // Each tick posts to the main thread instead of touching the session on the
                    // scheduler thread.
                    withSession(new CurrentStateRunnable() {
                        @Keep
                        @Override
                        public void run() {
                            // These are the agent's live fields, not the snapshot, and are checked
                            // again because stopReporting may have cleared them since the timer
                            // was set.
                            if (config != null && reporter != null) {
                                reporter.flushSession(currentState.getSession());
                                reporter.submitReport();
                            }
                        }
                    });
                }
            };

            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The jitter is drawn once per start, so the period stays fixed until the next start:
            // 30 s plus 2100 ms gives a first flush and period of 32100 ms.
            long reportInterval = config.getReportingInterval() * 1000L + getJitter();
            reportTask = scheduler.scheduleAtFixedRate(flushReport, reportInterval, reportInterval, TimeUnit.MILLISECONDS);

            final Runnable commitSample = new Runnable() {
                @Keep
                @Override
                public void run() {
                    withSession(new CurrentStateRunnable() {
                        @Keep
                        @Override
                        public void run() {
                            currentState.getSession().commitSampler();

                        }
                    });
                }
            };

            // No jitter here; the sampler and the report task share one scheduler thread.
            long samplingInterval = config.getSamplingInterval() * 1000L;
            samplerTask = scheduler.scheduleAtFixedRate(commitSample, samplingInterval, samplingInterval, TimeUnit.MILLISECONDS);

            isReporting = true;
        }
    }

    /**
     * Called by initialise and stop. The teardown works only on its snapshot, because the fields
     * are nulled right after it is posted.
     */
    @Keep
    private synchronized void stopReporting() {
        if (isReporting) {
            withCurrentState(new CurrentStateRunnable() {
                @Keep
                @Override
                public void run() {
                    final ScheduledFuture samplerTask = currentState.getSamplerTask();

                    if (samplerTask != null) {
                        // cancel(false) lets a run already in progress finish; shutdownNow then
                        // drops anything still queued.
                        samplerTask.cancel(false);
                    }

                    final ScheduledFuture reportTask = currentState.getReportTask();

                    if (reportTask != null) {
                        reportTask.cancel(false);
                    }

                    final ScheduledExecutorService scheduler = currentState.getScheduler();

                    if (scheduler != null) {
                        scheduler.shutdownNow();
                    }

                    final Session session = currentState.getSession();

                    if (session != null) {
                        // The session is stopped and its sampler committed before the reporter
                        // flushes it and submits the final report.
                        session.stop();
                        session.commitSampler();
                    }

                    final Reporter reporter = currentState.getReporter();

                    if (reporter != null) {
                        reporter.flushSession(session);
                        reporter.submitReport();
                    }

                }
            });
        }

        // Cleared whether or not reporting was on, so a session built by calls made before play is
        // dropped as well.
        session = null;
        samplerTask = null;
        reportTask = null;
        scheduler = null;
        reporter = null;
        isReporting = false;
    }

    /**
     * Calls made before a config exists are dropped without error. A Reporter made here uses the
     * current context and user info.
     */
    @Keep
    private synchronized void withSession(CurrentStateRunnable currentStateRunnable) {
        if (config != null) {
            if (this.session == null) {
                this.session = new Session(config);
            }

            if (reporter == null) {
                reporter = new Reporter(context, config, userInfo);
            }

            withCurrentState(currentStateRunnable);
        }
    }

    @Keep
    private synchronized void withCurrentState(CurrentStateRunnable currentStateRunnable) {
        CurrentState currentState = new CurrentState(context, session, config, userInfo, reporter, scheduler, samplerTask, reportTask, isReporting);

        currentStateRunnable.setCurrentState(currentState);

        // Always posted, never run inline, even from the main thread, so the effect is
        // asynchronous to the caller.
        updateHandler.post(currentStateRunnable);
    }

    /**
     * Each instance holds one snapshot, which withCurrentState sets just before posting; run must
     * not read it earlier.
     */
    @Keep
    abstract static class CurrentStateRunnable implements Runnable {
        @Keep
        protected CurrentState currentState;

        @Keep
        public void setCurrentState(CurrentState currentState) {
            this.currentState = currentState;
        }
    }


}
