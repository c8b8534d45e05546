package com.facebook.ads;

/** Stand-in for the Audience Network SDK, which is not served: an ad that a listener hears about. */
public interface Ad {
}
