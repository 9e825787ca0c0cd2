// Stand-in for AndroidAudioConverter: writes an audio file as 16-bit PCM WAV next to it (copying a WAV as it is, decoding other formats with the platform MediaCodec).
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

/**
 * Converts with the platform MediaExtractor and MediaCodec instead of the FFmpeg binary the
 * library runs, so load has nothing to prepare and every result is 16-bit PCM WAV. convert checks
 * the input and target on the caller's thread. A worker thread then decodes or copies the input
 * into a .part file and renames it, and the callback is posted to the main looper.
 */
public class AndroidAudioConverter {
    private static final long TIMEOUT_US = 10_000;
    /** About ten seconds of the decoder giving nothing back before the conversion is given up. */
    private static final int MAX_IDLE_ROUNDS = 1000;

    private final Context context;
    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        this.context = context;
    }

    /** Conversion uses the platform's own decoders, so there is nothing to load: ready at once. */
    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Converts on a worker thread; the result is <input name>.wav in the input's folder. */
    public void convert() {
        final File input = file;
        final AudioFormat target = format;
        final IConvertCallback cb = callback;
        if (input == null || !input.canRead()) {
            deliver(cb, null, new IOException("File not readable: " + input));
            return;
        }
        if (target == null) {
            deliver(cb, null, new IllegalStateException("No target format set"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File output = outputFile(input, target);
                // Written to a side file first, so a failure leaves no half file and the input is
                // read in full even when the output has the same name.
                File part = new File(output.getPath() + ".part");
                try {
                    boolean wav = isWav(input);
                    // Unlike the library, which runs FFmpeg on any input, a WAV input is copied
                    // byte for byte here, or handed back as it is when the output would replace
                    // it. Its sample encoding is therefore kept, even when it is not 16-bit PCM.
                    if (wav && output.getAbsolutePath().equals(input.getAbsolutePath())) {
                        deliver(cb, input, null);
                        return;
                    }
                    if (wav) {
                        copy(input, part);
                    } else {
                        decodeToWav(input, part);
                    }
                    if (!part.renameTo(output)) {
                        throw new IOException("Cannot write " + output);
                    }
                    deliver(cb, output, null);
                } catch (Exception e) {
                    part.delete();
                    deliver(cb, null, e);
                }
            }
        }, "audio-converter").start();
    }

    private static File outputFile(File input, AudioFormat target) {
        String name = input.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(input.getParentFile(), base + "." + target.getFormat());
    }

    private static void deliver(final IConvertCallback cb, final File result, final Exception error) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onFailure(error);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /** A RIFF file of WAVE type. */
    private static boolean isWav(File f) throws IOException {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) {
                    return false;
                }
                n += r;
            }
        }
        return new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                && new String(head, 8, 4, StandardCharsets.US_ASCII).equals("WAVE");
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void decodeToWav(File input, File output) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (RandomAccessFile out = new RandomAccessFile(output, "rw")) {
            extractor.setDataSource(input.getAbsolutePath());
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("No audio track in " + input);
            }
            extractor.selectTrack(track);
            MediaFormat inFormat = extractor.getTrackFormat(track);
            int sampleRate = inFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = inFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(inFormat, null, null, 0);
            codec.start();

            out.setLength(0);
            out.write(new byte[44]); // header, written once the data size is known
            long dataBytes = 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idleRounds = 0;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    idleRounds = 0;
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    if (buffer != null && info.size > 0) {
                        byte[] chunk = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(chunk);
                        out.write(chunk);
                        dataBytes += chunk.length;
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    // A decoder that puts out float or other non-16-bit PCM fails the conversion
                    // here rather than being converted, because wavHeader always declares 16-bit
                    // samples.
                    if (outFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)
                            && outFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)
                            != android.media.AudioFormat.ENCODING_PCM_16BIT) {
                        throw new IOException("Decoder gives no 16-bit PCM for " + input);
                    }
                } else if (++idleRounds > MAX_IDLE_ROUNDS) {
                    throw new IOException("Decoder stopped giving output for " + input);
                }
            }
            out.seek(0);
            out.write(wavHeader(sampleRate, channels, dataBytes));
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /** The 44-byte header of a PCM WAV file with 16-bit samples. */
    private static byte[] wavHeader(int sampleRate, int channels, long dataBytes) {
        int blockAlign = channels * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII));
        header.putInt((int) (36 + dataBytes));
        header.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII));
        header.putInt(16);
        header.putShort((short) 1); // PCM
        header.putShort((short) channels);
        header.putInt(sampleRate);
        header.putInt(sampleRate * blockAlign);
        header.putShort((short) blockAlign);
        header.putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII));
        header.putInt((int) dataBytes);
        return header.array();
    }
}
