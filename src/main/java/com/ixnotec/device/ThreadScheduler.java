/*
 * Runs delayed tasks and posted messages on one worker thread that runs its own looper and is
 * started in the constructor. postDelayed wraps each task in a DelayedTask that records itself in
 * the pending table, keyed by the original task. Both cancel and DelayedTask.run remove that
 * entry, so whichever comes first wins and the other does nothing. post wraps a payload, callback
 * and thread pair in an Envelope and hands it to the handler. quit posts a runnable that stops the
 * looper.
 */
package com.ixnotec.device;

import android.os.Looper;

import androidx.annotation.Keep;

import com.ixnotec.nmsp.util.LoggerFactory;
import com.ixnotec.nmsp.util.Scheduler;
import com.ixnotec.nmsp.util.TaskTimer;

import java.util.Hashtable;

@Keep
public class ThreadScheduler implements Scheduler {
  @Keep
  static final LoggerFactory.HexLogger log = LoggerFactory.createLogger(ThreadScheduler.class);
  @Keep
  private final Hashtable pending = new Hashtable();
  @Keep
  private final SchedulerHandler handler;
  @Keep
  private final Thread thread;

  @Keep
  public ThreadScheduler()
  {
    this.handler = new SchedulerHandler();
    // The handler's looper runs on its own thread.
    this.thread = new Thread(new Runnable()
    {
      @Override
      @Keep
      public final void run()
      {
        Looper.prepare();
        ThreadScheduler.this.handler.init();
        // Looper.loop blocks until the looper quits, so the worker thread lives until quit runs.
        Looper.loop();
      }
    });
    this.thread.start();
  }

  @Override
  @Keep
  public final Object[] getCurrentThreads()
  {
    // The array holds only the calling thread.
    return new Object[] { Thread.currentThread() };
  }

  @Override
  @Keep
  public final Object getCurrentThread()
  {
    return Thread.currentThread();
  }

  @Keep
  public static final class Envelope
  {
    @Keep
    public Object payload;
    @Keep
    public Scheduler.Callback callback;
    @Keep
    public Thread targetThread;
    @Keep
    public Thread sourceThread;

    @Keep
    public Envelope(Object payload, Scheduler.Callback callback)
    {
      this.payload = payload;
      this.callback = callback;
    }
  }

  @Override
  @Keep
  public final void postDelayed(TaskTimer.Task task, long delay)
  {
    // Building the wrapper already adds it to pending, before the handler queues it.
    DelayedTask delayedTask = new DelayedTask(task);
    LoggerFactory.HexLogger logger = log;
    logger.isTraceEnabled();
    this.handler.postDelayed(delayedTask, delay);
  }

  @Override
  @Keep
  public final boolean cancel(TaskTimer.Task task)
  {
    // A null result means the task already ran, was cancelled, or was never posted, so the method
    // returns true only for a pending task. A null task throws NullPointerException because
    // Hashtable rejects null keys.
    DelayedTask delayedTask = (DelayedTask)this.pending.remove(task);
    LoggerFactory.HexLogger logger = log;
    if (logger.isTraceEnabled())
      this.pending.size();
    if (delayedTask != null)
    {
      logger.isTraceEnabled();
      this.handler.cancel(delayedTask);
    }
    return delayedTask != null;
  }

  @Override
  @Keep
  public final void post(Object payload, Scheduler.Callback callback, Object sourceThread, Object targetThread)
  {
    Envelope envelope = new Envelope(payload, callback);
    // Both casts throw ClassCastException for arguments that are not Thread instances, though null
    // passes.
    envelope.targetThread = ((Thread)targetThread);
    envelope.sourceThread = ((Thread)sourceThread);
    EnvelopeTask envelopeTask = new EnvelopeTask(envelope);
    this.handler.post(envelopeTask);
  }

  @Override
  @Keep
  public final void quit()
  {
    Runnable quitTask = new Runnable()
    {
      @Override
      @Keep
      public final void run()
      {
        // Looper.quit discards queued messages, including delayed tasks not yet due, but their
        // pending entries stay in the table.
        Looper.myLooper().quit();
      }
    };
    this.handler.post(quitTask);
  }

  @Keep
  public final class DelayedTask
    implements Runnable
  {
    @Keep
    private TaskTimer.Task task;
    @Keep
    private ThreadScheduler outer = ThreadScheduler.this;

    @Keep
    public DelayedTask(TaskTimer.Task task)
    {
      this.task = task;
      // Posting the same task twice replaces the earlier entry, so the first wrapper to fire runs
      // the task, the second finds nothing, and cancel reaches only the latest wrapper.
      ThreadScheduler.this.pending.put(task, this);
    }

    @Override
    @Keep
    public final void run()
    {
      // The entry is removed before running, so a later cancel returns false. A null result means
      // cancel won, and the task is skipped even though the handler message fired.
      DelayedTask delayedTask = (DelayedTask)this.outer.pending.remove(this.task);
      if (ThreadScheduler.log.isTraceEnabled())
      {
        LoggerFactory.HexLogger logger = ThreadScheduler.log;
        this.outer.pending.size();
        String.valueOf(delayedTask);
      }
      if (delayedTask != null)
        delayedTask.task.run();
    }
  }
}
