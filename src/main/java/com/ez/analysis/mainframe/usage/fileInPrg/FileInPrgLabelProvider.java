/*
 * Builds the table label and the hover tooltip for each usage result element, changing the shown
 * name for program categories, programs and files. Both methods read the element's type and its
 * "Program Type Id" property. When that id is 19, a category's name becomes Utils.getPrgType("13")
 * and a program's name gets an "Ancestor Name" prefix. The tooltip always adds that prefix, but
 * the label adds it only when the display.scl.ancestor system property is set.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.ResultsLabelProvider;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.Utils;

import org.eclipse.jface.resource.ImageRegistry;

public class FileInPrgLabelProvider extends ResultsLabelProvider
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";
  
  /**
   * Read once, when the class loads. Any non-null value turns on the ancestor prefix in getText,
   * and later changes to the property are not seen.
   */
  private static String SCL_Property = System.getProperty("display.scl.ancestor");

  public FileInPrgLabelProvider(ImageRegistry registry)
  {
    super(registry);
  }

  @Override
  public String getToolTipText(Object element)
  {
    ResultElement re = (ResultElement) element;
    String displayName = re.getDisplayName();
    ResultElementType type = re.getType();
    // A null type leaves ret empty, so every branch below is skipped and the no-results message is
    // returned.
    String ret = (type == null) ? "" : type.getDisplayName();

    Integer prgType = (Integer) re.getProperty("Program Type Id");
    // if result element is a category, modify the display name with prg type and display name
    if (!ret.isEmpty() && type.isCategory())
    {
      String categoryText = Messages.getString(FileInPrgLabelProvider.class, "tooltip.category.text");
      // A category other than a program category ends as "<type> <category text>", with no element
      // name added after it.
      ret += " " + categoryText;
      if (ResultElementType.PROGRAM_CATEGORY.equals(type))
      {
        if (null != prgType && 19 == prgType)
        {
          displayName = Utils.getPrgType(String.valueOf(13));
        }
        ret += " - " + ((re == null) ? "" : displayName);
      }
    }
    else if (ResultElementType.PROGRAM.equals(type))
    {
      if (null != prgType && 19 == prgType)
      {
        // Example: program P1 with ancestor A and type id 19 gives getPrgType("19") + " - A:P1"
        // once the suffix below is added.
        ret = Utils.getPrgType(String.valueOf(19));
        String ancestor = (String) re.getProperty("Ancestor Name");
        displayName = ancestor + ":" + displayName;
      }
    }
    else if (ResultElementType.FILE.equals(type))
    {
      // A file is shown by its FILE_NAME column value, not by the element's own display name.
      displayName = (String) re.getProperty(DatabaseMetadata.FILE_NAME.getName());
    }
    
    // Categories are skipped here because their text, and any name, was already built in the first
    // branch.
    if (!ret.isEmpty() && !type.isCategory())
      ret += " - " + ((re == null) ? "" : displayName);

    // Also reached when the type is not null but its display name is empty.
    if (ret.isEmpty()) ret = Messages.getString(getClass(), "no.results.tooltip.text");

    return escapeText(ret);
  }

  @Override
  public String getText(Object element)
  {
    ResultElement re = (ResultElement) element;
    String displayName = re.getDisplayName();
    ResultElementType type = re.getType();

    Integer prgType = (Integer) re.getProperty("Program Type Id");
    
    // for program categories and programs, adjust the display name by program type
    if (ResultElementType.PROGRAM_CATEGORY.equals(type))
    {
      if (null != prgType && 19 == prgType) 
          displayName = Utils.getPrgType(String.valueOf(13));
    }
    else if (ResultElementType.PROGRAM.equals(type))
    {
      // Without the system property, type-19 programs show only their plain display name in the
      // table.
      if (null != prgType && 19 == prgType && null != SCL_Property)
      {
        String ancestor = (String) re.getProperty("Ancestor Name");
        displayName = ancestor + ":" + displayName;
      }
    }
    else if (ResultElementType.FILE.equals(type))
    {
      displayName = (String) re.getProperty(DatabaseMetadata.FILE_NAME.getName());
    }  
    return displayName;
  }
}
