/*
 * Extracts every entry of a zip file with ZipInputStream into one named folder, creating parent
 * folders as entries arrive. It fails if that folder was never created.
 */
package com.welnorex.magazinesHD.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * 解压工具类
 */
public class XZip {

	/** Unpacks the zip into <outPathString><folderName>/. */
	public static void UnZipFolder(String zipFileString, String folderName, String outPathString) throws Exception {
		File root = new File(outPathString + folderName);
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(root, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parents are created for each file because a zip may list a file before its
					// folder entry, or without one.
					file.getParentFile().mkdirs();
					// Files.copy reads only up to the end of the current entry, and it overwrites
					// any file left from an earlier unpack.
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// An empty zip creates no folder, so the caller gets a ZipException instead of a silent
		// return.
		if (!root.isDirectory()) {
			throw new ZipException("nothing unpacked from " + zipFileString);
		}
	}
}
