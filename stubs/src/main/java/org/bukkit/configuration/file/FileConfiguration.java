// Stand-in for the game server's plug-in API (not the real one): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The settings of a YAML file; a key that is missing or of another type reads as false or 0.
 */
public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> read = new Yaml().load(in);
			values = read == null ? new HashMap<String, Object>() : read;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public long getLong(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
