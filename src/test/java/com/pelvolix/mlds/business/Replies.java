package com.pelvolix.mlds.business;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** A data folder for the stand-in server: stubs/data with some replies put in its place */
public class Replies {

	/** Copies stubs/data into the folder, then writes each path (e.g. "mlds/exam/isBegin") its reply; pairs of path and JSON */
	public static File with(File folder, String... pathsAndReplies) throws IOException {
		// Paths are taken relative to the working directory.
		Path from = new File("stubs/data").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a folder before its contents, so directories exist before files are
			// copied into them.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path to = folder.toPath().resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(to);
				} else {
					Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// The arguments are read in pairs. An odd count throws ArrayIndexOutOfBoundsException on
		// the last path.
		for (int i = 0; i < pathsAndReplies.length; i += 2) {
			// ".json" is appended to the path, so "mlds/exam/isBegin" is written to
			// mlds/exam/isBegin.json. This replaces any copied file.
			File reply = new File(folder, pathsAndReplies[i] + ".json");
			reply.getParentFile().mkdirs();
			Files.write(reply.toPath(), pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		return folder;
	}
}
