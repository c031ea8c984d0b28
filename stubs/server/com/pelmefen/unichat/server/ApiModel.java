// Stand-in for the UniChat API server's data: the records the server keeps in memory.
package com.pelmefen.unichat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server's records. Every record has a "sort" number from one shared counter, so a newer record
 * sorts higher; lists are served newest first and page below the "sort" header.
 */
public final class ApiModel {

    private ApiModel() {
    }

    /** The time format the app parses ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A photo as the app's Photo entity reads it. */
    static JsonObject photo(String name) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("color", "0x888888");
        p.addProperty("width", 500);
        p.addProperty("height", 400);
        p.addProperty("views", 0);
        return p;
    }

    /** An account. */
    public static class User {
        public long id;
        public String phone;
        public String nickname;
        /** Photo JSON text, as User.avatar holds it; null when unset. */
        public String avatar;
        /** List-of-Photo JSON text, as User.backgroundImage holds it. */
        public String backgroundImage;
        public String signature = "";
        public int sex;
        /** List-of-String JSON text of the professional tags. */
        public String professional;
        public String liveCity = "";
        /** Salt and salted hash as the client sent them (or as computed for a seeded password). */
        public String salt;
        public String hash;
        /** Plain password of a seeded user, hashed on first use. */
        public String plainPassword;
        public String token;
        /** "type:id" of a third-party sign-in, or null. */
        public String thirdParty;
        public String createdAt = now();
        public final Set<Long> blocked = new LinkedHashSet<>();
        public final Map<Long, String> remarks = new HashMap<>();
        public final JsonObject privacy = new JsonObject();

        /** The avatar photo's name, or "". */
        public String avatarName() {
            if (avatar == null) return "";
            try {
                return ApiDispatcher.GSON.fromJson(avatar, JsonObject.class).get("name").getAsString();
            } catch (RuntimeException e) {
                return "";
            }
        }
    }

    /** A post ("dynamic"). */
    public static class Post {
        public String id;
        public long sort;
        public long userId;
        public String title = "";
        public String content = "";
        /** Photo objects as posted. */
        public JsonArray images = new JsonArray();
        public JsonArray videos = new JsonArray();
        public int type = 1;
        public int visibleRange = 1;
        public double lat;
        public double lng;
        public String location = "";
        public List<String> labels = new ArrayList<>();
        public int shareCount;
        public int pageViews;
        public String createdAt = now();

        /** The first image's name, or "". */
        public String firstImage() {
            return images.size() == 0 ? "" : images.get(0).getAsJsonObject().get("name").getAsString();
        }
    }

    /** A comment on a post, or a reply to a comment (parentId set). */
    public static class Comment {
        public String id;
        public long sort;
        public long userId;
        public int type = 1;
        public String postId;
        public String parentId;
        public String content;
        public String createdAt = now();
    }

    /** A praise (like) of a post by a user. */
    public static class Praise {
        public String id;
        public long sort;
        public long userId;
        public int type = 1;
        public String postId;
        public String createdAt = now();
    }

    /** One user following another. */
    public static class Follow {
        public long sort;
        public long from;
        public long to;
        public String createdAt = now();
    }

    /** A campaign: type 1 shows posts by label, type 3 shows users. */
    public static class Event {
        public String id;
        public long sort;
        public int type = 1;
        public String title;
        public String description = "";
        public String content = "";
        public String banner;
        public List<String> labels = new ArrayList<>();
        public String createdAt = now();
    }

    /** A label category of the discover screen. */
    public static class Category {
        public int id;
        public long sort;
        public String name;
        public List<String> images = new ArrayList<>();
        public String createdAt = now();
    }

    /** A collection of a user. */
    public static class Collection {
        public String id;
        public long sort;
        public long userId;
        public int type = 1;
        public String name;
        public String videos = "";
        public String createdAt = now();
    }

    /** A notice for one user; acknowledged once the app echoed its key over the socket. */
    public static class Notice {
        public String id;
        public String key;
        public long receiverId;
        public long fromUserId;
        public int type;
        public String postId;
        public String commentId;
        public String content = "";
        public String image = "";
        public boolean acknowledged;
        public String createdAt = now();
    }
}
