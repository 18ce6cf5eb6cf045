package com.vivo.mobilead.manager;

public class ContextManager {
}
