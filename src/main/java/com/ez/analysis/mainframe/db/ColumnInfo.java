/*
 * Describes one column of a row: its name, the ColumnType that parses its raw text, and a display
 * description. RowHeaderInfo indexes rows by the name kept here, so a column built with a join
 * alias is found by Row.getColumnValue(joinAlias, column), which derives the same name through
 * Utils.getColumnAlias.
 */
package com.ez.analysis.mainframe.db;

import java.io.Serializable;

public class ColumnInfo implements Serializable
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    String                    name;

    ColumnType                type;

    String                    description;

    @SuppressWarnings("unused")
    String                    joinAlias;

    public ColumnInfo(String name, ColumnType type)
    {
        this(name, type, null);
    }

    /**
     * When description is null it falls back to the column name, so getDescription is non-null
     * whenever the name is.
     */
    public ColumnInfo(String name, ColumnType type, String description)
    {
        this.name = name;
        this.type = type;

        this.description = description != null
                                             ? description
                                             : name;
    }

    public ColumnInfo(String joinAlias, String name, ColumnType type)
    {
        this(joinAlias, name, type, null);
    }

    /**
     * The stored name is Utils.getColumnAlias(joinAlias, name), while the fallback description
     * uses the bare name.
     */
    public ColumnInfo(String joinAlias, String name, ColumnType type, String description)
    {
        this.name = Utils.getColumnAlias(joinAlias, name);
        this.type = type;

        this.description = description != null
                                             ? description
                                             : name;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public ColumnType getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("(").append("name=").append(name).append(" ").append("type=").append(type).append(" ").append("description=").append(description).append(")").toString();

    }

}
