/*
 * Maps column text to Java values and back for each supported column type, each constant carrying
 * an int code. Row calls parse(raw, FormatInfo) for every cell, and toString(value, FormatInfo)
 * turns a value back into text; the one-argument parse passes a null FormatInfo. Every constant's
 * parse first runs the input through filterNullValue and returns null when that yields null. Codes
 * are registered in a shared map as the constants are built, and get or find look a type up by
 * code.
 */
package com.ez.analysis.mainframe.db;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public enum ColumnType
{
    /**
     * Values are returned as filterNullValue leaves them, and toString only casts, so a null value
     * gives null.
     */
    String(0)
    {
        @Override
        public Object parse(String str)
        {
            return com.ez.mainframe.data.utils.Utils.filterNullValue(str);
        }

        @Override
        public Object parse(String str, FormatInfo fi)
        {
            return com.ez.mainframe.data.utils.Utils.filterNullValue(str);
        }

        @Override
        public String toString(Object value, FormatInfo fi)
        {
            return (java.lang.String) value;
        }
    },

    Integer(1)
    {
        @Override
        public Object parse(String str, FormatInfo fi)
        {
            Integer i = null;

            str = com.ez.mainframe.data.utils.Utils.filterNullValue(str);

            if (str != null)
            {
                // parseInt throws NumberFormatException for text such as "12a" or "1.5", and it is
                // not caught here.
                i = java.lang.Integer.parseInt(str);
            }

            return i;
        }

        @Override
        public Object parse(String str)
        {
            return parse(str, null);
        }

        @Override
        public java.lang.String toString(Object value, FormatInfo fi)
        {
            java.lang.String str = null;

            if (value != null)
            {
                Integer i = (Integer) value;
                str = i.toString();
            }

            return str;
        }
    },

    Date(2)
    {
        @Override
        public Object parse(String str)
        {
            return parse(str, null);
        }

        @Override
        public Object parse(String str, FormatInfo fi)
        {
            Date dt = null;
            DateFormat df;

            str = com.ez.mainframe.data.utils.Utils.filterNullValue(str);

            if (str != null)
            {
                // Without a FormatInfo the parse falls back to the default-locale date format, the
                // same one FormatInfo's constructor installs. A ParseException is rethrown
                // unchecked with the offending text.
                if (fi != null)
                {
                    df = fi.getDateFormat();
                }
                else
                {
                    df = DateFormat.getDateInstance();
                }

                try
                {
                    dt = df.parse(str);
                }
                catch (ParseException e)
                {
                    throw new RuntimeException("Can't parse as date: " + str);
                }
            }

            return dt;
        }

        @Override
        public java.lang.String toString(Object value, FormatInfo fi)
        {
            java.lang.String str = null;

            if (value != null)
            {
                Date d = (Date) value;
                // Formatting, unlike parsing, has no fallback: fi must be non-null whenever value
                // is non-null.
                DateFormat f = fi.getDateFormat();
                str = f.format(d);
            }

            return str;
        }
    },

    /**
     * Uses the date-time format from FormatInfo, or the default-locale date-time instance when fi
     * is null.
     */
    Datetime(3)
    {
        @Override
        public Object parse(String str)
        {
            return parse(str, null);
        }

        @Override
        public Object parse(String str, FormatInfo fi)
        {
            Date dt = null;
            DateFormat df;

            str = com.ez.mainframe.data.utils.Utils.filterNullValue(str);

            if (str != null)
            {
                if (fi != null)
                {
                    df = fi.getDateTimeFormat();
                }
                else
                {
                    df = DateFormat.getDateTimeInstance();
                }

                try
                {
                    dt = df.parse(str);
                }
                catch (ParseException e)
                {
                    throw new RuntimeException("Can't parse as datetime: " + str);
                }
            }

            return dt;
        }

        @Override
        public java.lang.String toString(Object value, FormatInfo fi)
        {
            java.lang.String str = null;

            if (value != null)
            {
                Date d = (Date) value;
                DateFormat f = fi.getDateTimeFormat();
                str = f.format(d);
            }

            return str;
        }
    },

    /**
     * Parses and formats exactly as Datetime does, through getDateTimeFormat; only its code, 4,
     * differs.
     */
    EZSourceDatetime(4)
    {
        @Override
        public Object parse(String str)
        {
            return parse(str, null);
        }

        @Override
        public Object parse(String str, FormatInfo fi)
        {
            Date dt = null;
            DateFormat df;

            str = com.ez.mainframe.data.utils.Utils.filterNullValue(str);

            if (str != null)
            {
                if (fi != null)
                {
                    df = fi.getDateTimeFormat();
                }
                else
                {
                    df = DateFormat.getDateTimeInstance();
                }

                try
                {
                    dt = df.parse(str);
                }
                catch (ParseException e)
                {
                    throw new RuntimeException("Can't parse as datetime: " + str);
                }
            }

            return dt;
        }

        @Override
        public java.lang.String toString(Object value, FormatInfo fi)
        {
            java.lang.String str = null;

            if (value != null)
            {
                Date d = (Date) value;
                DateFormat f = fi.getDateTimeFormat();
                str = f.format(d);
            }

            return str;
        }

    },

    Boolean(5)
    {
        @Override
        public Object parse(String str, FormatInfo fi)
        {
            Boolean r = null;

            str = com.ez.mainframe.data.utils.Utils.filterNullValue(str);

            if (str != null)
            {
                try
                {
                    r = parseBoolean(str);
                }
                catch (ParseException e)
                {
                    throw new RuntimeException("Can't parse as boolean: " + str);
                }
            }

            return r;
        }

        @Override
        public Object parse(String str)
        {
            return parse(str, null);
        }

        @Override
        public java.lang.String toString(Object value, FormatInfo fi)
        {
            java.lang.String str = null;

            if (value != null)
            {
                Boolean b = (Boolean) value;
                // Writes "1" or "0", the forms parseBoolean accepts, so values round-trip.
                str = b.booleanValue()
                                       ? "1"
                                       : "0";
            }

            return str;
        }

        // Text is read as an integer, so "0" and "00" give false and "1" or "01" give true; "2"
        // raises a ParseException that parse rethrows unchecked, while "true" fails inside
        // parseInt with a NumberFormatException that is not caught.
        private Boolean parseBoolean(String str)
            throws ParseException
        {
            Boolean r = null;

            if (str != null)
            {
                Integer i = java.lang.Integer.parseInt(str);

                if (i == 0)
                {
                    r = false;
                }
                else if (i == 1)
                {
                    r = true;
                }
                else
                {
                    throw new ParseException(java.lang.String.format("Can't parse %s as bool.", str), 0);
                }
            }

            return r;
        }
    },;

    /**
     * Throws IllegalArgumentException for an unregistered code, e.g. get(9), whereas find returns
     * null.
     */
    public static ColumnType get(int type)
    {
        ColumnType t = Registry.ALL.get(type);

        if (t == null)
        {
            throw new IllegalArgumentException("No such type.");
        }

        return t;
    }

    public static ColumnType find(int type)
    {
        return Registry.ALL.get(type);
    }

    /**
     * Numeric code of the constant, also its key in Registry.ALL.
     */
    private int type;

    public int getType()
    {
        return type;
    }

    /**
     * An enum constructor may not read the enum's own non-constant static fields, so the map lives
     * in the nested Registry, initialized on first use while the first constant is built. A
     * repeated code throws, which fails initialization of the whole enum.
     */
    private ColumnType(int type)
    {
        this.type = type;

        if (Registry.ALL.containsKey(type))
        {
            throw new IllegalArgumentException();
        }

        Registry.ALL.put(type, this);

    }

    /**
     * Gives the same result as parse(str, null) for every constant here.
     */
    public abstract Object parse(String str);

    public abstract Object parse(String str, FormatInfo fi);

    /**
     * Turns a parsed value back into text; a null value yields null for every constant.
     */
    public abstract java.lang.String toString(Object value, FormatInfo fi);

    /**
     * Holds code-to-constant entries, filled only by the constructor with codes 0 through 5.
     */
    private static class Registry
    {
        public static Map<Integer, ColumnType> ALL = new HashMap<Integer, ColumnType>();
    }
}
