package com.ads.core.model;

/**
 * An ad event handed to the ad listener bases.
 */
public class AdEvent {
}
