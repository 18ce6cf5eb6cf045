// Stand-in for the ad SDK's bidding interface of an ad object.
package com.qq.e.comm.pi;

public interface IBidding {
}
