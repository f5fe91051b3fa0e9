// Stand-in for the server's API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new HashMap<>();

	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			// No file: no values.
		}
	}

	public String getString(String path) {
		// Top-level keys only; Bukkit follows dotted paths.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
