/*
 * Supplies the label text, tooltip and icon for each ResultElement row shown in a JFace tree or
 * table viewer. getText and getStyledText both use the element's display name. getToolTipText
 * builds a sentence from the element type's display name, an optional category suffix and the
 * element name, then doubles ampersands. getImage first turns the element type and some of its
 * properties into a string key and looks that key up in the shared ImageRegistry. Only on a miss
 * does createImage (or getImageByPrgTypeId for programs) build a new icon from the plugin's icon
 * files, and the icon is then stored under that key. As a result, the first element seen for a key
 * decides the icon that every later element with the same key gets.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;
import com.ibm.ez.analysis.api.model.ApiTargetType;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the labels for the results
 */
public class ResultsLabelProvider extends ColumnLabelProvider
    implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

  public final static String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n" + "5737-B16" //$NON-NLS-1$
          + "\n" + "\u00a9 Copyright Sample Vendor 2003, 2017." //$NON-NLS-1$
          + "\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor." //$NON-NLS-1$
          + "\n\n"; //$NON-NLS-1$

  /**
   * Used only to warn about elements or category types that have no display name.
   */
  private final static Logger L = LoggerFactory.getLogger(ResultsLabelProvider.class);

  /**
   * the image registry
   */
  protected ImageRegistry registry;

  /**
   * The registry is supplied by the caller and shared; getImage uses it as a cache from type key
   * strings to images, so it must not be null while the viewer is drawing.
   */
  public ResultsLabelProvider(ImageRegistry registry) {
    super();
    this.registry = registry;
  }

  /**
   * Never returns null: the viewer always gets a string, and a missing display name becomes an
   * empty label plus a warning in the log.
   */
  @Override
  public String getText(Object element) {
    String txt = ((ResultElement) element).getDisplayName();
    if (txt == null) {
      L.warn("element without displayName: {}", element); //$NON-NLS-1$
      txt = ""; //$NON-NLS-1$
    }
    return txt;
  }

  /**
   * Builds the tooltip from the type's display name and the element's display name. For a plain
   * type shown as "Dataset" and an element "PAY.FILE", the result is "Dataset - PAY.FILE". With no
   * type, or with an empty result, the localized no-results text is used instead.
   */
  @Override
  public String getToolTipText(Object element) {
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();
    String ret = null;
    // The element's display name is appended to the type text in most branches below, and it
    // stands in for the type text when that text is empty.
    String elemStr = (re == null) ? "" : re.getDisplayName(); //$NON-NLS-1$
    if (type == null) {
      ret = ""; //$NON-NLS-1$
    } else {
      ret = type.getDisplayName();
      // Category rows get the localized category word after the type name. If the type has no
      // display name, the element name is used and a warning is logged.
      if (type.isCategory()) {
        if (!ret.isEmpty()) {
          String categoryText = Messages.getString(ResultsLabelProvider.class, "tooltip.category.text"); //$NON-NLS-1$;
          ret = ret + " " + categoryText; //$NON-NLS-1$
        } else {
          L.warn("category type without displayName: {}", elemStr); //$NON-NLS-1$
          ret = elemStr;
        }
        // Only program categories and DDCL element type categories also name the element. For
        // example, a type shown as "Program" gives "Program <category word> - MYPROG". If the type
        // name is empty, the element name ends up on both sides of " - ".
        if (type.equals(ResultElementType.PROGRAM_CATEGORY)
            || type.equals(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY)) {
          ret = ret + " - " + elemStr; //$NON-NLS-1$
        }
      } else {
        // For a non-category type, the separator is only added when there is a type name in front
        // of it, so the tooltip never starts with " - ".
        if (ret.isEmpty()) {
          ret = elemStr;
        } else {
          ret = ret + " - " + elemStr; //$NON-NLS-1$
        }
      }
    }
    // This covers three cases: no type, an empty element name under an empty type name, and a
    // category type whose name and element are both empty.
    if (ret.isEmpty()) {
      ret = Messages.getString(ResultsLabelProvider.class,
          "no.results.tooltip.text");
    }
    // The tooltip goes through the same ampersand doubling as text displayed in the tree, so that
    // "A&B" is shown as written rather than losing the ampersand.
    return escapeText(ret);
  }

  /**
   * Returns null when the element has no type. Otherwise the returned image comes from the
   * registry, keyed by a string computed below, and is built only when the registry does not have
   * it yet.
   */
  @Override
  public Image getImage(Object element) {
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();
    Image img = null;
    if (type != null) {
      // A catalog target that points to a program or an IMS transaction is keyed as that kind of
      // element. Its icon is then shared with real programs and transactions, and createImage's
      // CATALOG_TARGET case builds the same kind of icon on a miss.
      if (type.equals(ResultElementType.CATALOG_TARGET)) {
        String tgType = (String) re.getProperty(DatabaseMetadata.CATALOG_TARGET_TYPE.getName());
        if (ApiTargetType.PROGRAM.name().equals(tgType)) {
          // handle as program!
          type = ResultElementType.PROGRAM;
        } else if (ApiTargetType.IMS_TRANSACTION.name().equals(tgType)) {
          // handle as IMS transaction
          type = ResultElementType.IMS_TRANSACTION;
        }
      }
      // By default the key is the enum constant's name. The branches below refine it so that
      // elements with the same type but different icons do not share one cached image.
      String reTypeString = type.name();
      // Programs are keyed by their program type as a string. This lets COBOL, PL/I and other
      // programs each get their own icon from getImageByPrgTypeId.
      if (type.equals(ResultElementType.PROGRAM)) {
        reTypeString = ProgramUtils.getProgramTypeAsString(re);
      }
      // Each program category is keyed by its own name, so every category node caches its own
      // image.
      if (type.equals(ResultElementType.PROGRAM_CATEGORY)) {
        reTypeString = re.getName();
      }
      // A COBOL_OR_DDCL element whose Program Type Id is exactly 1 is keyed like a program of type
      // 1. Any other id, including none at all, is keyed as a DDCL element. This mirrors the
      // COBOL_OR_DDCL case in createImage.
      if (type.equals(ResultElementType.COBOL_OR_DDCL)) {
        Integer programTypeId = (Integer) re.getProperty("Program Type Id"); //$NON-NLS-1$
        if (programTypeId != null && 1 == programTypeId) {
          reTypeString = ProgramUtils.getProgramTypeAsString(programTypeId);
        } else {
          reTypeString = ResultElementType.DDCL_ELEMENT.name();
        }
      }
      // Variable icons depend on both the program type and include status. For example,
      // PRG_TYPE_ID 2 with VarIsInclude true gives the key "VARIABLE_2_Include". VarIsInclude is
      // unboxed by the cast, so it must be present on every variable.
      if (reTypeString.equals(ResultElementType.VARIABLE.name())) {
        boolean isInclude = (boolean) re.getProperty("VarIsInclude");
        reTypeString =
            ResultElementType.VARIABLE.name() + "_" + re.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName())
                + (isInclude ? "_Include" : "_Program");
      }
      // A statement line whose logical segment name is set and not empty gets its own key. It
      // matches the IMS logical occurrence icon chosen in createImage.
      if (reTypeString.equals(ResultElementType.STMT_SOURCE_INFO.name())) {
        Boolean val = (re.getProperty("Logical segment name") != null && !((String) re.getProperty("Logical segment name")).isEmpty());
        if (val) {
          reTypeString = ResultElementType.STMT_SOURCE_INFO.name().concat("_IMSDB_LogicalOccurence");
        }
      }
      // IMS fields and search fields that have a sequence value share the key "IMSDB_FIELD_seq"
      // and its icon. Fields without one keep their own type name as the key.
      if (reTypeString.equals(ResultElementType.IMSDB_FIELD.name()) || reTypeString.equals(ResultElementType.IMSDB_SEARCH_FIELD.name())) {
        Boolean seqType = !Utils.null2empty(re.getProperty(DatabaseMetadata.IMSDB_FIELD_SEQ.getName())).isEmpty();
        if (seqType) {
          reTypeString = ResultElementType.IMSDB_FIELD.name().concat("_seq");
        }
      }
      // On a cache hit, createImage is not called at all, so any per-element choice it makes must
      // already be encoded in reTypeString.
      img = registry.get(reTypeString);
      // Only images that were actually built are cached. When createImage returns null, nothing is
      // stored, and later calls with the same key try createImage again.
      if (img == null) {
        img = createImage(re);
        if (img != null) {
          registry.put(reTypeString, img);
        }
      }
    }
    return img;
  }


  /**
   * creates the image to associate with an element type
   * @param re
   * @return image
   */
  protected Image createImage(ResultElement re) {
    // Chooses an icon file from the element's own type (not the key adjusted in getImage) and
    // builds a new Image. Types with no case, or with no matching inner branch, return null.
    Image ret = null;
    switch (re.getType()) {
      case SQL_TABLE:
        ret = Activator.getImageDescriptor("icons/SQLTable.png").createImage();
        break;
      case DATACOM:
        ret = Activator.getImageDescriptor("icons/datacom.png").createImage();
        break;
      case TPMSX:
        ret = Activator.getImageDescriptor("icons/tpmsx.png").createImage();
        break;
      case IDMS_SCHEMA:
      case IDMSX_SCHEMA:
        ret = Activator.getImageDescriptor("icons/idmsSchema.png").createImage();
        break;
      case IDMS_SUBSCHEMA:
      case IDMSX_SUBSCHEMA:
        ret = Activator.getImageDescriptor("icons/idmsSubschema.png").createImage();
        break;
      case IDMS_SET:
        ret = Activator.getImageDescriptor("icons/idmsSet.png").createImage();
        break;
      case IDMS_RECORD:
        ret = Activator.getImageDescriptor("icons/idmsRecord.png").createImage();
        break;
      case IDMS_SET_CATEGORY:
        ret = Activator.getImageDescriptor("icons/idmsSet.png").createImage();
        break;
      case IDMS_RECORD_CATEGORY:
        ret = Activator.getImageDescriptor("icons/idmsRecord.png").createImage();
        break;
      case IDMS_FUNCTION:
        ret = Activator.getImageDescriptor("icons/function.png").createImage();
        break;
      case FILE:
      case DATASET:
        ret = Activator.getImageDescriptor("icons/dataset2_16x16.png").createImage();
        break;
      case PROGRAM:
      case PROGRAM_CATEGORY:
        // Programs and program categories get their icon from the Program Type Id property.
        ret = getImageByPrgTypeId(re);

        break;
      case STMT_TYPE:
      case STMT_READ_WRITE_CATEGORY:
      case IDCAMS_AMS_STMT:
      case IDCAMS_AMS_CATEGORY:
        ret = Activator.getImageDescriptor("icons/stmt.png").createImage();
        break;
      case TPMSX_STMT_TYPE:
        ret = Activator.getImageDescriptor("icons/TPMSX_Call.png").createImage();
        break;

      case STMT_SOURCE_INFO:
      case DDCL_PROPERTY_SOURCE_INFO: {
        // This is the same non-empty logical segment test as in getImage. Here it applies to both
        // statement and DDCL property source lines.
        Boolean val = (re.getProperty("Logical segment name") != null && !((String) re.getProperty("Logical segment name")).isEmpty());

        if (val) {
          ret = Activator.getImageDescriptor("icons/occurenceLineForIMSDBLogic16.gif").createImage();
        } else {
          ret = Activator.getImageDescriptor("icons/line.png").createImage();
        }
        break;
      }

      case PROJECT_INFO: {
        ProjectInfo pi = (ProjectInfo) re.getProperty("ProjectInfo"); //$NON-NLS-1$
        // The ProjectInfo property is required for this type. Its descriptor supplies the image
        // instead of an icon file from this plugin.
        ret = pi.getDescriptor().createImage();
        break;
      }
      case VARIABLE: {
        // Handles program type ids 1, 3, 2 and 8, and in each one VarIsInclude picks the include
        // or program variant. A variable with any other id gets no icon.
        if (re.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(1)) {
          boolean isInclude = (boolean) re.getProperty("VarIsInclude");
          if (isInclude) {
            ret = Activator.getImageDescriptor("icons/cobolVariableInInclude.png").createImage();
          } else {
            ret = Activator.getImageDescriptor("icons/cobolVariable.png").createImage();
          }
        } else if (re.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(3)) {
          boolean isInclude = (boolean) re.getProperty("VarIsInclude");
          if (isInclude) {
            ret = Activator.getImageDescriptor("icons/naturalVariableInInclude.png").createImage();
          } else {
            ret = Activator.getImageDescriptor("icons/naturalVariable.png").createImage();
          }
        } else if (re.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(2)) {
          boolean isInclude = (boolean) re.getProperty("VarIsInclude");
          if (isInclude) {
            ret = Activator.getImageDescriptor("icons/Pl1VariableInInclude.png").createImage();
          } else {
            ret = Activator.getImageDescriptor("icons/Pl1Variable.png").createImage();
          }
        } else if (re.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName()).equals(8)) {
          boolean isInclude = (boolean) re.getProperty("VarIsInclude");
          if (isInclude) {
            ret = Activator.getImageDescriptor("icons/assemblerVariableInInclude.png").createImage();
          } else {
            ret = Activator.getImageDescriptor("icons/assemblerVariable.png").createImage();
          }
        }
        break;
      }
      case PARAGRAPH:
      case PARAGRAPH_CATEGORY:
      case PROCEDURE:
      case PROCEDURE_CATEGORY:
      case SUBROUTINE:
      case SUBROUTINE_CATEGORY:
      case SCL_PROC_SYNONYM:
      case SCL_PROC_SYNONYM_CATEGORY: {
        ret = Activator.getImageDescriptor("icons/paragraph.png").createImage();
        break;
      }
      case SCL_PROCEDURE: {
        ret = Activator.getImageDescriptor("icons/scl_program.png").createImage();
        break;
      }
      case INCLUDE:
      case INCLUDE_CATEGORY:
        ret = Activator.getImageDescriptor("icons/include.png").createImage();
        break;
      case VARIABLE_SECTION_TYPE:
        ret = Activator.getImageDescriptor("icons/variablesection.png").createImage();
        break;
      case MACRO:
      case MACRO_CATEGORY:
        ret = Activator.getImageDescriptor("icons/macro.png").createImage();
        break;
      case ASSEMBLER_CSECT:
      case ASSEMBLER_ENTRY:
        ret = Activator.getImageDescriptor("icons/assembler.png").createImage();
        break;
      case ASSEMBLER_CSECT_CATEGORY:
      case ASSEMBLER_ENTRY_CATEGORY:
        ret = Activator.getImageDescriptor("icons/assembler.png").createImage();
        break;
      case DSECT_SUBCATEGORY:
      case LOCAL_SUBCATEGORY:
        ret = Activator.getImageDescriptor("icons/assemblerVariable.png").createImage();
        break;
      case JCL_JOB:
        ret = Activator.getImageDescriptor("icons/job.png").createImage();
        break;
      case INVOKEDBY_CATEGORY:
        ret = Activator.getImageDescriptor("icons/invoke_jobs.png").createImage();
        break;
      case JCL_STEP:
        ret = Activator.getImageDescriptor("icons/step.png").createImage();
        break;
      case JCL_PROCEDURE:
        ret = Activator.getImageDescriptor("icons/proc.png").createImage();
        break;
      case DDNAME:
      case DDNAME_CATEGORY:
        ret = Activator.getImageDescriptor("icons/ddname1_16x16.png").createImage();
        break;
      case LOGICAL_NAME:
        ret = Activator.getImageDescriptor("icons/logicalname_16x16.png").createImage();
        break;
      case LIMIT_REACHED:
        ret = Activator.getImageDescriptor("icons/warn_16x16.png").createImage();
        break;
      case STEP_CATEGORY:
        ret = Activator.getImageDescriptor("icons/steps.png").createImage();
        break;
      case DATASET_CATEGORY:
        ret = Activator.getImageDescriptor("icons/datasets.png").createImage();
        break;
      case PGM_CATEGORY:
        ret = Activator.getImageDescriptor("icons/pgms.png").createImage();
        break;
      case JCL_PROCEDURE_CATEGORY:
        ret = Activator.getImageDescriptor("icons/procs.png").createImage();
        break;
      case UTILITY_CATEGORY:
        ret = Activator.getImageDescriptor("icons/utilities.png").createImage();
        break;
      case LOAD_MODULE_CATEGORY:
        ret = Activator.getImageDescriptor("icons/loadmodules.png").createImage();
        break;
      case DS_MEMBER_NAME:
        ret = Activator.getImageDescriptor("icons/membername.png").createImage();
        break;
      case PARAMETER:
      case SCL_VARIABLE:
      case SCL_VARIABLE_CATEGORY:
      case PARAMETER_CATEGORY: {
        ret = Activator.getImageDescriptor("icons/variableinprogram.png").createImage();
        break;
      }
      case DDCL_ELEMENT_NAME:
      case DDCL_ELEMENT:
      case DDCL_ELEMENT_FILE_NAME: {
        ret = Activator.getImageDescriptor("icons/ddcl/element.png").createImage();
        break;
      }
      case DDCL_ELEMENT_TYPE_CATEGORY: {
        ret = Activator.getImageDescriptor("icons/ddcl/elementgroup.png").createImage();
        break;
      }
      case DDCL_PROPERTY_NAME: {
        ret = Activator.getImageDescriptor("icons/ddcl/elementproperty.png").createImage();
        break;
      }
      case IMSDB_TERMINAL: {
        ret = Activator.getImageDescriptor("icons/imsdb_terminal.png").createImage();
        break;
      }
      case IMSDB_DATABASE: {
        ret = Activator.getImageDescriptor("icons/imsdb_database.png").createImage();
        break;
      }
      case IMSDB_TERMINAL_CATEGORY: {
        ret = Activator.getImageDescriptor("icons/imsdb_terminal_group.png").createImage();
        break;
      }
      case IMSDB_DATABASE_CATEGORY: {
        ret = Activator.getImageDescriptor("icons/imsdb_database_group.png").createImage();
        break;
      }
      case MQ_MANAGER: {
        ret = Activator.getImageDescriptor("icons/queue_manager.png").createImage();
        break;
      }
      case MQ_QUEUE: {
        ret = Activator.getImageDescriptor("icons/queue.png").createImage();
        break;
      }
      case ADABAS_VIEW: {
        ret = Activator.getImageDescriptor("icons/adabas_view.png").createImage();
        break;
      }
      case ADABAS_DB: {
        ret = Activator.getImageDescriptor("icons/adabasDB.png").createImage();
        break;
      }
      case ADABAS_FILE: {
        ret = Activator.getImageDescriptor("icons/adabas_table.png").createImage();
        break;
      }
      case COBOL_OR_DDCL: {
        Integer programTypeId = (Integer) re.getProperty("Program Type Id"); //$NON-NLS-1$
        // A missing or non-1 Program Type Id falls back to the DDCL element icon, which matches
        // the key chosen in getImage.
        if (programTypeId == null || programTypeId != 1) {
          ret = Activator.getImageDescriptor("icons/ddcl/element.png").createImage();
        } else {
          ret = getImageByPrgTypeId(re);
        }
        break;
      }
      case DAL: {
        ret = Activator.getImageDescriptor("icons/dal_16X16.png").createImage();
        break;
      }
      case DBI_TABLE: {
        ret = Activator.getImageDescriptor("icons/dbi_16.png").createImage();
        break;
      }

      case SQL_FIELD_TABLE: {
        ret = Activator.getImageDescriptor("icons/SQLTableField.png").createImage();
        break;
      }
      case IMSDB_SEGMENT:
      case IMSDB_LOGICAL_SEGMENT: {
        ret = Activator.getImageDescriptor("icons/RecordFormatMetaData161.gif").createImage();
        break;
      }
      case IMSDB_FIELD:
      case IMSDB_SEARCH_FIELD: {
        // An absent sequence value counts as empty here, so the plain field icon is used. Any
        // non-empty value selects the sequence field icon.
        String seqType = Utils.null2empty(re.getProperty(DatabaseMetadata.IMSDB_FIELD_SEQ.getName()));
        if (seqType.isEmpty()) {
          ret = Activator.getImageDescriptor("icons/XSDField.gif").createImage();
        } else {
          ret = Activator.getImageDescriptor("icons/XSDFieldSeq.gif").createImage();
        }
        break;
      }
      case IMSDB_FULL_FUNCTION:
      case IMSDB_FULL_FUNCTION_CATEGORY:
        ret = Activator.getImageDescriptor("icons/imsDB2.png").createImage();

        break;
      case IMSDB_FAST_PATH:
      case IMSDB_FAST_PATH_CATEGORY:
        ret = Activator.getImageDescriptor("icons/imsDB1.png").createImage();

        break;
      case IMSDB_FILE_ACCESS:
      case IMSDB_FILE_ACCESS_CATEGORY:
        ret = Activator.getImageDescriptor("icons/imsDB4.png").createImage();

        break;
      case IMSDB_LOGICAL:
        ret = Activator.getImageDescriptor("icons/imsDB3.png").createImage();

        break;
      case IMSDB_LOGICAL_CATEGORY:
        ret = Activator.getImageDescriptor("icons/imsDB3.png").createImage();

        break;
      case IMSDB_NOT_AVAILABLE:
      case IMSDB_NOT_AVAILABLE_CATEGORY:
        ret = Activator.getImageDescriptor("icons/imsDB5.png").createImage();

        break;
      case CATALOG_API: {
        ret = Activator.getImageDescriptor("icons/api16x16.png").createImage();

        break;
      }
      case CATALOG_SERVICE: {
        ret = Activator.getImageDescriptor("icons/ServicesSmall.png").createImage();

        break;
      }
      case CATALOG_TARGET: { // API Target
        String tgType = (String) re.getProperty(DatabaseMetadata.CATALOG_TARGET_TYPE.getName());
        // Program targets reuse the program icon logic. IMS transaction targets get the
        // transaction icon, and any other target type returns null.
        if (ApiTargetType.PROGRAM.name().equals(tgType)) {
          // handle as program!
          ret = getImageByPrgTypeId(re);
        } else if (ApiTargetType.IMS_TRANSACTION.name().equals(tgType)) {
          // handle as IMS transaction
          ret = Activator.getImageDescriptor("icons/terTrans2.png").createImage();
        }
        break;
      }
      // Unlisted types return null, so getImage shows no icon for them.
      default:
        break;
    }

    return ret;
  }

  /**
   * get image for program type id.
   * @param re
   * @return
   */
  protected Image getImageByPrgTypeId(ResultElement re) {
    // Program Type Id is unboxed by the switch, so it must be present on every element that
    // reaches this method.
    Integer programTypeId = (Integer) re.getProperty("Program Type Id"); //$NON-NLS-1$
    Image ret;
    // Each listed id maps to one icon, and some icons are shared. For example, ids -1 and 1 both
    // use the COBOL icon, ids 8, 15 and 16 use the assembler icon, and ids 13 and 19 use the SCL
    // icon.
    switch (programTypeId) {
      case -3:
        ret = Activator.getImageDescriptor("icons/utility.png").createImage();
        break;
      case -2:
        ret = Activator.getImageDescriptor("icons/loadmodule.png").createImage();
        break;
      case -1:
        ret = Activator.getImageDescriptor("icons/cobol.png").createImage();
        break;
      case 1:
        ret = Activator.getImageDescriptor("icons/cobol.png").createImage();
        break;
      case 2:
        ret = Activator.getImageDescriptor("icons/Pl1.png").createImage();
        break;
      case 3:
        ret = Activator.getImageDescriptor("icons/natural.png").createImage();
        break;
      case 8:
        ret = Activator.getImageDescriptor("icons/assembler.png").createImage();
        break;
      case 10:
        ret = Activator.getImageDescriptor("icons/adsProcess.png").createImage();
        break;
      case 13:
      case 19:
        ret = Activator.getImageDescriptor("icons/scl_program.png").createImage();
        break;
      case 15:
        ret = Activator.getImageDescriptor("icons/assembler.png").createImage();
        break;
      case 16:
        ret = Activator.getImageDescriptor("icons/assembler.png").createImage();
        break;
      // Unlisted ids fall back to the unknown icon, so this method always returns an image.
      default:
        ret = Activator.getImageDescriptor("icons/unknown.png").createImage();
        break;
    }
    return ret;
  }

  /**
   * Escape the text already displayed in tree, in order to be visible if it contains the ampersand character ( &amp; ). For tree and tables there are no
   * mnemonics so if a single ampersand is found, it must be replaced with a double ampersand "&amp;&amp;"
   * @param text
   * @return
   */
  protected static String escapeText(String text) {
    // The regular expression "&" has no special meaning, so each ampersand is doubled. For
    // example, "R&D & QA" becomes "R&&D && QA". Text without an ampersand is returned unchanged.
    if (text.contains("&")) {
      text = text.replaceAll("&", "&&");
    }
    return text;
  }

  @Override
  public void dispose() {
    // Only the reference to the shared registry is dropped; the images stored in it are not
    // disposed here. Calling getImage after this would fail on the null registry.
    registry = null;
  }

  /**
   * Gives the styled viewer the same text as getText, with no styles applied.
   */
  @Override
  public StyledString getStyledText(Object element) {
    return new StyledString(getText(element));
  }

}
