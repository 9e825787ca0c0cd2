/*
 * JNI bindings to a native OpenAL layer, plus helpers that turn a status into text and copy WAV
 * assets into app storage. Buffers are created from files, and sources are attached to a buffer
 * id. The position, gain, pitch and playback calls take the source id that addSource returned. str
 * maps 1 to SUCCESS, 0 to ERROR and any other value to UNKNOWN.
 */
package org.talvitia.openal;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OpenAlBridge {

    private static final String TAG = "OpenAL";

    public static native int init();

    public static native int addSource(int bufferId);

    public static native int close();


    public static native int addBuffer(String file);

    public static native int addBuffer2(
            String file,
            int channel,
            int sampleRate,
            long fd,
            long offset,
            int size);

    public static native int setListenerPos(float x, float y, float z);

    public static native int setListenerOrientation(float x, float y, float z);

    public static native void setPosition(int sourceId, float x, float y, float z);

    public static native void setRolloffFactor(int sourceId, float factor);

    public static native int play(int sourceId, boolean loop);

    public static native void setGain(int sourceId, float gain);

    public static native void setPitch(int sourceId, float pitch);

    public static native int pause(int sourceId);

    public static native int stop(int sourceId);

    public static native int releaseBuffer(int bufferId);

    public static native int releaseSource(int sourceId);


    public static final int ERROR = 0;
    public static final int SUCCESS = 1;

    public static String str (int status) {

        if(status == SUCCESS)
            return "SUCCESS";
        else if(status == ERROR)
            return "ERROR";
        else
            return "UNKNOWN";
    }

    /**
     * Appends ".wav" to the name and returns its path under the app files dir, so "rain" gives
     * filesDir/rain.wav. The asset is copied there only when no such file exists yet; an existing
     * file is returned as is.
     */
    public static String getWavPath(final Context context, final String assetsName) throws IOException {
        String name = assetsName + ".wav";
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            // 从assets中获取
            retrieveFromAssets(context, name);
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies the asset to a file of the same name in the files dir, in 1 KB chunks.
     */
    private static void retrieveFromAssets(Context context, String name) throws IOException {
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        InputStream is = assetManager.open(name);
        File file = new File(context.getFilesDir(), name);

        //每次读取1K写入文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte [] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
            while((bytesRead = is.read(buf)) > 0){
                fos.write(buf,0,bytesRead);
            }
            fos.flush();
            fos.close();
            // Nulling fos marks a complete copy, so the finally block neither closes it twice nor
            // deletes the file.
            fos = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                // A failed copy removes the partial file, so a later getWavPath copies again
                // instead of returning it.
                file.delete();
            }
            // The asset stream is closed on both the success and the failure path.
            is.close();
        }
    }

}
