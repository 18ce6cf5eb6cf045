package com.vivo.mobilead.listener;

// listener of an ad's events, handed to the ad dialogs
public interface AdListener {
}
