/*
 * Builds a results tree of ResultElement nodes from the rows that a RecordsetProvider streams into
 * a MyCallback. buildResultsTree creates the callback and hands it to the provider. For each row,
 * processRow walks the configured levels in order, finding or creating one child per level under
 * the node created for the previous level. Variables are routed through processVariable, which
 * nests them under their father variable and, when programTypeId is 1, under a section-type node.
 * addElementInfo fills each new node with row values chosen by its type, and the callback's
 * variablesMap lets later rows of the same load reuse variable nodes.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * results tree provider. Builds the results tree for a selected program or variable usage analysis.
 */
public class ProgramVarTreeProvider extends BasicProgramTreeProvider {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Per-instance logger; the only use is the warning in addVarSectionType when a section-type
     * column is null.
     */
    Logger L = LoggerFactory.getLogger(ProgramVarTreeProvider.class);

    /**
     * Constructor
     * 
     * @param descriptor
     */
    public ProgramVarTreeProvider(BasicProgramDescriptor descriptor) {
        // The descriptor passed up supplies the element-type-to-name-column map that
        // buildResultsTree reads.
        super(descriptor);
    }

    /**
     * Processes the database variable level
     * 
     * @param variablesMap
     * @param r
     * @param parent
     * @param name
     * @return
     */
    protected ResultElement processVariable(Map<String, ResultElement> variablesMap, Row r, ResultElement parent, String name, ProjectInfo projectInfo) {
        // Looks up the variable by a key built from project name and variable id, so each variable
        // gets one node per load no matter how many rows mention it; on a hit the row and the
        // passed parent are ignored, so the first row seen decides where the variable sits.
        String projectName = projectInfo.getName();
        Integer varID = (Integer) r.getColumnValue(DatabaseMetadata.VAR_ID.getName());
        String varKey = Utils.getKeyForVariable(projectName, varID);
        ResultElement resultElement = variablesMap.get(varKey);
        if (resultElement == null) {
            Integer varLevel = (Integer) r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName());
            // obtain the parent element
            Integer headFather = (Integer) r.getColumnValue(DatabaseMetadata.VAR_Father.getName());
            // The father is only found if an earlier row already created it; when it has not been
            // seen yet, the variable lands under the level parent instead.
            ResultElement varParent = variablesMap.get(Utils.getKeyForVariable(projectName, headFather));
            // A father id of 0 keeps the level parent even if the map happens to hold a key for 0;
            // the null check runs first, so an unknown father never reaches the unboxing.
            if (null != varParent && headFather.intValue() != 0) {
                parent = varParent;
            }
            // Inserts a section-type node between the level parent and the variable only for
            // top-level variables, because nested variables already have a VARIABLE parent here
            // and pass through unchanged.
            parent = addVarSectionType(variablesMap, r, parent, projectInfo);
            // add the variable element
            resultElement = new ResultElement(name, ResultElementType.VARIABLE, parent);
            // Registered before its properties are filled so that rows whose father is this
            // variable, read later in the same load, can attach under it.
            variablesMap.put(varKey, resultElement);
            resultElement.addProperty(DatabaseMetadata.VAR_iLevel.getName(), varLevel);
            resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), varID);
            // The child key is the id digits followed by the name, e.g. id 42 and name WS-A give
            // 42WS-A, so two variables sharing a name under one parent stay separate children.
            String key = varID.toString().concat(name);
            parent.addChild(key, resultElement);
            addElementInfo(resultElement, r);
            Utils.completeProjectInfo(resultElement, projectInfo);
        }

        return resultElement;
    }

    /**
     * Builds a fresh callback for each call, so variablesMap and displayStmt start clean for every
     * tree; processRow then runs once per row that the provider loads.
     */
    public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
        Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
        java.util.List<ResultElementType> levelsOrder = getLevelsOrder();
        ProgramVarTreeProvider.MyCallback callback = new ProgramVarTreeProvider.MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
        rsProvider.load(callback, monitor);
    }

    /**
     * processRow only derives a category node for STMT_TYPE; VARIABLE answers true but skips the
     * category step and is grouped by processVariable instead.
     */
    protected boolean hasLevelCategory(ResultElementType levelElementType) {
        if (levelElementType.equals(ResultElementType.STMT_TYPE) || levelElementType.equals(ResultElementType.VARIABLE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The early return makes a repeated call a no-op once a FILE or ProjectInfo property exists,
     * so an element keeps the values of the first row that filled it.
     */
    protected void addElementInfo(ResultElement resultElement, Row r) {
        if ((resultElement.getProperty("FILE") != null) || resultElement.getProperty("ProjectInfo") != null)
            return;
        ResultElementType type = resultElement.getType();
        if (ResultElementType.PROGRAM.equals(type)) {
            Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
            resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
            resultElement.addProperty("Program Type Id", programTypeId);
            // The ancestor column is optional in the row, so it is only read when present.
            if (r.hasColumn(DatabaseMetadata.PRG_ANCESTOR.getName()))
                resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
            String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
            resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

            String programName = (String) r.getColumnValue(DatabaseMetadata.PRG_NAME.getName());
            Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
            Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
            Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
            Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
            // The program-type text is derived from the numeric programTypeId rendered as a
            // string, not from a row column.
            String programType = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
            // Setare proprietati pentru afisarea in properties viewer
            ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
            // Passes start and end row and column so the full program span is recorded as the
            // element's file location.
            Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
            // Setting ProjectInfo last also triggers the early return above on any later call for
            // this element.
            resultElement.addProperty("ProjectInfo", r.getProjectInfo());

        } else if (ResultElementType.STMT_SOURCE_INFO.equals(type)) {
            resultElement.addProperty("Program Type Id", programTypeId);
            String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
            resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
            String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
            String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
            // The node carries path, statement description and program type for the properties
            // view.
            resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));
            // Start row si start col sunt folosite pentru highlight in fisierul deschis in editor
            Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
            resultElement.addProperty("Stmt Start Row", startRow);
            Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
            // Statements record only start row and column, unlike programs and variables, which
            // also pass an end position.
            Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), stmtPath, startRow, startCol);
        } else if (ResultElementType.PROJECT_INFO.equals(type)) {
            // Project nodes only need the row's project info; nothing else from the row is copied.
            resultElement.addProperty("ProjectInfo", r.getProjectInfo());
        } else if (ResultElementType.VARIABLE.equals(type)) {
            String varPath = (String) r.getColumnValue(DatabaseMetadata.VAR_PATH_STR.getName());
            Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName());
            Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_COL.getName());
            Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_ROW.getName());
            Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_COL.getName());
            Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
            resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
            resultElement.addProperty("Program Type Id", programTypeId);

            String prgName = (String) r.getColumnValue(DatabaseMetadata.PRG_NAME.getName());
            resultElement.addProperty("Program name", prgName);

            Integer varIsCopy = (Integer) r.getColumnValue(DatabaseMetadata.VAR_IS_COPY.getName());
            // The unboxing comparison needs a non-null VAR_IS_COPY value; e.g. 1 gives true and 0
            // gives false.
            resultElement.addProperty("VarIsInclude", varIsCopy != 0);
            resultElement.addProperty(DatabaseMetadata.PRG_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_ID.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_IsField.getName(), r.getColumnValue(DatabaseMetadata.VAR_IsField.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_IsFiller.getName(), r.getColumnValue(DatabaseMetadata.VAR_IsFiller.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_PIC.getName(), r.getColumnValue(DatabaseMetadata.VAR_PIC.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_START_ROW.getName(), r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_ANCESTOR.getName(), r.getColumnValue(DatabaseMetadata.VAR_ANCESTOR.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_PRG_REF_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_PRG_REF_ID.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_TYPE_ID.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_Father.getName(), r.getColumnValue(DatabaseMetadata.VAR_Father.getName()));
            resultElement.addProperty(DatabaseMetadata.VAR_IS_COPY.getName(), varIsCopy);
            // The usage node is built from the element's display name plus picture, level, start
            // row, ancestor name, father name and filler flag read from the row.
            VariableUsageNode prgNodeQueue = new VariableUsageNode(resultElement.getName(), r.getColumnValue(DatabaseMetadata.VAR_PIC.getName()),
                    r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName()), r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName()),
                    r.getColumnValue(DatabaseMetadata.VAR_Ancestor_Name.getName()), r.getColumnValue(DatabaseMetadata.VAR_Father_Name.getName()), r.getColumnValue(DatabaseMetadata.VAR_IsFiller.getName()));
            resultElement.addProperty("Node_Mainframe", prgNodeQueue);
            if (r.hasColumn(DatabaseMetadata.VAR_VISIBILITY.getName())) {
                Integer globalVal = (Integer) r.getColumnValue(DatabaseMetadata.VAR_VISIBILITY.getName());
                // Only a visibility value of exactly 1 marks the variable global; null or any
                // other value gives false, and when the column is absent setGlobal is never
                // called.
                boolean isGlobal = (globalVal != null) && (globalVal == 1);
                prgNodeQueue.setGlobal(isGlobal);
            }
            // The section-type property is only recorded for programTypeId 1, the same condition
            // that creates section nodes.
            if (hasSectionType()) {
                resultElement.addProperty(DatabaseMetadata.VAR_SECTION_TYPE.getName(), r.getColumnValue(DatabaseMetadata.VAR_SECTION_TYPE.getName()));
            }
            // Variables record the full start-to-end span, like programs.
            Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), varPath, startRow, startCol, endRow, endCol);
        }

    }

    /**
     * Empty here; subclasses may override it to add their own properties.
     */
    protected void addSpecificElementInfo(ResultElement resultElement, Row r) {
    }

    /**
     * Returns a new empty set on each call, so this provider marks no level for that treatment.
     */
    protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
        return new HashSet<ResultElementType>();
    }

    /**
     * Obtains the result table data and builds the results tree table.
     */
    protected class MyCallback extends AbstractProcessRowCallback {
        /**
         * Shared by every row of one load; keys come from Utils.getKeyForVariable with project
         * name and variable id, matching those built in processVariable.
         */
        Map<String, ResultElement> variablesMap = new HashMap<String, ResultElement>();
        /**
         * Defaults to true; when false, the extra pass in processRow adds no statement leaf.
         */
        private boolean displayStmt = true;

        public MyCallback(ResultElement root, java.util.List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
            super(root, levelsOrder, elemTypeToElemNameColumnsMap);
        }

        public void setDisplayStmt(boolean displayStmt) {
            this.displayStmt = displayStmt;
        }

        /**
         * The loop runs levelsOrder.size() plus one times: one pass per level, then a final pass
         * that may add a statement leaf under the deepest node reached; it always returns true.
         */
        public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
            ResultElement parent = root;
            ProjectInfo projectInfo = r.getProjectInfo();
            // Special case: the original Result Table contains the information for the statement, also
            // CommandTerminator
            for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
                if (levelIndex < levelsOrder.size()) {
                    ResultElementType levelElementType = levelsOrder.get(levelIndex);
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
                    // When the configured name column is the literal PROJECT_INFO, the project
                    // name is used instead of a row column; a null value becomes an empty string.
                    String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r
                            .getColumnValue(elemNameColumn));
                    // create element for this category if it is valid
                    if (ProgramVarTreeProvider.this.isElementValidForCreation(name, levelElementType, r)) {
                        String key = name;
                        // When a certain program is displayed multiple times, we limit the displayed tree to one occurrence
                        if (levelElementType.equals(ResultElementType.PROGRAM)) {
                            String projectName = projectInfo.getName();
                            Integer prgID = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
                            // The program key nests name, project name and program id, so the same
                            // program repeated in rows shares one node while equal names in
                            // different projects or with different ids stay apart.
                            key = Utils.getKeyForVariable(key, Utils.getKeyForVariable(projectName, prgID));
                        }
                        // verify if this level has categories
                        if (ProgramVarTreeProvider.this.hasLevelCategory(levelElementType)) {
                            String categoryName = null;
                            if (levelElementType.equals(ResultElementType.STMT_TYPE)) {
                                Integer bRead = (Integer) r.getColumnValue(DatabaseMetadata.STMT_bREAD.getName());
                                // The category name comes from the row's STMT_bREAD value through
                                // Utils.readOrWriteStmt, grouping statements under a read or write
                                // node.
                                categoryName = Utils.readOrWriteStmt(bRead);
                            }
                            if (!levelElementType.equals(ResultElementType.VARIABLE)) {
                                parent = Utils.getCategory(levelElementType, parent, categoryName);
                            }
                        }
                        ResultElement resultElement = null;
                        if (levelElementType.equals(ResultElementType.VARIABLE)) {
                            resultElement = ProgramVarTreeProvider.this.processVariable(variablesMap, r, parent, name, projectInfo);
                        } else {
                            // look for the existing element
                            resultElement = parent.getChild(key);
                            if (resultElement == null) {
                                // if no existing element, add it to the tree
                                resultElement = new ResultElement(name, levelElementType, parent);
                                // Info is filled before the element is attached, while the row
                                // that created it is still current.
                                ProgramVarTreeProvider.this.addElementInfo(resultElement, r);
                                parent.addChild(key, resultElement);
                                Utils.completeProjectInfo(resultElement, projectInfo);
                            }
                        }
                        // The limit check receives the parent of this level before the walk
                        // descends into the new element.
                        ProgramVarTreeProvider.this.checkLimitReached(levelElementType, root, parent);
                        parent = resultElement;
                    }
                } else {
                    // Special case: the original Result Table contains the information for the statement, also
                    // CommandTerminator
                    if (displayStmt) {
                        // The level-count check always holds in this branch; what decides is a
                        // non-null statement start row, so rows without a statement location add
                        // no leaf.
                        if (levelIndex == levelsOrder.size() && r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName()) != null) {
                            String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
                            String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
                            ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
                            Utils.completeProjectInfo(resultElement, projectInfo);
                            ProgramVarTreeProvider.this.addElementInfo(resultElement, r);
                            // The leaf is keyed by its display name and, unlike the level
                            // elements, is created for each qualifying row without looking for an
                            // existing child first.
                            parent.addChild(resultElement.getDisplayName(), resultElement);
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Returns the passed parent unchanged unless programTypeId is 1 and the parent is not a
     * variable; with a null section type it logs a warning and also returns the parent.
     */
    protected ResultElement addVarSectionType(Map<String, ResultElement> variablesMap, Row r, ResultElement parent, ProjectInfo projectInfo) {
        String sectionType = (String) r.getColumnValue(DatabaseMetadata.VAR_SECTION_TYPE.getName());
        Integer columnValue = (Integer) r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName());
        ResultElement resultElement = parent;
        if (hasSectionType() && !parent.getType().equals(ResultElementType.VARIABLE)) {
            if (hasSectionType() && (null == sectionType)) {
                L.warn("NULL section type for variable " + (String) r.getColumnValue(DatabaseMetadata.VAR_NAME.getName()));
            } else {
                // The assignment inside the condition reuses an existing child keyed by the
                // section-type text; a parent with no children map, or no such child, gets a new
                // section node.
                if (parent.getChildren() == null || (resultElement = (ResultElement) parent.getChildren().get(sectionType)) == null) {
                    resultElement = new ResultElement(sectionType, ResultElementType.VARIABLE_SECTION_TYPE, parent);
                    addElementInfo(resultElement, r);
                }
                // These properties are rewritten on every call, so a reused section node ends up
                // holding the values of the most recent row that reached it.
                resultElement.addProperty(DatabaseMetadata.PRG_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName()));
                resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_ID.getName()));
                resultElement.addProperty(DatabaseMetadata.VAR_SECTION_TYPE.getName(), r.getColumnValue(DatabaseMetadata.VAR_SECTION_TYPE.getName()));
                // addChild runs even when the node was reused, with the same key it was found
                // under.
                parent.addChild(sectionType, resultElement);
            }
        }
        return resultElement;
    }

    /**
     * Section nodes and the section-type property depend on this single check: only programTypeId
     * 1 returns true.
     */
    protected boolean hasSectionType() {
        if (1 == programTypeId)
            return true;
        return false;
    }

}
