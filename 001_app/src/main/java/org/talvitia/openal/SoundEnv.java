/*
 * Lazily created singleton that loads the native libraries and initialises OpenAL. It tracks the
 * buffers it adds, each mapped to the list of sources made from it. addBuffer reuses a tracked
 * buffer with the same name; addSource records a new source under its buffer. releaseSource frees
 * a buffer once its last tracked source is gone. release stops and frees everything, closes OpenAL
 * and clears the instance, so the next getInstance builds and initialises a new one.
 */
package org.talvitia.openal;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton
 */
public class SoundEnv {
	
	private static final String TAG = "SoundEnv";
	private static volatile SoundEnv instance;
	
	private boolean memoryLow;

	private boolean released;
	
	/**
	 * Holds all created sources.
	 */
	private HashMap<Buffer, List<Source>> hashMap;

	private SoundEnv() {
		System.loadLibrary("jso");
		System.loadLibrary("jsw");
		System.loadLibrary("mw");

		hashMap = new HashMap<>();
		OpenAlBridge.init();
	}

	/**
	 * Double-checked locking on the volatile field. The first creator also faces the listener to
	 * angle 0, which is orientation (0, 0, -1).
	 */
	public static SoundEnv getInstance() {
		if(instance == null) {
			synchronized (SoundEnv.class) {
				if(instance == null) {
					instance = new SoundEnv();
					instance.setListenerOrientation(0);
				}
			}
		}
		return instance;
	}
	
	public Buffer addBuffer(String name, String fileName) throws IOException {
		return addBuffer(name, fileName, 0);
	}
	
	public synchronized Buffer addBufferFromAssets(Context c, String fileName) throws IOException {
		Buffer buffer = Buffer.createFrom(c, fileName);
		// HashMap.put replaces any list already mapped to an equal buffer with an empty one.
		hashMap.put(buffer, new ArrayList<>());
		
		return buffer;
	}

	public synchronized Source addSource(String name, String fileName, long activeTime) throws IOException {
		return addSource(addBuffer(name, fileName, activeTime));
	}
	
	public synchronized void clear() {
		stopAllSources();
		releaseAllSources();
	}
	
	/**
	 * Linear scan over the tracked buffers; a null name throws from equals.
	 */
	public Buffer findBufferByName(String name) {
		for(Buffer buffer : hashMap.keySet()) {
			if (name.equals(buffer.getName())) return buffer;
		}
		return null;
	}
	
	public void onLowMemory() {
		memoryLow = true;
	}
	
	public synchronized void release() {
		// The released flag makes repeated calls do nothing.
		if(!released) {
			clear();
			OpenAlBridge.close();
			released = true;
			instance = null;
		}
	}

	/**
	 * Each source is released before its buffer, then the map is emptied.
	 */
	public synchronized void releaseAllSources() {
		for(Map.Entry<Buffer, List<Source>> entry : hashMap.entrySet()) {
			for(Source source : entry.getValue()) {
				source.release();
			}
			
			entry.getKey().release();
		}
		
		hashMap.clear();
	}
	
	public synchronized void releaseSource(Source source) {
		if(source == null) return;

		//更新buffer列表
		Buffer buffer = source.getBuffer();
		// An explicit iterator lets the entry be removed during the scan, which stops at the first
		// key equal to the source's buffer.
		Iterator<Map.Entry<Buffer, List<Source>>> iterator = hashMap.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<Buffer, List<Source>> entry = iterator.next();
			if (entry.getKey().equals(buffer)) {
				List<Source> list = entry.getValue();
				// Source equality compares only sourceId, so the tracked source with the same id
				// is removed.
				list.remove(source);
				if (list.isEmpty()) iterator.remove();
				break;
			}
		}

		source.stop();
		source.release();
		// With two sources on one buffer, releasing the first keeps the buffer and releasing the
		// second frees it; an untracked buffer is freed at once.
		if (!hashMap.containsKey(buffer)) buffer.release();
	}


	/**
	 * Turns a heading in degrees into the facing vector (sin a, 0, -cos a); 90 degrees gives about
	 * (1, 0, 0).
	 */
	public void setListenerOrientation(double angle) {
		double z = -Math.cos (Math.toRadians(angle));
		setListenerOrientation((float) Math.sin (Math.toRadians(angle)), 0, (float) z);
	}

	public void setListenerPos(float x, float y, float z) {
		OpenAlBridge.setListenerPos(x, y, z);
	}

	/**
	 * Stops without releasing, so every source stays tracked and can be played again.
	 */
	public void stopAllSources() {
		for(Map.Entry<Buffer, List<Source>> entry : hashMap.entrySet()) {
			for(Source source : entry.getValue()) {
				source.stop();
			}
		}
	}
	
	/**
	 * A tracked buffer found by name is returned as is, with fileName and activeTime ignored.
	 */
	public synchronized Buffer addBuffer(String name, String fileName, long activeTime) throws IOException {
		Buffer buffer = findBufferByName(name);

		if (buffer == null) {
			buffer = Buffer.createFrom(name, fileName, activeTime);
		}

		// A buffer found by name keeps its list, so sources recorded for it before stay tracked.
		if (!hashMap.containsKey(buffer)) hashMap.put(buffer, new ArrayList<>());
		return buffer;
	}

	/**
	 * Creates a native source on the buffer; an untracked buffer gets a new list and becomes
	 * tracked.
	 */
	public synchronized Source addSource(Buffer buffer) {
		Source source = new Source(buffer);
		
		List<Source> list = hashMap.get(buffer);
		if(list == null) list = new ArrayList<>();
		
		list.add(source);
		hashMap.put(buffer, list);
		
		return source;
	}

	

	public void setListenerOrientation(float x, float y, float z) {
		OpenAlBridge.setListenerOrientation(x, y, z);
	}
}
