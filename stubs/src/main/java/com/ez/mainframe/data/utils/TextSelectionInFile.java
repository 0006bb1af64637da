// Stand-in for the host client's TextSelectionInFile: a place in a source file that the editor opens and selects.
package com.ez.mainframe.data.utils;

import java.util.Arrays;
import java.util.Objects;

/**
 * A source file (by its path in the repository), the program type id of its contents, and the
 * selected text: start row, start column, end row, end column, of which only the leading ones may
 * be given (rows and columns count from 1; none given means the whole file).
 */
public class TextSelectionInFile {

	private final String fileName;
	private final String programTypeId;
	private final Integer[] positions;

	public TextSelectionInFile(String fileName, String programTypeId, Integer... positions) {
		this.fileName = fileName;
		this.programTypeId = programTypeId;
		this.positions = positions == null ? new Integer[0] : positions.clone();
	}

	public String getFileName() {
		return fileName;
	}

	public Integer getStartRow() {
		return position(0);
	}

	public Integer getStartCol() {
		return position(1);
	}

	public Integer getEndRow() {
		return position(2);
	}

	public Integer getEndCol() {
		return position(3);
	}

	private Integer position(int index) {
		return index < positions.length ? positions[index] : null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TextSelectionInFile)) {
			return false;
		}
		TextSelectionInFile other = (TextSelectionInFile) obj;
		return Objects.equals(fileName, other.fileName) && Objects.equals(programTypeId, other.programTypeId)
				&& Arrays.equals(positions, other.positions);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fileName, programTypeId, Arrays.hashCode(positions));
	}

	@Override
	public String toString() {
		return fileName + Arrays.toString(positions);
	}
}
