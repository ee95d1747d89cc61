/*
 * Splits a millisecond duration into days, hours, minutes and seconds, dropping leftover
 * milliseconds; 90061000 gives {1, 1, 1, 1}.
 */
package com.jaldario.user.utils;

public class TimeSplitUtil {
    public static int[] splitDuration(long duration){
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        return new int[] { (int)days, (int)(hours % 24), (int)(minutes % 60), (int)(seconds % 60)};
    }
}
