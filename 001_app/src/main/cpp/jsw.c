/*
 * Library "jsw", loaded by SoundEnv after "jso". All native methods of OpenAlBridge live in jso;
 * this library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
