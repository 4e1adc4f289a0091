/*
 * Holds one quest objective's range and current value, and derives a progress ratio and a display
 * formatter from them.
 */
package org.zalvetro.dailyquests.broadcaster.common.quest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ObjectiveInfo {
    /**
     * Forces a dot as the decimal separator regardless of the default locale.
     */
    private static final DecimalFormatSymbols DECIMAL_FORMAT_SYMBOLS = new DecimalFormatSymbols();

    static {
        DECIMAL_FORMAT_SYMBOLS.setDecimalSeparator('.');
    }

    private final String desc;
    private double min;
    private double max;
    private int decimalPlaces;
    private double current;
    private DecimalFormat decimalFormat;

    public ObjectiveInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public double getCurrent() {
        return current;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public double getProgress() {
        // The exact equality checks come first, so min equal to max never reaches the division.
        // Otherwise the ratio is linear and not clamped: with min 0 and max 10, current 4 gives
        // 0.4 and current 15 gives 1.5.
        return current == min ? 0 : current == max ? 1 : (current - min) / (max - min);
    }

    /**
     * Built once on the first call, so it keeps the decimalPlaces set at that time. Values are
     * truncated, never rounded up, and have no grouping: with 2 places, 1234.567 becomes 1234.56.
     */
    public DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalFormatSymbols(DECIMAL_FORMAT_SYMBOLS);
            decimalFormat.setGroupingUsed(false);
            decimalFormat.setMinimumFractionDigits(decimalPlaces);
            decimalFormat.setMaximumFractionDigits(decimalPlaces);
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }

        return decimalFormat;
    }
}
