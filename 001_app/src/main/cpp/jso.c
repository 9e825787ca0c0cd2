/*
 * Native side of org.talvitia.openal.OpenAlBridge, written against OpenAL (OpenAL Soft).
 * Status codes follow OpenAlBridge: ERROR = 0, SUCCESS = 1. addBuffer, addBuffer2 and addSource
 * answer the OpenAL name of the new buffer or source, which is never 0; 0 means it failed.
 */
#include <jni.h>
#include <AL/al.h>
#include <AL/alc.h>
#include <AL/alext.h>

#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <fcntl.h>
#include <sys/stat.h>

#define STATUS_ERROR 0
#define STATUS_SUCCESS 1

#define NULL_RATE 44100
#define NULL_FRAMES 1024

static ALCdevice *device;
static ALCcontext *context;

/* Without an output device a loopback device is mixed here in real time and the sound dropped,
 * so sources play and stop as they would with a sound card. */
static LPALCRENDERSAMPLESSOFT renderSamples;
static pthread_t renderThread;
static volatile int rendering;

static void *render_loop(void *arg) {
    static short out[NULL_FRAMES * 2];
    struct timespec next;
    (void) arg;
    clock_gettime(CLOCK_MONOTONIC, &next);
    while (rendering) {
        renderSamples(device, out, NULL_FRAMES);
        next.tv_nsec += (long) NULL_FRAMES * 1000000000L / NULL_RATE;
        while (next.tv_nsec >= 1000000000L) {
            next.tv_nsec -= 1000000000L;
            next.tv_sec++;
        }
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
    }
    return NULL;
}

static void stop_rendering(void) {
    if (rendering) {
        rendering = 0;
        pthread_join(renderThread, NULL);
    }
}

/* OpenAL's own clean-up runs at exit after the exit handlers (it is a library destructor) and tears
 * down its locks; a call still running on another thread then aborts the process. Each call into
 * OpenAL holds this lock for reading; at exit the handler takes it for good (waiting a second at
 * most for the calls under way) and stops the render thread. */
static pthread_rwlock_t calls = PTHREAD_RWLOCK_INITIALIZER;

static void leave(int *entered) {
    if (*entered == 0) pthread_rwlock_unlock(&calls);
}

#define ENTER int entered __attribute__((cleanup(leave))) = pthread_rwlock_rdlock(&calls)

static void at_exit(void) {
    struct timespec limit;
    clock_gettime(CLOCK_REALTIME, &limit);
    limit.tv_sec++;
    pthread_rwlock_timedwrlock(&calls, &limit);
    stop_rendering();
}

static ALCdevice *open_null_output(void) {
    LPALCLOOPBACKOPENDEVICESOFT loopbackOpen;
    ALCdevice *dev;
    if (!alcIsExtensionPresent(NULL, "ALC_SOFT_loopback")) return NULL;
    loopbackOpen = (LPALCLOOPBACKOPENDEVICESOFT) alcGetProcAddress(NULL, "alcLoopbackOpenDeviceSOFT");
    renderSamples = (LPALCRENDERSAMPLESSOFT) alcGetProcAddress(NULL, "alcRenderSamplesSOFT");
    if (!loopbackOpen || !renderSamples) return NULL;
    dev = loopbackOpen(NULL);
    if (dev) fprintf(stderr, "OpenAL: no output device, mixing to no output\n");
    return dev;
}

static int check(void) {
    return alGetError() == AL_NO_ERROR ? STATUS_SUCCESS : STATUS_ERROR;
}

static uint32_t le32(const unsigned char *p) {
    return (uint32_t) p[0] | (uint32_t) p[1] << 8 | (uint32_t) p[2] << 16 | (uint32_t) p[3] << 24;
}

static uint16_t le16(const unsigned char *p) {
    return (uint16_t) (p[0] | p[1] << 8);
}

/* WAV samples are little-endian; OpenAL takes them in the machine's order. */
static void samples16_to_host(unsigned char *data, size_t size) {
#if defined(__BYTE_ORDER__) && __BYTE_ORDER__ == __ORDER_BIG_ENDIAN__
    size_t i;
    for (i = 0; i + 1 < size; i += 2) {
        unsigned char t = data[i];
        data[i] = data[i + 1];
        data[i + 1] = t;
    }
#else
    (void) data;
    (void) size;
#endif
}

static ALenum al_format(int channels, int bits) {
    if (channels == 1 && bits == 8) return AL_FORMAT_MONO8;
    if (channels == 1 && bits == 16) return AL_FORMAT_MONO16;
    if (channels == 2 && bits == 8) return AL_FORMAT_STEREO8;
    if (channels == 2 && bits == 16) return AL_FORMAT_STEREO16;
    return 0;
}

static jint make_buffer(ALenum format, const void *data, size_t size, int rate) {
    ENTER;
    ALuint id = 0;
    alGetError();
    alGenBuffers(1, &id);
    if (alGetError() != AL_NO_ERROR || id == 0) return 0;
    alBufferData(id, format, data, (ALsizei) size, rate);
    if (alGetError() != AL_NO_ERROR) {
        alDeleteBuffers(1, &id);
        return 0;
    }
    return (jint) id;
}

/* Reads a RIFF/WAVE file holding PCM, 8 or 16 bit, mono or stereo, into a new buffer. */
static jint load_wav(const char *path) {
    FILE *f = fopen(path, "rb");
    unsigned char head[12], chunk[8], fmt[16];
    int channels = 0, bits = 0, rate = 0, haveFmt = 0;
    jint id = 0;
    if (!f) return 0;
    if (fread(head, 1, 12, f) != 12 || memcmp(head, "RIFF", 4) != 0 || memcmp(head + 8, "WAVE", 4) != 0) {
        fclose(f);
        return 0;
    }
    while (fread(chunk, 1, 8, f) == 8) {
        uint32_t size = le32(chunk + 4);
        if (memcmp(chunk, "fmt ", 4) == 0 && size >= 16) {
            uint16_t tag;
            if (fread(fmt, 1, 16, f) != 16) break;
            tag = le16(fmt);
            /* 1 is PCM; 0xFFFE (extensible) is taken as PCM too, by its bit depth */
            if (tag != 1 && tag != 0xFFFE) break;
            channels = le16(fmt + 2);
            rate = (int) le32(fmt + 4);
            bits = le16(fmt + 14);
            haveFmt = 1;
            if (fseek(f, (long) (size - 16 + (size & 1)), SEEK_CUR) != 0) break;
        } else if (memcmp(chunk, "data", 4) == 0) {
            ALenum format = al_format(channels, bits);
            unsigned char *data;
            size_t got;
            if (!haveFmt || !format || rate <= 0) break;
            data = malloc(size ? size : 1);
            if (!data) break;
            /* a header written before the length was known may claim more than the file holds */
            got = fread(data, 1, size, f);
            got -= got % (size_t) (channels * bits / 8);
            if (bits == 16) samples16_to_host(data, got);
            id = make_buffer(format, data, got, rate);
            free(data);
            break;
        } else if (fseek(f, (long) size + (long) (size & 1), SEEK_CUR) != 0) {
            break;
        }
    }
    fclose(f);
    return id;
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_init(JNIEnv *env, jclass cls) {
    ENTER;
    ALCint attrs[] = {
        ALC_FORMAT_CHANNELS_SOFT, ALC_STEREO_SOFT,
        ALC_FORMAT_TYPE_SOFT, ALC_SHORT_SOFT,
        ALC_FREQUENCY, NULL_RATE,
        0
    };
    int loopback = 0;
    (void) env;
    (void) cls;
    if (context) return STATUS_SUCCESS;
    device = alcOpenDevice(NULL);
    if (!device) {
        device = open_null_output();
        loopback = device != NULL;
    }
    if (!device) return STATUS_ERROR;
    context = alcCreateContext(device, loopback ? attrs : NULL);
    if (!context || !alcMakeContextCurrent(context)) {
        if (context) alcDestroyContext(context);
        context = NULL;
        alcCloseDevice(device);
        device = NULL;
        return STATUS_ERROR;
    }
    if (loopback) {
        rendering = 1;
        if (pthread_create(&renderThread, NULL, render_loop, NULL) != 0) rendering = 0;
    }
    return STATUS_SUCCESS;
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_close(JNIEnv *env, jclass cls) {
    ENTER;
    ALCboolean closed;
    (void) env;
    (void) cls;
    if (!device) return STATUS_ERROR;
    stop_rendering();
    alcMakeContextCurrent(NULL);
    if (context) alcDestroyContext(context);
    context = NULL;
    closed = alcCloseDevice(device);
    device = NULL;
    return closed ? STATUS_SUCCESS : STATUS_ERROR;
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_addBuffer(JNIEnv *env, jclass cls, jstring file) {
    const char *path;
    jint id;
    (void) cls;
    if (!file) return 0;
    path = (*env)->GetStringUTFChars(env, file, NULL);
    if (!path) return 0;
    id = load_wav(path);
    (*env)->ReleaseStringUTFChars(env, file, path);
    return id;
}

/*
 * Raw 16-bit PCM of the given channel count and rate: size bytes from offset, read from the open
 * descriptor fd when fd > 0 (an asset's descriptor; it stays open), else from the file. A size of
 * 0 or less reads to the end.
 */
JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_addBuffer2(JNIEnv *env, jclass cls, jstring file,
        jint channel, jint sampleRate, jlong fd, jlong offset, jint size) {
    ALenum format = al_format(channel, 16);
    int in = (int) fd, own = 0;
    unsigned char *data;
    size_t want, got = 0;
    jint id = 0;
    (void) cls;
    if (!format || sampleRate <= 0 || offset < 0) return 0;
    if (fd <= 0) {
        const char *path;
        if (!file) return 0;
        path = (*env)->GetStringUTFChars(env, file, NULL);
        if (!path) return 0;
        in = open(path, O_RDONLY);
        (*env)->ReleaseStringUTFChars(env, file, path);
        if (in < 0) return 0;
        own = 1;
    }
    if (size > 0) {
        want = (size_t) size;
    } else {
        struct stat st;
        if (fstat(in, &st) != 0 || st.st_size <= offset) {
            if (own) close(in);
            return 0;
        }
        want = (size_t) (st.st_size - offset);
    }
    data = malloc(want);
    if (data) {
        while (got < want) {
            ssize_t n = pread(in, data + got, want - got, (off_t) offset + (off_t) got);
            if (n <= 0) break;
            got += (size_t) n;
        }
        got -= got % (size_t) (channel * 2);
        samples16_to_host(data, got);
        id = make_buffer(format, data, got, sampleRate);
        free(data);
    }
    if (own) close(in);
    return id;
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_addSource(JNIEnv *env, jclass cls, jint bufferId) {
    ENTER;
    ALuint id = 0;
    (void) env;
    (void) cls;
    alGetError();
    alGenSources(1, &id);
    if (alGetError() != AL_NO_ERROR || id == 0) return 0;
    alSourcei(id, AL_BUFFER, bufferId);
    if (alGetError() != AL_NO_ERROR) {
        alDeleteSources(1, &id);
        return 0;
    }
    return (jint) id;
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_setListenerPos(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jfloat z) {
    ENTER;
    (void) env;
    (void) cls;
    alGetError();
    alListener3f(AL_POSITION, x, y, z);
    return check();
}

/* (x, y, z) is the direction the listener faces; up is +y. */
JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_setListenerOrientation(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jfloat z) {
    ENTER;
    ALfloat orientation[6];
    (void) env;
    (void) cls;
    orientation[0] = x;
    orientation[1] = y;
    orientation[2] = z;
    orientation[3] = 0.0f;
    orientation[4] = 1.0f;
    orientation[5] = 0.0f;
    alGetError();
    alListenerfv(AL_ORIENTATION, orientation);
    return check();
}

JNIEXPORT void JNICALL Java_org_talvitia_openal_OpenAlBridge_setPosition(JNIEnv *env, jclass cls, jint sourceId,
        jfloat x, jfloat y, jfloat z) {
    ENTER;
    (void) env;
    (void) cls;
    alSource3f(sourceId, AL_POSITION, x, y, z);
}

JNIEXPORT void JNICALL Java_org_talvitia_openal_OpenAlBridge_setRolloffFactor(JNIEnv *env, jclass cls,
        jint sourceId, jfloat factor) {
    ENTER;
    (void) env;
    (void) cls;
    alSourcef(sourceId, AL_ROLLOFF_FACTOR, factor);
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_play(JNIEnv *env, jclass cls, jint sourceId,
        jboolean loop) {
    ENTER;
    (void) env;
    (void) cls;
    alGetError();
    alSourcei(sourceId, AL_LOOPING, loop ? AL_TRUE : AL_FALSE);
    alSourcePlay(sourceId);
    return check();
}

JNIEXPORT void JNICALL Java_org_talvitia_openal_OpenAlBridge_setGain(JNIEnv *env, jclass cls, jint sourceId,
        jfloat gain) {
    ENTER;
    (void) env;
    (void) cls;
    alSourcef(sourceId, AL_GAIN, gain);
}

JNIEXPORT void JNICALL Java_org_talvitia_openal_OpenAlBridge_setPitch(JNIEnv *env, jclass cls, jint sourceId,
        jfloat pitch) {
    ENTER;
    (void) env;
    (void) cls;
    alSourcef(sourceId, AL_PITCH, pitch);
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_pause(JNIEnv *env, jclass cls, jint sourceId) {
    ENTER;
    (void) env;
    (void) cls;
    alGetError();
    alSourcePause(sourceId);
    return check();
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_stop(JNIEnv *env, jclass cls, jint sourceId) {
    ENTER;
    (void) env;
    (void) cls;
    alGetError();
    alSourceStop(sourceId);
    return check();
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_releaseBuffer(JNIEnv *env, jclass cls,
        jint bufferId) {
    ENTER;
    ALuint id = (ALuint) bufferId;
    (void) env;
    (void) cls;
    alGetError();
    alDeleteBuffers(1, &id);
    return check();
}

JNIEXPORT jint JNICALL Java_org_talvitia_openal_OpenAlBridge_releaseSource(JNIEnv *env, jclass cls,
        jint sourceId) {
    ENTER;
    ALuint id = (ALuint) sourceId;
    (void) env;
    (void) cls;
    alGetError();
    alDeleteSources(1, &id);
    return check();
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    atexit(at_exit);
    return JNI_VERSION_1_6;
}
