/*
 * Public, mutable static values shared across the app; any code may reassign them.
 */
package com.almedex.openbarapp.util;

public class Constants {
    public static int BranchId = 15;
    public static int latestTabIndex = 0;
    public static int ClientType = 3;

    public static String ClientId = "102";
}
