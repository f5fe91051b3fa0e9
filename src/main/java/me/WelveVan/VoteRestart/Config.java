/*
 * Builds a YAML config as text lines in memory, each comment prefixed with "# ", and writes them
 * all out in saveConfig.
 */
package me.WelveVan.VoteRestart;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Config {
	
	private File file;
	private List<String> lines = new ArrayList<String>();
	
	public Config(File file, String[] header) {
		this.file = file;
		for (String line : header) {
			this.lines.add("# " + line);
		}
	}
	
	public void set(String path, Object value, String[] comments) {
		for (String comment : comments) {
			this.lines.add("# " + comment);
		}
		// Quoted, so that it reads back as this text.
		this.lines.add(path + ": '" + String.valueOf(value).replace("'", "''") + "'");
	}
	
	public void saveConfig() {
		try {
			// Overwrites the whole file; an IOException is only printed.
			Files.write(this.file.toPath(), this.lines);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
