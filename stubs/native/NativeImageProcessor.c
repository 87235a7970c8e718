/*
 * Stand-in for the photo filter library's native part (libNativeImageProcessor.so): it is empty and
 * exists only so that FrameActivity's System.loadLibrary("NativeImageProcessor") succeeds. The filters
 * in stubs/com/zomato/photofilters do their work in Java.
 */
