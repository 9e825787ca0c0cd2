/*
 * Runnable that resumes a captured source with looping on, using its stored duration and interval,
 * for use wherever a Runnable is accepted.
 */
package app.scene;

import org.talvitia.openal.Source;

/**
 * 继续播放任务
 */
public final class SourceResumeTask implements Runnable {

    public final Source source;

    public final long duration;

    public final long interval;

    public SourceResumeTask(Source source, long duration, long interval) {
        this.source = source;
        this.duration = duration;
        this.interval = interval;
    }

    @Override
    public final void run() {
        // With loop true this goes to play(duration, interval), which loops natively when interval
        // is 0.
        source.resume(true, duration, interval);
    }
}
