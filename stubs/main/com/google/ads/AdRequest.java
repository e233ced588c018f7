/*
 * Stand-in for the ad service's request (com.google.ads). The real service can't be had here; this
 * plain stand-in only lets the app's ad layout run. It asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
