package com.ez.analysis.mainframe.serialization;

import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.serialization.protobuf.RecordsetProto;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deserialize a stream of {@link Row}.
 * <p/>
 * This class implements the algorithm for deserializing a row from a protobuf stream of Row objects.
 */
public class Deserializer {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static Logger L = LoggerFactory.getLogger(Deserializer.class);
	
	private RowHeaderInfo hi;
	private FormatInfo fi;
	private InputStream is;
	
	private boolean initialized;
	private boolean closed;
	private boolean eof;
	
	// string cache so equal column values share one instance
	private HashMap<String,String> cache;
	
	// empty instance, for processing in parseMessage
	private static String[] EMPTY_ARRAY = new String[0];
	
	public static boolean stringCacheDisabled() {
		String sp = System.getProperty("PROTOBUF_DISABLE_STRING_CACHE");
		boolean disabled = (sp != null && sp.toLowerCase().equals("true")) ? true : false;
		L.debug("Protobuf string cache disabled: " + disabled);
		return disabled;
	}
	
	// a system property used to disable the caching of protobuf strings
	private static final boolean PROTOBUF_ENABLE_STRING_CACHE = !stringCacheDisabled();
	
	/**
	 * The `hi` and `fi` parameters must have the same values as the ones used during serialization. 
	 */
	public Deserializer(RowHeaderInfo hi, FormatInfo fi, InputStream is) {
		if (hi == null) throw new IllegalArgumentException();
		if (fi == null) throw new IllegalArgumentException();
		if (is == null) throw new IllegalArgumentException();
		this.hi = hi;
		this.fi = fi;
		this.is = is;
		
		this.cache = new HashMap<String,String>();
	}
	
	/**
	 * Returns the next row, or null once the stream is exhausted; after the end has been seen,
	 * later calls return null without reading again.
	 */
	public Row read() {
		Row row = null;
		
		if (this.closed) throw new IllegalArgumentException("Already closed.");
		if (!eof) {
			this.ensureInitialized();
			
			// use Java-protobuf API
			try {
				// A null result means the stream ended cleanly between messages.
				RecordsetProto.Row rowImpl = RecordsetProto.Row.parseDelimitedFrom(is);
				if (rowImpl == null) {
					eof = true;
				} else {
					row = this.getRow(rowImpl);
				}
			}
			catch (IOException e) {
				throw new SerializationException();
			}
		}
		return row;
	}
	
	/**
	 * Detaches the stream and the cache; the caller decides whether the stream itself is closed. A
	 * second call only logs a warning.
	 */
	public void close(boolean closeStream) {
		if (!closed) {
			if (closeStream) {
				try {
					is.close();
				} catch (IOException e) {
					L.error("Can't close stream.", e);
				}
			}
			is = null;
			cache = null;
			closed = true;
		} else {
			L.warn("Already closed.");
		}
	}

	/**
	 * Turns one protobuf row message back into a Row, using the same header and format info given
	 * to the constructor.
	 */
	private Row getRow(RecordsetProto.Row rowImpl) {
		String[] rowData = parseMessage(rowImpl);
		return Row.load(rowData, hi, fi, rowImpl.getProjectName());
	}
	
	/**
	 * Returns one shared instance for equal strings so repeated column values take no extra
	 * memory; a null passes through unchanged. The cache grows for the life of the reader and is
	 * dropped only on close.
	 */
	private final String getCachedString(String d) {
		if (d != null) {
			String o = cache.get(d);
			if (o == null) {
				cache.put(d,d);
			}
			else {
				d = o;
			}
		}
		return d;
	}
	
	/**
	 * Rebuilds the full column array from the message, which stores only non-null values plus the
	 * positions of the nulls. Example: columns [a,b,c] with null indexes [1,3] give
	 * [a,null,b,null,c]. Null indexes must be ascending and below the full row width, or the copy
	 * goes out of bounds.
	 */
	private String[] parseMessage(RecordsetProto.Row rowImpl) {
		String[] rowData;
		int nullCount = rowImpl.getNullIndexesCount();
		if (nullCount > 0) {		
			List<String> columns = rowImpl.getColumnList();
			List<Integer> nullIndexes = rowImpl.getNullIndexesList();	
			int p = 0; // current position in the simplified row
			int r = 0; // current position in the full row from where simp row come from
			rowData = new String[columns.size() + nullCount];
			for (int j=0; j<nullCount; j++) {
				int nulli = nullIndexes.get(j);
				// take the full chunks
				for (int k=0; k < nulli - r; k++) {
					if (PROTOBUF_ENABLE_STRING_CACHE) {
						rowData[r + k] = getCachedString(columns.get(p + k));
					}
					else {
						rowData[r + k] = columns.get(p + k);
					}
				}
				// and finally the null
				rowData[nulli] = null;
				p += nulli - r;
				r = nulli + 1;
			}
			// take the rest
			for (int k=0; k < (rowData.length - r); k++) {
				if (PROTOBUF_ENABLE_STRING_CACHE) {
					rowData[r + k] = getCachedString(columns.get(p + k));
				}
				else {
					rowData[r + k] = columns.get(p + k);
				}
			}
		}
		else {
			if (PROTOBUF_ENABLE_STRING_CACHE) {
				// no null
				rowData = rowImpl.getColumnList().toArray(EMPTY_ARRAY);
				for (int i=0; i<rowData.length; i++){
					String v = rowData[i];
					rowData[i] = getCachedString(v);
				}
			}
			else {
				rowData = rowImpl.getColumnList().toArray(EMPTY_ARRAY);
			}
		}
		return rowData;
	}

	/**
	 * Reads the version header and the record set header once, before the first row, matching the
	 * order Serializer writes them. The record set header is read only to move past it.
	 */
	private void ensureInitialized() {
		if (!initialized) {
			// get the Header	
			RecordsetProto.Header h;
			try {
				h = RecordsetProto.Header.parseDelimitedFrom(this.is);
			} catch (IOException e) {
				throw new SerializationException("Can't read from input stream.", e);
			}
			// Rejects streams written with a different format version than Serializer.VERSION.
			if (h.getVersion() != Serializer.VERSION) throw new SerializationException(String.format("Stream version %d not supported.", h.getVersion()));
			
			try {
				RecordsetProto.RecordsetHeader.parseDelimitedFrom(this.is);
			} catch (IOException e) {
				throw new SerializationException("Can't read from input stream.", e);
			}
			
			initialized = true;
		}
	}
}
