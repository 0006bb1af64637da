/*
 * Writes rows to an output stream as length-delimited protobuf messages, which the Deserializer in
 * this package reads back in the same order. The stream starts with a header holding VERSION and a
 * recordset header holding the column count and one type code per column, followed by one Row
 * message per write call. Both headers are written lazily, by the first write or by close, and are
 * not written at all in append mode. Each row keeps its non-null values as strings in column order
 * and lists the positions of its null columns separately.
 */
package com.ez.analysis.mainframe.serialization;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ColumnType;
import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.serialization.protobuf.RecordsetProto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serialize a stream of {@link Row} in a protobuf format
 * <p/>
 * This class implements the algorithm for serializing a stream of Row objects
 * into the internal protobuf format
 */
public class Serializer {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static Logger L = LoggerFactory.getLogger(Serializer.class);
	/**
	 * Deserializer.ensureInitialized rejects any stream whose header version differs from this
	 * value.
	 */
	public static int VERSION = 1;
	
	private RowHeaderInfo hi;
	private FormatInfo fi;
	/**
	 * When true, no headers are written, so the rows continue whatever was already written to the
	 * stream.
	 */
	boolean appendMode;
	
	private boolean initialized;
	private OutputStream os;
	private boolean closed;	
	
	/**
	 * Not in append mode, so the headers are written before the first row.
	 */
	public Serializer(RowHeaderInfo hi, FormatInfo fi, OutputStream os) {
		this(hi, fi, false, os);
	}

	public Serializer(RowHeaderInfo hi, FormatInfo fi, boolean appendMode, OutputStream os) {
		if (hi == null) throw new IllegalArgumentException();
		if (fi == null) throw new IllegalArgumentException();
		if (os == null) throw new IllegalArgumentException();
		this.hi = hi;
		this.fi = fi;
		this.appendMode = appendMode;
		this.os = os;
	}
	
	/**
	 * Throws IllegalStateException after close. The headers are written before the row. The length
	 * prefix lets Deserializer.read take one row at a time and get null at the end.
	 */
	public void write(Row row) {
		if (this.closed) throw new IllegalStateException("Already closed.");		
		this.ensureInitialized();
		
		// using the Java-protobuf API
		RecordsetProto.Row rowImpl = this.getRow(row);
		try {
			rowImpl.writeDelimitedTo(this.os);
		} catch (IOException e) {
			// The IOException becomes an unchecked SerializationException.
			throw new SerializationException("Can't write to output stream.");
		}

	}

	/**
	 * Only enforces the open state. Bytes reach the stream through close, which calls os.flush.
	 */
	public void flush() {
		if (this.closed) throw new IllegalStateException("Already closed.");
	}
	
	/**
	 * Calling ensureInitialized first means a stream with no rows still gets its headers, so the
	 * Deserializer finds a header to read. The stream is flushed but not closed, so the caller
	 * still owns it. A second call only logs a warning.
	 */
	public void close() {
		if (!closed) {
			this.ensureInitialized();
			try {
				this.os.flush();
			} catch (IOException e) {
				throw new SerializationException("Can't flush output stream.");	
			}
			this.os = null;
			this.closed = true;
		} else {
			L.warn("Already closed.");
		}
	}

	/**
	 * The flag is set in append mode too, so this runs at most once per instance.
	 */
	void ensureInitialized() {
		if (!initialized) {
			if (!this.appendMode) {
				RecordsetProto.Header h = this.getHeader();
				RecordsetProto.RecordsetHeader rh  = this.getRecordsetHeader();
				
				try {
					h.writeDelimitedTo(this.os);
					rh.writeDelimitedTo(this.os);
				} catch (IOException e) {
					throw new SerializationException("Can't write to output stream.");
				}
			}
			this.initialized = true;
		}
	}
	
	/**
	 * Deserializer reads this message and discards it.
	 */
	private RecordsetProto.RecordsetHeader getRecordsetHeader() {
		RecordsetProto.RecordsetHeader.Builder b = RecordsetProto.RecordsetHeader.newBuilder();
		List<ColumnInfo> ci = this.hi.getColumnInfo();
		b.setRowSize(ci.size());
		for (ColumnInfo c : ci) {
			b.addColumnType(c.getType().getType());
		}
		
		return b.build();
	}
	
	private RecordsetProto.Header getHeader() {
		return RecordsetProto.Header.newBuilder().setVersion(Serializer.VERSION).build();
	}
	
	/**
	 * Nulls are recorded by index in ascending order, and Deserializer.parseMessage relies on that
	 * order to put them back. For example, values [1, null, "x"] give column ["1", "x"] and
	 * nullIndexes [1]. These are rebuilt into an array of length 3 with slot 1 null.
	 */
	private RecordsetProto.Row getRow(Row row) {
		RecordsetProto.Row.Builder b = RecordsetProto.Row.newBuilder();
		
		List<ColumnInfo> cis = this.hi.getColumnInfo();
		Iterator<ColumnInfo> cit = cis.iterator();
		b.setProjectName(row.getProjectName());
		// The index loop and the iterator move in step over the same column list.
		for (int i = 0; i < cis.size(); i++) {
			Object o = row.getColumnValue(i);
			ColumnInfo ci = cit.next();
			if (o == null) {
				// keep an index for the null values
				b.addNullIndexes(i);
			} else {
				String s = ci.getType().toString(o, fi);
				b.addColumn(s);
			}
		}
		return b.build();
	}
	
	/**
	 * Round trip of one row with an integer and a string column. The second read hits the end of
	 * the stream and returns null.
	 */
	public static void main(String[] args) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		RowHeaderInfo hi = new RowHeaderInfo(Arrays.asList(new ColumnInfo("a", ColumnType.Integer), new ColumnInfo("b", ColumnType.String)));
		FormatInfo fi = FormatInfo.getDefault();
		Serializer s = new Serializer(hi, fi, os);
		s.write(Row.load(new String[] {"1", "aaa"}, hi, fi, "test_project" ));
		s.close();
		
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		Deserializer d = new Deserializer(hi, fi, is);
		d.read();
		d.read();
		is.close();
	}
}
