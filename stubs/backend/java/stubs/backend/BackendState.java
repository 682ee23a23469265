/*
 * STAND-IN data for the backend stand-in (BackendServer): plain in-memory tables of rows,
 * seeded with two players, that the endpoints read and change.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendState {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private int nextId = 1;

    public BackendState() {
        insert("users", row("username", "rummyfan", "password", "secret1", "email", "rummyfan@mail.test",
                "mobile", "9876543210", "play_chips", "5000", "real_chips", "1200", "reward_points", "300",
                "created_date", "2026-11-01"));
        insert("users", row("username", "newplayer", "password", "secret2", "email", "newplayer@mail.test",
                "mobile", "9123456780", "play_chips", "1000", "real_chips", "0", "reward_points", "0",
                "created_date", "2026-12-05"));
        insert("login_history", row("user_id", "1", "logindate", "2026-12-01 10:15:00", "logouttime", "2026-12-01 11:02:00",
                "ip", "127.0.0.1", "status", "Logged out", "country", "India", "city", "Pune", "region", "Maharashtra",
                "platform", "Android", "os", "Android"));
        insert("login_history", row("user_id", "1", "logindate", "2026-12-02 18:40:00", "logouttime", "2026-12-02 19:25:00",
                "ip", "127.0.0.1", "status", "Logged out", "country", "India", "city", "Mumbai", "region", "Maharashtra",
                "platform", "Android", "os", "Android"));
    }

    public static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** Adds the row with a new "id" and returns it. */
    public Map<String, String> insert(String table, Map<String, String> row) {
        row.put("id", String.valueOf(nextId++));
        rows(table).add(row);
        return row;
    }

    public List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (value != null && value.equals(row.get(key))) {
                found.add(row);
            }
        }
        return found;
    }

    public Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
