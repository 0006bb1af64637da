/*
 * Describes the columns of a row and maps each column name to its index in that list, which Row
 * uses to locate values. Both the list and the map are wrapped read-only once built.
 */
package com.ez.analysis.mainframe.db;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class RowHeaderInfo implements Serializable
{
    public static final String       COPYRIGHT        = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    private List<ColumnInfo>         columnInfo;

    private Map<String, Integer>     columnPosition;

    private RowHeaderInfo()
    {
    }

    public RowHeaderInfo(List<ColumnInfo> columnInfo)
    {
        // unmodifiableList wraps rather than copies, so later changes to the passed list still
        // show here, though not in the position map.
        this.columnInfo = Collections.unmodifiableList(columnInfo);
        columnPosition = new HashMap<String, Integer>();

        ListIterator<ColumnInfo> it = columnInfo.listIterator();
        ColumnInfo ci;

        while (it.hasNext())
        {
            ci = it.next();
            if (ci != null)
            {
                // After next(), nextIndex()-1 is the index just returned. Null entries are skipped
                // but still take an index, so [a, null, b] maps a to 0 and b to 2; a repeated name
                // keeps its last position.
                columnPosition.put(ci.getName(), it.nextIndex() - 1);
            }
        }

        columnPosition = Collections.unmodifiableMap(columnPosition);
    }

    public List<ColumnInfo> getColumnInfo()
    {
        return columnInfo;
    }

    public ColumnInfo getColumnInfo(int pos)
    {
        return columnInfo.get(pos);
    }

    public Integer getColumnPosition(String name)
    {
        return columnPosition.get(name);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n ").append("RowHeaderInfo.columnInfo=").append("\n").append(columnInfo).append("\n").append("RowHeaderInfo.clumnPosition=").append(columnPosition);
        return sb.toString();
    }
}
