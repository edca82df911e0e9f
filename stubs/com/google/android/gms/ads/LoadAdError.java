// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error type handed to
// a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
