/*
 * Controls one native OpenAL source created from a Buffer's ID, forwarding position, pitch, gain,
 * rolloff and playback calls to OpenAlBridge by that source ID. loopState is shared between the
 * caller and a background thread: interval looping replays the sound on that thread, and
 * play(boolean), stop and release end that loop by changing the state. pause leaves the state as
 * it is, so resume can restart the same mode.
 */
package org.talvitia.openal;

import android.util.Log;

public class Source {

	private static final String TAG = "Source";

	/**
	 * 是否循环
	 */
	enum LoopState{
		NON_LOOP, LOOP_IMMEDIATELY, LOOP_INTERVAL
	};
	
	/**
	 * volatile so the looping thread, which reads it on each pass, sees changes made by other
	 * threads.
	 */
	private volatile LoopState loopState = LoopState.NON_LOOP;
	
	private Buffer buffer;

	private int sourceId;

	/**
	 * 循环播放间隔
	 */
	private long interval;

	/**
	 * 循环播放时长
	 */
	private long duration;

	/**
	 * 循环播放thread
	 */
	private Thread loopingThread;

	public Source(Buffer buffer) {
		this.buffer = buffer;
		this.sourceId = OpenAlBridge.addSource(buffer.getId());
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setPosition(float x, float y, float z) {
		OpenAlBridge.setPosition(sourceId, x, y, z);
	}

	public void setPitch(float pitch) {
		OpenAlBridge.setPitch(sourceId, pitch);
	}

	public void setGain(float gain) {
		OpenAlBridge.setGain(sourceId, gain);
	}

	public void setRolloffFactor(float rolloffFactor) {
		OpenAlBridge.setRolloffFactor(sourceId, rolloffFactor);
	}

	public void play(boolean looping) {
		if (looping){
			loopState = LoopState.LOOP_IMMEDIATELY;
		}else{
			loopState = LoopState.NON_LOOP;
		}
		OpenAlBridge.play(sourceId, looping);
	}

	/**
	 * play loop
	 * 
	 * @param interval
	 *            间隔时间，毫秒
	 * @param duration
	 *            音频时长
	 */
	public void play(final long duration, final long interval) {

		// 先退出前面的循环，再重新开始
		pause();

		Log.i(TAG, "play, duration:" + duration +", interval:" + interval);
		
		// interval为0时，是一个正常的loop
		if (interval == 0L) {
			play(true);
			return;
		}
		
		loopState = LoopState.LOOP_INTERVAL;
		this.interval = interval;
		this.duration = duration;
		
		this.loopingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Once stop, release or play(boolean) change the state, the loop exits at this
				// check after the current sleep.
				while (loopState == LoopState.LOOP_INTERVAL) {
					if (Thread.interrupted()) {
						Log.e(TAG, "\u5faa\u73af\u64ad\u653e\u88ab\u6253\u65ad");
						break;
					}
					// Each pass starts one non-looping playback and then waits its length plus the
					// gap; with duration 1200 and interval 300 the sound starts every 1500 ms.
					OpenAlBridge.play(sourceId, false);
					try {
						// sleep的时间为：声音播放的时间 + 声音播放的间隔
						Thread.sleep(duration + interval);
					} catch (InterruptedException e) {
						Log.e(TAG, "sleep\u88ab\u6253\u65ad");
						break;
					}
				}
			}
		});
		this.loopingThread.start();
	}

	
	public void pause() {
		if (loopingThread != null) {
			loopingThread.interrupt();
		}
		OpenAlBridge.pause(sourceId);
	}
	
	public void resume(){
		//从暂停播放点再播放
		if (loopState == LoopState.NON_LOOP){
			play(false);
		}else if (loopState == LoopState.LOOP_IMMEDIATELY){
			play(true);
		}else {
			// Restarts interval looping with the values stored by the last play(duration,
			// interval) call.
			play(duration, interval);
		}
	}

	public void resume(boolean looping, long duration, long interval){
		if (!looping){
			play(false);
		}else {
			play(duration, interval);
		}
	}

	public void stop() {
		loopState = LoopState.NON_LOOP;
		OpenAlBridge.stop(sourceId);
	}

	public void release() {
		loopState = LoopState.NON_LOOP;
		OpenAlBridge.releaseSource(sourceId);
	}

	@Override
	public String toString() {
		return "source " + sourceId + " playing " + buffer;
	}

}
