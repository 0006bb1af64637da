/*
 * Round-trips three rows through Serializer and Deserializer over an in-memory byte stream, then
 * checks each row's project name and column values. The rows put nulls in different columns and
 * switch between two projects, so the stream has to carry both a null marker per cell and a
 * project name per row.
 */
package com.ez.analysis.mainframe.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ColumnType;
import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.db.RowHeaderInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SerializerTest {

	@Test
	void rowsWithNullsAndTwoProjectsComeBackUnchanged() {
		// Two Integer and two String columns; Row.load and the expected values below both parse
		// the cell text through these column types.
		RowHeaderInfo hi = new RowHeaderInfo(Arrays.asList(new ColumnInfo("id", ColumnType.Integer),
				new ColumnInfo("name", ColumnType.String), new ColumnInfo("path", ColumnType.String),
				new ColumnInfo("line", ColumnType.Integer)));
		FormatInfo fi = FormatInfo.getDefault();
		// Row 0 has nulls in columns 1 and 3, row 1 in columns 0 and 2, and row 2 none.
		String[][] data = { { "1", null, "a/b", null }, { null, "PRG2", null, "7" }, { "3", "PRG3", "c", "9" } };
		String[] projects = { "P1", "P2", "P1" };

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Serializer s = new Serializer(hi, fi, os);
		for (int i = 0; i < data.length; i++) {
			s.write(Row.load(data[i], hi, fi, projects[i]));
		}
		s.close();

		Deserializer d = new Deserializer(hi, fi, new ByteArrayInputStream(os.toByteArray()));
		for (int i = 0; i < data.length; i++) {
			Row row = d.read();
			assertEquals(projects[i], row.getProjectName());
			Object[] values = new Object[4];
			for (int c = 0; c < 4; c++) {
				values[c] = row.getColumnValue(c);
			}
			for (int c = 0; c < 4; c++) {
				// A null cell must come back null; any other cell must equal its text parsed by
				// the column's type with the same FormatInfo, e.g. "7" in the Integer column
				// "line".
				assertEquals(data[i][c] == null ? null : hi.getColumnInfo(c).getType().parse(data[i][c], fi), values[c]);
			}
		}
		// After the three rows written, read answers null for the end of the stream.
		assertNull(d.read());
		d.close(true);
	}
}
