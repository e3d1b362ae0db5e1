/*
 * Stand-in for the native engine's side of MessageBox.MessageBoxComplete; the engine is not rebuilt.
 * It tells the Java side of the stand-in that the game was told, by counting the calls in
 * LoaderActivity.m_MessageBoxCompleteCount.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_MessageBox_MessageBoxComplete(JNIEnv *env, jclass messageBox)
{
   jclass loader = (*env)->FindClass(env, "com/ideaworks3d/marmalade/LoaderActivity");
   jfieldID count = (*env)->GetStaticFieldID(env, loader, "m_MessageBoxCompleteCount", "I");
   (*env)->SetStaticIntField(env, loader, count, (*env)->GetStaticIntField(env, loader, count) + 1);
}
