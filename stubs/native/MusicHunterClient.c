/*
 * Stand-in for libMusicHunterClient, the native song-recognition engine that RecognizeThread loads
 * (com.brirebex.musicclient.nativemethod.NativeMusichunterClient). The engine is not rebuilt: this
 * opens a session, takes the recorded audio and recognises nothing, so getResult is empty.
 * Only the natives RecognizeThread calls.
 */
#include <jni.h>

#define CLIENT(name) Java_com_brirebex_musicclient_nativemethod_NativeMusichunterClient_##name

/* 0: the session is open. */
JNIEXPORT jint JNICALL CLIENT(init)(JNIEnv *env, jobject self, jstring keyinfo, jstring serverip,
		jshort serverport, jbyte clientId, jstring sessionInfo)
{
	return 0;
}

JNIEXPORT jint JNICALL CLIENT(start)(JNIEnv *env, jobject self)
{
	return 0;
}

/* Not 0: the audio is taken and more may follow. */
JNIEXPORT jint JNICALL CLIENT(recognize)(JNIEnv *env, jobject self, jbyteArray data, jint size)
{
	return 1;
}

/* 0: stopped without error. */
JNIEXPORT jint JNICALL CLIENT(stop)(JNIEnv *env, jobject self)
{
	return 0;
}

/* Empty: nothing was recognised. */
JNIEXPORT jstring JNICALL CLIENT(getResult)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL CLIENT(cancel)(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT void JNICALL CLIENT(release)(JNIEnv *env, jobject self)
{
}
