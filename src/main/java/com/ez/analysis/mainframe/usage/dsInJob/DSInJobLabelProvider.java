/*
 * Supplies the tooltip, label text and icon for usage result elements. JCL step elements are
 * handled here, and every other type goes to the parent label provider. For a step, the text and
 * tooltip fill message templates with the called procedure-or-program name stored on the element
 * and the step name; the tooltip also adds a program type. getImage caches icons in the shared
 * image registry under a type key and calls createImage only on a cache miss, so the key chosen
 * for a step must agree with the icon createImage picks for it.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.JobWithMemberLabelProvider;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for data set in job usage results, with specific texts and images for JCL steps.
 */
public class DSInJobLabelProvider extends JobWithMemberLabelProvider {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Default constructor.
   * 
   * @param registry
   *          image registry for this label provider
   */
  public DSInJobLabelProvider(ImageRegistry registry) {
    super(registry);
  }

  @Override
  public String getToolTipText(Object element) {
    String tooltip = null;

    // The cast means any element that is not a ResultElement fails with a ClassCastException
    // rather than falling through to the parent.
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();

    if (ResultElementType.JCL_STEP.equals(type)) {
      // A step without a "Program Type Id" property is treated as calling a procedure, so the
      // procedure display name is the default type shown.
      String prgType = ResultElementType.JCL_PROCEDURE.getDisplayName();
      if (re.getProperty("Program Type Id") != null) {
        prgType = ProgramUtils.getProgramTypeAsString(re);
      }

      // The stored value is passed to the template unchanged, including when the property is
      // absent.
      String prgOrProcInStep = (String) re.getProperty(DatabaseMetadata.STEP_PROC_OR_PGM.getName());
      // The argument order (type, called program or procedure, step name) must match the
      // placeholders of the "step.tooltip" message.
      tooltip = Messages.getString(DSInJobLabelProvider.class, "step.tooltip", new String[] { prgType, prgOrProcInStep,
          re.getName() });
    } else {
      tooltip = super.getToolTipText(element);
    }
    return tooltip;
  }

  @Override
  public String getText(Object element) {
    String text = null;

    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();

    if (ResultElementType.JCL_STEP.equals(type)) {
      String prgOrProcInStep = (String) re.getProperty(DatabaseMetadata.STEP_PROC_OR_PGM.getName());
      // Same template scheme as the tooltip, but without the program type: called program or
      // procedure first, then the step name.
      text = Messages.getString(DSInJobLabelProvider.class, "step.text", new String[] { prgOrProcInStep, re.getName() });
    } else {
      text = super.getText(element);
    }
    return text;
  }

  @Override
  public Image getImage(Object element) {
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();

    Image img = null;
    // An element with a null type gets no image, and the registry is not consulted.
    if (type != null) {
      String reTypeString = type.name();

      // For steps, the cache key is the program type string, or the procedure display name when no
      // type id exists, so all steps of one program type share one cached icon; other types are
      // keyed by their enum name.
      if (type.equals(ResultElementType.JCL_STEP)) {
        reTypeString = ResultElementType.JCL_PROCEDURE.getDisplayName();
        if (re.getProperty("Program Type Id") != null) {
          reTypeString = ProgramUtils.getProgramTypeAsString(re);
        }
      }
      img = registry.get(reTypeString);
      if (img == null) {
        img = createImage(re);
        // Only non-null images are cached, so a failed creation is attempted again on the next
        // call.
        if (img != null)
          registry.put(reTypeString, img);
      }
    }
    return img;
  }

  @Override
  protected Image createImage(ResultElement element) {
    Image ret = null;

    if (ResultElementType.JCL_STEP.equals(element.getType())) {
      // Uses the same test as the cache key in getImage, so the procedure icon is stored only
      // under the procedure key.
      if (element.getProperty("Program Type Id") == null) {
        // A new Image is created on each call; getImage is what stores it in the registry for
        // reuse.
        ret = Activator.getImageDescriptor("icons/proc.png").createImage();
      } else {
        ret = getImageByPrgTypeId(element);
      }
    } else {
      ret = super.createImage(element);
    }
    return ret;
  }
}
