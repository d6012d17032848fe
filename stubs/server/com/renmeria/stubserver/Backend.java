/*
 * Holds all of the stub server's state in memory, seeded from a JSON object when it is built and
 * lost when the process ends. Each request goes through the synchronized handle, which looks up
 * the caller by session, routes on method and path, and wraps the result or an ApiError in the
 * rspcode envelope.
 */
package com.renmeria.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stub server's state (users, sessions, posts, comments, likes, favourites, follows, messages,
 * course progress) and its endpoints, answered in the envelope BaseModel reads:
 * {"rspcode":0,"rspmsg":..,"result":..}. Keys starting with "_" stay private to the server.
 */
final class Backend {

    static final class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<String, String>();
        JsonObject json, user;
        String sessionId, id;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** Matches method and path; a pattern ending in "/*" takes one more path segment as id. */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            if (!pattern.endsWith("/*")) return path.equals(pattern);
            String prefix = pattern.substring(0, pattern.length() - 1);
            String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            if (rest.length() == 0 || rest.contains("/")) return false;
            id = decode(rest);
            return true;
        }

        /** RequestParams turns a null value into "null": read that as empty. */
        String p(String key) {
            String v = params.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject seed, config;
    final String base;
    final Map<String, String> codes = new HashMap<String, String>();   // telephone -> last SMS code
    private final Random random = new Random();
    private int nextId = 100000;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Set<String> follows = new HashSet<String>();                              // "a>b": a follows b
    private final Map<String, Set<Integer>> marks = new HashMap<String, Set<Integer>>();    // "like:7" -> account ids
    private final List<JsonObject> posts = new ArrayList<JsonObject>();      // newest first
    private final List<JsonObject> comments = new ArrayList<JsonObject>();   // newest first
    private final List<JsonObject> messages = new ArrayList<JsonObject>();   // newest first
    private final Map<String, JsonObject> instruments = new LinkedHashMap<String, JsonObject>();

    Backend(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        this.config = buildConfig();
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(e.getAsJsonObject().get("accountId").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("follows")) follows.add(e.getAsJsonArray().get(0) + ">" + e.getAsJsonArray().get(1));
        for (JsonElement e : seed.getAsJsonArray("instruments")) instruments.put(str(e.getAsJsonObject(), "instrumentId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject post = newPost(s.get("streamId").getAsInt(), s.get("accountId").getAsInt(), s.get("contentType").getAsInt(),
                    str(s, "contentText"), str(s, "geo"), str(s, "geoText"), str(s, "instrumentId"), s.getAsJsonArray("contentResources"));
            post.addProperty("createTime", System.currentTimeMillis() - s.get("hoursAgo").getAsLong() * 3600000L);
            if (s.has("contentRich")) post.getAsJsonObject("content").add("contentRich", s.get("contentRich"));
            for (JsonElement like : s.getAsJsonArray("likes")) mark("like", id(post), like.getAsInt(), true);
            for (JsonElement c : s.getAsJsonArray("comments")) {
                comments.add(newComment("streamId", id(post), c.getAsJsonArray().get(0).getAsInt(), c.getAsJsonArray().get(1).getAsString(), 0));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("instrumentComments")) {
            JsonArray c = e.getAsJsonArray();
            comments.add(newComment("instrumentId", c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsString(), 0));
        }
        sort(posts, "createTime", -1);
    }

    synchronized JsonObject handle(Req r) {
        Integer uid = r.sessionId == null ? null : sessions.get(r.sessionId);
        r.user = uid == null ? null : users.get(uid);
        try {
            JsonElement result = route(r);
            JsonObject out = obj("rspcode", 0, "rspmsg", "成功");
            if (result != null) out.add("result", result);
            return out;
        } catch (ApiError e) {
            JsonObject out = obj("rspcode", e.code, "rspmsg", e.getMessage());
            return out;
        }
    }

    private JsonElement route(Req r) {
        // configuration, home
        if (r.is("GET", "/basic/conf")) return config;
        if (r.is("GET", "/basic/home/ad")) return seed.get("homeHead");
        if (r.is("GET", "/basic/home/list")) return page(r, homeList(r.user));
        // SMS codes, accounts, sessions
        if (r.is("GET", "/sms/code/register")) return sendCode(r.p("telephone"), 1);
        if (r.is("GET", "/sms/code/reset")) return sendCode(r.p("telephone"), 2);
        if (r.is("GET", "/sms/code/binding")) return sendCode(r.p("telephone"), 3);
        if (r.is("POST", "/token/up")) return tokens(r);
        if (r.is("POST", "/userv2/register")) return register(r);
        if (r.is("POST", "/userv2/login")) return login(r);
        if (r.is("POST", "/userv2/login/wechat")) return wechatLogin(r);
        if (r.is("POST", "/userv2/logout")) return sessions.remove(r.sessionId) == null ? null : null;
        if (r.is("POST", "/userv2/reset")) return setPassword(r, userByPhone(r.p("telephone")));
        if (r.is("POST", "/userv2/binding/tel")) return bindTelephone(r);
        if (r.is("POST", "/userv2/binding") || r.is("POST", "/userv2/binding/*")) return bindPlatform(r);
        if (r.is("GET", "/userv2/platform")) return platforms(me(r));
        if (r.is("POST", "/userv2/token")) return set(me(r), "_deviceToken", r.p("deviceToken"));
        // users, relations
        if (r.is("GET", "/userv2/profile/nickname")) {   // an unknown nickname answers success without a result (OtherPersonActivity)
            JsonObject u = userByNickname(r.p("nickname"));
            return u == null ? null : userView(u, r.user);
        }
        if (r.is("GET", "/userv2/profile/search")) return page(r, users(r, "search"));
        if (r.is("GET", "/userv2/profile/*")) return userView(user(r.id), r.user);
        if (r.is("POST", "/userv2/profile")) return updateProfile(r);
        if (r.is("GET", "/user/tags")) return seed.get("userTags");
        if (r.is("GET", "/userv2/recommend/profile")) return page(r, users(r, "recommend"));
        if (r.is("GET", "/userv2/relation/following") || r.is("GET", "/userv2/relation/following/*")) {
            return page(r, users(r, "following"));
        }
        if (r.is("GET", "/userv2/relation/followers") || r.is("GET", "/userv2/relation/followers/*")) {
            return page(r, users(r, "followers"));
        }
        if (r.is("POST", "/userv2/relation/follow/*") || r.is("DELETE", "/userv2/relation/follow/*")) return follow(r);
        // posts
        if (r.is("POST", "/userv2/article")) return publish(r);
        if (r.is("GET", "/userv2/article/new")) return feed(r, "new");
        if (r.is("GET", "/userv2/article/hot")) return feed(r, "hot");
        if (r.is("GET", "/userv2/article/following")) return feed(r, "following");
        if (r.is("GET", "/userv2/article/users")) return feed(r, "users");
        if (r.is("GET", "/userv2/article/favorite") && r.params.containsKey("streamId")) return report(r);   // Api.reportStream
        if (r.is("GET", "/userv2/article/favorite")) return feed(r, "favorite");
        if (r.is("GET", "/userv2/article/instrument/related")) return feed(r, "related");
        if (r.is("GET", "/userv2/topic/articles")) return feed(r, "topic");
        if (r.is("GET", "/userv2/article/comment")) return pageComments(r, "streamId", post(r.p("streamId")));
        if (r.is("POST", "/userv2/article/comment")) return comment(r, "streamId", post(r.p("streamId")));
        if (r.is("DELETE", "/userv2/article/comment/*")) return deleteComment(r);
        if (r.is("POST", "/userv2/article/like/*") || r.is("DELETE", "/userv2/article/like/*")) return like(r);
        if (r.is("POST", "/userv2/article/favorite/*") || r.is("DELETE", "/userv2/article/favorite/*")) {
            return mark("fav", id(post(r.id)), id(me(r)), r.method.equals("POST"));
        }
        if (r.is("GET", "/userv2/article/*")) return postView(post(r.id), r.user);
        if (r.is("DELETE", "/userv2/article/*")) return deletePost(r, post(r.id));
        if (r.is("GET", "/article/cover")) return seed.get("covers");
        // topics
        if (r.is("GET", "/article/topic/hot")) return page(r, topics(""));
        if (r.is("GET", "/userv2/topic/search")) return page(r, topics(r.p("search")));
        if (r.is("GET", "/userv2/topic")) return topic(r.p("topicName"));
        // instruments
        if (r.is("GET", "/libv2/instruments")) return page(r, searchInstruments(r, false));
        if (r.is("GET", "/libv2/instruments/*")) return instrumentView(instrument(r.id), r.user, true);
        if (r.is("GET", "/userv2/instrument/comment")) return pageComments(r, "instrumentId", instrument(r.p("instrumentId")));
        if (r.is("POST", "/userv2/instrument/comment")) return comment(r, "instrumentId", instrument(r.p("instrumentId")));
        if (r.is("DELETE", "/userv2/instrument/comment/*")) return deleteComment(r);
        if (r.is("POST", "/userv2/instrument/favorite/*") || r.is("DELETE", "/userv2/instrument/favorite/*")) {
            return mark("ifav", instrument(r.id).get("instrumentId").getAsInt(), id(me(r)), r.method.equals("POST"));
        }
        if (r.is("GET", "/userv2/instrument/favorite")) return page(r, searchInstruments(r, me(r) != null));
        // messages
        if (r.is("GET", "/userv2/msgbox")) return myMessages(r);
        if (r.is("DELETE", "/userv2/msgbox")) return deleteMessages(r, Arrays.asList(r.p("msgIds").split(",")));
        if (r.is("DELETE", "/userv2/msgbox/*")) {
            return find(messages, "msgId", r.id) != null ? deleteMessages(r, Collections.singletonList(r.id)) : unbindPlatform(r);
        }
        if (r.is("GET", "/userv2/msginfo")) {
            int unread = 0;
            for (JsonObject m : messages) unread += m.get("_to").getAsInt() == id(me(r)) && !m.get("_read").getAsBoolean() ? 1 : 0;
            return obj("count", unread);
        }
        // courses: progress maps a section id to its best score
        if (r.is("GET", "/teaching-api/syllabus")) return obj("data", seed.get("syllabus"));
        if (r.is("GET", "/userv2/teaching/progress")) return progress(me(r)).deepCopy();
        if (r.is("POST", "/userv2/teaching/progress")) {
            JsonObject map = progress(me(r));
            if (r.p("sectionId").length() == 0) throw fail(40001);
            int old = map.has(r.p("sectionId")) ? map.get(r.p("sectionId")).getAsInt() : 0;
            map.addProperty(r.p("sectionId"), "" + Math.max(old, r.i("score", 0)));
            return map.deepCopy();
        }
        throw fail(40400);
    }

    // ---------------------------------------------------------------- accounts

    /** purpose: 1 register, 2 reset (must exist), 3 binding. */
    private JsonElement sendCode(String telephone, int purpose) {
        if (!telephone.matches("1\\d{10}")) throw fail(40002);
        boolean taken = userByPhone(telephone) != null;
        if (purpose != 2 && taken) throw fail(40201);
        if (purpose == 2 && !taken) throw fail(40204);
        // The code is only written to the server log and no SMS goes out, so a tester reads it
        // from the log.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(telephone, code);
        StubServer.log("SMS code " + code + " sent to " + telephone);
        return null;
    }

    private JsonElement checkCode(String telephone, String code) {
        if (code.length() == 0 || !code.equals(codes.get(telephone))) throw fail(40202);
        return null;
    }

    /**
     * {type,num}: num QiNiu upload tokens, the first of the type asked (1 image, 2 audio, 3 video), the
     * others images.
     */
    private JsonElement tokens(Req r) {
        me(r);
        JsonArray tokens = new JsonArray();
        for (int n = 0; n < Math.max(1, r.i("num", 1)); n++) {
            int type = n == 0 && r.i("type", 1) >= 1 && r.i("type", 1) <= 3 ? r.i("type", 1) : 1;
            String key = new String[]{"", "img", "audio", "video"}[type] + (++nextId) + new String[]{"", ".jpg", ".amr", ".mp4"}[type];
            String policy = obj("scope", "renmeria:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            // The middle part here is the Base64 of the key. A real QiNiu upload token carries an
            // HMAC-SHA1 signature of the encoded policy, made with a secret key, so QiNiu itself
            // would reject this token. The last part is the URL-safe Base64 policy, with a
            // deadline one hour ahead in seconds.
            tokens.add(obj("type", type, "key", key, "token", "stubAK:" + StubServer.encodeBase64Url(key.getBytes(StubServer.UTF8))
                    + ":" + StubServer.encodeBase64Url(policy.getBytes(StubServer.UTF8))));
        }
        return tokens;
    }

    private JsonElement register(Req r) {
        String telephone = r.p("telephone");
        if (userByPhone(telephone) != null) throw fail(40201);
        JsonObject u = obj("accountId", ++nextId, "telephone", telephone, "nickname", "乐友" + telephone.substring(Math.max(0, telephone.length() - 4)),
                "headImage", "", "gender", "1", "userType", 0, "signature", "");
        setPassword(r, u);
        users.put(id(u), u);
        message(id(u), id(u), 1001, str(seed, "welcome"), null, "");
        return session(u);
    }

    private JsonElement login(Req r) {
        JsonObject u = userByPhone(r.p("telephone"));
        if (u == null) throw fail(40204);
        if (!r.p("password").equals(str(u, "_password"))) throw fail(40203);
        return session(u);
    }

    private JsonObject session(JsonObject u) {
        String sessionId = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(sessionId, id(u));
        return obj("sessionId", sessionId, "profile", userView(u, u));
    }

    /** Register, reset and bind: a password of 6 or more characters and the SMS code sent to the number. */
    private JsonElement setPassword(Req r, JsonObject u) {
        if (u == null) throw fail(40204);
        if (r.p("password").length() < 6) throw fail(40003);
        checkCode(r.p("telephone"), r.p("code"));
        codes.remove(r.p("telephone"));
        return set(u, "_password", r.p("password"));
    }

    private JsonElement bindTelephone(Req r) {
        JsonObject owner = userByPhone(r.p("telephone"));
        if (owner != null && owner != me(r)) throw fail(40201);
        setPassword(r, me(r));
        r.user.addProperty("telephone", r.p("telephone"));
        return userView(r.user, r.user);
    }

    private JsonArray platforms(JsonObject u) {
        if (!u.has("_platforms")) u.add("_platforms", new JsonArray());
        return u.getAsJsonArray("_platforms");
    }

    /** The account with this platform id; one the caller holds already is returned, another's is refused. */
    private JsonObject platformOwner(Req r, JsonObject caller) {
        if (r.p("platformUserId").length() == 0 || r.p("accessToken").length() == 0) throw fail(40001);
        for (JsonObject u : users.values()) {
            JsonObject p = find(platforms(u), "platformUserId", r.p("platformUserId"));
            if (p != null && caller != null && u != caller) throw fail(40207);
            if (p != null) return caller != null ? p : u;
        }
        return null;
    }

    /** WeChat sign-in: the account bound to the WeChat id, else a new one without a phone, named as on WeChat. */
    private JsonElement wechatLogin(Req r) {
        JsonObject u = platformOwner(r, null);
        if (u == null) {
            String name = r.p("nickname").length() > 0 ? r.p("nickname") : "微信用户";
            u = obj("accountId", ++nextId, "nickname", userByNickname(name) == null ? name : name + nextId,
                    "headImage", r.p("headImage").length() > 0 ? "wx" + nextId + ".jpg" : "", "gender", "1", "userType", 0, "signature", "");
            users.put(id(u), u);
            platforms(u).add(obj("id", "" + (++nextId), "platform", "WEIXIN", "platformUserId", r.p("platformUserId")));
            message(id(u), id(u), 1001, str(seed, "welcome"), null, "");
        }
        return session(u);
    }

    private JsonElement bindPlatform(Req r) {
        JsonObject bound = platformOwner(r, me(r));
        if (bound != null) return bound;
        JsonObject p = obj("id", "" + (++nextId), "platform", r.id == null ? "WEIXIN" : r.id, "platformUserId", r.p("platformUserId"));
        platforms(me(r)).add(p);
        return p;
    }

    private JsonElement unbindPlatform(Req r) {
        JsonArray list = platforms(me(r));
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "id").equals(r.id)) return list.remove(i) == null ? null : null;
        }
        throw fail(40404);
    }

    private JsonElement updateProfile(Req r) {
        JsonObject me = me(r);
        if (r.p("nickname").length() == 0) throw fail(40004);
        for (JsonObject u : users.values()) {
            if (u != me && r.p("nickname").equals(str(u, "nickname"))) throw fail(40206);
        }
        for (String key : new String[]{"nickname", "gender", "birthday", "signature", "tags", "headImage", "region"}) {
            if (r.params.containsKey(key)) me.addProperty(key, r.p(key));
        }
        return userView(me, me);
    }

    // ---------------------------------------------------------------- users

    synchronized String deviceToken(String accountId) {
        return str(user(accountId), "_deviceToken");
    }

    private JsonObject me(Req r) {
        if (r.user == null) throw fail(40101);
        return r.user;
    }

    private JsonObject user(String id) {
        JsonObject u = find(users.values(), "accountId", id);
        if (u == null) throw fail(40405);
        return u;
    }

    private JsonObject userByPhone(String telephone) {
        return telephone.length() == 0 ? null : find(users.values(), "telephone", telephone);
    }

    private JsonObject userByNickname(String nickname) {
        return find(users.values(), "nickname", nickname.replace("@", "").trim());
    }

    /** search: nickname contains "search"; recommend: not yet followed, most followers first; following/followers of r.id or me. */
    private List<JsonElement> users(Req r, String kind) {
        JsonObject of = kind.startsWith("follow") ? (r.id == null ? me(r) : user(r.id)) : r.user;
        List<JsonObject> all = new ArrayList<JsonObject>(users.values());
        for (JsonObject u : all) u.addProperty("_followers", count(u, false));
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonObject u : kind.equals("recommend") ? sort(all, "_followers", -1) : all) {
            boolean in = kind.equals("search") ? r.p("search").length() > 0 && str(u, "nickname").toLowerCase().contains(r.p("search").toLowerCase())
                    : kind.equals("recommend") ? u != of && (of == null || !follows.contains(id(of) + ">" + id(u)))
                    : kind.equals("following") ? follows.contains(id(of) + ">" + id(u)) : follows.contains(id(u) + ">" + id(of));
            if (in) list.add(userView(u, r.user));
        }
        return list;
    }

    private int count(JsonObject u, boolean following) {
        int n = 0;
        for (String edge : follows) n += edge.endsWith(">" + id(u)) && !following || edge.startsWith(id(u) + ">") && following ? 1 : 0;
        return n;
    }

    private JsonElement follow(Req r) {
        JsonObject target = user(r.id);
        if (target == me(r)) throw fail(40005);
        boolean on = r.method.equals("POST");
        if (on && follows.add(id(r.user) + ">" + id(target))) message(id(target), id(r.user), 2001, "关注了你", null, "");
        if (!on) follows.remove(id(r.user) + ">" + id(target));
        return obj("relation", on ? 1 : 0);
    }

    JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject v = pub(u);
        if (u != viewer) v.remove("telephone");
        v.addProperty("relation", viewer != null && follows.contains(id(viewer) + ">" + id(u)) ? 1 : 0);
        v.add("counter", obj("following", count(u, true), "followers", count(u, false)));
        return v;
    }

    // ---------------------------------------------------------------- posts

    private JsonObject newPost(int id, int accountId, int contentType, String text, String geo, String geoText, String instrumentId, JsonArray resources) {
        JsonObject content = obj("contentId", id, "accountId", accountId, "contentType", contentType, "contentText", text,
                "geo", geo, "geoText", geoText, "contentResources", resources == null ? new JsonArray() : resources);
        JsonObject post = obj("streamId", id, "createTime", System.currentTimeMillis(), "content", content, "_accountId", accountId);
        if (instrumentId.length() > 0) post.addProperty("_instrumentId", instrument(instrumentId).get("instrumentId").getAsInt());
        posts.add(0, post);
        return post;
    }

    /** The JSON ReleaseUpModel; contentText arrives URL-encoded (StringUtils.encodeForUrl). */
    private JsonElement publish(Req r) {
        JsonObject me = me(r);
        String text = decode(r.p("contentText"));
        JsonArray resources = r.json != null && r.json.has("contentResources") && r.json.get("contentResources").isJsonArray()
                ? r.json.getAsJsonArray("contentResources") : new JsonArray();
        if (text.length() == 0 && resources.size() == 0) throw fail(40006);
        JsonObject post = newPost(++nextId, id(me), r.i("contentType", 1), text, r.p("geo"), r.p("geoText"), r.p("instrumentId"), resources);
        Matcher at = Pattern.compile("@([^\\s@#]+)").matcher(text);
        while (at.find()) {
            for (JsonObject u : users.values()) {
                if (at.group(1).equals(str(u, "nickname"))) message(id(u), id(me), 2005, "在动态中提到了你", post, "");
            }
        }
        return obj("streamId", "" + id(post));
    }

    private JsonObject post(String id) {
        JsonObject post = find(posts, "streamId", id);
        if (post == null) throw fail(40404);
        return post;
    }

    private JsonElement deletePost(Req r, JsonObject post) {
        if (post.get("_accountId").getAsInt() != id(me(r))) throw fail(40301);
        posts.remove(post);
        return null;
    }

    private JsonElement report(Req r) {
        JsonObject post = post(r.p("streamId"));
        post.addProperty("_reports", post.has("_reports") ? post.get("_reports").getAsInt() + 1 : 1);
        StubServer.log("post " + id(post) + " reported by " + (r.user == null ? "a guest" : str(r.user, "nickname")));
        return null;
    }

    private JsonElement like(Req r) {
        JsonObject post = post(r.id);
        boolean on = r.method.equals("POST");
        if (on && !isMarked("like", id(post), me(r))) message(post.get("_accountId").getAsInt(), id(r.user), 2002, "赞了你的动态", post, "");
        return mark("like", id(post), id(r.user), on);
    }

    /** Post lists: new, hot, following, users (accountId or me, "filter" = content type, 0 all), favorite, related, topic. */
    private JsonObject feed(Req r, String kind) {
        int account = kind.equals("users") ? (r.p("accountId").length() > 0 ? id(user(r.p("accountId"))) : id(me(r))) : 0;
        if (kind.equals("following") || kind.equals("favorite")) me(r);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject p : posts) {
            int author = p.get("_accountId").getAsInt(), type = p.getAsJsonObject("content").get("contentType").getAsInt();
            if (kind.equals("new") || kind.equals("hot")
                    || kind.equals("following") && follows.contains(id(r.user) + ">" + author)
                    || kind.equals("users") && author == account && (r.i("filter", 0) == 0 || r.i("filter", 0) == type)
                    || kind.equals("favorite") && isMarked("fav", id(p), r.user)
                    || kind.equals("related") && str(p, "_instrumentId").equals(r.p("instrumentId"))
                    || kind.equals("topic") && hasTopic(p, r.p("topicName"))) {
                list.add(p);
            }
        }
        for (JsonObject p : list) p.addProperty("_heat", count("like", id(p)) + count("fav", id(p)) + commentsOf("streamId", id(p)).size());
        if (kind.equals("hot")) sort(list, "_heat", -1);
        List<JsonElement> views = new ArrayList<JsonElement>();
        for (JsonObject p : list) views.add(postView(p, r.user));
        return page(r, views);
    }

    private static boolean hasTopic(JsonObject post, String topic) {
        return topic.length() > 0 && str(post.getAsJsonObject("content"), "contentText").contains("#" + topic + "#");
    }

    private JsonObject postView(JsonObject post, JsonObject viewer) {
        JsonObject v = pub(post);
        int id = id(post);
        v.add("profile", userView(users.get(post.get("_accountId").getAsInt()), viewer));
        v.getAsJsonObject("content").add("profile", v.get("profile"));
        if (post.has("_instrumentId")) v.getAsJsonObject("content").add("instrument", instrumentView(instrument(str(post, "_instrumentId")), viewer, false));
        v.addProperty("isLike", isMarked("like", id, viewer));
        v.addProperty("isFavorite", isMarked("fav", id, viewer));
        v.add("counter", obj("likes", count("like", id), "comments", commentsOf("streamId", id).size(), "favorites", count("fav", id)));
        return v;
    }

    // ---------------------------------------------------------------- comments

    private JsonObject newComment(String kind, int targetId, int accountId, String text, int replyAccountId) {
        return obj("commentId", ++nextId, kind, targetId, "accountId", accountId, "commentText", text,
                "createTime", System.currentTimeMillis(), "replyAccountId", replyAccountId);
    }

    private List<JsonObject> commentsOf(String kind, int targetId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : comments) {
            if (c.has(kind) && c.get(kind).getAsInt() == targetId) list.add(c);
        }
        return list;
    }

    private JsonObject pageComments(Req r, String kind, JsonObject target) {
        List<JsonElement> views = new ArrayList<JsonElement>();
        for (JsonObject c : commentsOf(kind, target.get(kind).getAsInt())) views.add(commentView(c, r.user));
        return page(r, views);
    }

    private JsonElement comment(Req r, String kind, JsonObject target) {
        JsonObject me = me(r);
        if (r.p("commentText").length() == 0) throw fail(40205);
        int reply = r.p("replyAccountId").length() > 0 ? id(user(r.p("replyAccountId"))) : 0;
        JsonObject c = newComment(kind, target.get(kind).getAsInt(), id(me), r.p("commentText"), reply);
        comments.add(0, c);
        if (kind.equals("streamId")) {
            message(target.get("_accountId").getAsInt(), id(me), 2003, "评论了你的动态", target, r.p("commentText"));
            if (reply != 0) message(reply, id(me), 2004, "回复了你的评论", target, r.p("commentText"));
        }
        return commentView(c, me);
    }

    private JsonElement deleteComment(Req r) {
        JsonObject c = find(comments, "commentId", r.id);
        if (c == null) throw fail(40404);
        if (c.get("accountId").getAsInt() != id(me(r))) throw fail(40301);
        comments.remove(c);
        return null;
    }

    private JsonObject commentView(JsonObject c, JsonObject viewer) {
        JsonObject v = pub(c);
        int reply = c.get("replyAccountId").getAsInt();
        v.add("profile", userView(users.get(c.get("accountId").getAsInt()), viewer));
        v.addProperty("isReply", reply != 0);
        if (reply != 0) v.add("replyProfile", userView(users.get(reply), viewer));
        return v;
    }

    // ---------------------------------------------------------------- likes and favourites

    private JsonElement mark(String kind, int id, int accountId, boolean on) {
        if (!marks.containsKey(kind + ":" + id)) marks.put(kind + ":" + id, new HashSet<Integer>());
        if (on) marks.get(kind + ":" + id).add(accountId);
        else marks.get(kind + ":" + id).remove(accountId);
        return null;
    }

    private boolean isMarked(String kind, int id, JsonObject viewer) {
        Set<Integer> set = marks.get(kind + ":" + id);
        return viewer != null && set != null && set.contains(id(viewer));
    }

    private int count(String kind, int id) {
        Set<Integer> set = marks.get(kind + ":" + id);
        return set == null ? 0 : set.size();
    }

    // ---------------------------------------------------------------- topics

    /** Seeded topics and every #topic# written in a post, most posts first. */
    private List<JsonElement> topics(String search) {
        Map<String, JsonObject> byName = new LinkedHashMap<String, JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("topics")) byName.put(str(e.getAsJsonObject(), "topicName"), e.getAsJsonObject());
        Matcher m = Pattern.compile("#([^#\\s]+)#").matcher("");
        for (JsonObject p : posts) {
            m.reset(str(p.getAsJsonObject("content"), "contentText"));
            while (m.find()) {
                if (!byName.containsKey(m.group(1))) byName.put(m.group(1), obj("topicName", m.group(1)));
            }
        }
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonObject t : byName.values()) {
            if (str(t, "topicName").contains(search)) list.add(topic(str(t, "topicName")));
        }
        return sort(list, "count", -1);
    }

    /** TopicInfoModel reads "topicResouce", TopicModel "topicResource": both are given. */
    private JsonObject topic(String name) {
        if (name.length() == 0) throw fail(40001);
        JsonObject seeded = find(seed.getAsJsonArray("topics"), "topicName", name);
        String image = seeded != null ? str(seeded, "topicResouce") : "topic_default.jpg";
        int count = 0;
        for (JsonObject p : posts) count += hasTopic(p, name) ? 1 : 0;
        return obj("topicId", seeded != null ? str(seeded, "topicId") : "" + Math.abs(name.hashCode() % 100000), "topicName", name,
                "count", count, "topicResouce", image, "topicResource", image);
    }

    // ---------------------------------------------------------------- instruments

    private JsonObject instrument(String id) {
        if (!instruments.containsKey(id)) throw fail(40404);
        return instruments.get(id);
    }

    private JsonObject instrumentView(JsonObject i, JsonObject viewer, boolean detail) {
        JsonObject v = pub(i);
        int id = i.get("instrumentId").getAsInt();
        if (!detail) {
            v.remove("details");
            v.remove("coreDetails");
        }
        JsonObject brand = find(seed.getAsJsonArray("brands"), "brandId", str(i, "brandId"));
        JsonObject[] category = findCategory(str(i, "categoryId"));
        v.addProperty("brandName", str(brand, "name"));
        v.addProperty("brandImage", str(brand, "image"));
        v.addProperty("categoryImage", str(category[0], "image"));
        v.addProperty("classification", str(category[1], "nameCn"));
        v.addProperty("isFavorite", isMarked("ifav", id, viewer));
        v.add("counter", obj("favorites", count("ifav", id), "comments", commentsOf("instrumentId", id).size()));
        return v;
    }

    /**
     * The filters MusicalLibraryListActivity and SearchMusicalFragment send: brandId and origin (comma
     * lists), categoryId (a category or its parent), priceRange "from-to", search; sort = config sortType
     * (0 default, 1 price up, 2 price down, 3 most favourites); or the caller's favourites.
     */
    private List<JsonElement> searchInstruments(Req r, boolean favoritesOnly) {
        List<String> brandIds = Arrays.asList(r.p("brandId").split(","));
        List<String> origins = Arrays.asList((r.p("origin") + r.p("originCode")).split(","));
        String category = r.p("categoryId"), search = r.p("search").toLowerCase();
        String[] range = (r.p("priceRange") + r.p("price") + "-").split("-", -1);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject i : instruments.values()) {
            JsonObject brand = find(seed.getAsJsonArray("brands"), "brandId", str(i, "brandId"));
            String words = (str(brand, "name") + " " + str(brand, "nameCn") + " " + str(i, "series") + " " + str(i, "modelName")).toLowerCase();
            double price = i.get("price").getAsDouble();
            if ((brandIds.get(0).length() == 0 || brandIds.contains(str(i, "brandId")))
                    && (category.length() == 0 || category.equals(str(i, "categoryId")) || category.equals(str(findCategory(str(i, "categoryId"))[0], "categoryId")))
                    && (origins.get(0).length() == 0 || origins.contains(str(i, "origin")))
                    && (range[0].length() == 0 || price >= Double.parseDouble(range[0]))
                    && (range[1].length() == 0 || price <= Double.parseDouble(range[1]))
                    && (search.length() == 0 || words.contains(search))
                    && (!favoritesOnly || isMarked("ifav", i.get("instrumentId").getAsInt(), r.user))) {
                list.add(i);
            }
        }
        for (JsonObject i : list) i.addProperty("_favorites", count("ifav", i.get("instrumentId").getAsInt()));
        int sort = r.i("sort", 0);
        if (sort > 0) sort(list, sort == 3 ? "_favorites" : "price", sort == 1 ? 1 : -1);
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject i : list) out.add(instrumentView(i, r.user, false));
        return out;
    }

    /** {top-level category, the category itself} for a category or child category id. */
    private JsonObject[] findCategory(String id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject child = find(e.getAsJsonObject().getAsJsonArray("child"), "categoryId", id);
            if (str(e.getAsJsonObject(), "categoryId").equals(id) || child != null) {
                return new JsonObject[]{e.getAsJsonObject(), child != null ? child : e.getAsJsonObject()};
            }
        }
        return new JsonObject[2];
    }

    // ---------------------------------------------------------------- messages

    /** A message to "to" about what "from" did; the app routes a tap through config pushEntry[msgType]. */
    private void message(int to, int from, int type, String text, JsonObject post, String comment) {
        if (to == from && type != 1001) return;
        JsonObject m = obj("msgId", ++nextId, "msgType", type, "accountId", from, "commentText", comment,
                "msgText", type == 1001 ? text : str(users.get(from), "nickname") + " " + text,
                "createTime", new SimpleDateFormat("yyyy/M/d").format(new Date()), "_to", to, "_read", false);
        if (post != null) {
            JsonObject content = post.getAsJsonObject("content");
            m.addProperty("streamId", "" + id(post));
            m.addProperty("contentType", content.get("contentType").getAsInt());
            m.addProperty("contentText", str(content, "contentText"));
            for (JsonElement res : content.getAsJsonArray("contentResources")) {
                if (res.getAsJsonObject().get("type").getAsInt() == 1) {
                    m.addProperty("resource", str(res.getAsJsonObject(), "resource"));
                    break;
                }
            }
        }
        messages.add(0, m);
    }

    /** The caller's messages, newest first, with the sender's head; reading them clears the unread count. */
    private JsonElement myMessages(Req r) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonObject m : messages) {
            if (m.get("_to").getAsInt() != id(me(r))) continue;
            m.addProperty("_read", true);
            JsonObject v = pub(m);
            JsonObject from = userView(users.get(m.get("accountId").getAsInt()), r.user);
            for (String key : new String[]{"nickname", "headImage", "userType", "relation"}) v.add(key, from.get(key));
            list.add(v);
        }
        return page(r, list);
    }

    private JsonElement deleteMessages(Req r, List<String> ids) {
        for (String id : ids) {
            JsonObject m = find(messages, "msgId", id.trim());
            if (m != null && m.get("_to").getAsInt() == id(me(r))) messages.remove(m);
        }
        return null;
    }

    // ---------------------------------------------------------------- courses

    JsonObject findSection(int sectionId) {
        for (JsonElement s : seed.getAsJsonArray("syllabus")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject section = find(c.getAsJsonObject().getAsJsonArray("sections"), "sectionId", "" + sectionId);
                if (section != null) return section;
            }
        }
        return null;
    }

    private JsonObject progress(JsonObject u) {
        if (!u.has("_progress")) u.add("_progress", new JsonObject());
        return u.getAsJsonObject("_progress");
    }

    // ---------------------------------------------------------------- config, home, POIs

    /** Config from the seed, plus urlPrefix and the brand and category lists the screens read, built from seed brands/categories. */
    private JsonObject buildConfig() {
        JsonObject c = seed.getAsJsonObject("config").deepCopy();
        c.add("urlPrefix", obj("image", base + "/files/image/", "audio", base + "/files/audio/", "video", base + "/files/video/"));
        c.add("homeAD", seed.get("homeAD"));
        JsonArray brands = new JsonArray(), brandList = new JsonArray(), recommend = new JsonArray(), groups = new JsonArray();
        Map<String, JsonArray> byLetter = new TreeMap<String, JsonArray>();
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            String letter = str(b, "name").substring(0, 1).toUpperCase();
            brands.add(obj("brandId", b.get("brandId"), "name", b.get("name")));
            brandList.add(obj("brandId", b.get("brandId"), "brandName", b.get("name"), "brandNameCn", b.get("nameCn"), "image", b.get("image")));
            if (b.has("recommend")) recommend.add(obj("brandId", b.get("brandId"), "images", b.get("image")));
            if (!byLetter.containsKey(letter)) byLetter.put(letter, new JsonArray());
            byLetter.get(letter).add(obj("brandId", b.get("brandId"), "name", b.get("name"), "image", b.get("image")));
        }
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) groups.add(obj("key", e.getKey(), "list", e.getValue()));
        JsonArray categories = new JsonArray(), categoryList = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.add(e);
            List<JsonElement> all = new ArrayList<JsonElement>();
            all.add(e);
            for (JsonElement child : e.getAsJsonObject().getAsJsonArray("child")) all.add(child);
            for (JsonElement x : all) {
                categoryList.add(obj("categoryId", x.getAsJsonObject().get("categoryId"), "categoryName", x.getAsJsonObject().get("name"),
                        "categoryNameCn", x.getAsJsonObject().get("nameCn")));
            }
        }
        return merge(c, obj("brands", brands, "brandList", brandList, "recommendBrands", recommend, "prefixBrandsList", groups,
                "categories", categories, "categoryList", categoryList));
    }

    /** Home list items; a user slide (viewType 107) names seed users and gets their relation to the caller. */
    private List<JsonElement> homeList(JsonObject viewer) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : seed.getAsJsonArray("homeList")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.has("users")) {
                JsonArray data = new JsonArray();
                for (JsonElement id : item.remove("users").getAsJsonArray()) data.add(merge(userView(users.get(id.getAsInt()), viewer), obj("dataType", "2001")));
                item.add("data", data);
            }
            list.add(item);
        }
        return list;
    }

    /** POIs for the AMap stand-in: keyword, types ("|" list) and city filter, nearest first when lat/lng are given, within radius (m) when no keyword. */
    JsonArray pois(Map<String, String> p) {
        String keywords = p.containsKey("keywords") ? p.get("keywords").trim() : "", city = p.containsKey("city") ? p.get("city").trim() : "";
        String types = p.containsKey("types") ? p.get("types").trim() : "";
        double lat = p.containsKey("lat") ? Double.parseDouble(p.get("lat")) : Double.NaN, lng = p.containsKey("lng") ? Double.parseDouble(p.get("lng")) : Double.NaN;
        double radius = p.containsKey("radius") ? Double.parseDouble(p.get("radius")) : 0;
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("pois")) {
            JsonObject poi = e.getAsJsonObject().deepCopy();
            String words = str(poi, "title") + " " + str(poi, "snippet") + " " + str(poi, "type");
            boolean match = keywords.length() == 0;
            for (String w : keywords.split("[|\\s]+")) match |= w.length() > 0 && words.contains(w);
            boolean typed = types.length() == 0;
            for (String t : types.split("\\|")) typed |= t.length() > 0 && str(poi, "type").contains(t);
            if (!match || !typed || city.length() > 0 && !(str(poi, "city") + str(poi, "cityCode")).contains(city)) continue;
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                double dLat = Math.toRadians(poi.get("lat").getAsDouble() - lat), dLng = Math.toRadians(poi.get("lng").getAsDouble() - lng);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(poi.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
                int d = (int) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
                if (radius > 0 && keywords.length() == 0 && d > radius) continue;
                poi.addProperty("distance", d);
            }
            list.add(poi);
        }
        if (!Double.isNaN(lat)) sort(list, "distance", 1);
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : 20;
        int from = (p.containsKey("page") ? Math.max(0, Integer.parseInt(p.get("page")) - 1) : 0) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** A page of the list: "page" (from 0) or "startId" (the previous page's nextStartId, an offset) and "size". */
    private JsonObject page(Req r, List<? extends JsonElement> all) {
        int size = r.i("size", 20);
        int from = r.p("page").length() > 0 ? r.i("page", 0) * size : r.i("startId", 0);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) data.add(all.get(i));
        return obj("page", obj("nextStartId", from + data.size(), "totals", all.size()), "data", data, "listSize", data.size());
    }

    /** The error with its code and the message config rsptype gives it (what the app shows). */
    private ApiError fail(int code) {
        JsonObject type = find(config.getAsJsonArray("rsptype"), "rspcode", "" + code);
        return new ApiError(code, type == null ? "请求失败" : str(type, "rspmsg"));
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** Sorts by a number under key: sign 1 ascending, -1 descending; equal ones keep their order. */
    private static <T extends JsonElement> List<T> sort(List<T> list, final String key, final int sign) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return sign * Double.compare(a.getAsJsonObject().get(key).getAsDouble(), b.getAsJsonObject().get(key).getAsDouble());
            }
        });
        return list;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    private static JsonElement set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return null;
    }

    private static JsonObject pub(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String key : o.keySet()) {
            if (key.startsWith("_")) copy.remove(key);
        }
        return copy;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int id(JsonObject o) {
        return (o.has("streamId") ? o.get("streamId") : o.get("accountId")).getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
