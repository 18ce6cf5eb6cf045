// Stand-in for the vivo ad SDK's privacy controller (nothing overridden by the app).
package com.vivo.mobilead.model;

public class VCustomController {
}
