// Stand-in of the app's server (mobile_app.php, the update info and the served files), for tests
// and local runs. Not part of the app.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves /mobile_app.php?act=..., /update.json and /files/NAME from a state loaded from the seed
 * file. Replies of mobile_app.php are {"code":0,"msg":"ok","data":...}; errors are
 * {"code":1,"msg":"..."}. state() is the live state in the seed's shape (users, doctors,
 * questions with replies and follow-ups, update, complaints, feedback).
 */
public final class StubServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final String filesUrl;
    private final File subjectFile;
    private final JSONObject data;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private StubServer(int port, String seedPath) throws IOException, JSONException {
        File seed = new File(seedPath).getAbsoluteFile();
        data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        subjectFile = new File(seed.getParentFile().getParentFile().getParentFile(),
                "src/main/assets/subjectinfo.json");
        filesUrl = "http://127.0.0.1:" + port + "/files/";
        addPlaceholders(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port, String seedPath) {
        try {
            return new StubServer(port, seedPath);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        start(port, seed);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of the live state. */
    public synchronized JSONObject state() {
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Every file URL the seed names is served with placeholder bytes. */
    private void addPlaceholders(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) node).keys();
            while (keys.hasNext())
                addPlaceholders(((JSONObject) node).get(keys.next()));
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++)
                addPlaceholders(((JSONArray) node).get(i));
        } else if (node instanceof String && ((String) node).startsWith("http://127.0.0.1:")
                && ((String) node).contains("/files/")) {
            String name = ((String) node).substring(((String) node).indexOf("/files/") + 7);
            files.put(name, name.endsWith(".apk")
                    ? "PK placeholder apk".getBytes(StandardCharsets.UTF_8) : PNG);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/mobile_app.php")) {
                Map<String, String> params = new LinkedHashMap<String, String>();
                Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
                readParams(ex, params, uploads);
                String act = params.get("act");
                if ("SubjectInfo".equals(act)) {
                    byte[] subjects = subjectFile.exists() ? Files.readAllBytes(subjectFile.toPath())
                            : "{}".getBytes(StandardCharsets.UTF_8);
                    send(ex, 200, "application/json", subjects);
                    return;
                }
                JSONObject reply = new JSONObject();
                try {
                    Object result = answer(act, params, uploads);
                    reply.put("code", 0);
                    reply.put("msg", "ok");
                    reply.put("data", result);
                } catch (IllegalArgumentException e) {
                    reply.put("code", 1);
                    reply.put("msg", e.getMessage());
                }
                send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/update.json")) {
                JSONObject update;
                synchronized (this) {
                    update = data.getJSONObject("update");
                }
                send(ex, 200, "application/json", update.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/m.png")) {
                // The app's statistics report: each one is kept as its query.
                synchronized (this) {
                    data.getJSONArray("stats").put(ex.getRequestURI().getRawQuery());
                }
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring("/files/".length()));
                }
                if (bytes == null)
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, "application/octet-stream", bytes);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string, then a form or multipart body. */
    private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> uploads)
            throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0)
            buf.write(chunk, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (buf.size() == 0 || type == null)
            return;
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps one char per byte, so indices are byte offsets.
            String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            int pos = body.indexOf(boundary);
            while (pos >= 0) {
                int start = pos + boundary.length();
                if (body.startsWith("--", start))
                    break;
                int headEnd = body.indexOf("\r\n\r\n", start);
                int next = body.indexOf("\r\n" + boundary, headEnd);
                if (headEnd < 0 || next < 0)
                    break;
                String head = body.substring(start, headEnd);
                byte[] content = body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerValue(head, "name");
                if (name != null) {
                    if (headerValue(head, "filename") != null)
                        uploads.put(name, content);
                    else
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(buf.toByteArray(), StandardCharsets.ISO_8859_1), params);
        }
    }

    private static String headerValue(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0)
            return null;
        int end = head.indexOf('"', i + marker.length());
        return head.substring(i + marker.length(), end);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String act, Map<String, String> p, Map<String, byte[]> uploads)
            throws JSONException {
        if (act == null)
            throw new IllegalArgumentException("missing act");
        switch (act) {
        case "Autoreg":
            return register();
        case "Ask":
            return ask(p, uploads);
        case "Myques":
            return myQuestions(p);
        case "Quesinfo":
            return detail(question(required(p, "qid")));
        case "Search":
            return search(p);
        case "Delques": {
            JSONObject q = ownQuestion(p);
            JSONArray questions = data.getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++)
                if (questions.getJSONObject(i) == q) {
                    questions.remove(i);
                    break;
                }
            return "";
        }
        case "Mark":
            ownQuestion(p).put("havenew", false);
            return "";
        case "Accept": {
            JSONObject q = ownQuestion(p);
            reply(q, required(p, "rid"));
            q.put("bestrid", Long.parseLong(p.get("rid")));
            q.put("openuser", 1);
            q.put("status", 3);
            return "";
        }
        case "Zhuiwen":
            return followUp(p, uploads);
        case "Complaint": {
            question(required(p, "qid"));
            required(p, "did");
            required(p, "reason");
            data.getJSONArray("complaints").put(keep(p));
            return "";
        }
        case "Feedback":
            required(p, "feedback");
            data.getJSONArray("feedback").put(keep(p));
            return "";
        default:
            throw new IllegalArgumentException("unknown act " + act);
        }
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty())
            throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static JSONObject keep(Map<String, String> p) throws JSONException {
        JSONObject kept = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("act") && !e.getKey().equals("sign"))
                kept.put(e.getKey(), e.getValue());
        return kept;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + value);
        }
    }

    private static String now(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    private JSONObject find(String array, String key, long id) throws JSONException {
        JSONArray items = data.getJSONArray(array);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getLong(key) == id)
                return items.getJSONObject(i);
        return null;
    }

    private JSONObject user(String uid) throws JSONException {
        JSONObject user = find("users", "uid", number(uid));
        if (user == null)
            throw new IllegalArgumentException("no user " + uid);
        return user;
    }

    private JSONObject question(String qid) throws JSONException {
        JSONObject q = find("questions", "qid", number(qid));
        if (q == null)
            throw new IllegalArgumentException("no question " + qid);
        return q;
    }

    /** The question named by qid, which must belong to uid. */
    private JSONObject ownQuestion(Map<String, String> p) throws JSONException {
        JSONObject q = question(required(p, "qid"));
        if (q.getLong("uid") != number(required(p, "uid")))
            throw new IllegalArgumentException("not the asker's question");
        return q;
    }

    private static JSONObject reply(JSONObject q, String rid) throws JSONException {
        JSONArray replies = q.getJSONArray("replies");
        for (int i = 0; i < replies.length(); i++)
            if (replies.getJSONObject(i).getLong("rid") == number(rid))
                return replies.getJSONObject(i);
        throw new IllegalArgumentException("no reply " + rid);
    }

    private JSONObject register() throws JSONException {
        JSONArray users = data.getJSONArray("users");
        long uid = 1000;
        for (int i = 0; i < users.length(); i++)
            uid = Math.max(uid, users.getJSONObject(i).getLong("uid"));
        uid++;
        users.put(new JSONObject().put("uid", uid).put("nickname", "用户" + uid).put("photo", "").put("sex", 0));
        return new JSONObject().put("userid", uid);
    }

    /** Saves uploaded files in field order and returns their URLs. */
    private JSONArray save(Map<String, byte[]> uploads, String prefix) {
        JSONArray urls = new JSONArray();
        for (byte[] bytes : uploads.values()) {
            String name = prefix + "_" + (urls.length() + 1) + ".jpg";
            files.put(name, bytes);
            urls.put(filesUrl + name);
        }
        return urls;
    }

    private JSONObject ask(Map<String, String> p, Map<String, byte[]> uploads) throws JSONException {
        JSONObject user = user(required(p, "uid"));
        String content = required(p, "con");
        JSONArray questions = data.getJSONArray("questions");
        long qid = 2000;
        for (int i = 0; i < questions.length(); i++)
            qid = Math.max(qid, questions.getJSONObject(i).getLong("qid"));
        qid++;
        JSONObject q = new JSONObject();
        q.put("qid", qid);
        q.put("uid", user.getLong("uid"));
        q.put("title", content.length() > 30 ? content.substring(0, 30) : content);
        q.put("detail", content);
        q.put("createtime", now(0));
        q.put("endtime", now(30));
        q.put("sex", p.containsKey("sex") ? (int) number(p.get("sex")) : 0);
        q.put("age", p.containsKey("age") ? p.get("age") : "");
        q.put("status", 0);
        q.put("havenew", false);
        q.put("openuser", 0);
        q.put("bestrid", 0);
        q.put("photos", save(uploads, "q" + qid));
        q.put("replies", new JSONArray());
        questions.put(q);
        return new JSONObject().put("qid", qid);
    }

    private Object myQuestions(Map<String, String> p) throws JSONException {
        long uid = number(required(p, "uid"));
        JSONArray list = new JSONArray();
        JSONArray questions = data.getJSONArray("questions");
        for (int i = questions.length() - 1; i >= 0; i--) {
            JSONObject q = questions.getJSONObject(i);
            if (q.getLong("uid") == uid)
                list.put(new JSONObject().put("qid", q.getLong("qid")).put("title", q.getString("title"))
                        .put("createtime", q.getString("createtime")).put("status", q.getLong("status"))
                        .put("issee", q.getBoolean("havenew") ? 0 : 1));
        }
        if (list.length() == 0)
            return "";
        return new JSONObject().put("list", list);
    }

    /** Title words: its two-character pieces, split at spaces and punctuation. */
    private static List<String> pieces(String text) {
        List<String> pieces = new ArrayList<String>();
        for (String word : text.split("[\\s\\p{Punct}，。？！、：；（）]+")) {
            if (word.length() == 1)
                pieces.add(word);
            for (int i = 0; i + 2 <= word.length(); i++)
                pieces.add(word.substring(i, i + 2));
        }
        return pieces;
    }

    /** Questions whose titles share pieces with the keyword, most shared first. */
    private JSONObject search(Map<String, String> p) throws JSONException {
        // The client encodes the keyword once more than the other params.
        String keyword = URLDecoder.decode(required(p, "keyword"), StandardCharsets.UTF_8);
        long page = p.containsKey("pagenum") ? Math.max(1, number(p.get("pagenum"))) : 1;
        long size = p.containsKey("pagesize") ? Math.max(1, number(p.get("pagesize"))) : 12;
        List<String> wanted = pieces(keyword);
        List<JSONObject> hits = new ArrayList<JSONObject>();
        List<Integer> scores = new ArrayList<Integer>();
        JSONArray questions = data.getJSONArray("questions");
        for (int i = questions.length() - 1; i >= 0; i--) {
            JSONObject q = questions.getJSONObject(i);
            int score = 0;
            for (String piece : wanted)
                if (q.getString("title").contains(piece))
                    score++;
            if (score == 0)
                continue;
            int at = 0;
            while (at < scores.size() && scores.get(at) >= score)
                at++;
            hits.add(at, q);
            scores.add(at, score);
        }
        JSONArray list = new JSONArray();
        for (long i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JSONObject q = hits.get((int) i);
            list.put(new JSONObject().put("qid", q.getLong("qid")).put("title", q.getString("title"))
                    .put("datetime", q.getString("createtime")).put("havenew", q.getBoolean("havenew"))
                    .put("status", q.getLong("status")));
        }
        return new JSONObject().put("total", hits.size()).put("pagenum", page).put("list", list);
    }

    private JSONObject detail(JSONObject q) throws JSONException {
        JSONObject asker = find("users", "uid", q.getLong("uid"));
        JSONObject quesData = new JSONObject();
        for (String key : new String[] { "qid", "title", "detail", "createtime", "endtime", "sex", "age", "openuser" })
            quesData.put(key, q.get(key));
        quesData.put("user_info_json", new JSONObject().put("nickname", asker.getString("nickname"))
                .put("photo", asker.getString("photo")).put("pid", asker.getLong("uid")).put("sex", asker.getInt("sex")));
        JSONArray picarr = new JSONArray();
        JSONArray photos = q.getJSONArray("photos");
        for (int i = 0; i < photos.length(); i++)
            picarr.put(new JSONObject().put("source", photos.getString(i)).put("60", photos.getString(i)));
        quesData.put("picarr", picarr);
        JSONObject result = new JSONObject().put("quesData", quesData);
        JSONArray others = new JSONArray();
        JSONArray replies = q.getJSONArray("replies");
        for (int i = 0; i < replies.length(); i++) {
            JSONObject r = replies.getJSONObject(i);
            if (r.getLong("rid") == q.getLong("bestrid"))
                result.put("answerData", renderReply(r, "zuijiatl"));
            else
                others.put(renderReply(r, "zhuanyetl"));
        }
        result.put("docReplyData", others);
        return result;
    }

    private JSONObject renderReply(JSONObject r, String followUpKey) throws JSONException {
        JSONObject doctor = find("doctors", "did", r.getLong("did"));
        JSONObject info = new JSONObject();
        for (String key : new String[] { "nickname", "photo", "hospital", "job", "isjob", "department",
                "speciality", "synopsis", "mobilephone" })
            info.put(key, doctor.get(key));
        JSONArray followUps = new JSONArray();
        JSONArray kept = r.getJSONArray("followups");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject f = kept.getJSONObject(i);
            followUps.put(new JSONObject().put("addtime", f.getString("addtime")).put("uid", f.getLong("uid"))
                    .put("username", f.getString("username")).put("content", f.getString("content"))
                    .put("rid", r.getLong("rid")).put("ruid", r.getLong("did")));
        }
        return new JSONObject().put("rid", r.getLong("rid")).put("ruid", r.getLong("did"))
                .put("createtime", r.getString("createtime")).put("content", r.getString("content"))
                .put("user_info_json", info).put(followUpKey, followUps);
    }

    private String followUp(Map<String, String> p, Map<String, byte[]> uploads) throws JSONException {
        JSONObject q = ownQuestion(p);
        String rid = required(p, "rid");
        JSONObject r = reply(q, rid);
        String content = required(p, "con");
        JSONObject f = new JSONObject();
        f.put("uid", q.getLong("uid"));
        f.put("username", user(String.valueOf(q.getLong("uid"))).getString("nickname"));
        f.put("content", content);
        f.put("addtime", now(0));
        f.put("photos", save(uploads, "f" + rid + "_" + (r.getJSONArray("followups").length() + 1)));
        r.getJSONArray("followups").put(f);
        return "";
    }
}
