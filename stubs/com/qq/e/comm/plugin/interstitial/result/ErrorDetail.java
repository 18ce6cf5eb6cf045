// Stand-in for the ad SDK's interstitial error detail.
package com.qq.e.comm.plugin.interstitial.result;

public class ErrorDetail {
}
