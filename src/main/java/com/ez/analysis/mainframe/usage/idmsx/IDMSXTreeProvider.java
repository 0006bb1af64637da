/*
 * Turns IDMSX usage query rows into a tree of ResultElement nodes. buildResultsTree takes the
 * level order and the map from element type to name column, wraps them in a MyCallback, and passes
 * it to the recordset provider's load. MyCallback.processRow walks one row down the levels from
 * the root. At each level it reuses or creates a category and an element, and it ends with a
 * statement leaf. New nodes get their properties from addElementInfo, chosen by element type;
 * program rows of type 14 skip the program level and use the DDCL element level, which other
 * programs skip.
 */
package com.ez.analysis.mainframe.usage.idmsx;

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

/**
 * Builds the results tree for IDMSX usage.
 */
public class IDMSXTreeProvider extends ResultsTreeProvider {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Holdings\n" + "5737-B16\n"
                                                   + "\u00a9 Copyright Example Holdings 2003, 2016.\n"
                                                   + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
                                                   + "restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

    protected List<ResultElementType> elementTypes = null;

    /**
     * Only stores the descriptor in the inherited field; buildResultsTree later reads the
     * element-type-to-name-column map from it.
     */
    public IDMSXTreeProvider( UsageDescriptorAdapter descriptor ) {
        this.descriptor = descriptor;
    }

    @Override
    public void buildResultsTree( ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor ) {
        // Level order and column map are read once per build and shared by every row the callback
        // handles.
        List<ResultElementType> levelsOrder = getLevelsOrder();
        Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();

        MyCallback callback = new MyCallback( root, levelsOrder, elemTypeToElemNameColumnsMap );

        // The rows reach MyCallback.processRow, so the tree under root grows as the provider loads
        // rather than after it.
        rsProvider.load( callback, monitor );
    }

    /**
     * Fills in the properties of a freshly created node from the row that caused it. processRow
     * calls it once per node, so rows that reuse an existing node never change its properties.
     * Types without a case, such as category types, get nothing.
     */
    private void addElementInfo( ResultElement resultElement, Row row ) {
        switch( resultElement.getType() ) {
            case IDMSX_SCHEMA: {
                // The schema's element identity is a fixed type id of 6, the row's schema id, and
                // the node's own name.
                resultElement.addProperty( DatabaseMetadata.IDMS_SCHEMA_NAME.getName(), resultElement.getName() );
                
                // usage properties
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), 6 );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_ID.getName(),
                                           row.getColumnValue( DatabaseMetadata.IDMS_SCHEMA_ID.getName() ) );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_NAME.getName(), resultElement.getName() );
                
                // properties view properties
                GenericProgramRelatedNode prgNodeSchema = new GenericProgramRelatedNode( resultElement.getName(),
                                                                                         ResultElementType.IDMSX_SCHEMA.getDisplayName() );
                resultElement.addProperty( "Node_Mainframe", prgNodeSchema );
                break;
            }
            case IDMSX_SUBSCHEMA: {
                // Same layout as the schema case, but with a fixed type id of 9 and the subschema
                // id column.
                resultElement.addProperty( DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName(), resultElement.getName() );
                
                // usage properties
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), 9 );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_ID.getName(),
                                           row.getColumnValue( DatabaseMetadata.IDMS_SUBSCHEMA_ID.getName() ) );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_NAME.getName(), resultElement.getName() );
                
                // properties view properties
                GenericProgramRelatedNode prgNodeSubschema = new GenericProgramRelatedNode( resultElement.getName(),
                                                                                            ResultElementType.IDMSX_SUBSCHEMA.getDisplayName() );
                resultElement.addProperty( "Node_Mainframe", prgNodeSubschema );
                break;
            }
            case IDMS_SET:
            case IDMS_RECORD: {
                // The resource type column must be non-null here, since the cast unboxes to int.
                int type = (Integer) row.getColumnValue( DatabaseMetadata.RESOURCE_TYPE.getName() );
                Integer idmsTypeId = null;
                // Folds the row's resource type into one of two ids. For example, 3, 75 or 77 give
                // 3, and 10, 76 or 78 give 10. Any other value leaves idmsTypeId null, so the
                // Resource Type property is not added.
                if( type == 3 || type == 75 ) {
                    idmsTypeId = 3;
                } else if( type == 10 || type == 76 ) {
                    idmsTypeId = 10;
                } else if( type == 77 ) {
                    idmsTypeId = 3;
                } else if( type == 78 ) {
                    idmsTypeId = 10;
                }
                
                // usage properties
                resultElement.addProperty( DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName(),
                                           row.getColumnValue( DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName() ) ) ;
                if( idmsTypeId != null ) {
                    resultElement.addProperty( "Resource Type", idmsTypeId );
                }
                
                // properties view properties
                Integer recOrSetStartRow = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_START_ROW.getName()  );
                Integer recOrSetStartCol = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_START_COL.getName()  );
                // A source location is attached only when both start coordinates exist. End
                // coordinates may still be null and are passed on as they are. The file attribute
                // is tagged with the fixed type string "14".
                if( ( recOrSetStartRow != null ) && ( recOrSetStartCol != null ) ) {
                    String ddclPath = Utils.null2empty( row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_PATH.getName() ) );

                    Integer recOrSetEndRow = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_END_ROW.getName() );
                    Integer recOrSetEndCol = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_END_COL.getName() );
                    Utils.setFileAttribute( resultElement, String.valueOf( 14 ),
                                            ddclPath, recOrSetStartRow, recOrSetStartCol, recOrSetEndRow, recOrSetEndCol );
                }
                String category;
                // The display category follows the node's final type, which processRow may have
                // switched between set and record from the resource type.
                if( resultElement.getType().equals( ResultElementType.IDMS_SET ) ) {
                    category = ResultElementType.IDMS_SET.getDisplayName();
                } else {
                    category = ResultElementType.IDMS_RECORD.getDisplayName();
                }
                GenericProgramRelatedNode prgNode = new GenericProgramRelatedNode( resultElement.getName(), category );
                resultElement.addProperty( "Node_Mainframe", prgNode );
                break;
            }
            case PROGRAM: {
                // Program type id is unboxed at the check below, so it must be present for program
                // rows.
                Integer id = (Integer) row.getColumnValue( DatabaseMetadata.PRG_ID.getName() );
                resultElement.addProperty( DatabaseMetadata.PRG_ID.getName(), id );
                
                // usage properties
                Integer programTypeId = (Integer) row.getColumnValue( DatabaseMetadata.PRG_TYPE_ID.getName() );
                resultElement.addProperty( "Program Type Id", programTypeId );
                
                // processRow skips the program level for type 14 before creating a node. Program
                // nodes that reach this method therefore come from the other types, which get
                // path, viewer and location data.
                if( programTypeId.intValue() != 14 ) {
                    // properties view properties
                    String programPath = Utils.null2empty( row.getColumnValue( DatabaseMetadata.PRG_PATH.getName() ) );
                    resultElement.addProperty( DatabaseMetadata.PRG_PATH.getName(), programPath );
                    Integer prgStartRow = (Integer) row.getColumnValue( DatabaseMetadata.PRG_START_ROW.getName() );
                    Integer prgStartCol = (Integer) row.getColumnValue( DatabaseMetadata.PRG_START_COL.getName() );
                    Integer prgEndRow = (Integer) row.getColumnValue( DatabaseMetadata.PRG_END_ROW.getName() );
                    Integer prgEndCol = (Integer) row.getColumnValue( DatabaseMetadata.PRG_END_COL.getName() );
                    
                    // viewer properties
                    String programName = Utils.null2empty( row.getColumnValue( DatabaseMetadata.PRG_NAME.getName() ) );
                    String programType = ProgramUtils.getProgramTypeAsString( resultElement );
                    ProgramUtils.setPropertiesViewer( resultElement, programName, programPath, programType );
                    Utils.setFileAttribute( resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol );
                }
                // Project info is attached for every program node, whatever its type.
                resultElement.addProperty( "ProjectInfo", row.getProjectInfo() );
                
                break;
            }
            // Statement leaves carry the statement's own path and span, and also the start row
            // under its own key. Their display name is the program name.
            case STMT_SOURCE_INFO: {
                // usage properties
                Integer programTypeId = (Integer) row.getColumnValue( DatabaseMetadata.PRG_TYPE_ID.getName() );
                resultElement.addProperty( "Program Type Id", programTypeId );
                String stmtPath = Utils.null2empty( row.getColumnValue( DatabaseMetadata.STMT_PATH_STR.getName() ) );
                resultElement.addProperty( DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath );
                // add the corresponding node from the mainframe sub-plugin
                String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType( String.valueOf( programTypeId ) );
                String stmtTypeName = (String) row.getColumnValue( DatabaseMetadata.STMT_TYPE_NAME.getName() );
                resultElement.addProperty( "Node_Mainframe", new StmtSourceInfoNode( stmtPath, stmtTypeName, programTypeStmt ) );
                Integer startRow = (Integer) row.getColumnValue( DatabaseMetadata.STMT_START_ROW.getName() );
                resultElement.addProperty( "Stmt Start Row", startRow );
                
                // properties view properties
                Integer startCol = (Integer) row.getColumnValue( DatabaseMetadata.STMT_START_COL.getName() );
                Integer endRow = (Integer) row.getColumnValue( DatabaseMetadata.STMT_END_ROW.getName() );
                Integer endCol = (Integer) row.getColumnValue( DatabaseMetadata.STMT_END_COL.getName() );
                // toString fails on a null program type id, so statement rows need that column.
                Utils.setFileAttribute( resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol );
                break;
            }
            case PROJECT_INFO: {
                resultElement.addProperty( "ProjectInfo", row.getProjectInfo() );
                break;
            }
            // Unlike schemas and subschemas, the element type id comes from the row's category
            // column rather than a fixed number.
            case DDCL_ELEMENT: {
                // usage properties
                Integer programTypeId = (Integer) row.getColumnValue( DatabaseMetadata.PRG_TYPE_ID.getName() );
                resultElement.addProperty( "Program Type Id", programTypeId );
                Integer categoryNr = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_CATEGORY.getName() );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), categoryNr ) ;
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_ID.getName(),
                                           row.getColumnValue( DatabaseMetadata.DDCL_ELEM_ID.getName() ) );
                resultElement.addProperty( DatabaseMetadata.DDCL_ELEM_NAME.getName(), resultElement.getName() );

                // properties view properties
                Integer elemStartRow = (Integer) row.getColumnValue( DatabaseMetadata.PRG_START_ROW.getName() );
                Integer elemStartCol = (Integer) row.getColumnValue( DatabaseMetadata.PRG_START_COL.getName() );
                Integer elemEndRow = (Integer) row.getColumnValue( DatabaseMetadata.PRG_END_ROW.getName() );
                Integer elemEndCol = (Integer) row.getColumnValue( DatabaseMetadata.PRG_END_COL.getName() );
                String elemPath = Utils.null2empty( row.getColumnValue( DatabaseMetadata.PRG_PATH.getName() ) );
                Utils.setFileAttribute( resultElement, programTypeId.toString(), elemPath, elemStartRow, elemStartCol, elemEndRow, elemEndCol );
                GenericProgramRelatedNode prgNodeDDCL = new GenericProgramRelatedNode( resultElement.getName(), ResultElementType.DDCL_ELEMENT.getDisplayName() );
                resultElement.addProperty( "Node_Mainframe", prgNodeDDCL );
                break;
            }
            default:
                break;
        }
    }
    

    /**
     * Inner class, so processRow can call the outer addElementInfo. The root, the level order and
     * the column map come in through the base constructor and serve every row.
     */
    class MyCallback extends AbstractProcessRowCallback {

        public MyCallback( ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap ) {
            super( root, levelsOrder, elemTypeToElemNameColumnsMap );
        }

        @Override
        public boolean processRow( Row row, int rowIndex, IProgressMonitor monitor ) {
            // parent always points at the node the next level hangs under. It starts at root for
            // each row.
            ResultElement parent = root;
            ProjectInfo projectInfo = row.getProjectInfo();

            // The loop runs one step past the last level. That extra step adds the statement leaf
            // under whatever node the levels ended on.
            for( int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++ ) {
                if( levelIndex < levelsOrder.size() ) {
                    // in this case we create or retrieve categories
                    ResultElementType levelElementType = levelsOrder.get( levelIndex );
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get( levelElementType );
                    ResultElement categoryResultElement = null;
                    // A level mapped to the PROJECT_INFO name takes its name from the row's
                    // project rather than a column. A missing value becomes an empty name.
                    String name = Utils.null2empty(
                                                    ResultElementType.PROJECT_INFO.name().equals( elemNameColumn ) ? projectInfo.getName()
                                                                                                                                : row.getColumnValue( elemNameColumn ) );
                    String key = name;

                    // For programs the lookup key prefixes the id. For example, id 42 and name
                    // PAYROLL give key 42PAYROLL, so same-named programs with different ids stay
                    // separate nodes.
                    if( levelElementType.equals( ResultElementType.PROGRAM ) ) {
                        // for programs, create or retrieve the program category
                        Integer id = (Integer) row.getColumnValue( DatabaseMetadata.PRG_ID.getName() );
                        if( id != null ) {
                            key = id.toString() + name;
                        }
                        Integer progrTypeID = (Integer) row.getColumnValue( DatabaseMetadata.PRG_TYPE_ID.getName() );
                        // continue leaves parent unchanged, so the next level attaches directly to
                        // the node above the program level.
                        if( progrTypeID.intValue() == 14 ) {
                            // program type 14 is shown as a DDCL element instead
                            continue;
                        }
                        parent = ProgramUtils.getOrCreateCategoryForProgram( row, parent, name );
                        
                    } else if( levelElementType.equals( ResultElementType.IDMS_SET )
                                       || levelElementType.equals( ResultElementType.IDMS_RECORD ) ) {
                        // create a category for results from SET or RECORD
                        Integer setOrRecordTypeId = (Integer) row.getColumnValue( DatabaseMetadata.RESOURCE_TYPE.getName() );
                        // The level type is replaced from the resource type: 3 or 77 gives a
                        // record, 10 or 78 gives a set. Other values keep the configured type. The
                        // column must be non-null for the unboxing.
                        if( ( setOrRecordTypeId.intValue() == 3 ) || ( setOrRecordTypeId.intValue() == 77 ) ) {
                            levelElementType = ResultElementType.IDMS_RECORD;
                        } else if( ( setOrRecordTypeId.intValue() == 10 ) || ( setOrRecordTypeId.intValue() == 78 ) ) {
                            levelElementType = ResultElementType.IDMS_SET;
                        }
                        categoryResultElement = Utils.getCategory( levelElementType, parent, null );
                        parent = categoryResultElement;
                        // skip the following set/record levels
                        for( ; ( levelIndex < levelsOrder.size() - 1 )
                               && ( levelsOrder.get( levelIndex + 1 ).equals( ResultElementType.IDMS_SET )
                               || levelsOrder.get( levelIndex + 1 ).equals( ResultElementType.IDMS_RECORD ) ); levelIndex++ ) {
                            continue;
                        }

                    } else if( levelElementType.equals( ResultElementType.DDCL_ELEMENT ) ) {
                        // create a category for results from program type 14; ignore all other program types
                        Integer progrTypeID = (Integer) row.getColumnValue( DatabaseMetadata.PRG_TYPE_ID.getName() );
                        // Non-14 program rows skip this level and keep the current parent,
                        // mirroring the program-level skip.
                        if( progrTypeID.intValue() != 14 ) {
                            continue;
                        }
                        Integer elemType = (Integer) row.getColumnValue( DatabaseMetadata.DDCL_ELEMENT_CATEGORY.getName() );
                        // A null category number adds no named category, so the element goes
                        // straight under the current parent.
                        if( elemType != null ) {
                            String elemTypeName = com.ez.mainframe.data.utils.Utils.getExternalizedType4DDCLComponent( elemType );
                            parent = Utils.getCategory( levelElementType, parent, elemTypeName );
                        }
                    }
                    // Nodes are found by key under the current parent. Only the first row with a
                    // given key builds and fills the node; later rows reuse it.
                    ResultElement resultElement = parent.getChild( key );
                    if( resultElement == null ) {
                        resultElement = new ResultElement( name, levelElementType, parent );
                        addElementInfo( resultElement, row );
                        Utils.completeProjectInfo( resultElement, projectInfo );
                        parent.addChild( key, resultElement );
                    }
                    // Checked on every visit to a level, including ones that only reuse an
                    // existing node.
                    checkLimitReached( levelElementType, root, parent );
                    parent = resultElement;
                } else if( levelIndex == levelsOrder.size() ) {
                    // in this case we create the statement element
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get( ResultElementType.PROGRAM );
                    String prgName = Utils.null2empty( row.getColumnValue( elemNameColumn ) );
                    // Unlike the level nodes, a new statement leaf is made for every row instead
                    // of being looked up first.
                    ResultElement resultElement = new ResultElement( prgName, ResultElementType.STMT_SOURCE_INFO, parent );
                    Utils.completeProjectInfo( resultElement, projectInfo );
                    addElementInfo( resultElement, row );
                    parent.addChild( resultElement.getDisplayName(), resultElement );
                }
            }
            // Every row returns true, whatever was added.
            return true;
        }
    }

    @Override
    protected boolean isTreeLevelOrderSameAsFiltersOrder() {
        // Uses the base class's default answer unchanged.
        return defaultIsTreeLevelOrderSameAsFiltersOrder();
    }

    @Override
    protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
        // Only the program level is listed, and a new set is built on each call.
        Set<ResultElementType> ret = new HashSet<ResultElementType>();
        ret.add( ResultElementType.PROGRAM );
        return ret;
    }

}
