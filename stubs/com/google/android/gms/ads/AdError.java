// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error type handed to
// a failed show.
package com.google.android.gms.ads;

public class AdError {
}
