package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table label provider for filter entries; the last column shows the "in context" text, built from
 * the in-use entries that come before this one in the entries list.
 */
public class FilterLabelProvider implements ITableLabelProvider{

	private static final Logger LOG = LoggerFactory.getLogger(FilterLabelProvider.class);
	/**
	 * in context text, label value if user didn't specified this
	 */
	public static final String IN_CONTEXT_PREFFIX_KEY = "incontext_prefix";
    /**
     * in context text, search value if is first FilterEntry in usage table and is in use  
     */
	public static final String IN_CONTEXT_WHEN_FIRST_KEY = "in context value when is first used entry";
	protected List<FilterEntry> entries;
	
	private boolean canSkipFilterEntry = false; //is an entry that don't has column for FilterEntry
	
	public FilterLabelProvider( boolean canSkipFilterEntry)
	{
		this.canSkipFilterEntry = canSkipFilterEntry;
	}
	
	public String getColumnText(Object element, int columnIndex) {
		FilterEntry e = (FilterEntry)element;
		String[] attrNames = FilterEntry.ENTRY_ATTRIBUTES;
		String res = "";
		// When canSkipFilterEntry is set, column 0 carries no attribute and columns map to
		// attributes one to one; otherwise column i shows attribute i + 1.
		int start = canSkipFilterEntry ? 0 : 1;
		if(canSkipFilterEntry && columnIndex == 0)
		{
			res = "";
		}
		else if(columnIndex + start < attrNames.length)
		{
			// Columns whose attribute the entry cannot modify stay blank.
			if(e.canModify(columnIndex + start))
				res = e.getValidAttribute(columnIndex + start);
		}
		else 
		{
			// Without a list from setEntries the in-context column stays blank, since there are no
			// earlier entries to look at.
			if(e.isEntryInUse() && entries != null)// the entry is in use
			{
				// for a list of filter entry, build a specific text that will be paste to the text that will be written on usage canvas
				if(e.get("incontext").isEmpty())
				{
					// indexOf uses equals, so with duplicate entries the text is built from the
					// first match's position.
					int i = entries.indexOf(e);
					int j = i - 1;
					//look back for group parent
					GroupFilterEntry groupFilterEntry = e.getGroupFilterEntry();
					// Skip the earlier members of this entry's own group, so the text refers only
					// to what comes before the group.
					while((j >= 0) && (groupFilterEntry != null)
							&& groupFilterEntry.equals(entries.get(j).getGroupFilterEntry()))
					{
						--j;
					}
					// Then skip back over entries not in use; j ends on the nearest earlier in-use
					// entry, or -1 if none.
					while((j >= 0) && !entries.get(j).isEntryInUse())
					{
						--j;
					}
					// An in-use entry with nothing in use before it gets its own "when first"
					// text, if one was given.
					if(j < 0 && !e.get(FilterLabelProvider.IN_CONTEXT_WHEN_FIRST_KEY).isEmpty()) {
						// if is the first in use filter entry in the table, write a different in context text
						res = e.get(FilterLabelProvider.IN_CONTEXT_WHEN_FIRST_KEY);
						return res;
					}
					String usageType = Messages.getString(FilterLabelProvider.class, "usageType.per");
					if(!e.get(FilterLabelProvider.IN_CONTEXT_PREFFIX_KEY).isEmpty())
						usageType = e.get(FilterLabelProvider.IN_CONTEXT_PREFFIX_KEY);
					// Collect the lowercased resource names of the in-use members of the group
					// that j belongs to, walking backwards through it.
					if(j >= 0 )
					{
						int k=0;
						// Sized to the whole list so any group size fits; k counts the filled
						// slots.
						String[] resTypes = new String[entries.size()];

						GroupFilterEntry parentGroupFilterEntry = entries.get(j).getGroupFilterEntry();
						do
						{
							if(entries.get(j).isEntryInUse())
							{
								resTypes[k] = entries.get(j).get(FilterEntry.ENTRY_ATTRIBUTES[1]).toLowerCase();
								k++;
							}
						}
						// A null parent group stops the walk after the single entry at j.
						while(( --j >= 0)
								&& (parentGroupFilterEntry != null)
								&& parentGroupFilterEntry.equals(entries.get(j).getGroupFilterEntry()));
						switch(k)
						{
						case 1:
							res = Messages.getString( FilterLabelProvider.class, "context.oneresource.label", 
									new String[] { usageType, resTypes[0] } );
							break;
						case 2:
							res = Messages.getString( FilterLabelProvider.class, "context.tworesources.label", 
									new String[] { usageType, resTypes[0], resTypes[1] } );
							break;
						case 3:
							res = Messages.getString( FilterLabelProvider.class, "context.threeresources.label", 
									new String[] { usageType, resTypes[0], resTypes[1], resTypes[2] } );
							break;
						// With more than three names only the first three are shown. For k of 0
						// the slots are null, so the label receives nulls. The logged count is the
						// array size, not k.
						default:
							LOG.warn("different number of resource types in filter: {}! only first three will appear", resTypes.length);
							res = Messages.getString( FilterLabelProvider.class, "context.threeresources.label", 
									new String[] { usageType, resTypes[0], resTypes[1], resTypes[2] } );
							break;
						}
					
					}
					else
					{
						// Nothing in use before this entry, so the text falls back to the
						// project-level label.
						res = Messages.getString( FilterLabelProvider.class, "context.project.label", 
								new String[] { usageType } );;
					}
				}
				else
				{
					// value has already cached
					res = e.get("incontext");
				}
			}
		}
		return res;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * @param entries the entries to set
	 */
	public void setEntries(List<FilterEntry> entries) {
		this.entries = entries;
	}
}
