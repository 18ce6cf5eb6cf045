package com.vivo.mobilead.network;

/**
 * 网络模块里请求、执行器和工具的共同基类。
 */
public class Task {
}
