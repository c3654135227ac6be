/*
 * Holds shared, non-final static ints that name app types and a menu position.
 */
package com.com.raldebex.downloaderTask;

public class ResponseCode {

    public static int APP_TYPE_DEMO=0;
    public static int APP_TYPE_ONLINE=1;

    public static int MENU_POSITION=0;

}
