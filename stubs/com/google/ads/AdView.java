package com.google.ads;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here. CricketMidlet only keeps a
 * field of this type and never shows an ad.
 */
public class AdView {
}
