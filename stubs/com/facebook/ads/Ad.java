/*
 * Stand-in for Facebook Audience Network's Ad: the ad handed back in listener calls.
 */
package com.facebook.ads;

public interface Ad {
}
