// Stand-in for the supplier backend (api.supplier.example), which can't be had here: a small
// HTTPS server on 127.0.0.1:8092 that answers the app's endpoints (shared/API.md) from state kept
// in memory, seeded from data.json: accounts and tokens, per-user member/VIP flags, the day's count
// window, the breed catalogue, the count entries, and the market data keyed by date, breed and
// product. It also serves the update apk and the advert image that its answers name.
// Run: java -cp <classes>:<gson> server.StandInServer data.json server.p12
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance holds all state, and handle runs every request under its lock, so the maps and
 * counters below are touched by one pool thread at a time.
 */
public class StandInServer {
    static final int PORT = 8092;
    static final String JSON = "application/json;charset=UTF-8";

    private final String dataFile;
    /**
     * The seed tree from dataFile; /stub/data overwrites its top-level members in place and
     * /stub/reset reparses the file, so every answer reads whatever the tree holds now.
     */
    private JsonObject data;
    /**
     * Maps the exact Authorization header text to a username; login adds, /supplier/logout removes
     * one, /stub/reset clears all.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Keyed by username, an at sign and today's date, so each user starts every day with an empty
     * list; the seed file never fills it.
     */
    private final Map<String, JsonArray> counts = new HashMap<>();
    /**
     * Next cotId to hand out, shared by all users; /stub/reset leaves it alone, so ids keep rising
     * across resets.
     */
    private int nextCotId = 1;
    /**
     * Raw path whose next request of any method answers 503; null means nothing is armed, and it
     * clears itself after firing once.
     */
    private String failNext;

    StandInServer(String dataFile) throws IOException {
        this.dataFile = dataFile;
        load();
    }

    /**
     * A missing file or one whose top level is not an object throws, which fails the constructor
     * or a reset.
     */
    private void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * args[0] is the seed JSON and args[1] a PKCS12 keystore whose store and key must both open
     * with the fixed password below.
     */
    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source make the context fall back to the defaults.
        ssl.init(keys.getKeyManagers(), null, null);
        // A backlog of 0 leaves the queue length to the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final StandInServer handler = new StandInServer(args[0]);
        // One context catches every path; all routing happens in route.
        server.createContext("/", exchange -> handler.handle(exchange));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("stand-in server on https://127.0.0.1:" + PORT);
    }

    /** An answer: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /**
         * JsonElements are written as their own JSON text; anything else goes through Gson, so
         * Reply.json("ok") sends the quoted JSON string "ok".
         */
        static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : new Gson().toJson(value);
            return new Reply(200, JSON, text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Errors go out as plain text rather than JSON, so the body is the message itself.
         */
        static Reply error(int status, String message) {
            return new Reply(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the whole body before taking the lock so slow uploads don't block other requests. Only
     * RuntimeExceptions become a 500 carrying the exception text; an IOException from route, such
     * as a failed reload, leaves handle without a reply being written here.
     */
    void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (RuntimeException e) {
            reply = Reply.error(500, "服务器错误：" + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // For HttpServer a length of 0 means a chunked body of unknown length and -1 means no
        // body, so an empty reply has to be sent as -1.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Order matters: an armed failure is checked before anything else, so even /stub/ or /auth
     * paths can be made to fail once; files, version and login need no token, and everything after
     * the token check does.
     */
    Reply route(String method, String path, Map<String, String> query, String token, String body) throws IOException {
        if (path.equals(failNext)) {
            failNext = null;
            return Reply.error(503, "服务暂不可用");
        }
        if (path.startsWith("/stub/")) return control(path, body);
        if (path.equals("/files/supplier.apk")) return new Reply(200, "application/vnd.android.package-archive", apk());
        if (path.equals("/files/adv.png")) return new Reply(200, "image/png", advert());
        if (path.equals("/version/v1/info/Android")) return Reply.json(data.get("version"));
        if (path.equals("/auth") && method.equals("POST")) return login(body);
        // The header value is used as the token verbatim, with no scheme prefix removed; a missing
        // or unknown token gives 401 before the path is looked at, so an unknown path without a
        // token also gets 401, not 404.
        String user = token == null ? null : tokens.get(token);
        if (user == null) return Reply.error(401, "登录已失效，请重新登录");
        JsonObject account = account(user);
        switch (path) {
            case "/user": return Reply.json(account.get("user"));
            case "/supplier/logout":
                tokens.remove(token);
                return Reply.json("ok");
            case "/supplier/v1/getAuthority": {
                JsonObject flags = new JsonObject();
                // Copied as strings, so a numeric seed flag of 1 goes out as "1".
                flags.addProperty("member", account.get("member").getAsString());
                flags.addProperty("vip", account.get("vip").getAsString());
                return Reply.json(flags);
            }
            case "/supplier/count/v1/getCotLimit": return Reply.json(stop());
            case "/supplier/count/v1/getDriverLineInfo": return Reply.json(drivers());
            case "/supplier/count/v1/getSupCot": {
                JsonObject sum = new JsonObject();
                sum.addProperty("cotQuantity", countSum(user));
                return Reply.json(sum);
            }
            case "/supplier/count/v1/supplierCounts":
                // POST stores a new entry; any other method lists today's entries with each breed
                // code expanded.
                return method.equals("POST") ? addCount(user, body) : Reply.json(countList(user));
            case "/supplier/breed/v1/getBreeds": return Reply.json(data.get("breeds"));
            case "/supplier/supply/v1/getRecentThreeTraByDay": return Reply.json(recentTrades());
            // Only the day part is wrapped in a one-element array; detail, complain and bills are
            // answered as stored.
            case "/supplier/supply/v1/getTraByDay": return tradePart(query, "day", true);
            case "/supplier/supply/v1/getTraDetail": return tradePart(query, "detail", false);
            case "/supplier/supply/v1/getComplain": return tradePart(query, "complain", false);
            case "/supplier/supply/v1/getRestBill": return tradePart(query, "bills", false);
            case "/public/v1/getHomePageAdv": return Reply.json(data.get("adv"));
            case "/public/v1/getNotice": return Reply.json(data.get("notices"));
            case "/public/v1/getPriceIndexs": return Reply.json(data.get("priceIndexs"));
            case "/public/v1/getBreedTransactionQuotations": return Reply.json(data.get("quotations"));
            case "/supplierMember/v1/getTodayTransaction": return Reply.json(data.get("memberToday"));
            case "/supplierMember/v1/getBreedTransactionQuotations": return Reply.json(data.get("memberBreeds"));
            case "/supplierMember/v1/getProductTransactionQuotations": return keyed("productQuotations", query.get("breedCode"));
            case "/supplierMember/v1/getSupplierHeroList": return Reply.json(data.get("supplierHeroes"));
            case "/supplierMember/v1/getRoseHeroList": return Reply.json(data.get("roseHeroes"));
            case "/supplierVip/v1/getTransactionDay": return Reply.json(vipDays());
            case "/supplierVip/v1/getTodayTransaction": return Reply.json(data.get("vipToday"));
            case "/supplierVip/v1/getTransactionSummaryByDay": return vipPart(query, "summary");
            case "/supplierVip/v1/getTransactionDetailByDay": return vipPart(query, "detail");
            case "/supplierVip/v1/getTransactionBillByDay": return vipPart(query, "bills");
            case "/supplierVip/v1/getTransactionSammaryByMonth": return Reply.json(data.get("vipMonth"));
            case "/supplierVip/v1/getProduct": return Reply.json(products());
            case "/supplierVip/v1/getTransactionQuotation": return keyed("productQuotes", query.get("productCode"));
            // Unmatched paths fall through to the prefix routes below, which carry an id in their
            // last segment.
            default:
        }
        // A request to this prefix with any other method than PUT falls through to the 404.
        if (path.startsWith("/supplier/count/v1/supplierCounts/") && method.equals("PUT")) {
            return updateCount(user, path.substring(path.lastIndexOf('/') + 1), body);
        }
        if (path.startsWith("/supplier/supplierVideo/v1/getSupplierVideos/")) {
            JsonElement videos = data.getAsJsonObject("videos").get(path.substring(path.lastIndexOf('/') + 1));
            return Reply.json(videos == null ? new JsonArray() : videos);
        }
        return Reply.error(404, "没有这个接口：" + path);
    }

    /**
     * Test control: replace parts of the seed data, fail the next call of a path, or start again
     * from data.json with no tokens and no counts.
     */
    private Reply control(String path, String body) throws IOException {
        // Every control call needs a JSON object body, even reset: an empty body parses to JSON
        // null, getAsJsonObject throws, and handle answers 500.
        JsonObject change = JsonParser.parseString(body).getAsJsonObject();
        if (path.equals("/stub/fail")) {
            // The path is matched exactly, e.g. {"path":"/user"} makes only the next /user call
            // answer 503.
            failNext = change.get("path").getAsString();
        } else if (path.equals("/stub/data")) {
            // Shallow: each key given replaces the whole top-level member, so sending a stop
            // object without some of its fields drops those fields.
            for (Map.Entry<String, JsonElement> entry : change.entrySet()) data.add(entry.getKey(), entry.getValue());
        } else if (path.equals("/stub/reset")) {
            counts.clear();
            tokens.clear();
            failNext = null;
            load();
        }
        // Any other /stub/ path also answers ok and changes nothing.
        return Reply.json("ok");
    }

    /**
     * A missing username matches no account, and an unknown user and a wrong password get the same
     * 400.
     */
    private Reply login(String body) {
        JsonObject info = JsonParser.parseString(body).getAsJsonObject();
        JsonObject account = account(string(info, "username"));
        if (account == null || !account.get("password").getAsString().equals(string(info, "password"))) {
            return Reply.error(400, "用户名或密码错误");
        }
        // Earlier tokens stay valid, so one user can hold several live tokens at once.
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.get("username").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return Reply.json(answer);
    }

    private JsonObject account(String username) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(username)) return account;
        }
        return null;
    }

    /**
     * Treats an absent member and JSON null alike as Java null; callers then compare with equals
     * called on the known value, e.g. today().equals(null) is false.
     */
    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Today's supply date. */
    private static String today() {
        // The server's clock and time zone decide the day, so counts made either side of midnight
        // land in different lists.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private JsonObject stop() {
        // Deep copy so setting dataString never changes the seed; the date sent is always today's,
        // whatever the seed holds.
        JsonObject stop = data.getAsJsonObject("stop").deepCopy();
        stop.addProperty("dataString", today());
        return stop;
    }

    /**
     * Counts statuses exactly equal to 已到达 and 已离开; any other status counts only toward
     * totalDriver, so statuses arrived, left and one other give 1, 1 and 3.
     */
    private JsonObject drivers() {
        JsonArray infos = data.getAsJsonArray("drivers");
        int come = 0, left = 0;
        for (JsonElement element : infos) {
            String status = element.getAsJsonObject().get("status").getAsString();
            if (status.equals("已到达")) come++;
            if (status.equals("已离开")) left++;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("comeDriver", come);
        summary.addProperty("leftDriver", left);
        summary.addProperty("totalDriver", infos.size());
        summary.add("driverInfos", infos);
        return summary;
    }

    private JsonArray entries(String user) {
        // computeIfAbsent stores the empty list, so even a read creates today's key; lists from
        // earlier days stay in the map but are never read again.
        return counts.computeIfAbsent(user + "@" + today(), key -> new JsonArray());
    }

    private int countSum(String user) {
        int sum = 0;
        // E.g. entries of 3 and 5 sum to 8; no entries give 0.
        for (JsonElement entry : entries(user)) sum += entry.getAsJsonObject().get("cotQuantity").getAsInt();
        return sum;
    }

    private JsonObject breed(String code) {
        for (JsonElement element : data.getAsJsonArray("breeds")) {
            // A null code never matches, since equals is called on the catalogue's code.
            if (element.getAsJsonObject().get("breedCode").getAsString().equals(code)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonArray countList(String user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : entries(user)) {
            // Works on a copy so the stored entry keeps its breedCode; the copy gets the full
            // breed object instead, or JSON null if the breed has since left the catalogue.
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.add("breed", breed(entry.remove("breedCode").getAsString()));
            list.add(entry);
        }
        return list;
    }

    /**
     * Validation runs first, so a rejected count is neither stored nor given an id; only the id,
     * quantity, server date and breed code are kept from the request.
     */
    private Reply addCount(String user, String body) {
        JsonObject item = JsonParser.parseString(body).getAsJsonObject();
        Reply invalid = checkCount(item);
        if (invalid != null) return invalid;
        JsonObject entry = new JsonObject();
        // Post-increment: the first count after start gets cotId 1.
        entry.addProperty("cotId", nextCotId++);
        entry.addProperty("cotQuantity", item.get("cotQuantity").getAsInt());
        entry.addProperty("dateString", today());
        entry.addProperty("breedCode", item.get("breedCode").getAsString());
        entries(user).add(entry);
        return Reply.json(entry);
    }

    /**
     * The id text is compared with the decimal form of cotId, so "07" does not match 7; only the
     * caller's list for today is searched, so another user's id or an earlier day's gives 404.
     * Only cotQuantity changes, though the body's date and breed must still pass checkCount.
     */
    private Reply updateCount(String user, String id, String body) {
        JsonObject item = JsonParser.parseString(body).getAsJsonObject();
        Reply invalid = checkCount(item);
        if (invalid != null) return invalid;
        for (JsonElement element : entries(user)) {
            JsonObject entry = element.getAsJsonObject();
            if (String.valueOf(entry.get("cotId").getAsInt()).equals(id)) {
                entry.addProperty("cotQuantity", item.get("cotQuantity").getAsInt());
                return Reply.json(entry);
            }
        }
        return Reply.error(404, "没有这条报数：" + id);
    }

    /** A count is taken only inside the window, for today, for a catalogue breed, not negative. */
    private Reply checkCount(JsonObject item) {
        // Checks run in a fixed order and the first failure wins: dispatch status, time window,
        // date, breed, then quantity.
        JsonObject stop = stop();
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // A dispatch status of "0" rejects every count regardless of the time.
        if (stop.get("dpchStatus").getAsString().equals("0")) return Reply.error(400, "今日调度已完成");
        // Times compare as text, which orders correctly only because both sides are zero-padded
        // HH:mm:ss; the start is inclusive and the end exclusive, so with an end of 9:30:00,
        // padded to 09:30:00, a count at 09:29:59 passes and one at 09:30:00 fails.
        if (now.compareTo(pad(stop.get("stopCountBTime").getAsString())) < 0 || now.compareTo(pad(stop.get("stopCountETime").getAsString())) >= 0) {
            return Reply.error(400, "不在报数时间内");
        }
        // The date must be today in yyyy-MM-dd form with dashes, unlike the trade queries, which
        // send the day without them.
        if (!today().equals(string(item, "dateString"))) return Reply.error(400, "供货日期不对");
        if (breed(string(item, "breedCode")) == null) return Reply.error(400, "没有这个品种");
        // Zero is allowed; a missing cotQuantity throws here and handle answers 500.
        if (item.get("cotQuantity").getAsInt() < 0) return Reply.error(400, "数量不能为负");
        return null;
    }

    private static String pad(String time) {
        // Only seven-character times such as 8:00:00 get a leading zero; any other length passes
        // through unchanged.
        return time.length() == 7 ? "0" + time : time;
    }

    /** The three latest trading days, newest first: [date, supQuantity, traQuantity, traAmount]. */
    private JsonArray recentTrades() {
        // Descending string order is date order when the keys are zero-padded yyyy-MM-dd; fewer
        // than three days give fewer rows and none gives an empty array.
        List<String> days = new ArrayList<>(data.getAsJsonObject("trades").keySet());
        days.sort((a, b) -> b.compareTo(a));
        JsonArray rows = new JsonArray();
        for (String day : days.subList(0, Math.min(3, days.size()))) {
            JsonArray row = new JsonArray();
            row.add(day);
            // The row is the day followed by every cell of that day's total array, in stored
            // order.
            for (JsonElement cell : data.getAsJsonObject("trades").getAsJsonObject(day).getAsJsonArray("total")) row.add(cell);
            rows.add(row);
        }
        return rows;
    }

    /** One part of a trading day; the app sends the day without its dashes. */
    private Reply tradePart(Map<String, String> query, String part, boolean nested) {
        // Each stored key has its dashes removed before comparing, so a key kept as yyyy-MM-dd
        // matches the same digits sent as yyyyMMdd; an unknown or missing dateString gives an
        // empty array.
        for (Map.Entry<String, JsonElement> day : data.getAsJsonObject("trades").entrySet()) {
            if (day.getKey().replace("-", "").equals(query.get("dateString"))) {
                JsonElement value = day.getValue().getAsJsonObject().get(part);
                // A known day lacking the part answers the text null, or [null] for the nested day
                // part.
                if (!nested) return Reply.json(value);
                JsonArray rows = new JsonArray();
                rows.add(value);
                return Reply.json(rows);
            }
        }
        return Reply.json(new JsonArray());
    }

    private JsonArray vipDays() {
        JsonArray days = new JsonArray();
        // Gson keeps object members in insertion order, so days come out in the seed's order,
        // unsorted.
        for (String day : data.getAsJsonObject("vipDays").keySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("transactionDay", day);
            days.add(entry);
        }
        return days;
    }

    private Reply vipPart(Map<String, String> query, String part) {
        // Unlike tradePart the date is looked up exactly as sent, with no dashes removed; an
        // unknown day gives an empty array.
        JsonElement day = data.getAsJsonObject("vipDays").get(query.get("dateString"));
        return Reply.json(day == null ? new JsonArray() : day.getAsJsonObject().get(part));
    }

    /**
     * The product list is built from the productQuotes table, so a product is listed exactly when
     * it has an entry there, named by that entry's name member.
     */
    private JsonArray products() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> product : data.getAsJsonObject("productQuotes").entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("productCode", product.getKey());
            entry.addProperty("productName", product.getValue().getAsJsonObject().get("name").getAsString());
            list.add(entry);
        }
        return list;
    }

    /** The rows kept under a code (a breed's quotations, a product's grade prices). */
    private Reply keyed(String table, String code) {
        // A missing code or unknown key gives an empty array; an object entry is unwrapped to its
        // rows member, an array stored directly is sent as is, and an object without rows gives an
        // empty array.
        JsonElement value = code == null ? null : data.getAsJsonObject(table).get(code);
        if (value != null && value.isJsonObject()) value = value.getAsJsonObject().get("rows");
        return Reply.json(value == null ? new JsonArray() : value);
    }

    /**
     * Splits on ampersands and keeps only pairs with a non-empty name before the first equals
     * sign, so a bare flag or =x is dropped; names stay raw, values are decoded. A later duplicate
     * overwrites an earlier one, so a=1&a=2 gives a=2.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                try {
                    // URLDecoder turns + into a space and throws IllegalArgumentException on a
                    // malformed % escape, which handle answers as a 500.
                    values.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                } catch (IOException e) {
                    values.put(pair.substring(0, at), pair.substring(at + 1));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream, when read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The update package: the version's name repeated to a size that shows download progress. */
    private byte[] apk() {
        // Cycles the bytes of one line through a fixed 256 KiB, so the size never depends on the
        // version name and the last copy is usually cut short: a two-character name makes a
        // 12-byte line (nine bytes of prefix, the name, a newline), which fits 21845 whole times
        // with 4 bytes left over.
        byte[] unit = ("supplier " + data.getAsJsonObject("version").get("name").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[256 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = unit[i % unit.length];
        return apk;
    }

    /** The advert image: a banner in the market's green. */
    private byte[] advert() {
        // Drawn afresh on every request: a 320 by 480 field with a white circle 200 wide centred
        // at 160, 240.
        BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(46, 125, 50));
        g.fillRect(0, 0, 320, 480);
        g.setColor(Color.WHITE);
        g.fillOval(60, 140, 200, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // Wrapped unchecked so the RuntimeException path in handle answers 500.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
