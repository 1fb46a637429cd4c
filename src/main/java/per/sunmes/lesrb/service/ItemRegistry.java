/*
 * Loads tab-separated config files into per-class tables by reflection and serves their rows by
 * id. register maps each header column to a field and builds one object per row with the
 * no-argument constructor. It converts each cell with parse according to the field's type and
 * stores the object under its id field in file order.
 */
package per.sunmes.lesrb.service;

import java.io.BufferedReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import per.sunmes.lesrb.render.GlobalState;

//配置表：UTF-8 制表符分隔，首行为字段名，数组以逗号分隔，枚举写名字；按 id 字段存放，保持文件顺序
public final class ItemRegistry {
	public static boolean loaded;
	private static final Map<Class<?>, Map<Integer, Object>> tables = new HashMap<Class<?>, Map<Integer, Object>>();

	public static <T> void register(Class<T> type, String path) {
		Map<Integer, Object> table = new LinkedHashMap<Integer, Object>();
		// The table is stored before reading starts, so a file that fails partway keeps the rows
		// already read, and registering the same class again replaces the earlier table.
		tables.put(type, table);
		int i = 1;
		try (BufferedReader reader = AssetCache.getFile(path).reader(1024, "UTF-8")) {
			String[] header = reader.readLine().split("\t");
			Field[] fields = new Field[header.length];
			for (int c = 0; c < header.length; c++) {
				// A header name with no matching field throws here and abandons the whole file
				// through the outer catch, leaving the table empty.
				fields[c] = findField(type, header[c].trim());
			}
			Field idField = findField(type, "id");
			String line;
			while ((line = reader.readLine()) != null) {
				i++;
				if (line.trim().isEmpty()) {
					continue;
				}
				try {
					// The -1 limit keeps trailing empty cells. A row with fewer cells than header
					// columns throws, and is logged and skipped; cells beyond the header are
					// ignored.
					String[] cells = line.split("\t", -1);
					T item = type.getDeclaredConstructor().newInstance();
					for (int c = 0; c < fields.length; c++) {
						fields[c].set(item, parse(fields[c].getType(), cells[c].trim()));
					}
					// A repeated id replaces the earlier row's object but keeps the earlier row's
					// position in iteration order.
					table.put(idField.getInt(item), item);
				} catch (Exception ex) {
					GlobalState.logger.error("配置读取出现错误： " + path + " Line[" + i + ">" + line + "] " + ex);
				}
			}
		} catch (Exception ex) {
			GlobalState.logger.error("配置读取出现错误： " + path + " " + ex);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Class<T> type, int id) {
		return (T) getAll(type).get(id);
	}

	@SuppressWarnings("unchecked")
	public static <T> Map<Integer, T> getAll(Class<T> type) {
		Map<Integer, Object> table = tables.get(type);
		// An unregistered type gets a new empty map, so get returns null for it. A registered type
		// gets the live table itself.
		return table == null ? new LinkedHashMap<Integer, T>() : (Map<Integer, T>) table;
	}

	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		// The walk up the superclass chain lets columns fill fields declared in a parent class
		// such as UpgradeConfig.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ex) {
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object parse(Class<?> type, String s) {
		if (type == int.class) {
			return Integer.parseInt(s);
		} else if (type == long.class) {
			return Long.parseLong(s);
		} else if (type == float.class) {
			return Float.parseFloat(s);
		} else if (type == boolean.class) {
			// Anything other than "true", ignoring case, becomes false.
			return Boolean.parseBoolean(s);
		} else if (type.isEnum()) {
			return Enum.valueOf((Class) type, s);
		} else if (type.isArray()) {
			// An empty cell gives a zero-length array. For example, the cell "1, 2,3" for an int[]
			// field splits into three parts that are trimmed and parsed one by one into {1, 2, 3}.
			String[] parts = s.isEmpty() ? new String[0] : s.split(",");
			Object array = Array.newInstance(type.getComponentType(), parts.length);
			for (int k = 0; k < parts.length; k++) {
				Array.set(array, k, parse(type.getComponentType(), parts[k].trim()));
			}
			return array;
		}
		// Any other field type receives the trimmed cell text unchanged.
		return s;
	}
}
