/*
 * Part of the backend replacement (stubs/server): a stand-in for the app's server, for local runs and
 * tests. This file holds the server's state in memory (seeded from stubs/server/seed.json) and the
 * rules that tie writes to reads: rows sent over the upload channel (WS_URL) become track points,
 * status changes, reports and tasks, places and check-ins/visits; replies, notifications, chats,
 * carts, accidents and uploaded files live here too.
 */
package com.tortenia.stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@SuppressWarnings("unchecked")
final class Store {
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** Device id (sent at login/logout and in every upload row) to user name. */
    final Map<String, String> devices = new HashMap<>();
    final Map<String, Object> settings;
    final List<Object> schedule;
    final String timezone;
    final List<Map<String, Object>> types, classifications, tags, places, routes, zones, items,
            incidentTypes, policies, groups;
    final List<Map<String, Object>> reports = new ArrayList<>(), notifications = new ArrayList<>(),
            tracks = new ArrayList<>(), visits = new ArrayList<>(), chats = new ArrayList<>(),
            messages = new ArrayList<>(), carts = new ArrayList<>(), accidents = new ArrayList<>(),
            startImages = new ArrayList<>();
    /** Ratings of the app (page rating: user, rate 1-5, msg, token). */
    final List<Map<String, Object>> ratings = new ArrayList<>();
    /** Texts the app posts to its error log (reports_log.php), when pointed here. */
    final List<String> errorLog = new ArrayList<>();
    /** Uploaded files by their path relative to the base URL, e.g. "uploads/r101.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    private int seq = 100;

    Store(String seedPath) throws Exception {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        settings = (Map<String, Object>) seed.get("settings");
        for (Map<String, Object> u : list(seed.get("users"))) {
            u.putIfAbsent("image", "");
            users.put(s(u, "user"), u);
        }
        schedule = (List<Object>) seed.get("schedule");
        timezone = s(seed, "timezone").isEmpty() ? "UTC" : s(seed, "timezone");
        types = list(seed.get("task_type"));
        classifications = list(seed.get("geozone_classification"));
        tags = list(seed.get("tags"));
        routes = list(seed.get("routes"));
        zones = list(seed.get("zones"));
        items = list(seed.get("items"));
        incidentTypes = list(seed.get("incident_types"));
        policies = list(seed.get("policies"));
        groups = list(seed.get("groups"));
        places = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> p : list(seed.get("places"))) {
            List<Object> fields = (List<Object>) p.remove("fields");
            Map<String, Object> place = newPlace(null, "0");
            place.put("geo_id", String.valueOf(++n));
            place.putAll(p);
            place.put("_fields", fields == null ? new ArrayList<>() : fields);
        }
        for (Map<String, Object> r : routes) {
            List<Object> ids = new ArrayList<>();
            for (Object o : (List<Object>) r.get("places")) ids.add(String.valueOf(o));
            r.put("places", ids);
        }
    }

    // ---- small helpers -------------------------------------------------------------------------

    static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (o instanceof List) for (Object e : (List<Object>) o) if (e instanceof Map) l.add((Map<String, Object>) e);
        return l;
    }

    /** A row from key/value pairs, keeping their order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The value as a string: "" when missing; whole numbers without ".0". */
    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String next() {
        return String.valueOf(++seq);
    }

    /** Epoch seconds shown with a pattern in the seed's time zone. */
    String fmt(long sec, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(timezone));
        return f.format(new Date(sec * 1000));
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC (the upload rows' dates) to epoch seconds; 0 when unreadable. */
    static long utc(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(date).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean sameDay(long sec, long dayStart) {
        return sec >= dayStart && sec < dayStart + 86400;
    }

    static String dist(double lat1, double lon1, double lat2, double lon2) {
        return String.format(Locale.US, "%.3f", km(lat1, lon1, lat2, lon2));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The user whose USER/PASS these are, or null. */
    Map<String, Object> login(String user, String pass) {
        Map<String, Object> u = users.get(user);
        return u != null && s(u, "password").equals(pass) ? u : null;
    }

    String displayName(String user) {
        Map<String, Object> u = users.get(user);
        return u == null ? user : s(u, "name");
    }

    /** Stores an uploaded file and returns its path relative to the base URL. */
    String saveFile(String prefix, String ext, byte[] data) {
        String path = "uploads/" + prefix + next() + ext;
        files.put(path, data);
        return path;
    }

    void notify(String user, String text) {
        long t = now();
        notifications.add(row("_user", user, "_t", t, "time", fmt(t, "HH:mm"), "notification", text));
    }

    // ---- places ---------------------------------------------------------------------------------

    Map<String, Object> newPlace(String owner, String offlineId) {
        Map<String, Object> p = row("name", "", "type", "1", "lon", "0", "lat", "0", "geo_id", next(),
                "tell", "", "email", "", "website", "", "fax", "", "distance", "100", "classificationId", "0",
                "customerName", "", "customerPhone", "", "offlineloc_id", offlineId, "gacount", "",
                "_owner", owner, "_fields", new ArrayList<>());
        places.add(p);
        return p;
    }

    /** A place by its server id (geo_id) or its offline id; null for "", "0" or unknown ids. */
    Map<String, Object> place(String id) {
        if (id == null || id.isEmpty() || id.equals("0")) return null;
        for (Map<String, Object> p : places)
            if (s(p, "geo_id").equals(id) || s(p, "offlineloc_id").equals(id)) return p;
        return null;
    }

    /** The geozone item (GZ) the app parses, with the distance from lat/lon when given. */
    Map<String, Object> gz(Map<String, Object> p, String lat, String lon) {
        Map<String, Object> g = new LinkedHashMap<>(p);
        g.put("distanceInKilo", lat.isEmpty() || lon.isEmpty() ? "0"
                : dist(num(lat), num(lon), num(s(p, "lat")), num(s(p, "lon"))));
        List<Object> groupsOut = new ArrayList<>();
        List<Object> chosen = (List<Object>) p.get("_fields");
        for (Map<String, Object> t : tags) {
            List<Object> f = new ArrayList<>();
            for (Map<String, Object> field : list(t.get("tagfields")))
                if (chosen.contains(s(field, "fieldid"))) f.add(field);
            if (f.isEmpty()) continue;
            Map<String, Object> tag = new LinkedHashMap<>(t);
            tag.put("tagfields", f);
            groupsOut.add(tag);
        }
        g.put("tags", row("tags", groupsOut));
        return g;
    }

    /** Places sorted nearest first when lat/lon are given. */
    List<Map<String, Object>> gzList(List<Map<String, Object>> ps, String lat, String lon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : ps) out.add(gz(p, lat, lon));
        if (!lat.isEmpty() && !lon.isEmpty())
            out.sort((a, b) -> Double.compare(num(s(a, "distanceInKilo")), num(s(b, "distanceInKilo"))));
        return out;
    }

    // ---- reports and replies ------------------------------------------------------------------

    Map<String, Object> report(String msgId) {
        for (Map<String, Object> r : reports) if (s(r, "msg_id").equals(msgId)) return r;
        return null;
    }

    Map<String, Object> reportByOffline(String offlineId) {
        if (offlineId.isEmpty() || offlineId.equals("0")) return null;
        for (Map<String, Object> r : reports) if (s(r, "offlineID").equals(offlineId)) return r;
        return null;
    }

    /** A report or task (taskTime > 0) owned by user; the customer id may be a geo_id or offline id. */
    Map<String, Object> addReport(String user, String text, String typeId, String customerId, String offlineLoc,
                                  String offlineId, String visitId, long created, long taskTime, String lat, String lon) {
        Map<String, Object> place = place(customerId);
        if (place == null) place = place(offlineLoc);
        String typeName = "";
        for (Map<String, Object> t : types) if (s(t, "id").equals(typeId)) typeName = s(t, "name");
        Map<String, Object> r = row("createdTime", String.valueOf(created), "report", text, "msg_id", next(),
                "userid", user, "type", taskTime > 0 ? "2" : "0", "name", typeName, "done", "0",
                "address", place == null ? "" : s(place, "name"), "lon", lon, "lat", lat,
                "report_type", typeId, "customer", place == null ? "" : s(place, "name"), "skip", "0",
                "geozoneid", place == null ? customerId : s(place, "geo_id"), "offlineID", offlineId,
                "offlineloc_id", place == null ? offlineLoc : s(place, "offlineloc_id"),
                "custom_lon", place == null ? "0" : s(place, "lon"), "custom_lat", place == null ? "0" : s(place, "lat"),
                "customer_phone", place == null ? "" : s(place, "customerPhone"), "vid", visitId.isEmpty() ? "0" : visitId,
                "accident_id", "0", "_task", taskTime, "_replies", new ArrayList<Map<String, Object>>());
        reports.add(r);
        return r;
    }

    /** The day a report is listed on: a task's own time, else its creation time. */
    static long reportDay(Map<String, Object> r) {
        long task = ((Number) r.get("_task")).longValue();
        return task > 0 ? task : (long) num(s(r, "createdTime"));
    }

    static List<Map<String, Object>> replies(Map<String, Object> r) {
        return (List<Map<String, Object>>) r.get("_replies");
    }

    /** Replies by others on the report that its owner has not opened yet. */
    static int unseen(Map<String, Object> r) {
        int n = 0;
        for (Map<String, Object> p : replies(r))
            if (!s(p, "userid").equals(s(r, "userid")) && s(p, "lastseen").equals("0")) n++;
        return n;
    }

    int unseenFor(String user) {
        int n = 0;
        for (Map<String, Object> r : reports) if (s(r, "userid").equals(user)) n += unseen(r);
        return n;
    }

    /** The ROW the app's report lists parse. */
    Map<String, Object> reportRow(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        int all = replies(r).size();
        out.put("total", String.valueOf(all));
        out.put("notseen", String.valueOf(unseen(r)));
        out.put("all_replies", String.valueOf(all));
        return out;
    }

    Map<String, Object> addReply(Map<String, Object> r, String sender, String msg, String image, String time) {
        Map<String, Object> p = row("id", next(), "msg", msg, "time", time.isEmpty() ? String.valueOf(now()) : time,
                "userid", sender, "image", image, "lastseen", sender.equals(s(r, "userid")) ? time : "0");
        replies(r).add(p);
        if (!sender.equals(s(r, "userid")))
            notify(s(r, "userid"), displayName(sender) + " replied to your report: " + (msg.isEmpty() ? "image" : msg));
        return p;
    }

    // ---- the upload channel (WS_URL) -------------------------------------------------------------

    /** Who sent a row: the device's user, else the user whose display name is in y_username. */
    String sender(Map<String, Object> row) {
        String u = devices.get(s(row, "deviceId"));
        if (u != null) return u;
        String name = s(row, "y_username").split(",")[0];
        for (Map<String, Object> user : users.values())
            if (s(user, "name").equals(name) || s(user, "user").equals(name)) return s(user, "user");
        return null;
    }

    /** Takes in one batch of rows; returns false when a row's sender is unknown. */
    boolean upload(List<Object> rows) {
        boolean ok = true;
        for (Map<String, Object> row : list(rows)) {
            String user = sender(row);
            String[] msg = s(row, "msg").split(",", -1);
            if (user == null && msg.length > 1) user = userOfId(msg[msg.length - 2]);
            if (user == null) { ok = false; continue; }
            String machineDate = s(row, "machineDate");
            boolean seen = false;
            for (Map<String, Object> t : tracks)
                if (s(t, "_user").equals(user) && s(t, "machineDate").equals(machineDate)) seen = true;
            if (seen) continue; // a batch sent again after a lost answer
            long t = utc(machineDate);
            if (t == 0) t = now();
            row.put("_user", user);
            row.put("_t", t);
            tracks.add(row);
            String type = s(row, "type");
            String lat = s(row, "lat"), lon = s(row, "lon");
            if (s(row, "Emergency").equals("1")) {
                String admin = s(users.get(user), "admin");
                if (!admin.isEmpty() && !admin.equals(user))
                    notify(admin, "Emergency from " + displayName(user) + " at " + lat + "," + lon);
            } else if ((type.equals("0") && msg.length >= 6) || (type.equals("-4") && msg.length >= 7)) {
                int n = msg.length;
                boolean task = type.equals("-4");
                int k = task ? n - 6 : n - 5; // index of the type id; the text is everything before it
                String offlineId = msg[n - 2];
                if (reportByOffline(offlineId) != null) continue;
                String text = String.join(",", java.util.Arrays.copyOfRange(msg, 0, k));
                long taskTime = task ? (long) num(msg[n - 3]) : 0;
                addReport(user, text, msg[k], msg[k + 1], s(row, "extr3"), offlineId, msg[n - 1], t, taskTime, lat, lon);
            } else if (type.equals("-5") && msg.length >= 3 && msg[0].equals("geof")) {
                checkInOut(user, msg[1].equals("1"), msg[2].equals("0") ? s(row, "extr3") : msg[2], t, lat, lon);
            } else if (num(type) >= 1 && msg.length >= 10) {
                String offlineId = s(row, "extr3");
                if (place(offlineId) != null) continue;
                Map<String, Object> p = newPlace(user, offlineId);
                boolean located = !s(row, "extr2").equals("1"); // "1": sent "without location"
                p.putAll(row("name", msg[0], "type", type, "lon", located ? lon : "0", "lat", located ? lat : "0",
                        "tell", msg[1], "website", msg[2],
                        "email", msg[3], "fax", msg[4], "classificationId", msg[6], "customerName", msg[7],
                        "customerPhone", msg[8], "gacount", msg[9]));
                List<Object> fields = (List<Object>) p.get("_fields");
                for (String f : s(row, "extr1").split(",")) if (!f.trim().isEmpty() && !f.equals("0")) fields.add(f.trim());
            }
        }
        return ok;
    }

    /** The user whose name starts an offline id (userName + epoch seconds). */
    private String userOfId(String id) {
        for (String u : users.keySet()) if (id.startsWith(u) && id.substring(u.length()).matches("\\d+")) return u;
        return null;
    }

    private void checkInOut(String user, boolean in, String geoId, long t, String lat, String lon) {
        Map<String, Object> p = place(geoId);
        String id = p == null ? geoId : s(p, "geo_id");
        Map<String, Object> open = null;
        for (Map<String, Object> v : visits)
            if (s(v, "_user").equals(user) && s(v, "id").equals(id) && ((Number) v.get("_out")).longValue() == 0) open = v;
        if (in && open == null) {
            visits.add(row("_user", user, "_in", t, "_out", 0L, "address", p == null ? "" : s(p, "name"),
                    "type", p == null ? "" : s(p, "type"), "lon", lon, "lat", lat, "id", id, "vid", next(),
                    "geo_name", p == null ? "" : s(p, "name"), "lon_geo", p == null ? lon : s(p, "lon"),
                    "lat_geo", p == null ? lat : s(p, "lat")));
        } else if (!in && open != null) {
            open.put("_out", t);
        }
    }

    /** The Visit row of one day. */
    Map<String, Object> visitRow(Map<String, Object> v) {
        long in = ((Number) v.get("_in")).longValue(), out = ((Number) v.get("_out")).longValue();
        // an open visit has no check-out yet: its time is epoch 0, which the app shows as "..."
        Map<String, Object> r = row("time_in", fmt(in, "HH:mm"), "time_out", fmt(out, out == 0 ? "yyyy-MM-dd HH:mm" : "HH:mm"));
        r.putAll(v);
        r.put("totaltime", String.valueOf(((out == 0 ? now() : out) - in) / 60));
        return r;
    }

    /** Track points of a user in one day, oldest first. */
    List<Map<String, Object>> track(String user, long day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tracks)
            if (s(t, "_user").equals(user) && sameDay(((Number) t.get("_t")).longValue(), day)
                    && !(s(t, "lat").equals("0") && s(t, "lon").equals("0")))
                out.add(t);
        out.sort((a, b) -> Long.compare(((Number) a.get("_t")).longValue(), ((Number) b.get("_t")).longValue()));
        return out;
    }

    /** Trips of one day (runs of points with status 1 trip or 6 moving), in the TripDetails shape. */
    List<Map<String, Object>> trips(String user, long day) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> run = new ArrayList<>();
        for (Map<String, Object> t : track(user, day)) {
            String st = s(t, "status");
            boolean moving = st.equals("1") || st.equals("6");
            if (moving) run.add(t);
            if (!moving && !run.isEmpty()) {
                run.add(t);
                out.add(trip(out.size() + 1, run));
                run = new ArrayList<>();
            }
        }
        if (run.size() > 1) out.add(trip(out.size() + 1, run));
        return out;
    }

    private Map<String, Object> trip(int id, List<Map<String, Object>> pts) {
        Map<String, Object> a = pts.get(0), b = pts.get(pts.size() - 1);
        double km = 0, max = 0;
        for (int i = 0; i < pts.size(); i++) {
            max = Math.max(max, num(s(pts.get(i), "speed")));
            if (i > 0) km += km(num(s(pts.get(i - 1), "lat")), num(s(pts.get(i - 1), "lon")),
                    num(s(pts.get(i), "lat")), num(s(pts.get(i), "lon")));
        }
        long from = ((Number) a.get("_t")).longValue(), to = ((Number) b.get("_t")).longValue();
        return row("from", fmt(from, "HH:mm"), "time", String.format(Locale.US, "%02d:%02d", (to - from) / 3600, (to - from) / 60 % 60),
                "to", fmt(to, "HH:mm"), "trip", String.valueOf(id), "odometer", String.format(Locale.US, "%.2f", km),
                "maxspeed", String.format(Locale.US, "%.0f", max), "afffrom", where(a), "addto", where(b),
                "odo_start", s(a, "z_odometer"), "odo_end", s(b, "z_odometer"),
                "_points", pts);
    }

    /** The nearest place's name within 1 km, else the coordinates. */
    String where(Map<String, Object> pt) {
        double lat = num(s(pt, "lat")), lon = num(s(pt, "lon"));
        Map<String, Object> best = null;
        double bestKm = 1;
        for (Map<String, Object> p : places) {
            double d = km(lat, lon, num(s(p, "lat")), num(s(p, "lon")));
            if (d < bestKm) { bestKm = d; best = p; }
        }
        return best != null ? s(best, "name") : s(pt, "lat") + "," + s(pt, "lon");
    }

    /** The last track point of a user, or null. */
    Map<String, Object> lastPoint(String user) {
        Map<String, Object> last = null;
        for (Map<String, Object> t : tracks)
            if (s(t, "_user").equals(user) && !s(t, "lat").equals("0")
                    && (last == null || ((Number) t.get("_t")).longValue() >= ((Number) last.get("_t")).longValue()))
                last = t;
        return last;
    }

    // ---- chat -------------------------------------------------------------------------------------

    Map<String, Object> chat(String chatId, String a, String b) {
        for (Map<String, Object> c : chats) {
            if (!chatId.isEmpty() && s(c, "chatId").equals(chatId)) return c;
            if ((s(c, "a").equals(a) && s(c, "b").equals(b)) || (s(c, "a").equals(b) && s(c, "b").equals(a))) return c;
        }
        return null;
    }

    Map<String, Object> group(String gid) {
        for (Map<String, Object> g : groups) if (s(g, "gid").equals(gid)) return g;
        return null;
    }

    /** Stores a message to a peer (direct chat, created on first use) or to a group. */
    Map<String, Object> addMessage(String from, String peer, String chatId, String gid, String text,
                                   String image, String sound, String imgType) {
        String toName, chat = "";
        if (!gid.isEmpty() && !gid.equals("0")) {
            toName = s(group(gid), "gname");
        } else {
            Map<String, Object> c = chat(chatId, from, peer);
            if (c == null) {
                c = row("chatId", next(), "a", from, "b", peer);
                chats.add(c);
            }
            chat = s(c, "chatId");
            peer = s(c, "a").equals(from) ? s(c, "b") : s(c, "a");
            toName = peer;
            gid = "0";
        }
        String id = next();
        Map<String, Object> m = row("id", Integer.parseInt(id), "msgId", id, "text", text, "fromName", from, "fromId", from,
                "toName", toName, "toId", gid.equals("0") ? peer : gid, "sendTime", String.valueOf(System.currentTimeMillis()),
                "seenTime", "0", "sent", "1", "chatId", chat, "gid", gid, "image", image, "message_status", "0",
                "timearrival", "0", "sound_name", sound, "bitimage", "", "img_type", imgType,
                "contactName", displayName(from), "_seenBy", new LinkedHashMap<String, Object>());
        messages.add(m);
        return m;
    }

    /** Messages of a direct chat or group, oldest first; those to reader are marked seen. */
    List<Map<String, Object>> readMessages(String reader, String chatId, String gid) {
        List<Map<String, Object>> out = new ArrayList<>();
        String nowMs = String.valueOf(System.currentTimeMillis());
        for (Map<String, Object> m : messages) {
            boolean inGroup = !gid.isEmpty() && s(m, "gid").equals(gid);
            boolean inChat = gid.isEmpty() && !chatId.isEmpty() && s(m, "chatId").equals(chatId);
            if (!inGroup && !inChat) continue;
            if (!s(m, "fromId").equals(reader)) {
                ((Map<String, Object>) m.get("_seenBy")).putIfAbsent(reader, nowMs);
                if (inChat && !s(m, "message_status").equals("2")) {
                    if (s(m, "timearrival").equals("0")) m.put("timearrival", nowMs);
                    m.put("message_status", "2");
                    m.put("seenTime", nowMs);
                }
            }
            out.add(m);
        }
        return out;
    }

    // ---- carts -------------------------------------------------------------------------------------

    Map<String, Object> cart(String refId) {
        for (Map<String, Object> c : carts) if (s(c, "RId").equals(refId)) return c;
        return null;
    }

    Map<String, Object> item(String itemId) {
        for (Map<String, Object> i : items) if (s(i, "itemId").equals(itemId)) return i;
        return null;
    }

    /**
     * An item as stock stockId holds it (stock "1" is each user's own, "2" the warehouse): the seed
     * quantity less what the confirmed carts of that stock took out (a cart of effect "1" brings stock
     * in); cust_total is what the confirmed carts left with the customer.
     */
    Map<String, Object> stockItem(Map<String, Object> item, String stockId, String user, String customerId) {
        double left = num(s(item, "quantity")), cust = 0;
        for (Map<String, Object> c : carts) {
            if (!s(c, "status").equals("1")) continue;
            for (Map<String, Object> l : list(c.get("_lines"))) {
                if (!s(l, "itemId").equals(s(item, "itemId"))) continue;
                double q = (s(c, "stockeffecy_id").equals("1") ? -1 : 1) * num(s(l, "SelecstQ"));
                if (s(c, "stockId").equals(stockId) && (!stockId.equals("1") || s(c, "_user").equals(user))) left -= q;
                if (s(c, "customerId").equals(customerId)) cust += q;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>(item);
        out.put("quantity", String.valueOf((long) left));
        out.put("cust_total", String.valueOf((long) cust));
        return out;
    }

    /** A cart's lines in the CART shape (the item as the cart's stock holds it plus SelecstQ/SelecstP). */
    List<Object> cartLines(Map<String, Object> cart) {
        List<Object> out = new ArrayList<>();
        if (cart == null) return out;
        for (Map<String, Object> line : list(cart.get("_lines"))) {
            Map<String, Object> r = stockItem(item(s(line, "itemId")), s(cart, "stockId"), s(cart, "_user"), s(cart, "customerId"));
            r.put("SelecstQ", s(line, "SelecstQ"));
            r.put("SelecstP", s(line, "SelecstP"));
            out.add(r);
        }
        return out;
    }

    // ---- accidents ----------------------------------------------------------------------------

    Map<String, Object> accident(String id) {
        for (Map<String, Object> a : accidents) if (s(a, "Insurance_id").equals(id)) return a;
        return null;
    }

    /** Gives new third-party and patient entries their ids. */
    void numberParts(Map<String, Object> a) {
        for (Map<String, Object> side : list(a.get("thirdSideValues")))
            if (s(side, "side_id").isEmpty() || s(side, "side_id").equals("0")) side.put("side_id", next());
        for (Map<String, Object> p : list(a.get("patientsValues"))) {
            if (s(p, "patients_id").isEmpty() || s(p, "patients_id").equals("0")) p.put("patients_id", next());
            p.put("Insurance_id", s(a, "Insurance_id"));
        }
    }

    static <T> List<T> page(List<T> all, String start, int size) {
        int from = (int) Math.max(0, num(start));
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }
}
