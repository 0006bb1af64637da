/*
 * Holds the date and date-time DateFormat objects that ColumnType uses to parse and format Date,
 * Datetime and EZSourceDatetime cells. Instances start with default-locale formats; getDefault
 * returns one shared instance, and newBuilder returns a FormatInfoBuilder that overrides formats
 * on a fresh instance.
 */
package com.ez.analysis.mainframe.db;

import java.io.Serializable;
import java.text.DateFormat;

public class FormatInfo implements Serializable
{
    private static FormatInfo DEFAULT_INSTANCE = new FormatInfo();

    public static final String COPYRIGHT       = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    /**
     * Package-private so FormatInfoBuilder can assign it directly.
     */
    DateFormat dateTimeFormat;

    DateFormat dateFormat;

    public static FormatInfoBuilder newBuilder()
    {
        return new FormatInfoBuilder(new FormatInfo());
    }

    private FormatInfo()
    {
        dateTimeFormat = DateFormat.getDateTimeInstance();
        dateFormat = DateFormat.getDateInstance();
    }

    public static FormatInfo getDefault()
    {
        return DEFAULT_INSTANCE;
    }

    public DateFormat getDateTimeFormat()
    {
        return dateTimeFormat;
    }

    public DateFormat getDateFormat()
    {
        return dateFormat;
    }
}
