/* Stand-in for the game engine's native side of com.game.bridge.GameBridge: each native method only logs its call and arguments (android.util.Log, tag "GameEngine"). */
#include <jni.h>
#include <stdio.h>

static void log_call(JNIEnv *env, const char *name, jobject args) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallStaticObjectMethod(env, string_class, value_of, args);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char message[4096];
    snprintf(message, sizeof message, "%s(%s)", name, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameEngine"), (*env)->NewStringUTF(env, message));
}

static jobject list_of(JNIEnv *env, int count, jobject *items) {
    jclass list_class = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID init = (*env)->GetMethodID(env, list_class, "<init>", "()V");
    jmethodID add = (*env)->GetMethodID(env, list_class, "add", "(Ljava/lang/Object;)Z");
    jobject list = (*env)->NewObject(env, list_class, init);
    for (int i = 0; i < count; i++) {
        (*env)->CallBooleanMethod(env, list, add, items[i]);
    }
    return list;
}

static jobject boxed(JNIEnv *env, jint value) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID value_of = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, integer, value_of, value);
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_MptlA(JNIEnv *env, jclass cls) {
    log_call(env, "MptlA", list_of(env, 0, NULL));
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_RnobKixr(JNIEnv *env, jclass cls, jobject data) {
    jobject items[] = {data};
    log_call(env, "RnobKixr", list_of(env, 1, items));
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_XGJojm(JNIEnv *env, jclass cls, jobject data) {
    jobject items[] = {data};
    log_call(env, "XGJojm", list_of(env, 1, items));
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_uYEZLZ(JNIEnv *env, jclass cls, jstring value) {
    jobject items[] = {value};
    log_call(env, "uYEZLZ", list_of(env, 1, items));
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_pwtPOV(JNIEnv *env, jclass cls, jint code, jstring message) {
    jobject items[] = {boxed(env, code), message};
    log_call(env, "pwtPOV", list_of(env, 2, items));
}

JNIEXPORT void JNICALL Java_com_game_bridge_GameBridge_DMAedEifUNQTu(JNIEnv *env, jclass cls, jint what, jint arg1, jint arg2, jstring key, jstring value) {
    jobject items[] = {boxed(env, what), boxed(env, arg1), boxed(env, arg2), key, value};
    log_call(env, "DMAedEifUNQTu", list_of(env, 5, items));
}
