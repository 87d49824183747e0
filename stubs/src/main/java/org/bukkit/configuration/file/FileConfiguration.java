// Stand-in for the Bukkit API: a config.yml read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(File file) {
		try (Reader in = new FileReader(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getInt(String key) { return getInt(key, 0); }

	/**
	 * Keys match only top-level YAML entries here; Bukkit reads dots in a key as a path into
	 * nested sections.
	 */
	public int getInt(String key, int def) { return ((Number) values.getOrDefault(key, def)).intValue(); }

	public double getDouble(String key) { return getDouble(key, 0); }

	public double getDouble(String key, double def) { return ((Number) values.getOrDefault(key, def)).doubleValue(); }

	public boolean getBoolean(String key) { return (Boolean) values.getOrDefault(key, false); }

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String key) { return (List<String>) values.getOrDefault(key, new ArrayList<String>()); }
}
