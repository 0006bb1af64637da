/*
 * A tree node for analysis results: each element has a name, a type, an optional parent and
 * children kept in insertion order under a name key, plus a property map inherited from
 * AbstractResultElement. getDisplayName builds the label for an element from its type and
 * properties, cutting source paths down to a bare file name. compareTo sets the sort order:
 * LIMIT_REACHED elements first, COBOL variables by id and section types by their own comparator,
 * then statement source info by name and start row and everything else by display name.
 */
package com.ez.analysis.mainframe.usage.model;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.results.comparator.VariableSectionTypeComparator;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ResultElement extends AbstractResultElement {

  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" + "5737-B16\n" + "© Copyright IBM Corp. 2003, 2018.\n"
          + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
          + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Key of the program type id property of this object.
   */
  public static final String PROGRAM_TYPE_ID_KEY = "Program Type Id";
  /**
   * Key of the name of the ancestor to which this object belongs; the value can be null.
   */
  public static final String ANCESTOR_NAME_KEY = "Ancestor Name";
  /**
   * Key of the id of the ancestor to which this object belongs; the value can be null.
   */
  public static final String ANCESTOR_ID_KEY = "Ancestor Id";
  /**
   * Key of the type of resource represented by this object.
   */
  public static final String RESOURCE_TYPE = "Resource Type";
  
  public static final String IS_IDMSX_KEY = "Is IDMSX Key";
  
  public static final String STMT_PATH_KEY = "Stmt Path";
  
  public static final String STMT_START_ROW_KEY = "Stmt Start Row";
  
  public static final String DBI_ACCESS = "Stmt DBI Access";
  
  public static final String PROGRAM_NAME_KEY = "Program name";

  public static final String ADABAS_NOT_AVAILABLE = "adabasNotAvailable";
  
  public static final String IMSDB_ELEMENT = "element of IMS/DB";
  
  public static final String IMSDB_LOGICAL_SEGMENT_NAME = "Logical segment name";
  
  public static final String IMSDB_LOGICAL_SEGMENT_DB_NAME = "Logincal segment DB name";

  
  public static final String STMT_OCCUR_ID_KEY = "STMT_OCCUR_ID_KEY";
  
  public static final String VAR_IS_INCLUDE = "VarIsInclude";

  public static final String PATHS_TO_SOURCE_FILE = "FILE";
  
  /**
   * Children are not created here; addChild creates the map the first time it is called.
   */
  public ResultElement(String name, ResultElementType type, ResultElement parent) {
    this.name = name;
    this.type = type;
    this.parent = parent;
  }

  public ResultElement getChild(String name) {
    // Returns null until addChild has run at least once, because the children map is created
    // lazily.
    return (ResultElement) (children != null ? children.get(name) : null);
  }

  /**
   * Starts from the plain name, and each matching type branch replaces or extends the result; the
   * DATASET branch builds on whatever ret holds at that point.
   */
  public String getDisplayName() {
    String ret = name;
    if (type != null && type.equals(ResultElementType.STMT_SOURCE_INFO)) {
      String stmtPath = (String) getProperty(DatabaseMetadata.STMT_PATH_STR.getName());
      // Only a path with a backslash after its first character is cut. For example
      // "C:\src\PAYROLL.TXT" becomes "PAYROLL": the extension is searched in a lower-cased copy,
      // so ".TXT" is stripped too, but a name that is only ".txt" keeps it.
      if (stmtPath != null && !stmtPath.isEmpty() && stmtPath.lastIndexOf("\\") > 0) {
        // This overwrites the name field itself, so getName returns the trimmed file name after
        // this call.
        name = stmtPath.substring(stmtPath.lastIndexOf("\\") + 1);
        int extensionPosition = name.toLowerCase().lastIndexOf(".txt");
        if (extensionPosition > 0) {
          name = name.substring(0, extensionPosition);
        }
      }

      Integer startRow = (Integer) properties.get(STMT_START_ROW_KEY);
      if (startRow != null) {
        ret = Messages.getString(ResultElement.class, "display.name.line", new String[] {name.toUpperCase(), startRow.toString()});
      } else {
        ret = name.toUpperCase();
      }
    }
    if (type != null && type.equals(ResultElementType.PROGRAM)) {
      Integer programTypeId = (Integer) properties.get(PROGRAM_TYPE_ID_KEY);
      // Program type ids 15 and 16 get the label "<program type> - <ancestor>:<name>"; any other
      // id keeps the plain name.
      switch (programTypeId) {
        case 15:
        case 16:
          String ancestorName = (String) properties.get(ANCESTOR_NAME_KEY);
          ret = Utils.getPrgType(programTypeId.toString())+" - "+ancestorName+":"+name;
        default:
          break;
      }
    }
    if (ResultElementType.VARIABLE.equals(type)) {
      Integer level = (Integer) getProperty(DatabaseMetadata.VAR_iLevel.getName());
      if (level != null) {
        // The level is zero-padded to two digits, so level 5 and name ABC give "05 ABC".
        ret = String.format("%02d", level) + " " + name;
      }
      // equals(1) compares against a boxed Integer, so only an Integer property value of 1 takes
      // this branch.
      if (getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(1)) {
        Boolean isInclude = (Boolean) properties.get(VAR_IS_INCLUDE);
        if (isInclude) {
          String includeOfCobolVarPath = null;
          // Uses whichever path the HashSet iterator returns first; if there are several paths,
          // HashSet gives no guarantee which one that is.
          Iterator<TextSelectionInFile> iteratorOverTextSelectionsInFile =
              ((HashSet<TextSelectionInFile>)properties.get(ResultElement.PATHS_TO_SOURCE_FILE)).iterator();
          if (iteratorOverTextSelectionsInFile.hasNext()) {
            TextSelectionInFile anyResult = iteratorOverTextSelectionsInFile.next();          
            includeOfCobolVarPath = anyResult.getFileName();
          }
          String fileName = null;
          if (includeOfCobolVarPath != null && !includeOfCobolVarPath.isEmpty() && includeOfCobolVarPath.lastIndexOf("\\")>0) {
            fileName = includeOfCobolVarPath.substring(includeOfCobolVarPath.lastIndexOf("\\") + 1);
            int extensionPosition = fileName.toLowerCase().lastIndexOf(".txt");
            if (extensionPosition > 0) {
              fileName = fileName.substring(0, extensionPosition);
            }
          }
          if (fileName != null && !fileName.isEmpty()) {
            // For example "05 ABC" from an include file "...\CPYBOOK.txt" becomes "05 ABC
            // (CPYBOOK)".
            ret += " (" + fileName + ")";
          }
        }
      }

    }

    if (ResultElementType.DATASET.equals(type)) {
      Object generationNo = getProperty(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
      Object datasetMemberName = getProperty(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
      // The generation number is parsed from its string form, and the member name is passed only
      // when present.
      ret = DatasetUtils.getFullDSName(ret, generationNo != null ? Integer.valueOf(generationNo.toString()) : null, datasetMemberName != null ? datasetMemberName.toString() : null);
    }
    if (ResultElementType.DDCL_PROPERTY_SOURCE_INFO.equals(type)) {
      String alias = (String) getProperty(DatabaseMetadata.DDCL_ALIAS.getName());
      String propertyPath = (String) getProperty(DatabaseMetadata.DDCL_FILE_PATH.getName());
      if (propertyPath != null && !propertyPath.isEmpty() && propertyPath.lastIndexOf("\\") > 0) {
        name = propertyPath.substring(propertyPath.lastIndexOf("\\") + 1);
        int extensionPosition = name.toLowerCase().lastIndexOf(".txt");
        if (extensionPosition > 0) {
          name = name.substring(0, extensionPosition);
        }
      }
      Integer startRow = (Integer) getProperty(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
      ret = Messages.getString(ResultElement.class, "display.name.line", new String[] {name.toUpperCase(), startRow.toString()});
      ret = (alias != null ? alias + " - " + ret : ret);
    }
    return ret;
  }

  public ResultElement getParent() {
    // A parent named "root" is reported as null, so top-level elements appear to have no parent.
    return (ResultElement) (parent != null && "root".equals(parent.getName()) ? null : parent);
  }

  public boolean hasChildren() {
    if (children == null || children.isEmpty())
      return false;
    return true;
  }

  /**
   * A null child is ignored, but the map is still created, so hasChildren can return false after
   * this call.
   */
  public void addChild(String nameKey, ResultElement child) {
    if (children == null) {
      children = new LinkedHashMap<>();
    }
    if (child != null) {
      children.put(nameKey, child);
    }
  }

  /**
   * Checks if this result element has a property associated with the <code>key</code> key. 
   * @param key the key to check
   * @return true if the <code>key</code> key is present in the properties, even with a <code>null</code> value,
   * false otherwise
   */
  public boolean hasProperty(String key) {
    return properties.containsKey(key);
  }

  /**
   * The natural ordering for ResultElement places LIMIT_REACHED elements before the other result elements.
   */
  @Override
  public int compareTo(AbstractResultElement o) {
    // If o is not a ResultElement, the method returns 0 and the two elements sort as equal.
    int ret = 0;

    if (o instanceof ResultElement) {
      if (type.equals(ResultElementType.LIMIT_REACHED))
        return -1;
      if (((AbstractResultElement) o).getType().equals(ResultElementType.LIMIT_REACHED))
        return 1;

      ResultElement other = (ResultElement) o;

      if (type.equals(ResultElementType.VARIABLE) && other.type.equals(ResultElementType.VARIABLE)) {
        // Only COBOL elements get the id or section-type comparison; for others ret stays 0 and
        // the display-name comparison below decides.
        if (getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(1)) {// cobol = 1
          ret = commpareCobolVariableToCobolVariable(other);
        }
      } else if (type.equals(ResultElementType.VARIABLE_SECTION_TYPE)
          && other.type.equals(ResultElementType.VARIABLE_SECTION_TYPE)) {
        if (getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(1)) {// cobol = 1
          ret = commpareCobolVariableSectionTypeToCobolVariableSectionType(other);
        }
      }

      if ((type.equals(ResultElementType.IMSDB_SEGMENT) && other.type.equals(ResultElementType.IMSDB_FIELD))
          || (type.equals(ResultElementType.IMSDB_FIELD) && other.type.equals(ResultElementType.IMSDB_SEGMENT))) {
        // A segment and a field are ordered by their types' display names, so all elements of one
        // of these two types come before the other.
        ret = type.getDisplayName().compareTo(other.type.getDisplayName());
      }

      if (ret != 0) {
        return ret;
      }
      // Statement source info sorts by name ignoring case, then by start row. getName reflects any
      // trimming that getDisplayName has already done.
      if (type.equals(ResultElementType.STMT_SOURCE_INFO)) {
        ret = getName().compareToIgnoreCase(other.getName());
        if (ret == 0) {
          Integer startRow1 = (Integer) properties.get(STMT_START_ROW_KEY);
          Integer startRow2 = (Integer) other.properties.get(STMT_START_ROW_KEY);
          ret = startRow1.compareTo(startRow2);
        }
      } else {
        // getDisplayName is rebuilt on every comparison, so sorting large lists repeats the path
        // and message work each time.
        ret = getDisplayName().compareToIgnoreCase(other.getDisplayName());
      }
    }

    return ret;
  }

  private int commpareCobolVariableToCobolVariable(ResultElement other) {
    // Sorts on the single key VAR_ID; compareToByProperties compares it as a number when its value
    // is numeric.
    SortingProperty[] sortingProperties = { new SortingProperty(DatabaseMetadata.VAR_ID.getName()) };
    return compareToByProperties(other, sortingProperties);

  }

  private int commpareCobolVariableSectionTypeToCobolVariableSectionType(ResultElement other) {
    SortingProperty[] sortingProperties = { new SortingProperty(DatabaseMetadata.VAR_SECTION_TYPE.getName(), getVariableSectionTypeComparator()) };
    return compareToByProperties(other, sortingProperties);

  }

  /**
   * Pairs a property name with an optional comparator; when the comparator is null,
   * compareToByProperties picks the comparison from the value's class.
   */
  private static class SortingProperty {
    private final String propertyName;
    private final Comparator<Object> comparator;

    public SortingProperty(String propertyName) {
      this(propertyName, null);
    }

    public SortingProperty(String propertyName, Comparator<Object> comparator) {
      this.propertyName = propertyName;
      this.comparator = comparator;
    }

    public Comparator<Object> getComparator() {
      return comparator;
    }

    public String getPropertyName() {
      return propertyName;
    }

  }

  /**
   * Walks the keys in order and the first nonzero result decides. A key missing on either side
   * adds nothing and the next key is tried. Values of different classes, or of an unsupported
   * class, throw IllegalStateException.
   */
  private int compareToByProperties(ResultElement other, SortingProperty[] sortingProperties) {
    int retVal = 0;

    for (SortingProperty sortingPropery : sortingProperties) {
      Object thisProperty = getProperty(sortingPropery.getPropertyName());
      Object otherProperty = other.getProperty(sortingPropery.getPropertyName());
      if (thisProperty != null && otherProperty != null) {

        if (!thisProperty.getClass().equals(otherProperty.getClass())) {
          throw new IllegalStateException("unexpected state: properties are expected to be of the same type");
        }

        if (sortingPropery.getComparator() != null) {
          retVal = sortingPropery.getComparator().compare(thisProperty, otherProperty);
        } else if (thisProperty instanceof Number) {
          // Numbers are compared as doubles, so Integer 7 against Integer 12 gives -1.
          retVal = (Double.valueOf(((Number) thisProperty).doubleValue()))
              .compareTo(Double.valueOf(((Number) otherProperty).doubleValue()));
        } else if (thisProperty instanceof String) {
          retVal = ((String) thisProperty).compareTo(((String) otherProperty));
        } else if (thisProperty instanceof Boolean) {
          retVal = ((Boolean) thisProperty).compareTo(((Boolean) otherProperty));
        } else {
          throw new IllegalStateException("unexpected state: " + thisProperty.getClass() + " compare");
        }

      } else {
        System.out.print("");
      }

      if (retVal != 0)
        break;
    }

    return retVal;
  }



  @Override
  public String toString() {
    return ResultElement.class.getSimpleName() + " [name=" + name + ", type=" + type + "]";
  }
   
  private static Comparator<Object> getVariableSectionTypeComparator() {
    // Creates a new comparator on each call, so every section-type comparison allocates one.
    return new VariableSectionTypeComparator();
  }

  
}
