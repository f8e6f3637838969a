// The stand-in news server's commands and files, worked on the data set stubdata/news.json, with users, favourites, uploads, shares and push ids kept in memory
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class NewsApi {
    private static final int PAGE = 10;

    /** A file part of a multipart request. */
    static class Upload {
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer with code != 0 and a message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class User {
        final JsonObject info = new JsonObject();
        final Set<Long> favs = new LinkedHashSet<Long>();
    }

    private final String base;
    private final JsonObject db;
    /** News rows (without the article body), newest first, and by id. */
    private final List<JsonObject> rows = new ArrayList<JsonObject>();
    private final Map<Long, JsonObject> rowById = new HashMap<Long, JsonObject>();
    /** The items as in the data (with the article body), by id. */
    private final Map<Long, JsonObject> items = new HashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> channels = new LinkedHashMap<Long, JsonObject>();
    /** The ids news.list accepts as cateid: the channels and the lists that features and specials name. */
    private final Set<Long> lists = new TreeSet<Long>();
    private final long newest;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, User> tokens = new HashMap<String, User>();
    /** "platform:uid" of each third-party account to its user. */
    private final Map<String, User> accounts = new HashMap<String, User>();
    private final Map<String, Set<Long>> unsubscribed = new HashMap<String, Set<Long>>();
    private final JsonArray shares = new JsonArray();
    private final JsonArray pushids = new JsonArray();
    private JsonElement upload = JsonNull.INSTANCE;
    private int userCount;
    private int uploadCount;
    /** Whether sys.checkupdate offers the update package (tests of the no-update path withdraw it). */
    volatile boolean updateOffered = true;

    NewsApi(String base) throws IOException {
        this.base = base;
        InputStream in = NewsApi.class.getClassLoader().getResourceAsStream("stubdata/news.json");
        db = new JsonParser().parse(new String(NewsServer.readAll(in), "UTF-8").replace("{base}", base)).getAsJsonObject();
        in.close();
        for (JsonElement e : db.getAsJsonArray("channels")) {
            channels.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        lists.addAll(channels.keySet());
        // Release times count back from now, 2.5 hours a rank within each list, so the newest
        // rows read as today and the older ones as yesterday and before.
        Map<String, Integer> rank = new HashMap<String, Integer>();
        long max = 0;
        for (JsonElement e : sortedDesc(db.getAsJsonArray("items"))) {
            JsonObject it = e.getAsJsonObject();
            long id = it.get("id").getAsLong();
            max = Math.max(max, id);
            if (it.has("rechid")) {
                lists.add(it.get("rechid").getAsLong());
            }
            if (!it.has("shareurl")) {
                it.addProperty("shareurl", base + "/page/share.html?id=" + id);
            }
            pics(it);
            reltime(it, rank, "cate" + it.get("cateid"));
            items.put(id, it);
            JsonObject row = it.deepCopy();
            row.remove("content");
            rows.add(row);
            rowById.put(id, row);
        }
        newest = max;
        pics(db.getAsJsonObject("ad"));
        for (String k : new String[] {"clues", "tips", "comments", "enterprises"}) {
            db.add(k, sortedDesc(db.getAsJsonArray(k)));
            for (JsonElement e : db.getAsJsonArray(k)) {
                pics(e.getAsJsonObject());
                if (!k.equals("enterprises")) {
                    reltime(e.getAsJsonObject(), rank, k);
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            int rgb = Integer.decode(e.getValue().getAsString());
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 320; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            files.put("/img/" + e.getKey() + ".png", png(img));
        }
        JsonObject update = db.getAsJsonObject("update");
        byte[] apk = new byte[update.get("size").getAsInt()];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        files.put("/update/" + update.get("file").getAsString(), apk);
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = login(u.get("platform").getAsInt(), u.get("uid").getAsString(), u.get("screen_name").getAsString(),
                    u.get("profile_image_url").getAsString());
            tokens.put(u.get("token").getAsString(), user);
            for (JsonElement id : u.getAsJsonArray("favs")) {
                user.favs.add(id.getAsLong());
            }
        }
    }

    /**
     * Answers the command with {"code","msg","token","ms","ts","data"}, or null for an unknown
     * command. A "params" field holds a JSON object whose keys are read as further fields.
     */
    synchronized String call(String cmd, Map<String, String> f, Upload up) {
        String[] token = {s(f, "dc")};
        JsonObject o = new JsonObject();
        JsonElement data = JsonNull.INSTANCE;
        int code = 0;
        String msg = "";
        try {
            JsonElement params = new JsonParser().parse(s(f, "params"));
            if (params.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet()) {
                    f.put(e.getKey(), text(e.getValue()));
                }
            }
            data = run(cmd, f, tokens.get(token[0]), token, up);
            if (data == null) {
                return null;
            }
        } catch (Fail e) {
            code = e.code;
            msg = e.getMessage();
        } catch (NumberFormatException | JsonParseException e) {
            code = 1;
            msg = "参数错误";
        }
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("token", token[0]);
        o.addProperty("ms", newest);
        o.addProperty("ts", System.currentTimeMillis());
        o.add("data", data);
        return o.toString();
    }

    private JsonElement run(String cmd, Map<String, String> f, User user, String[] token, Upload up) {
        String id = s(f, "id");
        if (cmd.equals("news.chnl")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : channels.values()) {
                if (c.get("loc").getAsBoolean()) {
                    c = c.deepCopy();
                    c.addProperty("title", city(f).get("name").getAsString());
                }
                list.add(c);
            }
            return obj("list", list);
        } else if (cmd.equals("news.list")) {
            return obj("list", page(list(s(f, "cateid"), false, "true".equals(f.get("isloc")) ? city(f) : null), id, s(f, "cmd")));
        } else if (cmd.equals("news.focus")) {
            return obj("focus", page(list(s(f, "cateid"), true, null), "", ""));
        } else if (cmd.equals("news.search")) {
            String word = word(f);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject o : rows) {
                if (s(o, "title").contains(word) || s(o, "desc").contains(word)) {
                    found.add(o);
                }
            }
            return obj("list", page(found, id, s(f, "cmd")));
        } else if (cmd.equals("news.hot")) {
            List<JsonObject> hot = new ArrayList<JsonObject>(rows);
            Collections.sort(hot, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return num(b, "pageview") - num(a, "pageview");
                }
            });
            return obj("list", page(hot, "", ""));
        } else if (cmd.equals("news.ad")) {
            return obj("information", db.get("ad"));
        } else if (cmd.equals("news.getarticle")) {
            JsonObject it = item(id, 2);
            JsonObject data = new JsonObject();
            for (String k : new String[] {"id", "title", "desc", "source", "reltime", "content", "model"}) {
                data.addProperty(k, s(it, k));
            }
            data.addProperty("image", image(it));
            JsonObject a = new JsonObject();
            a.addProperty("id", s(it, "id"));
            a.addProperty("url", s(it, "shareurl"));
            a.addProperty("title", s(it, "title"));
            a.addProperty("desc", s(it, "desc"));
            a.addProperty("shareurl", s(it, "shareurl"));
            a.addProperty("image", image(it));
            a.add("pics", it.get("pics"));
            a.add("data", data);
            a.add("tmpl", db.get("tmpl"));
            return obj("data", a);
        } else if (cmd.equals("news.ph")) {
            return obj("data", row(item(id, 3)));
        } else if (cmd.equals("news.sp")) {
            JsonObject it = item(id, 4);
            JsonObject sp = new JsonObject();
            sp.addProperty("image", image(it));
            sp.addProperty("summary", s(it, "desc"));
            sp.add("columns", it.get("columns"));
            JsonArray list = new JsonArray();
            for (JsonObject o : list(s(it, "rechid"), false, null)) {
                list.add(o);
            }
            sp.add("list", list);
            return obj("data", sp);
        } else if (cmd.equals("news.getactivity")) {
            return obj("activity", row(item(id, 0)));
        } else if (cmd.equals("news.citylist")) {
            return obj("list", db.get("cities"));
        } else if (cmd.equals("news.share")) {
            JsonObject share = new JsonObject();
            share.addProperty("infoid", item(s(f, "infoid"), 0).get("id").getAsLong());
            share.addProperty("userid", user == null ? 0 : user.info.get("userid").getAsLong());
            share.addProperty("time", time(System.currentTimeMillis()));
            shares.add(share);
            int count = 0;
            for (JsonElement e : shares) {
                count += e.getAsJsonObject().get("infoid").equals(share.get("infoid")) ? 1 : 0;
            }
            JsonObject data = obj("infoid", share.get("infoid"));
            data.addProperty("sharecount", count);
            return data;
        } else if (cmd.equals("news.substa")) {
            JsonObject data = obj("id", channel(id).get("id"));
            data.addProperty("substa", subscriptions(f, user).contains(channel(id).get("id").getAsLong()) ? 0 : 1);
            return data;
        } else if (cmd.equals("news.unsubchnl")) {
            List<Long> ids = new ArrayList<Long>();
            for (String c : s(f, "chnllist").split(",")) {
                if (!c.trim().isEmpty()) {
                    ids.add(channel(c.trim()).get("id").getAsLong());
                }
            }
            Set<Long> unsub = subscriptions(f, user);
            unsub.addAll(ids);
            return obj("unsub", array(unsub));
        } else if (cmd.equals("news.fav")) {
            User u = login(user);
            long news = item(id, 0).get("id").getAsLong();
            if (s(f, "flag").equals("1")) {
                u.favs.add(news);
            } else if (s(f, "flag").equals("0")) {
                u.favs.remove(news);
            } else {
                throw new Fail(1, "参数错误");
            }
            JsonObject data = obj("id", new JsonPrimitive(news));
            data.addProperty("flag", s(f, "flag"));
            data.addProperty("count", u.favs.size());
            return data;
        } else if (cmd.equals("user.delfav")) {
            User u = login(user);
            if (!u.favs.remove(Long.parseLong(id))) {
                throw new Fail(3, "未收藏该内容");
            }
            return obj("count", new JsonPrimitive(u.favs.size()));
        } else if (cmd.equals("user.center")) {
            User u = login(user);
            JsonArray favs = new JsonArray();
            for (long fav : u.favs) {
                favs.add(row(items.get(fav)));
            }
            JsonObject data = obj("user", u.info);
            data.addProperty("favcount", u.favs.size());
            data.add("favs", favs);
            return data;
        } else if (cmd.equals("user.openid_login") || cmd.equals("user.setopenuid")) {
            int platform = Integer.parseInt(s(f, "platform"));
            if (s(f, "uid").isEmpty()) {
                throw new Fail(1, "参数错误");
            }
            User owner = accounts.get(platform + ":" + s(f, "uid"));
            if (cmd.equals("user.setopenuid") && user != null) {
                // Binds the account to the signed-in user.
                if (owner != null && owner != user) {
                    throw new Fail(4, "该账号已绑定其他用户");
                }
                accounts.put(platform + ":" + s(f, "uid"), user);
                return user.info;
            }
            User u = login(platform, s(f, "uid"), s(f, "screen_name"), s(f, "profile_image_url"));
            token[0] = UUID.randomUUID().toString();
            tokens.put(token[0], u);
            return u.info;
        } else if (cmd.equals("user.seticon")) {
            User u = login(user);
            if (up == null || up.bytes.length == 0) {
                throw new Fail(1, "请选择图片");
            }
            String url = base + "/upload/" + (++uploadCount) + ".jpg";
            files.put(URI.create(url).getPath(), up.bytes);
            u.info.addProperty("icon", url);
            JsonObject last = obj("userid", u.info.get("userid"));
            last.addProperty("name", up.name);
            last.addProperty("type", up.type);
            last.addProperty("size", up.bytes.length);
            last.addProperty("url", url);
            upload = last;
            return obj("icon", new JsonPrimitive(url));
        } else if (cmd.equals("user.regpushid")) {
            if (id.isEmpty()) {
                throw new Fail(1, "推送ID为空");
            }
            for (int i = pushids.size() - 1; i >= 0; i--) {
                if (s(pushids.get(i).getAsJsonObject(), "pushid").equals(id)) {
                    pushids.remove(i);
                }
            }
            JsonObject push = obj("pushid", new JsonPrimitive(id));
            push.addProperty("userid", user == null ? 0 : user.info.get("userid").getAsLong());
            pushids.add(push);
            return push;
        } else if (cmd.equals("user.entlist")) {
            return obj("list", db.get("enterprises"));
        } else if (cmd.equals("user.recomlist") || cmd.equals("user.tiplist")) {
            User u = login(user);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonElement e : db.getAsJsonArray(cmd.equals("user.tiplist") ? "tips" : "comments")) {
                if (s(e.getAsJsonObject(), "uid").equals(s(u.info, "uid"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            return obj("list", page(mine, id, s(f, "cmd")));
        } else if (cmd.equals("head.get")) {
            for (JsonElement e : db.getAsJsonArray("clues")) {
                if (s(e.getAsJsonObject(), "id").equals(String.valueOf(Long.parseLong(id)))) {
                    return obj("clue", e);
                }
            }
            throw new Fail(3, "内容不存在");
        } else if (cmd.equals("head.search")) {
            String word = word(f);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : db.getAsJsonArray("clues")) {
                if (s(e.getAsJsonObject(), "title").contains(word) || s(e.getAsJsonObject(), "content").contains(word)) {
                    found.add(e.getAsJsonObject());
                }
            }
            return obj("list", page(found, id, s(f, "cmd")));
        } else if (cmd.equals("sys.checkupdate")) {
            if (!updateOffered) {
                return new JsonObject();
            }
            JsonObject u = db.getAsJsonObject("update");
            JsonObject cu = new JsonObject();
            cu.add("version", u.get("version"));
            cu.addProperty("url", base + "/update/" + s(u, "file"));
            cu.add("content", u.get("content"));
            cu.add("force", u.get("force"));
            cu.addProperty("filesize", files.get("/update/" + s(u, "file")).length);
            return obj("checkupdate", cu);
        }
        return null;
    }

    /** The bytes of an image, upload or update package by path, e.g. "/img/red.png"; null if none. */
    byte[] file(String path) {
        return files.get(path);
    }

    /** The image at url= scaled to w x h (nearest pixel; a size of 0 keeps the aspect); p, the quality, does not apply to PNG. */
    byte[] crop(String query) throws IOException {
        int i = query.indexOf("url=");
        if (i < 0) {
            return null;
        }
        byte[] src = files.get(URI.create(URLDecoder.decode(query.substring(i + 4), "UTF-8")).getPath());
        BufferedImage img = src == null ? null : ImageIO.read(new ByteArrayInputStream(src));
        if (img == null) {
            return null;
        }
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : query.substring(0, i).split("&")) {
            if (kv.indexOf('=') > 0) {
                q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        int w = Integer.parseInt(s(q, "w").isEmpty() ? "0" : s(q, "w"));
        int h = Integer.parseInt(s(q, "h").isEmpty() ? "0" : s(q, "h"));
        if (w <= 0 && h <= 0) {
            w = img.getWidth();
            h = img.getHeight();
        } else if (w <= 0) {
            w = Math.max(1, img.getWidth() * h / img.getHeight());
        } else if (h <= 0) {
            h = Math.max(1, img.getHeight() * w / img.getWidth());
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, img.getRGB(x * img.getWidth() / w, y * img.getHeight() / h));
            }
        }
        return png(out);
    }

    /** A page by name ("about.html"), or the error page for an unknown model ("modelerror?model=9"). */
    String page(String name, Map<String, String> query) {
        String body;
        if (name.equals("modelerror") && s(query, "model").matches("-?\\d+")) {
            body = "<h2>暂不支持此类内容</h2><p>无法识别的内容类型：" + s(query, "model") + "</p>";
        } else if (name.endsWith(".html") && db.getAsJsonObject("pages").has(name.substring(0, name.length() - 5))) {
            body = db.getAsJsonObject("pages").get(name.substring(0, name.length() - 5)).getAsString();
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + body + "</body></html>";
    }

    synchronized String state() {
        JsonObject o = new JsonObject();
        o.add("upload", upload);
        o.add("shares", shares);
        o.add("pushids", pushids);
        return o.toString();
    }

    /** Finds the user of a third-party account, or makes one; a given name or picture replaces the old one. */
    private User login(int platform, String uid, String screenName, String imageUrl) {
        User u = accounts.get(platform + ":" + uid);
        if (u == null) {
            u = new User();
            u.info.addProperty("userid", ++userCount);
            u.info.addProperty("platform", platform);
            u.info.addProperty("uid", uid);
            u.info.addProperty("icon", imageUrl);
            accounts.put(platform + ":" + uid, u);
        }
        if (!screenName.isEmpty()) {
            u.info.addProperty("screen_name", screenName);
        }
        if (!imageUrl.isEmpty()) {
            u.info.addProperty("profile_image_url", imageUrl);
        }
        return u;
    }

    private static User login(User user) {
        if (user == null) {
            throw new Fail(2, "请先登录");
        }
        return user;
    }

    /** The rows of a list (a channel, or a feature's or special's own list), optionally only its focus rows or one city's. */
    private List<JsonObject> list(String cateid, boolean focus, JsonObject city) {
        if (!lists.contains(Long.parseLong(cateid))) {
            throw new Fail(3, "栏目不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : rows) {
            if (s(o, "cateid").equals(String.valueOf(Long.parseLong(cateid))) && (!focus || o.has("focus"))
                    && (city == null || s(o, "city").equals(s(city, "code")))) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * One page of newest-first rows: cmd "farther" gives those older than id, any other cmd
     * those newer than id (all when id is "").
     */
    private static JsonArray page(List<JsonObject> rows, String id, String cmd) {
        long from = id.isEmpty() ? -1 : Long.parseLong(id);
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            long oid = o.get("id").getAsLong();
            if (out.size() < PAGE && (from < 0 || (cmd.equals("farther") ? oid < from : oid > from))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject item(String id, int model) {
        JsonObject it = items.get(Long.parseLong(id));
        if (it == null || (model > 0 && num(it, "model") != model)) {
            throw new Fail(3, "内容不存在");
        }
        return it;
    }

    private JsonObject row(JsonObject item) {
        return rowById.get(item.get("id").getAsLong());
    }

    private JsonObject channel(String id) {
        JsonObject c = channels.get(Long.parseLong(id));
        if (c == null) {
            throw new Fail(3, "栏目不存在");
        }
        return c;
    }

    /** The caller's city: the one whose code the client sends as cc, else the default city. */
    private JsonObject city(Map<String, String> f) {
        for (JsonElement e : db.getAsJsonArray("cities")) {
            if (s(e.getAsJsonObject(), "code").equals(s(f, "cc"))) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement e : db.getAsJsonArray("cities")) {
            if (s(e.getAsJsonObject(), "code").equals(db.get("defcity").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The channels the caller (the user, else the push id) unsubscribed. */
    private Set<Long> subscriptions(Map<String, String> f, User user) {
        String key = user != null ? "user:" + user.info.get("userid") : "push:" + s(f, "pushid");
        if (!unsubscribed.containsKey(key)) {
            unsubscribed.put(key, new TreeSet<Long>());
        }
        return unsubscribed.get(key);
    }

    private static String word(Map<String, String> f) {
        if (s(f, "word").trim().isEmpty()) {
            throw new Fail(1, "请输入搜索关键字");
        }
        return s(f, "word").trim();
    }

    /** Turns picture names into {"url": base/img/name.png}; objects stay. */
    private void pics(JsonObject o) {
        JsonArray pics = new JsonArray();
        if (o.has("pics")) {
            for (JsonElement p : o.getAsJsonArray("pics")) {
                pics.add(p.isJsonObject() ? p : obj("url", new JsonPrimitive(base + "/img/" + p.getAsString() + ".png")));
            }
            o.add("pics", pics);
        }
    }

    private static String image(JsonObject it) {
        return it.getAsJsonArray("pics").size() == 0 ? "" : s(it.getAsJsonArray("pics").get(0).getAsJsonObject(), "url");
    }

    private static void reltime(JsonObject o, Map<String, Integer> rank, String list) {
        int n = rank.containsKey(list) ? rank.get(list) : 0;
        rank.put(list, n + 1);
        o.addProperty("reltime", time(System.currentTimeMillis() - (n * 150 + 7) * 60000L));
    }

    private static JsonArray sortedDesc(JsonArray a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(num(y, x.has("entid") ? "entid" : "id"), num(x, x.has("entid") ? "entid" : "id"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static JsonArray array(Set<Long> ids) {
        JsonArray a = new JsonArray();
        for (long id : ids) {
            a.add(id);
        }
        return a;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String s(Map<String, String> f, String key) {
        return f.get(key) == null ? "" : f.get(key);
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** A JSON value as a form field: 2.0 gives "2", a string itself, an object its JSON text. */
    private static String text(JsonElement e) {
        if (e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            try {
                return String.valueOf(e.getAsBigDecimal().longValueExact());
            } catch (ArithmeticException notWhole) {
                return e.getAsString();
            }
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** UTC+8 wall-clock time, "yyyy-MM-dd HH:mm:ss". */
    private static String time(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(ms));
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
