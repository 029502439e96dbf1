/*
 * Stand-in for AdColony's AdColonyAdOptions: passed with a request, it marks the ad as rewarded.
 */
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
