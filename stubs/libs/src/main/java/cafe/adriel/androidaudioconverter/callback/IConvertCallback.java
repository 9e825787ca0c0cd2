// Stand-in for AndroidAudioConverter: told, on the main thread, the converted file or why conversion failed.
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
