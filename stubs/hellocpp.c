/* Stand-in for the game's native library, libhellocpp: the three functions that HelloCpp
 * declares. Each logs what it received through android.util.Log under the tag "hellocpp". */
#include <jni.h>
#include <stdio.h>

static void logReceived(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "hellocpp"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_talralin_MF_HelloCpp_nativeInitMusic(JNIEnv *env, jclass cls, jboolean needResumePlay) {
	logReceived(env, needResumePlay ? "nativeInitMusic(true)" : "nativeInitMusic(false)");
}

JNIEXPORT void JNICALL Java_com_talralin_MF_HelloCpp_nativeAlertDialogCallback(JNIEnv *env, jclass cls, jboolean isConfirm) {
	logReceived(env, isConfirm ? "nativeAlertDialogCallback(true)" : "nativeAlertDialogCallback(false)");
}

JNIEXPORT void JNICALL Java_com_talralin_MF_HelloCpp_nativePayCallback(JNIEnv *env, jclass cls, jint result, jstring orderId, jint idx) {
	char msg[256];
	const char *order = (*env)->GetStringUTFChars(env, orderId, NULL);
	snprintf(msg, sizeof msg, "nativePayCallback(%d, %s, %d)", result, order, idx);
	(*env)->ReleaseStringUTFChars(env, orderId, order);
	logReceived(env, msg);
}
