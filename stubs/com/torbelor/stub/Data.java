/*
 * 服务器替身的内存数据：若干张表，每行是 字段→值。启动时从数据文件读入，每行一条记录：
 * 表名<TAB>字段=值<TAB>字段=值…；# 开头的行是注释。
 */
package com.torbelor.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private int lastId = 1000;

	public static Data load(File file) throws IOException {
		Data d = new Data();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cols = line.split("\t");
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < cols.length; i++) {
				int eq = cols[i].indexOf('=');
				row.put(cols[i].substring(0, eq), cols[i].substring(eq + 1));
			}
			d.add(cols[0], row);
		}
		return d;
	}

	/** 表的全部行（活的列表，改动前请 synchronized(data)） */
	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, String>>();
			tables.put(name, t);
		}
		return t;
	}

	public synchronized Map<String, String> add(String table, Map<String, String> row) {
		table(table).add(row);
		return row;
	}

	/** 字段 key 等于 value 的行 */
	public synchronized List<Map<String, String>> where(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(key))) {
				out.add(row);
			}
		}
		return out;
	}

	/** 字段 key 等于 value 的第一行，没有时为 null */
	public synchronized Map<String, String> first(String table, String key, String value) {
		List<Map<String, String>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** 换成 from 的全部表和编号（测试之间回到数据文件的内容） */
	public synchronized void reset(Data from) {
		tables.clear();
		tables.putAll(from.tables);
		lastId = from.lastId;
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** 以 字段,值,字段,值… 建一行 */
	public static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}
}
