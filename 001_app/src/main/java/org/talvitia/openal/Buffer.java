package org.talvitia.openal;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One sound file loaded into a native buffer. Sources created for it share its data.
 */
public class Buffer {

	private static final String TAG = "Buffer";

	private int id;

	private String name;

	/**
	 * 时长 (ms)
	 */
	private long duration;

	private Buffer(int id, String name, long duration) {
		this.id = id;
		this.name = name;
		this.duration = duration;
	}

	/**
	 * Loads a wav file. An activeTime of 0 or less means unknown: the duration is then read from
	 * the file's header.
	 */
	public static Buffer createFrom(String name, String fileName, long activeTime) throws IOException {
		File file = new File(fileName);
		long duration = activeTime > 0 ? activeTime : readWavDuration(file);
		int id = OpenAlBridge.addBuffer(file.getAbsolutePath());
		// The native side answers 0 when the file could not be loaded.
		if (id == 0) throw new IOException("addBuffer failed: " + fileName);

		return new Buffer(id, name, duration);
	}

	/**
	 * Loads "<fileName>.wav" from the assets (copied to the files directory first); the asset
	 * name is the buffer's name.
	 */
	public static Buffer createFrom(Context c, String fileName) throws IOException {
		return createFrom(fileName, OpenAlBridge.getWavPath(c, fileName), 0);
	}

	/**
	 * Reads the data chunk size and the byte rate from a RIFF/WAVE header.
	 */
	private static long readWavDuration(File file) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			byte[] head = new byte[12];
			raf.readFully(head);
			if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII"))
					|| !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
				throw new IOException("not a wav file: " + file);
			}
			long byteRate = 0;
			byte[] chunk = new byte[8];
			while (raf.getFilePointer() + 8 <= raf.length()) {
				raf.readFully(chunk);
				String chunkId = new String(chunk, 0, 4, "US-ASCII");
				long size = readIntLE(chunk, 4) & 0xffffffffL;
				long next = raf.getFilePointer() + size + (size & 1);
				if ("fmt ".equals(chunkId)) {
					byte[] fmt = new byte[16];
					raf.readFully(fmt);
					byteRate = readIntLE(fmt, 8) & 0xffffffffL;
				} else if ("data".equals(chunkId)) {
					if (byteRate == 0) throw new IOException("no fmt chunk before data: " + file);
					return size * 1000 / byteRate;
				}
				raf.seek(next);
			}
			throw new IOException("no data chunk: " + file);
		} finally {
			raf.close();
		}
	}

	private static int readIntLE(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getDuration() {
		return duration;
	}

	public void release() {
		OpenAlBridge.releaseBuffer(id);
	}

	/**
	 * Equality and hash use only the native buffer id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Buffer buffer = (Buffer) o;

		return id == buffer.id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "buffer " + id + " " + name;
	}
}
