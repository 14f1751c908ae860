/*
 * Part of the backend replacement (stubs/server): a stand-in for the app's server, for local runs and
 * tests. This file holds the personal.php actions, one method per `page` value, registered by name
 * in the constructor. Each gets the request and the checked user name and answers a String (sent as
 * plain text or HTML) or a Map/List (sent as JSON). To add an action: write a method
 * `private Object myPage(Req r, String user)` and add `pages.put("my_page", this::myPage);` below.
 */
package com.tortenia.stubs.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.tortenia.stubs.server.Store.list;
import static com.tortenia.stubs.server.Store.now;
import static com.tortenia.stubs.server.Store.num;
import static com.tortenia.stubs.server.Store.row;
import static com.tortenia.stubs.server.Store.s;
import static com.tortenia.stubs.server.Store.sameDay;

@SuppressWarnings("unchecked")
final class Pages {
    interface Page {
        /** Answers one request; user is the checked USER (null for the pages in `open`). */
        Object run(Req r, String user);
    }

    final Map<String, Page> pages = new LinkedHashMap<>();
    /** Pages that are sent without credentials. */
    final List<String> open = new ArrayList<>();
    private final Store st;

    Pages(Store store) {
        st = store;
        // A. lookups
        pages.put("task_type", (r, u) -> row("task_type", st.types));
        pages.put("geozone_classification", (r, u) -> row("geozoneclassification", st.classifications));
        pages.put("emp_work", this::empWork);
        pages.put("offline_list", this::offlineList);
        pages.put("totalnotification", (r, u) -> row("total", String.valueOf(st.unseenFor(u))));
        // B. reports and tasks
        pages.put("send_repimg", this::sendRepimg);
        pages.put("report", this::report);
        pages.put("personal_reporthistory", this::reportHistory);
        pages.put("edit_report", this::editReport);
        pages.put("skip_task_add", this::skipTaskAdd);
        pages.put("done", this::done);
        pages.put("skip", this::skip);
        pages.put("dayTasks_route", this::dayTasksRoute);
        pages.put("monthlytask", this::monthlyTask);
        // C. replies
        pages.put("report_replies", this::reportReplies);
        pages.put("send_replies2", this::sendReplies2);
        pages.put("delete_report_replay", this::deleteReply);
        pages.put("image_upload", this::imageUpload);
        pages.put("send_list_replies", this::sendListReplies);
        pages.put("noti_report", this::notiReport);
        // D. notifications
        pages.put("notification", this::notification);
        // E. places
        pages.put("search_geozone_route", this::searchGeozone);
        pages.put("search_tags_route", this::searchTags);
        pages.put("show_customer_route", this::customerRoute);
        pages.put("update_geof3", this::updateGeof3);
        pages.put("buffer_customer", this::bufferCustomer);
        pages.put("get_zone", (r, u) -> row("get_zone", st.zones));
        pages.put("geozone_list", this::geozoneList);
        pages.put("get_tags", (r, u) -> row("tags", st.tags));
        pages.put("add_customer", this::addCustomer);
        pages.put("get_customers", this::customers);
        pages.put("add_zone", (r, u) -> { st.zones.add(row("zone_id", st.next(), "name", r.get("zoneName"),
                "description", r.get("description"), "lat", r.get("latitude"), "lon", r.get("longitude"))); return "1"; });
        // F. visits and WebView pages
        pages.put("visits", this::visits);
        pages.put("map", this::map);
        pages.put("trip_map", this::tripMap);
        pages.put("trip_report", (r, u) -> row("report", st.trips(u, (long) num(r.get("Time")))));
        pages.put("map_accident", this::mapAccident);
        // G. photos
        pages.put("upload_image", this::uploadImage);
        pages.put("start_image", this::startImage);
        // H. chat
        pages.put("getAllChats", this::allChats);
        pages.put("getMessages", this::getMessages);
        pages.put("sendMessage", this::sendMessage);
        pages.put("sendMessage_buffert", this::sendMessageBuffer);
        pages.put("msg_arrival", this::msgArrival);
        pages.put("seen_list", this::seenList);
        pages.put("get_personal", this::personalList);
        pages.put("create_group", this::createGroup);
        // I. items and carts
        pages.put("getitem", this::items);
        pages.put("getitem_cart", this::cartItems);
        pages.put("number_item", (r, u) -> row("number_item",
                List.of(row("count", String.valueOf(st.cartLines(st.cart(r.get("RefId"))).size())))));
        pages.put("notconfirm_cart", this::notConfirmedCarts);
        pages.put("confirm_item", this::confirmItem);
        pages.put("order_history", this::orderHistory);
        pages.put("item_transaction", this::itemTransaction);
        pages.put("sales_list", this::salesList);
        // J. accidents
        pages.put("save_accidentvalue", this::saveAccident);
        pages.put("accident_list", this::accidentList);
        pages.put("accident_search", this::accidentSearch);
        pages.put("update_accident", this::updateAccident);
        pages.put("delete_patient", (r, u) -> deletePart(r, "patientsValues", "patients_id", r.get("patient_id")));
        pages.put("delete_third_party", (r, u) -> deletePart(r, "thirdSideValues", "side_id", r.get("third_party_id")));
        pages.put("search_car", this::searchCar);
        pages.put("car_info", this::carInfo);
        pages.put("accident_value", (r, u) -> row("accident", st.accident(r.get("accident_id")) == null ? List.of()
                : List.of(st.accident(r.get("accident_id")))));
        pages.put("insu_type", (r, u) -> row("insu_type", st.incidentTypes));
        open.add("search_car");
        // K. feedback
        pages.put("rating", this::rating);
    }

    // ---- K. feedback -----------------------------------------------------------------------------

    /** A rating of the app, 1-5, with an optional text; "1" when kept. */
    private Object rating(Req r, String user) {
        int rate = (int) num(r.get("rate"));
        if (rate < 1 || rate > 5) return "0";
        st.ratings.add(row("user", user, "rate", String.valueOf(rate), "msg", r.get("msg"),
                "token", r.get("token"), "msg_id", r.get("msg_id"), "time", String.valueOf(now())));
        return "1";
    }

    // ---- A. lookups ------------------------------------------------------------------------------

    private Object empWork(Req r, String user) {
        List<Object> days = new ArrayList<>();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(st.timezone), Locale.US);
        for (Map<String, Object> d : list(st.schedule)) {
            int day = (int) num(s(d, "day"));
            String start = s(d, "start"), end = s(d, "end");
            if (start.isEmpty()) {
                days.add(row("day", String.valueOf(day), "stimestamp", "-1", "etimestamp", "-1", "start", "-1",
                        "end", "-1", "totalWH", "0", "tz", st.timezone));
                continue;
            }
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY + day); // this week's day
            long s1 = at(c, start), s2 = at(c, end);
            days.add(row("day", String.valueOf(day), "stimestamp", String.valueOf(s1), "etimestamp", String.valueOf(s2),
                    "start", start, "end", end, "totalWH", String.valueOf((s2 - s1) / 3600), "tz", st.timezone));
        }
        return row("emp_work", days);
    }

    private static long at(Calendar c, String hhmm) {
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private Object offlineList(Req r, String user) {
        List<Object> reps = new ArrayList<>(), locs = new ArrayList<>();
        for (Map<String, Object> rep : st.reports)
            if (s(rep, "userid").equals(user) && !s(rep, "offlineID").equals("0")) reps.add(s(rep, "offlineID"));
        for (Map<String, Object> p : st.places)
            if (user.equals(p.get("_owner")) && !s(p, "offlineloc_id").equals("0")) locs.add(s(p, "offlineloc_id"));
        return row("offline_report", reps, "offline_loc", locs);
    }

    // ---- B. reports and tasks ------------------------------------------------------------------

    private Object sendRepimg(Req r, String user) {
        long task = r.get("type").equals("2") ? (long) num(r.get("task_time")) : 0;
        return s(st.addReport(user, r.get("msg_text"), r.get("report_task_type"), r.get("location_select_id"), "0",
                "0", "0", now(), task, r.get("lat"), r.get("lon")), "msg_id");
    }

    private Object report(Req r, String user) {
        long day = (long) num(r.get("Time"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> rep : st.reports)
            if (s(rep, "userid").equals(user) && sameDay(Store.reportDay(rep), day)) rows.add(st.reportRow(rep));
        return row("report", rows, "total", String.valueOf(st.unseenFor(user)));
    }

    private Object reportHistory(Req r, String user) {
        String geo = r.get("geoid"), off = r.get("offlinLoc_id"), car = r.get("car_number");
        List<Object> rows = new ArrayList<>();
        for (int i = st.reports.size() - 1; i >= 0; i--) {
            Map<String, Object> rep = st.reports.get(i);
            if ((!geo.equals("0") && !geo.isEmpty() && s(rep, "geozoneid").equals(geo))
                    || (!off.equals("0") && !off.isEmpty() && s(rep, "offlineloc_id").equals(off))
                    || (!car.equals("0") && !car.isEmpty() && s(rep, "accident_id").equals(car)))
                rows.add(st.reportRow(rep));
        }
        return row("report", Store.page(rows, r.get("start"), 100));
    }

    /** The report msg_id names, if user owns it; else null. */
    private Map<String, Object> own(String msgId, String user) {
        Map<String, Object> rep = st.report(msgId);
        return rep != null && s(rep, "userid").equals(user) ? rep : null;
    }

    private Object editReport(Req r, String user) {
        Map<String, Object> rep = own(r.get("reportid"), user);
        if (rep == null) return "0";
        rep.put("report", r.get("report"));
        return "1";
    }

    private Object skipTaskAdd(Req r, String user) {
        Map<String, Object> rep = own(r.get("reportid"), user);
        if (rep == null) return "0";
        if (!r.get("report").isEmpty()) rep.put("report", r.get("report"));
        rep.put("_task", (long) num(r.get("timestamp_task")));
        rep.put("type", "2");
        return "1";
    }

    private Object done(Req r, String user) {
        Map<String, Object> rep = own(r.get("id"), user);
        if (rep == null) return "0";
        rep.put("done", r.get("done").isEmpty() ? "1" : r.get("done"));
        return "1";
    }

    private Object skip(Req r, String user) {
        Map<String, Object> rep = own(r.get("id"), user);
        if (rep == null) return "0";
        rep.put("skip", r.get("skip").isEmpty() ? "1" : r.get("skip"));
        if (!r.get("report").isEmpty()) st.addReply(rep, user, r.get("report"), "", String.valueOf(now()));
        return "1";
    }

    /** Creates the day's tasks from the user's routes; dayNum "1" = Saturday ... "7" = Friday. */
    private Object dayTasksRoute(Req r, String user) {
        String dayNum = r.get("dayNum");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(st.timezone), Locale.US);
        int dow = ((int) num(dayNum) + 5) % 7 + 1;
        while (c.get(Calendar.DAY_OF_WEEK) != dow) c.add(Calendar.DAY_OF_MONTH, 1);
        long time = at(c, "09:00");
        int routes = 0, added = 0;
        for (Map<String, Object> route : st.routes) {
            if (!((List<Object>) route.get("users")).contains(user) || !((List<Object>) route.get("days")).contains(dayNum))
                continue;
            routes++;
            for (Object geo : (List<Object>) route.get("places")) {
                boolean exists = false;
                for (Map<String, Object> rep : st.reports)
                    if (s(rep, "userid").equals(user) && s(rep, "geozoneid").equals(geo)
                            && ((Number) rep.get("_task")).longValue() == time) exists = true;
                if (exists) continue;
                Map<String, Object> p = st.place((String) geo);
                st.addReport(user, s(route, "routename") + ": visit " + s(p, "name"), "1", (String) geo, "0", "0", "0",
                        now(), time, "0", "0");
                added++;
            }
        }
        if (added > 0) st.notify(user, added + " route tasks added for " + st.fmt(time, "yyyy-MM-dd"));
        return routes > 0 ? "1" : "0";
    }

    /** Task counts per day and the routes of each day in the month (keys match the getters). */
    private Object monthlyTask(Req r, String user) {
        long first = (long) num(r.get("firstDateOfMonth")), last = (long) num(r.get("lastDateOfMonth"));
        first -= Math.floorMod(first, 86400);
        List<Object> tasks = new ArrayList<>(), rs = new ArrayList<>();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        for (long day = first; day <= last; day += 86400) {
            int n = 0;
            for (Map<String, Object> rep : st.reports)
                if (s(rep, "userid").equals(user) && s(rep, "type").equals("2") && sameDay(Store.reportDay(rep), day)) n++;
            if (n > 0) tasks.add(row("timestamp", String.valueOf(day), "taskCount", String.valueOf(n)));
            c.setTimeInMillis(day * 1000);
            String dayNum = String.valueOf(c.get(Calendar.DAY_OF_WEEK) % 7 + 1); // Saturday = "1"
            for (Map<String, Object> route : st.routes)
                if (((List<Object>) route.get("users")).contains(user) && ((List<Object>) route.get("days")).contains(dayNum))
                    rs.add(row("timestamp", String.valueOf(day), "routeId", s(route, "routeid"), "routeName", s(route, "routename")));
        }
        return row("monthlytask", tasks, "monthlyroute", rs);
    }

    // ---- C. replies --------------------------------------------------------------------------------

    private Object reportReplies(Req r, String user) {
        Map<String, Object> rep = st.report(r.get("msg_id"));
        if (rep == null) return row("report_replies", new ArrayList<>());
        if (s(rep, "userid").equals(user))
            for (Map<String, Object> p : Store.replies(rep))
                if (s(p, "lastseen").equals("0")) p.put("lastseen", String.valueOf(now()));
        Map<String, Object> out = st.reportRow(rep);
        out.put("createdTime", st.fmt((long) num(s(rep, "createdTime")), "yyyy-MM-dd HH:mm")); // shown as it comes
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> p : Store.replies(rep)) { // stored seconds stay; the thread shows the time as it comes
            Map<String, Object> q = new LinkedHashMap<>(p);
            q.put("time", st.fmt((long) num(s(p, "time")), "yyyy-MM-dd HH:mm:ss"));
            shown.add(q);
        }
        out.put("msg_replies", shown);
        return row("report_replies", List.of(out));
    }

    /** Stores a non-empty file part as uploads/<prefix><n><ext> and gives its path; "" when none came. */
    private String saveUpload(Req r, String part, String prefix, String ext) {
        byte[] f = r.files.get(part);
        return f == null || f.length == 0 ? "" : st.saveFile(prefix, ext, f);
    }

    /** The image of a reply: an uploaded file part, else base64 text, else "". */
    private String image(Req r, String part, String base64) {
        String path = saveUpload(r, part, "r", ".jpg");
        if (!path.isEmpty()) return path;
        if (base64 != null && base64.length() > 8) {
            try {
                return st.saveFile("r", ".jpg", Base64.getMimeDecoder().decode(base64));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return "";
    }

    private Object sendReplies2(Req r, String user) {
        Map<String, Object> rep = st.report(r.get("msg_id"));
        if (rep == null) return "0";
        st.addReply(rep, user, r.get("msg"), image(r, "image_file", null), r.get("time"));
        return "1";
    }

    private Object deleteReply(Req r, String user) {
        for (Map<String, Object> rep : st.reports)
            for (Map<String, Object> p : Store.replies(rep))
                if (s(p, "id").equals(r.get("msg_id")) && (s(p, "userid").equals(user) || s(rep, "userid").equals(user))) {
                    Store.replies(rep).remove(p);
                    return "1";
                }
        return "0";
    }

    private Object imageUpload(Req r, String user) {
        Map<String, Object> rep = st.report(r.get("msg_id"));
        String path = image(r, "file", null);
        if (rep == null || path.isEmpty()) return row("result", "0");
        st.addReply(rep, user, "", path, r.get("time"));
        return row("result", "1", "image", path);
    }

    private Object sendListReplies(Req r, String user) {
        boolean all = true;
        for (Map<String, Object> item : list(Json.parseArray(r.get("list")))) {
            Map<String, Object> rep = st.report(s(item, "msg_id"));
            if (rep == null) rep = st.reportByOffline(s(item, "msg_offid"));
            if (rep == null) { all = false; continue; }
            boolean dup = false;
            for (Map<String, Object> p : Store.replies(rep))
                if (s(p, "userid").equals(user) && s(p, "time").equals(s(item, "time")) && s(p, "msg").equals(s(item, "msg")))
                    dup = true;
            if (!dup) st.addReply(rep, user, s(item, "msg"), image(r, "", s(item, "image")), s(item, "time"));
        }
        return all ? "1" : "0";
    }

    private Object notiReport(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> rep : st.reports) {
            if (!s(rep, "userid").equals(user)) continue;
            for (Map<String, Object> p : Store.replies(rep))
                if (!s(p, "userid").equals(user))
                    rows.add(0, row("reply", s(p, "msg").isEmpty() ? s(p, "image") : s(p, "msg"), "createdby", s(p, "userid"),
                            "creationtime", st.fmt((long) num(s(p, "time")), "yyyy-MM-dd HH:mm"),
                            "reportid", s(rep, "msg_id"), "commandtype", s(rep, "name"),
                            "replayid", s(p, "id"), "seen", s(p, "lastseen").equals("0") ? "0" : "1"));
        }
        return row("noti_report", Store.page(rows, r.get("start"), 10), "total", String.valueOf(st.unseenFor(user)));
    }

    // ---- D. notifications --------------------------------------------------------------------------

    private Object notification(Req r, String user) {
        long day = (long) num(r.get("Time"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> n : st.notifications)
            if (user.equals(n.get("_user")) && sameDay(((Number) n.get("_t")).longValue(), day)) rows.add(n);
        return row("notification", rows);
    }

    // ---- E. places ---------------------------------------------------------------------------------

    private Object searchGeozone(Req r, String user) {
        String q = r.get("search_text").trim().toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : st.places)
            if ((s(p, "name") + " " + s(p, "customerName") + " " + s(p, "tell") + " " + s(p, "customerPhone"))
                    .toLowerCase().contains(q)) found.add(p);
        return row("geozone", st.gzList(found, r.get("lat"), r.get("lon")));
    }

    /** Places having every tag field id named in search_tags (any separators; the app ends the list with "0"). */
    private Object searchTags(Req r, String user) {
        List<String> wanted = new ArrayList<>();
        for (String id : r.get("search_tags").split("\\D+")) if (!id.isEmpty() && !id.equals("0")) wanted.add(id);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : st.places)
            if (((List<Object>) p.get("_fields")).containsAll(wanted)) found.add(p);
        return row("search_tags", st.gzList(found, r.get("lat"), r.get("lon")));
    }

    private Object customerRoute(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> route : st.routes)
            if (s(route, "routeid").equals(r.get("routeid")))
                for (Object geo : (List<Object>) route.get("places")) {
                    Map<String, Object> p = st.place((String) geo);
                    if (p != null) rows.add(row("name", s(p, "name"), "address", s(p, "name"), "geozoneID", s(p, "geo_id"), "gtow", s(p, "type")));
                }
        return row("show_customer_route", rows);
    }

    private static final String[] PLACE_KEYS = {"lon", "lat", "type", "name", "tell", "email", "website", "fax",
            "distance", "classificationId", "customerName", "customerPhone", "gacount"};

    private Object updateGeof3(Req r, String user) {
        Map<String, Object> p = st.place(r.get("geo_id"));
        if (p == null) return "0";
        for (String k : PLACE_KEYS) if (r.fields.containsKey(k)) p.put(k, r.get(k));
        if (r.fields.containsKey("fields")) {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> f : list(Json.parseArray(r.get("fields")))) ids.add(s(f, "fieldid"));
            p.put("_fields", ids);
        }
        return "1";
    }

    /** One page (start, limit) of the places, or all of them when getAll is "1"; nearest first. */
    private Object geozoneList(Req r, String user) {
        List<Map<String, Object>> ps = r.get("getAll").equals("1") ? st.places
                : Store.page(st.places, r.get("start"), r.get("limit").isEmpty() ? 300 : (int) num(r.get("limit")));
        return row("geozone", st.gzList(ps, r.get("lat"), r.get("lon")));
    }

    /** A customer of USER kept as a place (marked _client); one with the same name is updated. */
    private Object addCustomer(Req r, String user) {
        Map<String, Object> p = null;
        for (Map<String, Object> c : st.places)
            if (user.equals(c.get("_owner")) && c.get("_client") != null && s(c, "name").equalsIgnoreCase(r.get("customerName")))
                p = c;
        if (p == null) p = st.newPlace(user, "0");
        List<Object> zones = new ArrayList<>();
        for (Map<String, Object> z : list(Json.parseArray(r.get("places")))) zones.add(s(z, "zone_id"));
        p.putAll(row("name", r.get("customerName"), "customerName", r.get("customerName"), "tell", r.get("phone"),
                "customerPhone", r.get("phone"), "type", r.get("locationType"), "gacount", r.get("accountNo"),
                "_client", "1", "_taxNo", r.get("taxNo"), "_supervisor", r.get("supervisorName"), "_zones", zones));
        if (!r.get("lat").isEmpty()) p.putAll(row("lat", r.get("lat"), "lon", r.get("lot")));
        return "1";
    }

    /** USER's customers in the client shape (client_id, client_name, ..., zones). */
    private Object customers(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : st.places) {
            if (!user.equals(p.get("_owner")) || p.get("_client") == null) continue;
            List<Object> zones = new ArrayList<>();
            for (Map<String, Object> z : st.zones)
                if (((List<Object>) p.get("_zones")).contains(s(z, "zone_id"))) zones.add(row("zone_id", s(z, "zone_id"), "name", s(z, "name")));
            rows.add(row("client_id", s(p, "geo_id"), "client_name", s(p, "name"), "supervisor_name", s(p, "_supervisor"),
                    "phone", s(p, "customerPhone"), "tax_no", s(p, "_taxNo"), "account_no", s(p, "gacount"),
                    "work_line_id", s(p, "type"), "created_for", user, "zones", zones));
        }
        return row("customers", rows);
    }

    /** A key of a client object that matches name, ignoring case and underscores (geoId = geo_id). */
    private static String key(Map<String, Object> o, String name) {
        for (String k : o.keySet())
            if (k.replace("_", "").equalsIgnoreCase(name.replace("_", ""))) return k;
        return null;
    }

    /** Applies the buffered place edits; "1" only when every one of them was applied. */
    private Object bufferCustomer(Req r, String user) {
        boolean all = true;
        for (Map<String, Object> c : list(Json.parseArray(r.get("customerlist")))) {
            String idKey = key(c, "geo_id");
            Map<String, Object> p = idKey == null ? null : st.place(s(c, idKey));
            if (p == null) { all = false; continue; }
            for (String k : PLACE_KEYS) {
                String ck = key(c, k);
                if (ck != null && c.get(ck) != null && !(c.get(ck) instanceof Map) && !(c.get(ck) instanceof List))
                    p.put(k, s(c, ck));
            }
        }
        return all ? "1" : "0";
    }

    // ---- F. visits and WebView pages ---------------------------------------------------------------

    private Object visits(Req r, String user) {
        long day = (long) num(r.get("time"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> v : st.visits)
            if (s(v, "_user").equals(user) && sameDay(((Number) v.get("_in")).longValue(), day)) rows.add(st.visitRow(v));
        return row("visits", rows);
    }

    /** Current positions of the user and of the users they manage, with all places. */
    private Object map(Req r, String user) {
        Html h = new Html("Map");
        for (Map<String, Object> p : st.places) h.point(s(p, "lat"), s(p, "lon"), s(p, "name"), "#1565C0");
        for (Map<String, Object> u : st.users.values()) {
            if (!s(u, "user").equals(user) && !s(u, "admin").equals(user)) continue;
            Map<String, Object> last = st.lastPoint(s(u, "user"));
            if (last != null) h.point(s(last, "lat"), s(last, "lon"), s(u, "name") + " (status " + s(last, "status")
                    + ", " + st.fmt(((Number) last.get("_t")).longValue(), "yyyy-MM-dd HH:mm") + ")", "#C62828");
        }
        return h.done("");
    }

    private Object tripMap(Req r, String user) {
        Html h = new Html("Trips");
        for (Map<String, Object> t : st.trips(user, (long) num(r.get("Time")))) {
            List<String[]> line = new ArrayList<>();
            for (Map<String, Object> pt : list(t.get("_points"))) line.add(new String[]{s(pt, "lat"), s(pt, "lon")});
            h.line("trip" + s(t, "trip"), line, "Trip " + s(t, "trip") + ": " + s(t, "from") + " " + s(t, "afffrom")
                    + " to " + s(t, "to") + " " + s(t, "addto") + ", " + s(t, "odometer") + " km");
        }
        return h.done("function select_trip(id){var l=document.getElementsByTagName('polyline');"
                + "for(var i=0;i<l.length;i++){l[i].setAttribute('stroke-width',l[i].id=='trip'+id?'5':'2');}}");
    }

    private Object mapAccident(Req r, String user) {
        Html h = new Html("Accident location");
        h.point(r.get("lat"), r.get("lon"), "Accident location", "#C62828");
        for (Map<String, Object> a : st.accidents)
            h.point(s(a, "lat"), s(a, "lon"), "Accident " + s(a, "Insurance_id") + " " + s(a, "car_number"), "#F9A825");
        return h.done("");
    }

    /** A plain HTML page: an SVG drawing of points and lines (lat/lon scaled to the box) plus a list. */
    private static final class Html {
        private final String title;
        private final List<String[]> points = new ArrayList<>(); // lat, lon, label, colour
        private final List<Object[]> lines = new ArrayList<>(); // id, List<String[]>, label

        Html(String title) {
            this.title = title;
        }

        void point(String lat, String lon, String label, String colour) {
            if (!lat.isEmpty() && !lon.isEmpty()) points.add(new String[]{lat, lon, label, colour});
        }

        void line(String id, List<String[]> pts, String label) {
            lines.add(new Object[]{id, pts, label});
        }

        String done(String script) {
            List<String[]> all = new ArrayList<>(points);
            for (Object[] l : lines) all.addAll((List<String[]>) l[1]);
            double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
            for (String[] p : all) {
                minLat = Math.min(minLat, num(p[0])); maxLat = Math.max(maxLat, num(p[0]));
                minLon = Math.min(minLon, num(p[1])); maxLon = Math.max(maxLon, num(p[1]));
            }
            double dLat = Math.max(maxLat - minLat, 1e-4), dLon = Math.max(maxLon - minLon, 1e-4);
            StringBuilder svg = new StringBuilder(), list = new StringBuilder();
            for (Object[] l : lines) {
                StringBuilder xy = new StringBuilder();
                for (String[] p : (List<String[]>) l[1])
                    xy.append(String.format(Locale.US, "%.1f,%.1f ", 10 + 280 * (num(p[1]) - minLon) / dLon, 290 - 280 * (num(p[0]) - minLat) / dLat));
                svg.append("<polyline id='").append(l[0]).append("' points='").append(xy).append("' fill='none' stroke='#2D5B75' stroke-width='2'/>");
                list.append("<li>").append(esc((String) l[2])).append("</li>");
            }
            for (String[] p : points) {
                svg.append(String.format(Locale.US, "<circle cx='%.1f' cy='%.1f' r='5' fill='%s'><title>%s</title></circle>",
                        10 + 280 * (num(p[1]) - minLon) / dLon, 290 - 280 * (num(p[0]) - minLat) / dLat, p[3], esc(p[2])));
                list.append("<li>").append(esc(p[2])).append(" (").append(p[0]).append(", ").append(p[1]).append(")</li>");
            }
            return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                    + "<title>" + title + "</title><script>" + script + "</script></head><body><h3>" + title + "</h3>"
                    + "<svg width='300' height='300' style='border:1px solid #999'>" + svg + "</svg><ul>" + list + "</ul></body></html>";
        }

        private static String esc(String t) {
            return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
        }
    }

    // ---- G. photos ---------------------------------------------------------------------------------

    private Object uploadImage(Req r, String user) {
        String path = saveUpload(r, "image", "p_" + user + "_", ".jpg");
        if (path.isEmpty()) return "0";
        st.users.get(user).put("image", "/" + path);
        return "/" + path;
    }

    private Object startImage(Req r, String user) {
        String path = saveUpload(r, "image", "s_" + user + "_", ".jpg");
        if (path.isEmpty()) return "0";
        st.startImages.add(row("_user", user, "_t", now(), "image", path));
        return "1";
    }

    // ---- H. chat -----------------------------------------------------------------------------------

    private Object allChats(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.chats) {
            if (!s(c, "a").equals(user) && !s(c, "b").equals(user)) continue;
            String peer = s(c, "a").equals(user) ? s(c, "b") : s(c, "a");
            rows.add(thread(user, (int) num(s(c, "chatId")), s(c, "chatId"), peer, st.displayName(peer), "0", "",
                    "0", "", s(st.users.get(peer), "image").replaceFirst("^/", ""), m -> s(m, "chatId").equals(s(c, "chatId"))));
        }
        for (Map<String, Object> g : st.groups)
            if (((List<Object>) g.get("members")).contains(user))
                rows.add(thread(user, (int) num(s(g, "gid")), "", s(g, "gid"), s(g, "gname"), s(g, "gid"), s(g, "gname"),
                        "1", s(g, "image"), "", m -> s(m, "gid").equals(s(g, "gid"))));
        return row("list_chat", rows);
    }

    private Map<String, Object> thread(String user, int id, String chatId, String side, String sideName, String gid,
                                       String gname, String isGroup, String image, String userImage,
                                       java.util.function.Predicate<Map<String, Object>> in) {
        String last = "", from = "";
        int notSeen = 0;
        for (Map<String, Object> m : st.messages) {
            if (!in.test(m)) continue;
            last = s(m, "text").isEmpty() ? (s(m, "image").isEmpty() ? "audio" : "image") : s(m, "text");
            from = s(m, "fromId");
            if (!from.equals(user) && !((Map<String, Object>) m.get("_seenBy")).containsKey(user)) notSeen++;
        }
        return row("id", id, "chatId", chatId, "sideBId", side, "sideBName", sideName, "touser", isGroup.equals("1") ? "" : side,
                "lastMsg", last, "gid", gid, "gname", gname, "fromUser", from, "isGroup", isGroup, "onlyShow", "0",
                "image", image, "not_seen", String.valueOf(notSeen), "isInGroup", isGroup, "user_image", userImage);
    }

    private Object getMessages(Req r, String user) {
        String gid = r.get("gid");
        if (!gid.isEmpty() && !gid.equals("0")) return row("messages", st.readMessages(user, "", gid));
        Map<String, Object> c = st.chat(r.get("chatid"), user, r.get("touser"));
        if (c == null || (!s(c, "a").equals(user) && !s(c, "b").equals(user))) return row("messages", new ArrayList<>());
        return row("messages", st.readMessages(user, s(c, "chatId"), ""));
    }

    private Object sendMessage(Req r, String user) {
        String image = r.get("img").isEmpty() ? "" : image(r, "", r.get("img"));
        String soundPath = saveUpload(r, "sound_file", "a", ".3gp");
        String gid = r.get("gid");
        if ((gid.isEmpty() || gid.equals("0")) && st.users.get(r.get("userid")) == null && st.chat(r.get("chatid"), "", "") == null)
            return "0";
        st.addMessage(user, r.get("userid"), r.get("chatid"), gid, r.get("msg"), image, soundPath, r.get("img_type"));
        return "1";
    }

    private Object sendMessageBuffer(Req r, String user) {
        for (Map<String, Object> m : list(Json.parseArray(r.get("messagelist")))) {
            String image = image(r, "", s(m, "bitimage"));
            st.addMessage(user, s(m, "toId"), s(m, "chatId"), s(m, "gid"), s(m, "text"), image, "", s(m, "img_type"));
        }
        return "1";
    }

    private Object msgArrival(Req r, String user) {
        for (Map<String, Object> m : st.messages)
            if (s(m, "msgId").equals(r.get("msg_id")) && s(m, "message_status").equals("0")) {
                m.put("message_status", "1");
                m.put("timearrival", String.valueOf(System.currentTimeMillis()));
            }
        return "1";
    }

    private Object seenList(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        Map<String, Object> g = st.group(r.get("gid"));
        for (Map<String, Object> m : st.messages) {
            if (g == null || !s(m, "gid").equals(r.get("gid")) || !s(m, "sendTime").equals(r.get("time"))
                    || !s(m, "fromId").equals(r.get("from_user"))) continue;
            Map<String, Object> seen = (Map<String, Object>) m.get("_seenBy");
            for (Object member : (List<Object>) g.get("members"))
                if (!member.equals(s(m, "fromId")))
                    rows.add(row("contactName", st.displayName((String) member), "seenTime",
                            seen.containsKey(member) ? s(seen, (String) member) : "0",
                            "message_status", seen.containsKey(member) ? "2" : "1"));
        }
        return row("seen_list", rows);
    }

    /** The users one can chat with (DeviceInfo rows): a "new group" row, then every other user. */
    private Object personalList(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        rows.add(row("deviceCode", "New group", "type", "new"));
        for (Map<String, Object> u : st.users.values())
            if (!s(u, "user").equals(user))
                rows.add(row("deviceCode", s(u, "name"), "deviceID", s(u, "user"), "iid", s(u, "user"),
                        "type", s(u, "image").isEmpty() ? "" : "11", "image", s(u, "image").replaceFirst("^/", "")));
        return row("get_personal", rows);
    }

    /** A new chat group gname of the creator and the members ([{"iid": user}]); answers its gid, or -1. */
    private Object createGroup(Req r, String user) {
        List<Object> members = new ArrayList<>(List.of(user));
        for (Map<String, Object> m : list(Json.parseArray(r.get("members"))))
            if (st.users.containsKey(s(m, "iid")) && !members.contains(s(m, "iid"))) members.add(s(m, "iid"));
        if (r.get("gname").trim().isEmpty() || members.size() < 2) return "-1";
        String gid = st.next();
        st.groups.add(row("gid", gid, "gname", r.get("gname"), "members", members));
        return gid;
    }

    // ---- I. items and carts ------------------------------------------------------------------------

    /** The catalogue of stock stockid ("show" sends none: the warehouse, "2") for customer customer_id. */
    private Object items(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        String stock = r.get("stockid").isEmpty() ? "2" : r.get("stockid");
        for (Map<String, Object> i : st.items) rows.add(st.stockItem(i, stock, user, r.get("customer_id")));
        return row("getitem", rows);
    }

    private Object cartItems(Req r, String user) {
        List<Object> lines = st.cartLines(st.cart(r.get("RefId")));
        double total = 0;
        for (Object l : lines) total += num(s((Map<String, Object>) l, "SelecstP"));
        return row("getitem_cart", lines, "totla", String.format(Locale.US, "%.2f", total));
    }

    private Object notConfirmedCarts(Req r, String user) {
        boolean admin = r.get("type").equals("admin");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.carts) {
            String owner = s(c, "_user");
            if (s(c, "status").equals("1") || !(admin ? s(st.users.get(owner), "admin").equals(user) : owner.equals(user)))
                continue;
            rows.add(cartHeader(c));
        }
        return row("notconfirm_cart", rows);
    }

    /** A cart in the notconfirm_cart shape: totals of its lines, AName/EName = the customer's name. */
    private Map<String, Object> cartHeader(Map<String, Object> c) {
        double total = 0, qty = 0;
        for (Map<String, Object> l : list(c.get("_lines"))) {
            total += num(s(l, "SelecstP"));
            qty += num(s(l, "SelecstQ"));
        }
        Map<String, Object> p = st.place(s(c, "customerId"));
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("totalPrice", String.format(Locale.US, "%.2f", total));
        out.put("createtime", st.fmt((long) num(s(c, "createtime")), "yyyy-MM-dd HH:mm")); // shown as it comes
        out.put("quantity", String.valueOf((long) qty));
        out.put("AName", p == null ? st.displayName(s(c, "_user")) : s(p, "name"));
        out.put("EName", p == null ? st.displayName(s(c, "_user")) : s(p, "name"));
        return out;
    }

    /**
     * Cart transactions (Cart.add.TransactionTask): "new" adds quantity/price of itemId to cart RefId
     * ("0" or unknown: a new cart of the customer custmerid, stock stockid, transaction type typeId with
     * effect tteffect), "update" sets an item's line, "delete" removes it, "deleteALL" the cart. Answers
     * the cart's RefId and "1", "end" when the cart is left empty (it is dropped), or "0".
     */
    private Object itemTransaction(Req r, String user) {
        String type = r.get("type");
        Map<String, Object> c = st.cart(r.get("RefId"));
        if (c == null && type.equals("new")) {
            String now = String.valueOf(now());
            c = row("RId", st.next(), "_user", user, "type", r.get("typeId"), "createtime", now, "updatetime", now,
                    "geozoneID", r.get("custmerid"), "stockId", r.get("stockid"), "customerId", r.get("custmerid"),
                    "stockeffecy_id", r.get("tteffect"), "status", "0", "_lines", new ArrayList<>());
            st.carts.add(c);
        }
        if (c == null || st.item(r.get("itemId")) == null && !type.equals("deleteALL"))
            return row("item_transaction", List.of(row("RefId", r.get("RefId"), "response", "0")));
        List<Object> lines = (List<Object>) c.get("_lines");
        Map<String, Object> line = null;
        for (Map<String, Object> l : list(lines)) if (s(l, "itemId").equals(r.get("itemId"))) line = l;
        String response = "1";
        if (type.equals("new") && line == null) {
            lines.add(row("itemId", r.get("itemId"), "SelecstQ", r.get("quantity"), "SelecstP", r.get("price")));
        } else if (type.equals("new")) {
            line.put("SelecstQ", String.valueOf((long) (num(s(line, "SelecstQ")) + num(r.get("quantity")))));
            line.put("SelecstP", String.valueOf(num(s(line, "SelecstP")) + num(r.get("price"))));
        } else if (type.equals("update") && line != null) {
            line.put("SelecstQ", r.get("quantity"));
            line.put("SelecstP", r.get("price"));
        } else if (type.equals("delete") || type.equals("deleteALL")) {
            if (type.equals("deleteALL")) lines.clear(); else lines.remove(line);
            if (lines.isEmpty()) {
                st.carts.remove(c);
                response = "end";
            }
        } else {
            response = "0";
        }
        c.put("updatetime", String.valueOf(now()));
        return row("item_transaction", List.of(row("RefId", s(c, "RId"), "response", response)));
    }

    /** The user's carts confirmed on the day that starts at `date` (epoch seconds), as notconfirm_cart rows. */
    private Object salesList(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.carts)
            if (s(c, "_user").equals(user) && s(c, "status").equals("1")
                    && sameDay((long) num(s(c, "updatetime")), (long) num(r.get("date"))))
                rows.add(cartHeader(c));
        return row("sales_list", rows);
    }

    /** The lines of the confirmed carts of one customer (customer_id), newest cart first. */
    private Object orderHistory(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (int i = st.carts.size() - 1; i >= 0; i--) {
            Map<String, Object> c = st.carts.get(i);
            if (s(c, "customerId").equals(r.get("customer_id")) && s(c, "status").equals("1")) rows.addAll(st.cartLines(c));
        }
        return row("order_history", rows);
    }

    private Object confirmItem(Req r, String user) {
        Map<String, Object> c = st.cart(r.get("RefId"));
        if (c == null) return row("confirm_item", List.of(row("response", "0")));
        c.put("status", r.get("confirm"));
        c.put("updatetime", String.valueOf(now()));
        if (r.fields.containsKey("tteffect")) c.put("stockeffecy_id", r.get("tteffect"));
        if (r.fields.containsKey("typeId")) c.put("type", r.get("typeId"));
        if (r.fields.containsKey("custmerid")) c.put("customerId", r.get("custmerid"));
        if (r.fields.containsKey("stockid")) c.put("stockId", r.get("stockid"));
        return row("confirm_item", List.of(row("response", "1")));
    }

    // ---- J. accidents ------------------------------------------------------------------------------

    private Object saveAccident(Req r, String user) {
        List<Map<String, Object>> values = list(Json.parseArray(r.get("accidentvalue")));
        if (values.isEmpty()) return "0";
        Map<String, Object> a = values.get(0);
        String id = st.next();
        a.put("Insurance_id", id);
        a.put("createdby", user);
        long sent = (long) num(s(a, "sendTime")); // epoch seconds; the accident list shows it as it comes
        a.put("sendTime", st.fmt(sent > 0 ? sent : now(), "yyyy-MM-dd HH:mm"));
        String drawing = saveUpload(r, "image", "acc", ".jpg");
        a.put("image_name", drawing.isEmpty() ? saveUpload(r, "file_map", "accmap", ".png") : drawing);
        st.numberParts(a);
        Map<String, Object> rep = st.addReport(user, "Accident " + s(a, "car_number") + " " + s(a, "driver_name"),
                s(a, "type_id"), "0", "0", s(a, "offlineID").isEmpty() ? "0" : s(a, "offlineID"), "0", now(), 0,
                s(a, "lat"), s(a, "lon"));
        rep.put("accident_id", id);
        a.put("id_report", s(rep, "msg_id"));
        st.accidents.add(a);
        return s(rep, "msg_id");
    }

    private Object accidentList(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (int i = st.accidents.size() - 1; i >= 0; i--)
            if (r.get("getAll").equals("1") || s(st.accidents.get(i), "createdby").equals(user)) rows.add(st.accidents.get(i));
        return row("accident", Store.page(rows, r.get("start"), 10));
    }

    private Object accidentSearch(Req r, String user) {
        String q = r.get("search_text").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : st.accidents)
            if ((s(a, "car_number") + " " + s(a, "VehiclePlateNo") + " " + s(a, "chassis") + " " + s(a, "driver_name")
                    + " " + s(a, "Insurance_id")).toLowerCase().contains(q)) rows.add(a);
        return row("accident", rows);
    }

    private Object updateAccident(Req r, String user) {
        Map<String, Object> a = st.accident(r.get("accident_id"));
        List<Map<String, Object>> values = list(Json.parseArray(r.get("accidentvalue")));
        if (a == null || values.isEmpty()) return "0";
        for (Map.Entry<String, Object> e : values.get(0).entrySet())
            if (!e.getKey().equals("Insurance_id") && !e.getKey().equals("id_report") && !e.getKey().equals("createdby")
                    && e.getValue() != null) a.put(e.getKey(), e.getValue());
        st.numberParts(a);
        return "1";
    }

    private Object deletePart(Req r, String listKey, String idKey, String id) {
        Map<String, Object> a = st.accident(r.get("accident_id"));
        if (a == null || !(a.get(listKey) instanceof List)) return "0";
        return ((List<Object>) a.get(listKey)).removeIf(o -> o instanceof Map && s((Map<String, Object>) o, idKey).equals(id))
                ? "1" : "0";
    }

    /** The policy of a vehicle by plate number or chassis number. */
    private Object carInfo(Req r, String user) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : st.policies)
            if ((!r.get("plate_number").isEmpty() && s(p, "VehiclePlateNo").equalsIgnoreCase(r.get("plate_number")))
                    || (!r.get("chassis_no").isEmpty() && s(p, "ChassisNo").equalsIgnoreCase(r.get("chassis_no")))) rows.add(p);
        return row("car_info", rows);
    }

    private Object searchCar(Req r, String user) {
        String q = r.get("search_text").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : st.policies)
            if (!q.isEmpty() && (s(p, "VehiclePlateNo") + " " + s(p, "ChassisNo")).toLowerCase().contains(q)) rows.add(p);
        return row("search", rows);
    }
}
