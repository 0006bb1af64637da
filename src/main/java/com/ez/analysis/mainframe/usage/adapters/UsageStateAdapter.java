package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class which encapsulates the state of an usage analyzer.
 * 
 * @see State
 *
 */
public abstract class UsageStateAdapter extends AbstractActionContext
{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n"+
		"© Copyright Acme Software 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"+
		"restricted by GSA ADP Schedule Contract with Acme Software\n\n";
	
	/**
	 * State of an usage provider.
	 */
	public static enum State {Initializing, Initialized, Disposed, FullyDisposed};
	
	private static final Logger L = LoggerFactory.getLogger(UsageStateAdapter.class);
	
	/** key used to access recordset from all recordsets map */
	public static final String RECORDSET = "RECORDSET";
	
	/** key used to access all recordsets collection from data map */
	public static final String ALL_RECORDSETS = "ALL_RECORDSETS";
	
	private State state;
	
	private Map<String, Object> data;
	
	public UsageStateAdapter()
	{
		data = new HashMap<String, Object>();
		state = State.Initialized;
	}
	
	@Override
	public Map<String, Object> getData() 
	{
		// Once disposed, getData throws, so getClone and setRecordsets-driven access fail after
		// dispose.
		if (state != State.Initialized)
			throw new IllegalStateException("Actual state: " + state);
		return data;
	}
	
	public synchronized void setRecordsets(LinkedHashMap<String, RecordsetProvider> providers) 
	{
		if (providers == null)
			throw new IllegalArgumentException("providers is null");
		// With exactly one provider its key is also exposed directly in the data map, e.g. under
		// RECORDSET.
		if (providers.size() == 1)
			data.putAll(providers);
		data.put(ALL_RECORDSETS, providers);
	}

	/**
	 * Detach from this usage state, disposing all recordset providers.
	 */
	@Override
	public void detach()
	{
		// Removing the entry before disposing means a second detach finds nothing and disposes
		// nothing twice.
		LinkedHashMap<String, RecordsetProvider> recs = 
			(LinkedHashMap<String, RecordsetProvider>) data.remove(ALL_RECORDSETS);
		if (recs != null)
		{
			for (RecordsetProvider p : recs.values())
				p.dispose();
		}
	}
	
	/**
	 * Dispose this usage state.
	 */
	public void dispose()
	{
		// Only the Disposed state is checked, so a FullyDisposed state would be disposed again.
		if (state != State.Disposed)
		{
			detach();
			if (data != null)
				data.clear();
			state = State.Disposed;
		}
	}
	
	@Override
	public String getId() 
	{
		return null;
	}

	/**
	 * Creates a new instance of the same class, copies the data map into it
	 * and clones the recordset providers.
	 */
	public IActionContext getClone() 
	{
		IActionContext clone = null;
		try 
		{
			clone = this.getClass().newInstance();
			clone.getData().putAll(this.getData());
			if(data.containsKey(ALL_RECORDSETS))
			{
				LinkedHashMap<String, RecordsetProvider> allrecs = 
						(LinkedHashMap<String, RecordsetProvider>) getData().get(ALL_RECORDSETS);
				if(allrecs != null)
				{
					LinkedHashMap<String, RecordsetProvider> cloneAllrecs = new LinkedHashMap<String, RecordsetProvider>();
					for (String key : allrecs.keySet())
					{
						RecordsetProvider recClone = allrecs.get(key).getClone();
						cloneAllrecs.put(key, recClone);
						if (clone.getData().get(key) == allrecs.get(key))
							clone.getData().put(key, recClone);
					}
					clone.getData().put(ALL_RECORDSETS, cloneAllrecs);
				}
			}
		}
		catch (Exception e) 
		{
			L.warn("cannot instantiate a clone for current state ", e);
		}
		
		return clone;
	}
}
