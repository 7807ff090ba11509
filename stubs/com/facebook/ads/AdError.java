package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's load error (ad services are not rebuilt).
 */
public final class AdError {
}
