// Stand-in for AndroidAudioConverter: told whether the converter is ready to use.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
