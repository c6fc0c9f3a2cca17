/*
 * Stand-in for the app's native library libserver_config.so, which is not part of the sources.
 * BusinessCardApplication reads its server endpoints through these JNI getters. Every URL is built
 * from one setting, the backend this run talks to: the Java system property server.config.url
 * (set by the tests when they start the backend stand-in), else the environment variable
 * SERVER_CONFIG_URL, else a backend on this machine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[1024];
    const char *base = getenv("SERVER_CONFIG_URL");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring property = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "server.config.url"));
    if (property != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, property, NULL);
        snprintf(buf, sizeof buf, "%s%s", chars, path);
        (*env)->ReleaseStringUTFChars(env, property, chars);
        return (*env)->NewStringUTF(env, buf);
    }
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
