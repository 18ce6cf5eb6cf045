// Stand-in for the ad SDK's floating-zone model.
package com.qq.e.comm.plugin.model;

public class DpaFloatingZone {
    public String iconUrl;
    public String title;
    public String subtitle;
    public String description;
    public String buttonText;
    public String[] imageUrls;
}
