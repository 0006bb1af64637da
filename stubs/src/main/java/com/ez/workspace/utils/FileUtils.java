// Stand-in for the host client's FileUtils: file helpers.
package com.ez.workspace.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public final class FileUtils {

	private FileUtils() {
	}

	/** Copies the source file's bytes into the destination file, replacing what it held. */
	public static void copyFileUsingStream(File source, File dest) throws IOException {
		try (InputStream in = Files.newInputStream(source.toPath()); OutputStream out = Files.newOutputStream(dest.toPath())) {
			in.transferTo(out);
		}
	}
}
