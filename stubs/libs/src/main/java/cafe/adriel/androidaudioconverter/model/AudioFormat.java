// Stand-in for AndroidAudioConverter: the target formats the converter writes (here only WAV).
package cafe.adriel.androidaudioconverter.model;

import java.util.Locale;

public enum AudioFormat {
    WAV;

    /** The file extension of the format. */
    public String getFormat() {
        return name().toLowerCase(Locale.ROOT);
    }
}
