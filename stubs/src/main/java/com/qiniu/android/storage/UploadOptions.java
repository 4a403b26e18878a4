// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadOptions (not on Maven Central): extra upload options (the app passes none).
package com.qiniu.android.storage;

/**
 * Options of one upload; the app always passes null.
 */
public final class UploadOptions {
}
