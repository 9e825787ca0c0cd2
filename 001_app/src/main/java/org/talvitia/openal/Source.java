/*
 * Wraps one native OpenAL source bound to a buffer and remembers how it was last played, so resume
 * repeats that mode. play(loop) relies on native looping. play(duration, interval) instead starts
 * a thread that plays the sound once every duration plus interval milliseconds. That loop ends
 * when the loop state changes or the thread is interrupted. stop and release set the state to
 * NON_LOOP, which ends the thread at its next check.
 */
package org.talvitia.openal;

import android.util.Log;

public class Source {

	private static final String TAG = "Source";
	
	public enum LoopState {
		/**
		 * 不循环
		 */
		NON_LOOP,
		/**
		 * 立即循环
		 */
		LOOP_IMMEDIATELY,
		/**
		 * 先音乐播放，后休眠一段时间，再循环播放至结束
		 */
		LOOP_INTERVAL
	}
	
	
	private int sourceId;
	
	private Buffer buffer;
    
    /**
     * Volatile because the looping thread reads it while callers on other threads change it.
     */
    private volatile LoopState loopState = LoopState.NON_LOOP;
    
    private long duration;
    private long interval;

	/* 循环播放线程 */
	private Thread loopingThread;

	public Source(Buffer buffer){
		this.buffer = buffer;
		this.sourceId = OpenAlBridge.addSource(buffer.getId());
	}

	/**
	 * Equality and hashCode depend only on the native source id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Source source = (Source) o;

		return sourceId == source.sourceId;
	}

	public Buffer getBuffer() {return buffer;}

	public int getSourceId() {
		return sourceId;
	}

	@Override
	public int hashCode() {
		return sourceId;
	}

	public void pause() {
		// Interrupting ends an interval loop but keeps loopState, so resume restarts the same
		// mode.
		if (loopingThread!=null) {
			loopingThread.interrupt();
		}
		OpenAlBridge.pause(sourceId);
	}

	public void play(boolean loop) {
		if (loop) {
			this.loopState=LoopState.LOOP_IMMEDIATELY;
		}else {
			this.loopState=LoopState.NON_LOOP;
		}
		OpenAlBridge.play(sourceId, loop);
	}

	public void release() {
		//前置操作
		loopState = LoopState.NON_LOOP;
		//回收
		OpenAlBridge.releaseSource(sourceId);
	}
	
	
	public void releaseWithBuffer() {
		release();
		buffer.release();
	}
	
	
	/**
	 * LOOP_INTERVAL reuses the duration and interval stored by the last interval play.
	 */
	public void resume() {
		if (loopState == LoopState.NON_LOOP) {
			play(false);
		}else if (loopState == LoopState.LOOP_IMMEDIATELY) {
			play(true);
		}else {
			play(duration, interval);
		}
	}

	public void setGain(float gain) {
		OpenAlBridge.setGain(sourceId, gain);
	}

	public void setPitch(float pitch) {
		OpenAlBridge.setPitch(sourceId, pitch);
	}

	public void setPosition(float x, float y, float z) {
		OpenAlBridge.setPosition(sourceId, x, y, z);
	}

	public void setRolloffFactor(float factor) {
		OpenAlBridge.setRolloffFactor(sourceId, factor);
	}

	public void stop() {
		//前置操作
		loopState = LoopState.NON_LOOP;
		//停止
		OpenAlBridge.stop(sourceId);
	}

	@Override
	public String toString() {
		return "source " + sourceId + " playing " + buffer;
	}

	public void play(long duration, long interval) {
		//先停顿，等待连续播放
		pause();
		//无间隔时间，连续循环播放
		if (interval==0) {
			play(true);
			return;
		}
		//循环播放
		loopState = LoopState.LOOP_INTERVAL;
		this.interval = interval;
		this.duration = duration;
		
		loopingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(loopState == LoopState.LOOP_INTERVAL){
					// Thread.interrupted clears the flag; this check or an interrupted sleep ends
					// the loop.
					if (Thread.interrupted()) {
						Log.e(TAG, "循环播放被打断");
						break;
					}
					OpenAlBridge.play(sourceId, false);

					try {
						// With duration 3000 and interval 2000, playback restarts every 5000 ms,
						// whatever the native play state.
						Thread.sleep(duration + interval);
					} catch (InterruptedException e) {
						Log.e(TAG, "sleep被打断");
						break;
					}
				}
			}
		});
		loopingThread.start();
	}

	/**
	 * loop false plays once without looping; loop true takes the interval path.
	 */
	public void resume(boolean loop,long duration, long interval) {
		if (!loop) {
			play(false);
		}else {
			play(duration, interval);
		}
	}
}
