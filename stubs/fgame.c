/*
 * Stand-in for the native game (libfgame: the cocos2d-x engine and the game itself), which is not
 * rebuilt here. It only receives the answers that the Java side sends to the game and prints each
 * as one line "nativeCall3 <code> <params>", through System.out so that the JVM's output holds it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_peltevio_fgame_FGameActivity_nativeCall3(JNIEnv *env, jobject self,
        jint code, jstring params) {
    char prefix[32];
    snprintf(prefix, sizeof prefix, "nativeCall3 %d ", (int) code);
    jstring line = (*env)->NewStringUTF(env, prefix);
    if (params) {
        jclass string = (*env)->FindClass(env, "java/lang/String");
        line = (*env)->CallObjectMethod(env, line, (*env)->GetMethodID(env, string, "concat",
                "(Ljava/lang/String;)Ljava/lang/String;"), params);
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
            "println", "(Ljava/lang/String;)V"), line);
}
