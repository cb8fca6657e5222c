#include <jni.h>

/*
 * The ad and billing values that FireBaseInitializeApp splits on "::", in this order: publisher id,
 * app id, banner, interstitial and native ad units, merchant id, in-app public key, Firebase key.
 * The ad ids are Google's published sample ids; the other three are placeholders.
 */
JNIEXPORT jstring JNICALL
Java_com_obmetra_globle_videowallpaper_FireBaseInitializeApp_StringADMobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "pub-3940256099942544"
            "::ca-app-pub-3940256099942544~3347511713"
            "::ca-app-pub-3940256099942544/6300978111"
            "::ca-app-pub-3940256099942544/1033173712"
            "::ca-app-pub-3940256099942544/2247696110"
            "::merchant"
            "::public-key"
            "::firebase-key");
}
