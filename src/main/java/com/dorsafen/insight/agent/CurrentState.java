/*
 * A snapshot of InsightAgent's fields, built by withCurrentState each time a call is queued. The
 * runnable posted to the main thread then sees the session, reporter, scheduler and tasks as they
 * were when the call was made, even if the agent clears or replaces its fields before the runnable
 * runs. Fields are set only in the constructor and read only through getters.
 */
package com.dorsafen.insight.agent;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.UserInfo;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

@Keep
public class CurrentState {
    @Keep
    private Context context;
    @Keep
    private InsightConfig config;
    @Keep
    private UserInfo userInfo;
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
     * Stored here but exposed by no getter.
     */
    @Keep
    private boolean isReporting;

    /**
     * Any argument may be null; for example, the scheduler and tasks are null when reporting has
     * never started.
     */
    @Keep
    public CurrentState(Context context, Session session, InsightConfig config, UserInfo userInfo, Reporter reporter, ScheduledExecutorService scheduler, ScheduledFuture samplerTask, ScheduledFuture reportTask, boolean isReporting) {
        this.context = context;
        this.session = session;
        this.config = config;
        this.userInfo = userInfo;
        this.reporter = reporter;
        this.scheduler = scheduler;
        this.samplerTask = samplerTask;
        this.reportTask = reportTask;
        this.isReporting = isReporting;
    }

    @Keep
    public Context getContext() { return this.context; }

    @Keep
    public InsightConfig getConfig() { return this.config; }

    @Keep
    public UserInfo getUserInfo() { return this.userInfo; }

    @Keep
    public Session getSession() { return this.session; }

    @Keep
    public Reporter getReporter() { return this.reporter; }

    @Keep
    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Keep
    public ScheduledFuture getSamplerTask() {
        return samplerTask;
    }

    @Keep
    public ScheduledFuture getReportTask() { return reportTask; }
}
