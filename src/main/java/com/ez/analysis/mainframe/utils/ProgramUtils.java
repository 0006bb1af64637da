package com.ez.analysis.mainframe.utils;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;

public class ProgramUtils {

	public final static String STEP_NAME_IN_JCL = "stepInJCL executing pgm or proc"; 
	public final static int LOAD_MODULE_ID = -2;
	public final static int UTILITY_ID = -3;

	/**
	 * Returns a fake alternative to Program Type Code for load module and utilities.<br>
	 * Negative values (-2, -3) are returned for load module and utilities
	 * @param prgName name of the program (if program name found in utility list then it's a utility else it could be a loadmodule)
	 * @return proper fake ProgramTypeId
	 */
	public static int getFakeProgTypeID(String prgName) {
		// Any name not on the utility list is treated as a load module.
		int ret = LOAD_MODULE_ID;
		if (Utils.isUtility(prgName))
			ret = UTILITY_ID;

		return ret;
	}

	/**
	 * Sets a fake Program Type Code for load module and utilities
	 * @param resultElement the relation node for which we set the fake ProgramTypeId
	 * @param prgName name of the program (if program name found in utility list then it's a utility
	 *            else it could be a loadmodule)
	 */
	public static void setFakeProgTypeID(ResultElement resultElement, String prgName) {
		int id = ProgramUtils.getFakeProgTypeID(prgName);
		resultElement.addProperty("Program Type Id", id);
	}

	/**
	 * Tries to get filled the program type code name from properties. <br>
	 * If not found then try to find it by properties program type id
	 * 
	 * @param resultElement
	 * @return null if the information is not found
	 */
	public static String getProgramTypeAsString(ResultElement resultElement) {

		// A string already cached on the element wins over the type id.
		String programType = (String) resultElement.getProperty("ProgramTypeAsString");
		if (programType != null)
			return programType;

		if (resultElement.getProperty("Program Type Id") != null) {
			Integer programTypeId = (Integer) resultElement.getProperty("Program Type Id");
			programType = getProgramTypeAsString(programTypeId);
		}

		// Caches the result, even when it is null, so later calls skip the lookup.
		resultElement.addProperty("ProgramTypeAsString", programType);
		return programType;
	}

	/**
	 * @param programTypeId
	 * @return program type code as string
	 */
	public static String getProgramTypeAsString(Integer programTypeId) {
		String programType;
		switch (programTypeId) {
		case UTILITY_ID:
			programType = ResultElementType.UTILITY.getDisplayName();
			break;
		case LOAD_MODULE_ID:
			programType = ResultElementType.LOAD_MODULE.getDisplayName();
			break;
		// program types 15 and 16 are reported as program type 8
		case 15:
		case 16:
			// Type 8's name is used for both of these ids.
			programType = Utils.getPrgType(String.valueOf(8));
			break;

		default:
			programType = Utils.getPrgType(programTypeId.toString());
			break;
		}

		return programType;
	}

	/**
	 * Any id other than the two negative ones maps to PROGRAM. The comparison unboxes, so a null
	 * id throws.
	 */
	public static ResultElementType getProgramResultElementType(Integer programTypeId) {
		ResultElementType ret = ResultElementType.PROGRAM;

		if (LOAD_MODULE_ID == programTypeId)
			ret = ResultElementType.LOAD_MODULE;
		else if (UTILITY_ID == programTypeId)
			ret = ResultElementType.UTILITY;

		return ret;
	}

	public static ResultElement getOrCreateCategoryForProgram(Row r, ResultElement parent, String name) {
		Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
		String programType = null;

		// Null or 0 means the row has no real type, so a negative id is derived from the name and
		// programType stays null for getCategory.
		if (programTypeId != null && programTypeId != 0) {
			programType = ProgramUtils.getProgramTypeAsString(programTypeId);
		} else {
			programTypeId = ProgramUtils.getFakeProgTypeID(name);
		}

		ResultElementType elemType = ProgramUtils.getProgramResultElementType(programTypeId);
		ResultElement categoryResultElement = com.ez.analysis.mainframe.usage.ui.Utils.getCategory(elemType, parent,
				programType);
		// Stores the id actually used, real or derived, so getProgramTypeAsString can resolve it
		// later.
		categoryResultElement.addProperty("Program Type Id", programTypeId);

		return categoryResultElement;
	}

	public static void setPropertiesViewer(ResultElement resultElement, String name, String path, String programType) {
		// programType must not be null. Only the exact utility and load module display names get a
		// generic node; any other value is treated as a source type shown at the path.
		if (programType.equals(ResultElementType.UTILITY.getDisplayName())) {
			GenericProgramRelatedNode prgNode = new GenericProgramRelatedNode(name,
					ResultElementType.UTILITY.getDisplayName());
			resultElement.addProperty("Node_Mainframe", prgNode);
		} else if (programType.equals(ResultElementType.LOAD_MODULE.getDisplayName())) {
			GenericProgramRelatedNode prgNode = new GenericProgramRelatedNode(name,
					ResultElementType.LOAD_MODULE.getDisplayName());
			resultElement.addProperty("Node_Mainframe", prgNode);
		} else {
			MainframeSourceNode prgNode = new MainframeSourceNode(programType, path);
			resultElement.addProperty("Node_Mainframe", prgNode);
		}
	}

}
