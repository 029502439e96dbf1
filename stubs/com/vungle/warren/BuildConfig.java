/*
 * Stand-in for the Vungle SDK's BuildConfig; VungleManager looks this class up to tell that the
 * SDK is present.
 */
package com.vungle.warren;

public final class BuildConfig {
}
