package com.sollerel.librarymanager.applibvar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The catalogue of apps by tag, read once from apps.txt beside this class: one line per app,
 * "tag,name,version code,package". A tag it does not hold gets the "none" entry.
 */
public class AppLibVar {

	public static class Detail {
		public String appN;
		public int appVc;
		public String appPackN;

		Detail(String appN, int appVc, String appPackN) {
			this.appN = appN;
			this.appVc = appVc;
			this.appPackN = appPackN;
		}
	}

	private static Map<String, Detail> apps;

	/**
	 * Loads the file on the first call only, under the class lock. An unknown tag gets the "none"
	 * entry, which is null when apps.txt has no "none" line.
	 */
	public static synchronized Detail getApp(String tag) {
		if (apps == null) {
			apps = load();
		}
		Detail detail = apps.get(tag);
		return detail != null ? detail : apps.get("none");
	}

	private static Map<String, Detail> load() {
		Map<String, Detail> map = new HashMap<String, Detail>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				AppLibVar.class.getResourceAsStream("apps.txt"), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// A name holding a comma gives more than four fields, and the line is skipped.
				// split drops trailing empty fields, so "a,b,1," also has too few.
				String[] fields = line.split(",");
				if (fields.length == 4) {
					// A repeated tag keeps its last line. A version code that isn't an integer
					// throws out of getApp, leaving apps null so the next call reads again.
					map.put(fields[0].trim(), new Detail(fields[1].trim(),
							Integer.parseInt(fields[2].trim()), fields[3].trim()));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("apps.txt can't be read", e);
		}
		return map;
	}
}
