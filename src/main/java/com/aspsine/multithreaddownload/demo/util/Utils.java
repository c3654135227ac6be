/*
 * Formats a byte count pair as a mebibyte progress string for the download rows.
 */
package com.aspsine.multithreaddownload.demo.util;

import java.text.DecimalFormat;

public class Utils {

    /**
     * Bytes to mebibytes with two decimals: 5242880 of 10485760 gives 5.00M/10.00M.
     */
    public static String getDownloadPerSize(long finished, long total) {
        // A new format per call: the service calls this from several download threads.
        DecimalFormat df = new DecimalFormat("0.00");
        // The float cast keeps fractions: 1572864 bytes is 1.5 MiB and prints "1.50", where
        // integer division would give 1.
        return df.format((float) finished / (1024 * 1024)) + "M/" + df.format((float) total / (1024 * 1024))
                + "M";
    }
}
