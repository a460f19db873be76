// Stand-in for the StartApp SDK, which no registry serves: just what the ads module calls.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
