/*
 * Builds a result tree of IMS DB usage from the rows of a recordset. buildResultsTree hands an
 * inner callback to the recordset provider, and each row reaching processRow is walked through the
 * configured level order. At each level a child is found or created under the current parent, and
 * program and IMS DB levels first go through category nodes. After the last level a
 * statement-source leaf is attached. The callback keeps the root, the level order and the
 * type-to-column map given to its base class, and calls back into the outer provider to check
 * result limits.
 */
package com.ez.analysis.mainframe.usage.imsdb;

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

@Deprecated
public class IMSDBTreeProvider extends ResultsTreeProvider {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
            + "5737-B16\n" //$NON-NLS-1$
            + "© Copyright Example Vendor 2003, 2016.\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$

    /**
     * The descriptor is stored in the inherited field and must be set before buildResultsTree,
     * which reads its type-to-column map.
     */
    public IMSDBTreeProvider(UsageDescriptorAdapter descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
        List<ResultElementType> levelsOrder = getLevelsOrder();
        Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
        MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);

        rsProvider.load(callback, monitor);
    }

    @Override
    protected boolean isTreeLevelOrderSameAsFiltersOrder() {
        return defaultIsTreeLevelOrderSameAsFiltersOrder();
    }

    @Override
    protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
        Set<ResultElementType> ret = new HashSet<ResultElementType>();
        ret.add(ResultElementType.PROGRAM);
        ret.add(ResultElementType.IMSDB);
        return ret;
    }

    /**
     * Non-static so that processRow can reach the outer provider's checkLimitReached through
     * IMSDBTreeProvider.this.
     */
    class MyCallback extends AbstractProcessRowCallback {

        public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
                          Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
            super(root, levelsOrder, elemTypeToElemNameColumnsMap);

        }

        @Override
        public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
            ResultElement parent = root;
            ProjectInfo projectInfo = r.getProjectInfo();

            for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {

                if (levelIndex < levelsOrder.size()) { // levels of the tree
                    ResultElementType levelElementType = levelsOrder.get(levelIndex);
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
                    // A name column equal to the PROJECT_INFO constant name means the name comes
                    // from the row's ProjectInfo, not from a column. Nulls become empty strings so
                    // the key lookup below has a value.
                    String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
                    // Kept apart because the IMSDB branch replaces levelElementType, while the
                    // limit check must still see the configured level type.
                    ResultElementType currentElemType = levelElementType;
                    String key = name;

                    // Programs are keyed by id plus name, so two programs both named PAYROLL with
                    // ids 7 and 9 get keys "7PAYROLL" and "9PAYROLL" and stay separate nodes.
                    // Without an id the key is the bare name.
                    if (levelElementType.equals(ResultElementType.PROGRAM)) {
                        Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
                        if (id != null) {
                            key = id.toString().concat(name);
                        }
                        parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
                    } else if (levelElementType.equals(ResultElementType.IMSDB)) {
                        Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName());
                        levelElementType = ResultElementType.IMSDB_TERMINAL;
                        // type 18 marks a database, anything else a terminal
                        if (18 == type) {
                            levelElementType = ResultElementType.IMSDB_DATABASE;
                        }
                        parent = Utils.getCategory(levelElementType, parent, null);
                    }
                    // Lookup is by key, not display name, so an existing node from an earlier row
                    // is reused and its properties are not rewritten.
                    ResultElement resultElement = parent.getChild(key);
                    if (resultElement == null) {
                        resultElement = new ResultElement(name, levelElementType, parent);
                        addElementInfo(resultElement, r);
                        Utils.completeProjectInfo(resultElement, projectInfo);
                        parent.addChild(key, resultElement);
                    }
                    // Runs for existing and new nodes alike, with the parent that now holds the
                    // child, which may be a category node rather than the previous level.
                    IMSDBTreeProvider.this.checkLimitReached(currentElemType, root, parent);
                    parent = resultElement;
                } else if (levelIndex == levelsOrder.size()) { // adding statement source info leaves
                    // The leaf's name comes from the STMT_SOURCE_INFO column, whatever the last
                    // tree level was.
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
                    String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
                    ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
                    Utils.completeProjectInfo(resultElement, projectInfo);
                    addElementInfo(resultElement, r);
                    // Leaves are keyed by display name, unlike tree levels, and are created fresh
                    // for each row without a prior lookup.
                    parent.addChild(resultElement.getDisplayName(), resultElement);

                }

            }
            // Reports true for every row, whether or not anything new was added.
            return true;
        }

        /**
         * Fills properties by the element's final type. For an IMSDB level that is always the
         * resolved terminal or database type, never the configured IMSDB type.
         */
        private void addElementInfo(ResultElement resultElement, Row r) {
            switch (resultElement.getType()) {
                case PROGRAM: {
                    Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
                    resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);

                    Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
                    resultElement.addProperty("Program Type Id", programTypeId);

                    resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));

                    String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
                    resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

                    Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
                    Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
                    Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
                    Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
                    String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
                    // By this point the element already carries its id, type id, ancestor and path
                    // properties.
                    String programType = ProgramUtils.getProgramTypeAsString(resultElement);
                    // PROGRAM PROPERTIES
                    ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
                    // The numeric program type id is passed as a string together with the path and
                    // the start and end row and column, so the element can be tied to a place in
                    // its source file.
                    Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
                    resultElement.addProperty("ProjectInfo", r.getProjectInfo());
                    break;
                }
                case STMT_SOURCE_INFO: {
                    Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
                    resultElement.addProperty("Program Type Id", programTypeId);
                    String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
                    resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
                    // The statement's program type string is derived from the same type id stored
                    // above. It is used only in the node built below.
                    String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
                    String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
                    resultElement.addProperty("Node_Mainframe",
                            new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));
                    // LEAVES
                    Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
                    resultElement.addProperty("Stmt Start Row", startRow);
                    Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
                    Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
                    Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
                    // Same file-location form as for programs, but it uses the statement's path
                    // and span instead of the program's.
                    Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
                    break;
                }
                case PROJECT_INFO: {
                    resultElement.addProperty("ProjectInfo", r.getProjectInfo());
                    break;
                }

                case IMSDB: {
                    GenericProgramRelatedNode prgNodeDB =
                            new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.IMSDB.getDisplayName());
                    resultElement.addProperty("Node_Mainframe", prgNodeDB);
                    break;
                }
                case IMSDB_TERMINAL: {
                    // Terminal and database nodes both keep the row's IMS DB id and raw
                    // terminal-or-database value. The two cases differ only in the display name
                    // given to their node.
                    resultElement.addProperty(DatabaseMetadata.IMSDB_ID.getName(), r.getColumnValue(DatabaseMetadata.IMSDB_ID.getName()));
                    resultElement.addProperty(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName(),
                            r.getColumnValue(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName()));
                    GenericProgramRelatedNode prgNodeB =
                            new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.IMSDB_TERMINAL.getDisplayName());
                    resultElement.addProperty("Node_Mainframe", prgNodeB);
                    break;
                }
                case IMSDB_DATABASE: {
                    resultElement.addProperty(DatabaseMetadata.IMSDB_ID.getName(), r.getColumnValue(DatabaseMetadata.IMSDB_ID.getName()));
                    resultElement.addProperty(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName(),
                            r.getColumnValue(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName()));
                    GenericProgramRelatedNode prgNodeA =
                            new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.IMSDB_DATABASE.getDisplayName());
                    resultElement.addProperty("Node_Mainframe", prgNodeA);
                    break;
                }

                default:
                    break;
            }
        }

    }
}
