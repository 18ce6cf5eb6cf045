package com.vivo.mobilead.network;

public class RequestException extends Exception {
}
