/*
 * Plain holder that Gson fills from the JSON config asset in App.onCreate. Its field names must
 * match the JSON keys.
 */
package com.almedex.openbarapp.base;

public class ApplicationConfig {
    public String clientId;
    public int clientType;
    public int branchId;
    public String oneSignalAppId;
    public String launcherBackgroundColor;
    public boolean production;
    public String color1;
    public String color2;
    public String color3;
    public String color4;
    public String color5;
    public String color6;
}
