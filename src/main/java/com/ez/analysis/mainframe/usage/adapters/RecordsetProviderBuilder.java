package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;

import java.util.LinkedHashMap;

/**
 * small builder from where different recordsets are provided
 * 
 */
public class RecordsetProviderBuilder {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleVendor\n5737-B16\n\u00a9 Copyright ExampleVendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with ExampleVendor.\n\n";

	/**
	 * use this when single recordset is planned.<br>
	 * should not be used in conjunction with {@link #addRecordset(String, SerializationHandler)}
	 */
	public static final String RECORDSET = "RECORDSET";

	/**
	 * use this when multiple recordsets are planned.<br>
	 * should not be used in conjunction with {@link #setRecordset(SerializationHandler)}
	 */
	public static final String ALL_RECORDSETS = "ALL_RECORDSETS";

	/**
	 * Insertion order is kept, so recordsets come out in the order they were added.
	 */
	private LinkedHashMap<String, RecordsetProvider> map = new LinkedHashMap<String, RecordsetProvider>();

	private boolean singleton = false;
	
	private boolean built = false;
	
	/**
	 * this is supposed to be called when providing a single recordset using the alias {@link #RECORDSET} 
	 * as key 
	 */
	public void setRecordset(SerializationHandler sh){
		// catch class living after build() called unwittingly
		if (built){
			throw new IllegalStateException("Already built.");
		}

		// Single and multi modes are exclusive: once any key is added, setRecordset is refused.
		if (map.size() > 0){
			throw new IllegalStateException("Builder already in multi recordset mode (addRecordset() called before)");
		}

		if (sh == null) {
			throw new IllegalArgumentException("sh is null");
		}
		map.put(RECORDSET, new RecordsetProviderImpl(sh));
		singleton = true;
	}
	
	/** <pre>
	 * this is supposed to be called when multiple recordsets are provided using a key. 
	 *  
	 * Special key {@link #RECORDSET} should not be used !!!
	 * </pre>
	 */
	public void addRecordset(String key, SerializationHandler sh){
		// catch class living after build() called unwittingly
		if (built){
			throw new IllegalStateException("Already built.");
		}
		
		// Reuse of the RECORDSET key is not checked here; it is rejected only when setRecordset
		// was called on this builder.
		if (singleton){
			throw new IllegalStateException("Recordset already set.");
		}

		if (sh == null) {
			throw new IllegalArgumentException("sh is null");
		}
		if (key == null){
			throw new IllegalArgumentException("key is null");
		}

		if (map.containsKey(key)){
			throw new IllegalArgumentException("Key already added: "+key);
		}

		map.put(key, new RecordsetProviderImpl(sh));
	}
	
	public LinkedHashMap<String, RecordsetProvider> build(){
		LinkedHashMap<String, RecordsetProvider> r = map;
		// The builder is single-use: after build() the map is handed over and every further set or
		// add throws.
		map = null; // catch orphane usage
		built = true;
		return r;
	}
	
}
