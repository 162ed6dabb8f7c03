/*
 * The app's native settings library "converter": the conversion server's base URL (l3) and the
 * key sent with each conversion (t7), both as Base64 text that the Java and Kotlin side decode.
 * Neither value is written here: the build passes them in, already encoded, as CONVERTER_URL and
 * CONVERTER_KEY (see build/native.sh and the converter.* properties of pom.xml).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_evvelix_aipsdepsviewerconverter_api_APIClient_l3(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, CONVERTER_URL);
}

JNIEXPORT jstring JNICALL
Java_com_evvelix_aipsdepsviewerconverter_activity_ConvertFileActivity_t7(JNIEnv *env, jobject obj) {
    return (*env)->NewStringUTF(env, CONVERTER_KEY);
}
