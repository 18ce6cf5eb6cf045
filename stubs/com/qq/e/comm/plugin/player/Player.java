// Stand-in for the ad SDK's video player.
package com.qq.e.comm.plugin.player;

public interface Player {
    void setAutoPause(boolean autoPause);

    void play();

    void pause();

    boolean isPlaying();
}
