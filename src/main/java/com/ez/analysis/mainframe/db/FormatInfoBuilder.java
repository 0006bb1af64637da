/*
 * Sets the formats on a FormatInfo created by FormatInfo.newBuilder, writing straight into its
 * fields; setters return the builder for chaining.
 */
package com.ez.analysis.mainframe.db;

import java.text.DateFormat;

public class FormatInfoBuilder
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    private FormatInfo         fi;

    FormatInfoBuilder(FormatInfo fi)
    {
        this.fi = fi;
    }

    public FormatInfoBuilder setDateTimeFormat(DateFormat dateTimeFormat)
    {
        fi.dateTimeFormat = dateTimeFormat;
        return this;
    }

    public FormatInfoBuilder setDateFormat(DateFormat dateFormat)
    {
        fi.dateFormat = dateFormat;
        return this;
    }

    public FormatInfo build()
    {
        FormatInfo r = fi;

        // Dropping the reference makes the builder single-use: later setters throw
        // NullPointerException and another build returns null, so the returned instance cannot be
        // changed through this builder.
        fi = null;

        return r;
    }
}
