package com.google.android.gms.internal;

/**
 * Stand-in for the Play services interface that ll implements (not served here).
 */
interface lg {
    void a(byte[] input, byte[] output);
}
