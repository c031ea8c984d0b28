// Stand-in for the UniChat API server's request handling: one switch over method and path.
package com.pelmefen.unichat.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelmefen.unichat.common.utils.StringCipher;
import com.pelmefen.unichat.server.ApiModel.Category;
import com.pelmefen.unichat.server.ApiModel.Comment;
import com.pelmefen.unichat.server.ApiModel.Event;
import com.pelmefen.unichat.server.ApiModel.Follow;
import com.pelmefen.unichat.server.ApiModel.Post;
import com.pelmefen.unichat.server.ApiModel.Praise;
import com.pelmefen.unichat.server.ApiModel.User;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers the app's requests from the ApiServer's state, in the snake_case JSON the app's entities
 * read. API errors are HTTP 200 with a non-zero status_code; a stale User-token is HTTP 502.
 */
class ApiDispatcher extends Dispatcher {

    static final Gson GSON = new Gson();
    private static final int PAGE = 10;
    private static final String CONFIG_KEY = "CHANGEME";

    private final ApiServer s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> verified = new HashMap<>();

    ApiDispatcher(ApiServer server) {
        s = server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = HttpUrl.parse("http://localhost" + request.getPath());
        List<String> seg = new ArrayList<>(url.pathSegments());
        if (seg.isEmpty()) return new MockResponse().setResponseCode(404);
        if ("socket".equals(seg.get(0))) {
            return new MockResponse().withWebSocketUpgrade(s.newSocketListener());
        }
        if ("files".equals(seg.get(0))) return file(seg.subList(1, seg.size()));
        if ("api".equals(seg.get(0))) seg.remove(0);
        if (seg.isEmpty()) return new MockResponse().setResponseCode(404);
        try {
            synchronized (s) {
                return route(request, url, seg);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(500, fail(500, String.valueOf(e)));
        }
    }

    private MockResponse route(RecordedRequest r, HttpUrl url, List<String> seg) {
        String op = r.getMethod() + " " + seg.get(0);
        String arg = seg.size() > 1 ? seg.get(1) : null;
        JsonObject in = body(r);
        long cursor = cursor(r.getHeader("sort"));
        switch (op) {
            case "GET acl": return ok(configuration());
            case "GET checkPhone": return s.userByPhone(arg) != null
                    ? reply(fail(10003, "手机号已注册")) : reply(fail(0, "手机号未注册"));
            case "GET salt": {
                User u = s.userByPhone(url.queryParameter("cellphone"));
                return u == null ? reply(fail(10004, "用户未注册")) : ok(obj("salt", u.salt));
            }
            case "POST login": {
                User u = s.userByPhone(str(in, "cellphone"));
                if (u == null) return reply(fail(10004, "用户未注册"));
                if (!str(in, "password").equals(s.hashOf(u))) return reply(fail(10005, "密码错误"));
                return ok(session(u));
            }
            case "POST user": {
                String phone = str(in, "cellphone");
                if (s.userByPhone(phone) != null) return reply(fail(10003, "手机号已注册"));
                if (!takeVerified(phone, "register", str(in, "code"))) return reply(fail(10006, "验证码错误"));
                User u = s.newUser(phone, str(in, "nickname"));
                u.salt = str(in, "salt");
                u.hash = str(in, "password");
                return ok(session(u));
            }
            case "POST password": {
                User u = s.userByPhone(str(in, "cellphone"));
                if (u == null) return reply(fail(10004, "用户未注册"));
                if (!takeVerified(u.phone, "password", str(in, "code"))) return reply(fail(10006, "验证码错误"));
                u.salt = str(in, "salt");
                u.hash = str(in, "password");
                return ok(session(u));
            }
            case "POST sendcode": {
                String key = str(in, "cellphone") + "|" + str(in, "type");
                String code = String.format("%06d", random.nextInt(1000000));
                s.smsCodes.put(key, code);
                s.lastSms.put(str(in, "cellphone"), code);
                System.out.println("[ApiServer] SMS code for " + str(in, "cellphone") + ": " + code);
                return ok(JsonNull.INSTANCE);
            }
            case "POST verifycode": {
                String key = str(in, "cellphone") + "|" + str(in, "type");
                if (!str(in, "code").equals(s.smsCodes.get(key))) return reply(fail(10006, "验证码错误"));
                verified.put(key, s.smsCodes.remove(key));
                return ok(JsonNull.INSTANCE);
            }
            case "POST thirdPartyInspection": {
                String id = num(in, "type") + ":" + str(in, "third_party_id");
                User u = null;
                for (User x : s.users.values()) if (id.equals(x.thirdParty)) u = x;
                if (u == null) {
                    u = s.newUser(null, str(in, "nickname"));
                    u.thirdParty = id;
                    u.sex = (int) num(in, "sex");
                    if (in.get("avatar") instanceof JsonObject) u.avatar = in.get("avatar").toString();
                }
                return ok(session(u));
            }
            case "GET version": return ok(obj("id", 1, "platform", 1, "version", "1.0.0", "enforced", 0,
                    "download_url", ""));
            default:
                break;
        }
        String token = r.getHeader("User-token");
        final User me = userByToken(token);
        if (me == null) {
            return token == null || token.isEmpty() ? reply(401, fail(401, "请先登录")) : reply(502, fail(502, "登录已失效"));
        }
        switch (op) {
            case "GET password": return arg.equals(s.hashOf(me)) ? ok(new JsonArray()) : reply(fail(10005, "密码错误"));
            case "PUT password": {
                if (Long.parseLong(arg) != me.id) return reply(fail(10007, "无权限"));
                if (!str(in, "old_password").equals(s.hashOf(me))) return reply(fail(10005, "原密码错误"));
                me.salt = str(in, "salt");
                me.hash = str(in, "password");
                // The session goes on: the app keeps its token in memory and stores the one answered.
                return ok(obj("id", me.id, "remember_token", me.token));
            }
            case "GET user": {
                User u = s.users.get(Long.parseLong(arg));
                return u == null ? reply(fail(10004, "用户不存在")) : ok(user(u, me));
            }
            case "PUT user": {
                if (Long.parseLong(arg) != me.id) return reply(fail(10007, "无权限"));
                if (in.has("nickname")) me.nickname = str(in, "nickname");
                if (in.has("signature")) me.signature = str(in, "signature");
                if (in.has("sex")) me.sex = (int) num(in, "sex");
                if (in.has("avatar")) me.avatar = in.get("avatar").toString();
                if (in.has("professional")) me.professional = in.get("professional").toString();
                JsonElement bg = in.has("background_image") ? in.get("background_image") : in.get("backgroundImage");
                if (bg != null) me.backgroundImage = bg.toString();
                return ok(user(me, me));
            }
            case "DELETE user": {
                if (Long.parseLong(arg) == me.id) s.users.remove(me.id);
                return ok(JsonNull.INSTANCE);
            }
            case "GET privacy": return ok(s.user(Long.parseLong(arg)).privacy);
            case "PUT privacy": {
                if (Long.parseLong(arg) == me.id) for (Map.Entry<String, JsonElement> e : in.entrySet()) me.privacy.add(e.getKey(), e.getValue());
                return ok(JsonNull.INSTANCE);
            }
            case "GET friends": {
                final User v = me;
                return feeds(p -> p.userId == v.id || s.relation(v.id, p.userId) == 3, me, cursor);
            }
            case "GET focus": {
                final User v = me;
                return feeds(p -> p.userId == v.id || (s.relation(v.id, p.userId) & 1) != 0, me, cursor);
            }
            case "GET dynamic": {
                if (arg != null) {
                    Post p = s.posts.get(arg);
                    if (p == null) return reply(fail(10004, "动态不存在"));
                    p.pageViews++;
                    return ok(post(p, me));
                }
                long uid = Long.parseLong(url.queryParameter("user_id"));
                return feeds(p -> p.userId == uid, me, cursor);
            }
            case "GET uchat": {
                String label = url.queryParameter("label");
                return feeds(p -> label == null || p.labels.contains(label), me, cursor);
            }
            case "GET newOrHot": {
                List<Post> list = new ArrayList<>();
                for (Post p : s.posts.values()) {
                    if (visible(p, me) && p.labels.contains(url.queryParameter("label"))) list.add(p);
                }
                Comparator<Post> newest = (a, b) -> Long.compare(b.sort, a.sort);
                list.sort("hot".equals(url.queryParameter("type"))
                        ? Comparator.<Post>comparingInt(p -> -praisesOf(p).size()).thenComparing(newest) : newest);
                int skip = Integer.parseInt(url.queryParameter("skip"));
                int take = Integer.parseInt(url.queryParameter("take"));
                JsonArray out = new JsonArray();
                for (int i = skip; i < list.size() && i < skip + take; i++) out.add(post(list.get(i), me));
                return ok(out);
            }
            case "POST dynamic": {
                Post p = new Post();
                p.sort = s.nextSort();
                p.id = "d" + p.sort;
                p.userId = me.id;
                p.title = str(in, "title");
                p.content = str(in, "content");
                if (in.get("images") instanceof JsonArray) p.images = in.getAsJsonArray("images");
                if (in.get("videos") instanceof JsonArray) p.videos = in.getAsJsonArray("videos");
                p.type = code(in.get("type"), "PHOTO", "VIDEO", "SWING");
                p.visibleRange = code(in.get("visible_range") != null ? in.get("visible_range") : in.get("visibleRange"),
                        "VISIBLE_PUBLIC", "VISIBLE_FRIEND");
                p.lat = dbl(in, "send_lat");
                p.lng = dbl(in, "send_lng");
                p.location = str(in, "location");
                if (in.get("labels") instanceof JsonArray) {
                    for (JsonElement l : in.getAsJsonArray("labels")) p.labels.add(l.getAsString());
                }
                s.posts.put(p.id, p);
                return ok(post(p, me));
            }
            case "DELETE dynamic": {
                Post p = s.posts.get(arg);
                if (p == null || p.userId != me.id) return reply(fail(10007, "无权限"));
                s.posts.remove(arg);
                s.comments.values().removeIf(c -> c.postId.equals(arg));
                s.praises.removeIf(x -> x.postId.equals(arg));
                return ok(new JsonArray());
            }
            case "POST praise":
            case "POST like": {
                Post p = s.posts.get(str(in, "object_id").split("_")[0]);
                if (p == null) return reply(fail(10004, "动态不存在"));
                Praise mine = null;
                for (Praise x : s.praises) if (x.postId.equals(p.id) && x.userId == me.id) mine = x;
                if (mine != null) {
                    s.praises.remove(mine);
                } else {
                    mine = new Praise();
                    mine.sort = s.nextSort();
                    mine.id = "p" + mine.sort;
                    mine.userId = me.id;
                    mine.postId = p.id;
                    s.praises.add(mine);
                    if (p.userId != me.id) s.notify(p.userId, me.id, 4, p, null, "");
                }
                return ok(obj("object_id", p.id, "is_praise", s.praises.contains(mine) ? 1 : 0,
                        "praise_count", praisesOf(p).size()));
            }
            case "GET praise": {
                final User v = me;
                if (arg != null) {
                    return ok(page(praisesOf(s.posts.get(arg)), x -> x.sort, cursor, x -> praise(x, v)));
                }
                long uid = url.queryParameter("user_id") == null ? me.id : Long.parseLong(url.queryParameter("user_id"));
                List<Praise> list = new ArrayList<>();
                for (Praise x : s.praises) if (x.userId == uid) list.add(x);
                return ok(page(list, x -> x.sort, cursor, x -> praise(x, v)));
            }
            case "GET like": {
                final User v = me;
                long uid = url.queryParameter("user_id") == null ? me.id : Long.parseLong(url.queryParameter("user_id"));
                List<Praise> list = new ArrayList<>();
                for (Praise x : s.praises) if (x.userId == uid && visible(s.posts.get(x.postId), me)) list.add(x);
                return ok(page(list, x -> x.sort, cursor, x -> {
                    Post p = s.posts.get(x.postId);
                    return obj("_id", x.id, "type", p.type, "object_id", p.id, "user_id", x.userId, "sort", x.sort,
                            "updated_at", x.createdAt, "created_at", x.createdAt, "dynamic", post(p, v));
                }));
            }
            case "GET comment": {
                final User v = me;
                String postId = url.queryParameter("object_id");
                List<Comment> list = new ArrayList<>();
                for (Comment c : s.comments.values()) if (c.postId.equals(postId)) list.add(c);
                // Comments read oldest first, 15 a page, each page after the cursor, so a new
                // comment comes with the next page.
                JsonArray out = new JsonArray();
                for (Comment c : list) if (c.sort > cursor && out.size() < 15) out.add(comment(c, v));
                return ok(out);
            }
            case "POST comment": {
                Post p = s.posts.get(str(in, "object_id"));
                if (p == null) return reply(fail(10004, "动态不存在"));
                Comment c = new Comment();
                c.sort = s.nextSort();
                c.id = "c" + c.sort;
                c.userId = me.id;
                c.postId = p.id;
                c.content = str(in, "content");
                Comment parent = s.comments.get(str(in, "comment_id"));
                c.parentId = parent == null ? null : parent.id;
                s.comments.put(c.id, c);
                if (parent == null && p.userId != me.id) s.notify(p.userId, me.id, 1, p, c, c.content);
                if (parent != null && parent.userId != me.id) s.notify(parent.userId, me.id, 2, p, c, c.content);
                if (parent != null && p.userId != me.id && p.userId != parent.userId) {
                    s.notify(p.userId, me.id, 10, p, c, c.content);
                }
                return ok(comment(c, me));
            }
            case "DELETE comment": {
                Comment c = s.comments.get(arg);
                if (c == null || (c.userId != me.id && s.posts.get(c.postId).userId != me.id)) {
                    return reply(fail(10007, "无权限"));
                }
                s.comments.remove(arg);
                return ok(JsonNull.INSTANCE);
            }
            case "POST relationship": {
                long other = num(in, "object_id");
                long change = num(in, "new_relationship");
                if (change == 1 || change == 5) s.follow(me.id, other);
                if (change == 8 || change == 9) s.follows.removeIf(f -> f.from == me.id && f.to == other);
                return ok(relation(me.id, other, "r" + s.nextSort(), me));
            }
            case "GET relationship": {
                final User v = me;
                long owner = Long.parseLong(url.queryParameter("user_id"));
                boolean fans = "fans".equals(url.queryParameter("status"));
                List<Follow> list = new ArrayList<>();
                for (Follow f : s.follows) if ((fans ? f.to : f.from) == owner) list.add(f);
                return ok(page(list, f -> f.sort, cursor,
                        f -> relation(owner, fans ? f.from : f.to, String.valueOf(f.sort), v)));
            }
            case "PUT relationship": {
                if (in.has("remark")) me.remarks.put(num(in, "object_id"), str(in, "remark"));
                return ok(JsonNull.INSTANCE);
            }
            case "GET black": return ok(obj("status", me.blocked.contains(Long.parseLong(arg)) ? 1 : 0));
            case "POST black": {
                String st = str(in, "status");
                if ("1".equals(st) || st.contains("BLACK")) me.blocked.add(num(in, "object_id"));
                else me.blocked.remove(num(in, "object_id"));
                return ok(JsonNull.INSTANCE);
            }
            case "GET activity": {
                if (arg == null) {
                    JsonArray out = new JsonArray();
                    for (Event e : s.events.values()) out.add(event(e));
                    return ok(out);
                }
                Event e = s.events.get(arg);
                return e == null ? reply(fail(10004, "活动不存在")) : ok(obj("activity", event(e), "list", eventUsers(e, me)));
            }
            case "GET recommend": {
                final User v = me;
                List<User> list = new ArrayList<>();
                for (User u : s.users.values()) if (u.id != me.id) list.add(u);
                return ok(obj("recommends", page(list, u -> u.id, cursor, u -> recommend(u, v))));
            }
            case "GET category": return ok(page(s.categories, c -> c.sort, cursor, this::category));
            case "GET label": {
                Map<String, Integer> count = new HashMap<>();
                for (String l : s.labels) count.put(l, 0);
                for (Post p : s.posts.values()) for (String l : p.labels) count.merge(l, 1, Integer::sum);
                List<String> names = new ArrayList<>(count.keySet());
                names.sort((a, b) -> count.get(b) - count.get(a));
                JsonArray out = new JsonArray();
                for (int i = 0; i < names.size(); i++) out.add(obj("id", i + 1, "name", names.get(i)));
                return ok(out);
            }
            case "GET searchApi": return ok(search(url.queryParameter("keyword")));
            case "GET collection": {
                long uid = Long.parseLong(url.queryParameter("user_id"));
                List<ApiModel.Collection> list = new ArrayList<>();
                for (ApiModel.Collection c : s.collections.values()) if (c.userId == uid) list.add(c);
                return ok(page(list, c -> c.sort, cursor, this::collection));
            }
            case "POST collection": {
                ApiModel.Collection c = new ApiModel.Collection();
                c.sort = s.nextSort();
                c.id = "l" + c.sort;
                c.userId = me.id;
                c.name = str(in, "name");
                c.type = code(in.get("type"), "CONLLECTION_TYPE_DYNAMIC", "CONLLECTION_TYPE_PICTRUE", "CONLLECTION_TYPE_VIDEO");
                c.videos = str(in, "videos");
                s.collections.put(c.id, c);
                return ok(collection(c));
            }
            case "DELETE collection": {
                ApiModel.Collection c = s.collections.get(arg);
                if (c != null && c.userId == me.id) s.collections.remove(arg);
                return ok(JsonNull.INSTANCE);
            }
            case "GET picture": return ok(pictures(Long.parseLong(url.queryParameter("image_user")), me, cursor));
            case "DELETE picture": {
                if (s.posts.containsKey(arg.split("_")[0]) && s.posts.get(arg.split("_")[0]).userId == me.id) {
                    s.deletedPictures.add(arg);
                }
                return ok(JsonNull.INSTANCE);
            }
            case "GET sig": return ok(new JsonPrimitive("sig-" + arg + "-" + UUID.randomUUID()));
            case "GET contact": return ok(new JsonArray());
            case "POST contact":
            case "POST complaint":
            case "POST MessageSend": return ok(JsonNull.INSTANCE);
            default: return reply(404, fail(404, "no such api: " + op));
        }
    }

    // ---------------------------------------------------------------- JSON of the records

    private JsonObject configuration() {
        JsonObject dirs = obj("dynamic", enc("dynamic"), "face", enc("face"), "swingPhoto", enc("swingPhoto"));
        JsonObject api = obj("url", enc(s.url()), "socket_url", enc(s.socketUrl()), "cos_appid", enc("10000000"));
        return obj("api", api,
                "img", obj("url", enc(s.filesUrl()), "bucket", enc("unichat"), "directory", dirs),
                "video", obj("url", enc(s.filesUrl()), "bucket", enc("unichat"), "directory", dirs),
                "video_old", obj("url", enc(s.filesUrl()), "bucket", enc("unichat")));
    }

    private static String enc(String value) {
        return StringCipher.encrypt(value, CONFIG_KEY);
    }

    /** A fresh session token for u: {id, remember_token}. */
    private JsonObject session(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return obj("id", u.id, "remember_token", u.token);
    }

    /** The User entity; viewer decides relation fields, and only the owner sees private ones. */
    private JsonObject user(User u, User viewer) {
        boolean self = u.id == viewer.id;
        int fans = 0;
        int focus = 0;
        int praised = 0;
        int likes = 0;
        int collections = 0;
        for (Follow f : s.follows) {
            if (f.to == u.id) fans++;
            if (f.from == u.id) focus++;
        }
        for (Praise x : s.praises) {
            if (x.userId == u.id) likes++;
            Post p = s.posts.get(x.postId);
            if (p != null && p.userId == u.id) praised++;
        }
        for (ApiModel.Collection c : s.collections.values()) if (c.userId == u.id) collections++;
        JsonObject o = obj("id", u.id, "is_fake", 0, "sex", u.sex, "avatar", u.avatar == null ? "" : u.avatar,
                "nickname", u.nickname, "signature", u.signature, "username", u.nickname,
                "professional", u.professional == null ? "" : u.professional, "live_city", u.liveCity,
                "background_image", u.backgroundImage == null ? "" : u.backgroundImage,
                "created_at", u.createdAt, "updated_at", u.createdAt, "like_dynamic_count", likes,
                "fansNum", fans, "focusNum", focus, "praiseNum", praised, "collectionNum", collections,
                "relations_status", s.relation(viewer.id, u.id), "brfore_relation", 0,
                "is_black", viewer.blocked.contains(u.id) ? 1 : 0, "not_receive_message", 0);
        if (viewer.remarks.containsKey(u.id)) o.addProperty("remark", viewer.remarks.get(u.id));
        if (self) o.addProperty("cellphone", u.phone == null ? "" : u.phone);
        return o;
    }

    private JsonObject post(Post p, User viewer) {
        JsonArray labels = new JsonArray();
        for (String l : p.labels) {
            labels.add(obj("_id", p.id + "_" + l, "user_id", p.userId, "type", 1, "object_id", p.id, "label", l,
                    "created_at", p.createdAt, "update_at", p.createdAt));
        }
        List<Comment> cs = new ArrayList<>();
        for (Comment c : s.comments.values()) if (c.postId.equals(p.id)) cs.add(c);
        JsonArray comments = new JsonArray();
        for (Comment c : cs) comments.add(comment(c, viewer));
        List<Praise> ps = praisesOf(p);
        JsonArray praiseList = new JsonArray();
        for (Praise x : ps) praiseList.add(praise(x, viewer));
        int mine = 0;
        for (Praise x : ps) if (x.userId == viewer.id) mine = 1;
        int rel = s.relation(viewer.id, p.userId);
        return obj("_id", p.id, "title", p.title, "content", p.content, "user_id", p.userId, "images", p.images,
                "videos", p.videos, "type", p.type, "visible_range", p.visibleRange, "share_by_id", "0",
                "send_lng", p.lng, "send_lat", p.lat, "location", p.location, "like_count", ps.size(),
                "share_count", p.shareCount, "praise_count", ps.size(), "comment_count", cs.size(),
                "created_at", p.createdAt, "update_at", p.createdAt, "recommend_sort", p.sort, "sort", p.sort,
                "top", p.sort, "user", user(s.users.get(p.userId), viewer), "isLiked", mine, "isPraise", mine,
                "labels", labels, "comment", comments, "praise_list", praiseList, "page_views", p.pageViews,
                "relations", obj("id", 0, "user_id", viewer.id, "object_id", p.userId, "m_relations_now_status", rel,
                        "relations_status", rel, "status", 0, "created_at", p.createdAt, "update_at", p.createdAt));
    }

    private JsonObject comment(Comment c, User viewer) {
        JsonObject o = obj("_id", c.id, "user_id", c.userId, "type", c.type, "object_id", c.postId,
                "comment_id", c.parentId == null ? "" : c.parentId, "content", c.content, "created_at", c.createdAt,
                "update_at", c.createdAt, "sort", c.sort, "user", user(s.users.get(c.userId), viewer));
        Comment parent = c.parentId == null ? null : s.comments.get(c.parentId);
        if (parent != null) o.add("parent_user", user(s.users.get(parent.userId), viewer));
        return o;
    }

    private JsonObject praise(Praise x, User viewer) {
        return obj("_id", x.id, "type", x.type, "object_id", x.postId, "user_id", x.userId, "sort", x.sort,
                "updated_at", x.createdAt, "created_at", x.createdAt, "user", user(s.users.get(x.userId), viewer));
    }

    /** The Relation entity of owner to other, with the other user as its user. */
    private JsonObject relation(long owner, long other, String id, User viewer) {
        User u = s.users.get(other);
        return obj("_id", id, "status", viewer.blocked.contains(other) ? 1 : 0, "request_del", 0, "request_num", 0,
                "user_id", owner, "object_id", other, "relations_status", s.relation(owner, other),
                "brfore_relation", 0, "updated_at", ApiModel.now(), "created_at", ApiModel.now(),
                "history", new JsonArray(), "user", u == null ? JsonNull.INSTANCE : user(u, viewer));
    }

    private JsonObject event(Event e) {
        JsonArray labels = new JsonArray();
        for (String l : e.labels) labels.add(l);
        JsonObject banner = ApiModel.photo(e.banner);
        return obj("_id", e.id, "banner", banner, "created_at", e.createdAt, "description", e.description,
                "labels", labels, "content", e.content, "online_time", e.createdAt, "status", true, "title", e.title,
                "top", 0, "type", e.type, "update_at", e.createdAt, "wx_image", banner);
    }

    /** EventDetail.list: the users who posted with the event's labels, with their photos. */
    private JsonArray eventUsers(Event e, User viewer) {
        JsonArray out = new JsonArray();
        for (User u : s.users.values()) {
            JsonArray images = new JsonArray();
            for (Post p : s.posts.values()) {
                boolean tagged = e.labels.isEmpty() || !Collections.disjoint(p.labels, e.labels);
                if (p.userId == u.id && tagged && visible(p, viewer)) images.addAll(p.images);
            }
            if (images.size() == 0) continue;
            String avatar = u.avatarName();
            out.add(obj("_id", e.id + "_" + u.id, "activity_id", e.id, "created_at", e.createdAt,
                    "description", u.signature, "images", images, "nickname", u.nickname,
                    "relation", relation(viewer.id, u.id, e.id + "_" + u.id, viewer), "update_at", e.createdAt,
                    "user", obj("avatar", avatar.isEmpty() ? JsonNull.INSTANCE : ApiModel.photo(avatar),
                            "id", u.id, "nickname", u.nickname), "user_id", u.id));
        }
        return out;
    }

    private JsonObject recommend(User u, User viewer) {
        JsonArray images = new JsonArray();
        int count = 0;
        for (Post p : s.posts.values()) {
            if (p.userId != u.id || !visible(p, viewer)) continue;
            for (JsonElement img : p.images) {
                count++;
                if (images.size() < 3) {
                    images.add(obj("dynamic_id", p.id, "name", img.getAsJsonObject().get("name"), "type", p.type));
                }
            }
        }
        int fans = 0;
        for (Follow f : s.follows) if (f.to == u.id) fans++;
        return obj("user_id", u.id, "fans_num", fans, "sort", u.id, "public_image_count", count,
                "friend_image_count", 0, "user", user(u, viewer), "images", images,
                "is_focus", (s.relation(viewer.id, u.id) & 1) != 0);
    }

    private JsonObject category(Category c) {
        JsonArray images = new JsonArray();
        for (String name : c.images) images.add(ApiModel.photo(name));
        List<Post> list = new ArrayList<>(s.posts.values());
        Collections.reverse(list);
        for (Post p : list) {
            if (!p.labels.contains(c.name)) continue;
            for (JsonElement img : p.images) if (images.size() < 9) images.add(img);
        }
        return obj("id", c.id, "created_at", c.createdAt, "updated_at", c.createdAt, "images", images,
                "name", c.name, "pid", 0, "sort", c.sort);
    }

    private JsonObject collection(ApiModel.Collection c) {
        JsonArray videos = new JsonArray();
        for (String v : c.videos.split(",")) if (!v.isEmpty()) videos.add(obj("name", v, "length", 0));
        return obj("_id", c.id, "user_id", c.userId, "type", c.type, "videos", videos, "name", c.name,
                "sort", c.sort, "created_at", c.createdAt, "update_at", c.createdAt);
    }

    /** Picture entities: each image of the user's visible posts; id "postId_index". */
    private JsonArray pictures(long uid, User viewer, long cursor) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : s.posts.values()) {
            if (p.userId != uid || !visible(p, viewer)) continue;
            for (int i = 0; i < p.images.size() && i < 50; i++) {
                String id = p.id + "_" + i;
                if (s.deletedPictures.contains(id)) continue;
                list.add(obj("_id", id, "user_id", uid, "dynamic_id", p.id, "visible_range", p.visibleRange,
                        "like_count", praisesOf(p).size(), "name", p.images.get(i).getAsJsonObject().get("name"),
                        "type", p.type, "videos", new JsonArray(), "collection_count", 0,
                        "sort", p.sort * 100 + 50 - i, "updated_at", p.createdAt, "create_at", p.createdAt));
            }
        }
        return page(list, o -> o.get("sort").getAsLong(), cursor, o -> o);
    }

    /** SearchTagResult: label buckets whose name contains the keyword, with post counts. */
    private JsonObject search(String keyword) {
        Map<String, Integer> count = new HashMap<>();
        for (String l : s.labels) count.put(l, 0);
        for (Category c : s.categories) count.put(c.name, 0);
        for (Post p : s.posts.values()) for (String l : p.labels) count.merge(l, 1, Integer::sum);
        JsonArray buckets = new JsonArray();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            if (keyword == null || e.getKey().contains(keyword)) buckets.add(obj("key", e.getKey(), "doc_count", e.getValue()));
        }
        JsonObject names = obj("doc_count_error_upper_bound", 0, "sum_other_doc_count", 0, "buckets", buckets);
        JsonObject tags = obj("doc_count", buckets.size(), "tagsname_aggregate", names);
        return obj("aggregations", obj("nested_aggregate", obj("doc_count", buckets.size(), "tags_aggregate", tags)),
                "hits", obj("total", buckets.size(), "max_score", 0, "hits", new JsonArray()), "took", 1,
                "_shards", obj("total", 1, "successful", 1, "failed", 0), "timed_out", false);
    }

    // ---------------------------------------------------------------- helpers

    private MockResponse feeds(java.util.function.Predicate<Post> filter, User viewer, long cursor) {
        List<Post> list = new ArrayList<>();
        for (Post p : s.posts.values()) if (filter.test(p) && visible(p, viewer)) list.add(p);
        return ok(page(list, p -> p.sort, cursor, p -> post(p, viewer)));
    }

    /** Friends-only posts are seen by their owner and mutual followers. */
    private boolean visible(Post p, User viewer) {
        return p != null && (p.visibleRange != 2 || p.userId == viewer.id || s.relation(viewer.id, p.userId) == 3);
    }

    private List<Praise> praisesOf(Post p) {
        List<Praise> out = new ArrayList<>();
        for (Praise x : s.praises) if (p != null && x.postId.equals(p.id)) out.add(x);
        Collections.reverse(out);
        return out;
    }

    /** Newest first; a non-zero cursor keeps only items below it; at most one page. */
    private static <T> JsonArray page(List<T> items, ToLongFunction<T> sortOf, long cursor,
                                      Function<T, JsonElement> render) {
        List<T> list = new ArrayList<>(items);
        list.sort((a, b) -> Long.compare(sortOf.applyAsLong(b), sortOf.applyAsLong(a)));
        JsonArray out = new JsonArray();
        for (T t : list) {
            if (cursor > 0 && sortOf.applyAsLong(t) >= cursor) continue;
            if (out.size() == PAGE) break;
            out.add(render.apply(t));
        }
        return out;
    }

    private static long cursor(String header) {
        try {
            return header == null ? 0 : (long) Double.parseDouble(header.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private User userByToken(String token) {
        for (User u : s.users.values()) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    /** Takes a verified SMS code once. */
    private boolean takeVerified(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (!code.isEmpty() && code.equals(verified.get(key))) {
            verified.remove(key);
            return true;
        }
        return false;
    }

    /** An enum value sent either as its int code or as its constant name (names in code order). */
    private static int code(JsonElement e, String... names) {
        if (e == null || e.isJsonNull()) return 1;
        String v = e.getAsString();
        for (int i = 0; i < names.length; i++) if (names[i].equals(v)) return i + 1;
        return v.matches("\\d+") ? Integer.parseInt(v) : 1;
    }

    /** Reads a string field by its snake_case name or its camelCase form; "" when absent. */
    static String str(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String name) {
        return (long) dbl(o, name);
    }

    static double dbl(JsonObject o, String name) {
        String v = str(o, name);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement field(JsonObject o, String name) {
        if (o == null) return null;
        if (o.has(name)) return o.get(name);
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return o.get(camel.toString());
    }

    /** The request body: a JSON object, or form fields as strings. */
    private static JsonObject body(RecordedRequest r) {
        String text = r.getBody().clone().readUtf8().trim();
        JsonObject o = new JsonObject();
        if (text.startsWith("{")) return GSON.fromJson(text, JsonObject.class);
        if (text.startsWith("[")) {
            o.add("items", GSON.fromJson(text, JsonArray.class));
            return o;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                o.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }

    /** Builds a JSON object from name, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v == null) o.add(k, JsonNull.INSTANCE);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject fail(int code, String message) {
        return obj("status_code", code, "message", message);
    }

    private static MockResponse ok(JsonElement result) {
        JsonObject o = fail(0, "success");
        o.add("result", result);
        return reply(o);
    }

    private static MockResponse reply(JsonObject o) {
        return reply(200, o);
    }

    private static MockResponse reply(int code, JsonObject o) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }

    /** GET /files/...: the file under the files folder, or one with the same name. */
    private static MockResponse file(List<String> seg) {
        File dir = ApiServer.getFilesDir();
        String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
        File[] tries = {new File(dir, String.join("/", seg)), new File(dir, last), new File(dir, last.replaceAll("\\.jpg$", ""))};
        for (File f : tries) {
            try {
                if (f.isFile() && f.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    String type = f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
                    return new MockResponse().setHeader("Content-Type", type)
                            .setBody(new Buffer().write(Files.readAllBytes(f.toPath())));
                }
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
