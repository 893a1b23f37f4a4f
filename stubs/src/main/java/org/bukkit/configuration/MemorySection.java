// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values under dotted paths, in the order they were set. A path through a value that is not a
 * section reads as unset; set makes the sections along the path, replacing what stands in the way.
 */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	/** Read where this section has no value of its own. */
	protected ConfigurationSection defaults;

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		map.forEach((key, value) -> {
			keys.add(key);
			if(deep && value instanceof MemorySection) {
				((MemorySection) value).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
			}
		});
		return keys;
	}

	@Override
	public Object get(String path) {
		String[] parts = path.split("\\.");
		Object value = this;
		for(String part : parts) {
			value = value instanceof MemorySection ? ((MemorySection) value).map.get(part) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@Override
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		MemorySection section = this;
		for(int i = 0; i < parts.length - 1; i++) {
			Object next = section.map.get(parts[i]);
			if(!(next instanceof MemorySection)) {
				if(value == null) {
					return;
				}
				next = new MemorySection();
				section.map.put(parts[i], next);
			}
			section = (MemorySection) next;
		}
		String last = parts[parts.length - 1];
		if(value == null) {
			section.map.remove(last);
		}else if(value instanceof Map) {
			MemorySection child = new MemorySection();
			((Map<?, ?>) value).forEach((k, v) -> child.set(String.valueOf(k), v));
			section.map.put(last, child);
		}else {
			section.map.put(last, value);
		}
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	@Override
	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<>();
		if(value instanceof List) {
			((List<?>) value).forEach(x -> list.add(String.valueOf(x)));
		}
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** The values as nested maps, sections included, for writing out. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		map.forEach((key, value) -> out.put(key, value instanceof MemorySection ? ((MemorySection) value).toMap() : value));
		return out;
	}
}
