/*
 * Stand-in for the app's native library libserver_config.so, which is not part of the sources.
 * BusinessCardApplication reads its server endpoints through these JNI getters. Every URL is built
 * from one setting, the environment variable SERVER_CONFIG_URL (the backend this run talks to),
 * which defaults to a backend on this machine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    const char *base = getenv("SERVER_CONFIG_URL");
    char buf[1024];
    snprintf(buf, sizeof buf, "%s%s", base && *base ? base : "http://localhost:8765/", path);
    return (*env)->NewStringUTF(env, buf);
}

#define GETTER(name, path) \
    JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_##name(JNIEnv *env, jobject self) { \
        return url(env, path); \
    }

GETTER(getServiceName, "")

/* Appended to the service name by the caller, so it is a path alone. */
JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBaseUrl(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "api/public/api/");
}

GETTER(getBucketName, "bucket/")
GETTER(getImageBucketName, "bucket/image/")
GETTER(getVideoBucketName, "bucket/video/")
GETTER(getAdvBaseUrl, "adv/")
GETTER(getTutorialVideoUrl, "tutorial/")
GETTER(getFontBucketUrl, "bucket/fonts/")
