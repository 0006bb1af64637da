package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.ElementActionWithJob;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * 
 * Interface implemented by individual search algorithms (.i.e. BackwardPathSearch)
 *
 */
public abstract class ResultsTreeProvider {
  
  public final static String COPYRIGHT = 
  "\n\nLicensed Materials - Property of IBM\n" //$NON-NLS-1$
      + "5737-B16\n" //$NON-NLS-1$
      + "\u00A9 Copyright IBM Corp. 2003, 2016.\n" //$NON-NLS-1$
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"//$NON-NLS-1$
      + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$
  
  

  /**
   * Holds the tree levels from top to bottom. It is null until setLevelsOrder is called.
   */
  protected List<ResultElementType> elementTypes = null;

  /** key in the AbstractActionState for the levels' order */
  public static final String LEVELS_ORDER = "LEVELS_ORDER";
  
  /** Action descriptor */
  protected UsageDescriptorAdapter descriptor;

  /**
   * Method to be implemented by the sub-class
   * @param rootElement root of tree 
   * @param rs resultset provider
   * @param monitor progress monitor
   */
  abstract public void buildResultsTree(ResultElement rootElement, RecordsetProvider rs, IProgressMonitor monitor);
  
  protected List<ResultElementType> getLevelsOrder() {
    return elementTypes;
  }
  
  public void setLevelsOrder(final List<ResultElementType> elementTypes) {
    // descriptor must already be set, or the state update below throws NullPointerException.
    this.elementTypes = elementTypes;
    
    // put additionally into the AbstractActionState for report gen
    this.descriptor.getState().getData().put(LEVELS_ORDER, this.elementTypes);
  }
  
  abstract protected boolean isTreeLevelOrderSameAsFiltersOrder();
  
  // it is used also by backward search without project info
  protected boolean defaultIsTreeLevelOrderSameAsFiltersOrder() {  
    boolean sameOrder = true;
    // Assumes FilterData is always present in the state, and that elementTypes has been set.
    final FilterData filterData = (FilterData) this.descriptor.getState().getData().get("FilterData");
    final List<FilterEntry> fEntries = filterData.getEntries();
    // when building the forward tree do not consider PROJECT_INFO as a level in the check
    // as filters there do not contain PROJECT_INFO as an entry
    // also elementTypes contains PROJECT_INFO as first element in this case
    int prjInfoOffset = 0;
    if (elementTypes.contains(ResultElementType.PROJECT_INFO)) {
      prjInfoOffset = 1;
    }
    
    int offset = 0;
    for (int i = 0; i < fEntries.size(); i++) {
      final FilterEntry filterEntry = fEntries.get(i);
      final String filterEntryName = fEntries.get(i).get("filterEntryName");
      if (!filterEntry.isEntryInUse()) {
        // Filters not in use have no level, so each one shifts later filters one level up. For
        // example, with filter 1 unused, filter 2 is compared with level 1 (plus the project
        // offset).
        offset++;
        continue;
      } else if (!(filterEntryName.equalsIgnoreCase(elementTypes.get(prjInfoOffset +i -offset).name()))) {
        sameOrder = false;
        break;
      }
    }
    
    return sameOrder;
  }
  
  /**
   * Add LIMIT_REACHED to results tree
   * @param levelElementType level type of child to be added to parent node
   * @param root root of tree
   * @param parent parent of child to be added to parent node
   */
  protected void checkLimitReached(final ResultElementType levelElementType, ResultElement root, ResultElement parent) {
    
    // Limits apply only when limits are enabled and the tree levels follow the filter order, since
    // a filter's limit is matched to a level by name.
    if (!descriptor.isEnableLimits() || !isTreeLevelOrderSameAsFiltersOrder())
      return;
    
    final FilterData filterData = (FilterData) this.descriptor.getState().getData().get("FilterData");
    final List<FilterEntry> fEntries = filterData.getEntries();
    
    FilterEntry filterEntry = null;
    // Stays -1 when there is no matching filter, the filter is unused, or it has no editable
    // limit; then nothing is added.
    int filterLimit = -1;
    
    for (int i = 0; i < fEntries.size(); i++) {
      
      filterEntry = fEntries.get(i);
      final String filterEntryName = filterEntry.get("filterEntryName");
      
      if (!(filterEntryName.equalsIgnoreCase(levelElementType.name()))) {
        continue;
      }
      else {
        // attribute 3 holds the row limit
        if (filterEntry.isEntryInUse() && filterEntry.canModify(3) 
            && filterEntry.getValidAttribute(3)!=null) 
        {
          // A limit that is not a number throws NumberFormatException.
          filterLimit = Integer.valueOf(filterEntry.getValidAttribute(3));
          
        }
        break;
      }
    } // end of for on filter entries
    
    // A limit of zero or below means no limit.
    if (filterLimit > 0) {
      
      int childrenCount = 0;
      ResultElement parentForLimitFlag = parent;
      // considering that the parent from this point in the code  (without categories) 
      // is of category type (and has a parent) , getting the parent of the parent 
      // this is verified also when building the category level for categ. elements 
      if (parent.getType()!=null && parent.getType().isCategory()) {
        // The marker is attached above the category node, or to the root when the category has no
        // parent.
        parentForLimitFlag = (parent.getParent()!=null) ? parent.getParent() : root;
      }
      
      final Set<ResultElementType> levelsWithCategories = getLevelsWithCategoriesAndLimit();
      if (levelsWithCategories != null && levelsWithCategories.contains(levelElementType)) {
        // For levels split into categories, children are summed over all categories, since one
        // category holds only part of the level.
        childrenCount = countChildrenForLevelsWithCategories(parentForLimitFlag, levelElementType);
      }
      else {
        childrenCount = parent.getChildren().size();
      }
      
      // The marker key joins the level type and the marker's display name, so repeated checks for
      // the same level replace one marker instead of adding another.
      if (childrenCount >= filterLimit) {
        final String levelDisplayName = levelElementType.getDisplayName();
        final String limitReachedText = Messages.getString(ResultsTreeProvider.class, "limit.reached.element.text", 
                new String[] {levelDisplayName});
        final ResultElement limitReachedChild = new ResultElement(limitReachedText, 
            ResultElementType.LIMIT_REACHED, parentForLimitFlag);
        parentForLimitFlag.addChild(levelElementType + ResultElementType.LIMIT_REACHED.getDisplayName(), limitReachedChild);
      }
    }
  }
  
  /**
   * count children of parent belonging to categories whose children are
   *    of type levelElementType, skipping LIMIT_REACHED children                     
   * @param parentForLimitFlag parent containing the categories
   * @param levelElementType children type to count
   * @return children count for this level
   */
  protected Integer countChildrenForLevelsWithCategories(
      ResultElement parentForLimitFlag, ResultElementType levelElementType) {
    Integer count = 0;
    // LIMIT_REACHED markers are skipped, so an existing marker is not counted toward the limit.
    for (AbstractResultElement categoryElement: parentForLimitFlag.getChildren().values()) {
      if (categoryElement.getChildren()!=null && 
          !categoryElement.getType().equals(ResultElementType.LIMIT_REACHED)) 
      {
        final Iterator<AbstractResultElement> iterator = categoryElement.getChildren().values().iterator();
        
        // Only the first child is checked: a category counts toward this level when its first
        // child has the level's type.
        if (iterator.hasNext() && levelElementType.equals(iterator.next().getType())) {
          count +=  categoryElement.getChildren().size();
        }
      }
    }
    return count;
  }

  /** define what levels are split in categories,
   *  by ResultElementType - eg: LEVEL1, PROJECT_INFO, COPY_FOR_LEVEL1...
   * @return elements Set. Return null if there are no such elements
   */
  abstract protected Set<ResultElementType> getLevelsWithCategoriesAndLimit();
  

  /**
   * Override this to providing your own custom "RightClick" menu contributions
   * 
   * @param resultElem Element 
   * @return contributions or null
   */
  public List<ElementActionWithJob> contributeToContextMenu(ResultElement resultElem){
    // Returning null means there are no extra context menu items.
    return null;
  }
  
  /**
   * Override this to change behavior for default double click action on elements
   * @param resultElem Element 
   * @return custom code which is run during double click or null for default behavior
   */
  public ElementActionWithJob contributeToDoubleClick(ResultElement resultElem) {
    return null;
  }


}
