/* Stand-in for the host app's native library wicity: the plug-in only loads it, it calls no JNI function. */
int wicity_loaded(void) { return 1; }
