/* Stand-in for the native game library: implements JniAdAbout's native method and prints the
 * rewarded-video result it gets. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_chen_ad_common_JniAdAbout_nativeWatchVedioResult(JNIEnv *env, jclass clazz, jboolean bRet)
{
    printf("native game: watchVedioResult %s\n", bRet ? "true" : "false");
    fflush(stdout);
}
