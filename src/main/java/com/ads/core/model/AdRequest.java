package com.ads.core.model;

/**
 * An ad request handed to the ad listener bases.
 */
public class AdRequest {
}
