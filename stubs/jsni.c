/* Stand-in for the game's native library: its side of Jsni.java2NativeEvent logs each event it
 * hears through android.util.Log under the tag "GameNative". */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_zalrarel_jsni_Jsni_java2NativeEvent(JNIEnv *env, jclass jsni, jstring eventType) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "GameNative"), eventType);
}
