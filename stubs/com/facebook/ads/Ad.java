// Stand-in for the Facebook Audience Network SDK, which no registry serves: just what the ads module calls.
package com.facebook.ads;

public interface Ad {
}
