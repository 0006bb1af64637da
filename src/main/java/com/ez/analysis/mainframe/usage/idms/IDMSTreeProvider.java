/*
 * Builds a results tree of IDMS usages from database rows. buildResultsTree takes the level order
 * and the element-type-to-column map, then hands a MyCallback to the recordset provider, whose
 * processRow walks each row from the root down those levels. At each level it reuses the child
 * with the same key or creates one, whose properties addElementInfo fills from that row. Program
 * levels get a category parent, and a run of IDMS set/record levels collapses into one category
 * plus one element typed by the row's resource type. Past the last level each row adds a
 * STMT_SOURCE_INFO leaf holding the statement's location.
 */
package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class IDMSTreeProvider extends ResultsTreeProvider {
	
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n© Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n" ;
	
	protected List<ResultElementType> elementTypes = null;
	
	/**
	 * Stores the descriptor in the inherited field, which buildResultsTree later reads for the
	 * column map, so it must not be null.
	 */
	public IDMSTreeProvider (UsageDescriptorAdapter descriptor) { 
		this.descriptor = descriptor; 
	}

	/**
	    * Builds the Results Tree 
	    * @param root Root result element of the tree
	    * @param rsProvider DB Provider
	    * @param monitor Progress Monitor
	    */	
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor){
		// retrieve results
		List<ResultElementType> levelsOrder = getLevelsOrder();
		
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();

		// The callback shares the root and builds the tree in place as rows arrive; nothing is
		// returned.
		MyCallback callback = new MyCallback(root, levelsOrder,	elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}
	
	/*
	    * Adds properties for the ResultElement
	    * @param resultElement 
	    * @param r Row Result
	    */
	private void addElementInfo(ResultElement resultElement, Row r) {
		// Called only when a node is first created, so a node shared by many rows keeps the
		// properties of the first row that made it; other types get no properties.
		switch (resultElement.getType()) {
	        case IDMS_SCHEMA:
	        case IDMS_SUBSCHEMA: {
	        	String category;
				// Picks the category label that matches the element's own type, so one case block
				// serves both schema and subschema.
				if (resultElement.getType().equals(ResultElementType.IDMS_SCHEMA))
					category = ResultElementType.IDMS_SCHEMA.getDisplayName();
				else
					category = ResultElementType.IDMS_SUBSCHEMA.getDisplayName();
				GenericProgramRelatedNode prgNodeIDMS = new GenericProgramRelatedNode(resultElement.getName(), category);
				resultElement.addProperty("Node_Mainframe", prgNodeIDMS);
	            break;
	        }
	        case IDMS_SET:
	        case IDMS_RECORD: {
	        	Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
	        	resultElement.addProperty("Program Type Id", programTypeId);
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.IDMS_SET_OR_RECORD_ID.getName());
				int type = (Integer) r.getColumnValue(DatabaseMetadata.RESOURCE_TYPE.getName());
				// map the resource type to its IDMS type id
				Integer idmsTypeId = null;
				// Example: a resource type of 77 stores 75 and 78 stores 76; any other value adds
				// no Resource Type property.
				if (type == 77)
					idmsTypeId = 75;
				else if (type == 78)
					idmsTypeId = 76;
				if (idmsTypeId != null)
					resultElement.addProperty("Resource Type", idmsTypeId);
				
				String category;
				
				// The element type was already set from the resource type in processRow, so this
				// label follows that choice and not the level order.
				if (resultElement.getType().equals(ResultElementType.IDMS_SET)) {
					category = ResultElementType.IDMS_SET.getDisplayName();
				} else {
					category = ResultElementType.IDMS_RECORD.getDisplayName();
				}
				
	        	GenericProgramRelatedNode prgNodeIDMS = new GenericProgramRelatedNode(resultElement.getName(), category);
	        	resultElement.addProperty("Node_Mainframe", prgNodeIDMS);

				break;
			   }
	        case PROGRAM: {
	        	Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
				resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
				Integer  programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId);
				// null2empty makes a missing path an empty string, so the stored path and the file
				// attribute never receive null.
				String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
				resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
				
				Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
				Integer prgStartCol =(Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
				Integer prgEndRow =(Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
				Integer prgEndCol =(Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
				
				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
				// The program's start and end row and column go with its path so the element can
				// be tied to a region of its source file.
				Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);

				// The ancestor id is read and stored only when an ancestor name is present.
				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				if (ancestorName != null && !ancestorName.isEmpty()) {
					resultElement.addProperty("Ancestor Name", ancestorName);
					Integer ancestorId= (Integer)r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
					resultElement.addProperty("Ancestor Id", ancestorId);
				}

				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
	        }
	        case STMT_SOURCE_INFO: {
	        	Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
	        	resultElement.addProperty("Program Type Id", programTypeId);
				String stmtPath = Utils.null2empty(r.getColumnValue( DatabaseMetadata.STMT_PATH_STR.getName()));
				String stmtDescr = Utils.null2empty(r.getColumnValue( DatabaseMetadata.STMT_TYPE_NAME.getName()));
				// The numeric program type id is turned into a program type string for the
				// statement node.
				String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
				StmtSourceInfoNode stmtNode = new StmtSourceInfoNode(stmtPath, stmtDescr, prgType);
				resultElement.addProperty("Node_Mainframe", stmtNode);
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
				Integer startRow =(Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
				resultElement.addProperty("Stmt Start Row", startRow);
				Integer startCol =(Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
				Integer endRow =(Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
				Integer endCol =(Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
				// Same file-attribute call as for programs, but with the statement's path and
				// bounds, so the leaf points at the statement itself.
				Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
				break;
	        }
	        case PROJECT_INFO: {
	        	resultElement.addProperty("ProjectInfo", r.getProjectInfo());
	            break;
	        }
			default: {
				break;
			}	
		}
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder() ;
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit(){
		// Returns a new set on each call holding PROGRAM alone.
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.PROGRAM);	
		return ret;
	}
	
	/**
	 * Specific Callback for the process row
	 *
	 */
	class MyCallback extends AbstractProcessRowCallback{
		
	    /**
	     * Public Constructor.
	     *
	     * @param root Result Element root
	     * @param levelsOrder  List of the Result Element Type
	     * @param elemTypeToElemNameColumnsMap Map with the ResultElementType for each column
	     * @see RecordsetProvider#load
	     */
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,	Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super( root, levelsOrder, elemTypeToElemNameColumnsMap);	
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {  
			// parent moves one level down per pass, so each level's node is created under the node
			// found or made for the level before.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo(); 
			
			// The bound is inclusive: passes 0 to size-1 handle the listed levels, and the extra
			// pass at size adds the leaf.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()){
				
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					ResultElement categoryResultElement = null;
					
					// When the map's column for a level is the PROJECT_INFO name, the node is
					// named after the row's project, not a column value.
					String name = Utils.null2empty( ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? 
							       projectInfo.getName() : r.getColumnValue(elemNameColumn));
					
					String key = name;
					if(levelElementType.equals(ResultElementType.PROGRAM)){
						Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						// Example: id 12 and name PAY give key 12PAY, so programs with the same
						// name but different ids become separate nodes; with no id the name alone
						// is the key.
						if(id != null) key = id.toString().concat(name);
						// next method adds a new parent of type CATEGORY before PROGRAM parent
						parent=ProgramUtils.getOrCreateCategoryForProgram(r, parent,name);
						
					} else if (levelElementType.equals(ResultElementType.IDMS_SET) || levelElementType.equals(ResultElementType.IDMS_RECORD)) {
						// the resource type decides whether the row is a record (77) or a set (78)
						Integer setOrRecordTypeId = (Integer) r.getColumnValue(DatabaseMetadata.RESOURCE_TYPE.getName());
						// A resource type other than 77 or 78 leaves the level's listed type
						// unchanged.
						if (setOrRecordTypeId == 77)
							levelElementType = ResultElementType.IDMS_RECORD;
						else if (setOrRecordTypeId == 78)
							levelElementType = ResultElementType.IDMS_SET;
						categoryResultElement = Utils.getCategory(levelElementType, parent, null);
						
						parent = categoryResultElement;
						// Example: for levels [PROGRAM, IDMS_SET, IDMS_RECORD], at index 1 this
						// loop moves levelIndex to 2, the outer increment then reaches 3, equal to
						// size, and the leaf is added, so the row yields one IDMS element rather
						// than two.
						for (; levelIndex < levelsOrder.size()-1 
								&& (levelsOrder.get(levelIndex+1).equals(ResultElementType.IDMS_SET)
										|| levelsOrder.get(levelIndex+1).equals(ResultElementType.IDMS_RECORD)); levelIndex++) {
									//nothing to do, only moving levelIndex to the last IDMS category
								}
					}
					
					// Lookup by key lets rows with the same path share nodes; a new node gets its
					// properties and project info before it is attached.
					ResultElement resultElement = parent.getChild(key);
					if (resultElement == null){
						resultElement = new ResultElement(name,	levelElementType, parent);	
						IDMSTreeProvider.this.addElementInfo(resultElement, r);	
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					
					// Called with the parent that holds the element, which for programs and IDMS
					// sets or records is the category added above.
					IDMSTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				}
				else if (levelIndex == levelsOrder.size()){
					// The leaf is named from the PROGRAM name column even though it carries
					// statement information.
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.PROGRAM); // get the key of PROGRAM element type from map
					String prgName = Utils.null2empty( r.getColumnValue(elemNameColumn) );				// get the name of the PROGRAM element type from report
					// No lookup is made here, so each row makes its own leaf under the deepest
					// node.
					ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(resultElement, projectInfo); 
					IDMSTreeProvider.this.addElementInfo(resultElement, r); 
					// The leaf is added under its display name, not the key scheme used for the
					// level nodes.
					parent.addChild(resultElement.getDisplayName(), resultElement);
				}
			}
			// Returns true for every row; no row is rejected here.
			return true;
		}	
	}
}
