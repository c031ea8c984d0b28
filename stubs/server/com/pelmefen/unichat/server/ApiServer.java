// Stand-in for the UniChat API server (REST under /api/, files under /files/, notices on /socket).
package com.pelmefen.unichat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.server.ApiModel.Category;
import com.pelmefen.unichat.server.ApiModel.Comment;
import com.pelmefen.unichat.server.ApiModel.Event;
import com.pelmefen.unichat.server.ApiModel.Follow;
import com.pelmefen.unichat.server.ApiModel.Notice;
import com.pelmefen.unichat.server.ApiModel.Post;
import com.pelmefen.unichat.server.ApiModel.Praise;
import com.pelmefen.unichat.server.ApiModel.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/**
 * The app's API server on a local port. It keeps all state in memory; the public methods seed it
 * and read it for tests and the start command. All state is guarded by this object's lock.
 */
public class ApiServer {

    /** MockWebServer logs every request at INFO; kept here so the quieter level sticks. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static volatile File filesDir = new File(System.getProperty("java.io.tmpdir"), "unichat-files");

    private final MockWebServer server = new MockWebServer();
    private long seq = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Praise> praises = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<String, Event> events = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Set<String> labels = new LinkedHashSet<>();
    final Map<String, ApiModel.Collection> collections = new LinkedHashMap<>();
    final Set<String> deletedPictures = new LinkedHashSet<>();
    final List<Notice> notices = new ArrayList<>();
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();

    /** Starts a server on a free local port. */
    public static ApiServer start() throws IOException {
        LOG.setLevel(Level.WARNING);
        ApiServer s = new ApiServer();
        s.server.setDispatcher(new ApiDispatcher(s));
        s.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return s;
    }

    /** The server root, with a trailing slash (the app appends "api/"). */
    public String url() {
        return server.url("/").toString();
    }

    /** The REST base the app's Retrofit uses: url() + "api/". */
    public String apiUrl() {
        return url() + "api/";
    }

    /** Where uploaded and seeded images are served from: url() + "files/". */
    public String filesUrl() {
        return url() + "files/";
    }

    public String socketUrl() {
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/socket";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The folder GET /files/... serves from (the upload stand-in copies into it). */
    public static void setFilesDir(File dir) {
        filesDir = dir;
    }

    public static File getFilesDir() {
        return filesDir;
    }

    synchronized long nextSort() {
        return ++seq;
    }

    // ---------------------------------------------------------------- seeding

    /** Adds a user who signs in with phone and password; the hash is made as the app makes it. */
    public synchronized User addUser(String phone, String password, String nickname) {
        User u = newUser(phone, nickname);
        u.salt = UUID.randomUUID().toString().substring(0, 8);
        u.plainPassword = password;
        return u;
    }

    synchronized User newUser(String phone, String nickname) {
        User u = new User();
        u.id = users.size() + 1;
        while (users.containsKey(u.id)) u.id++;
        u.phone = phone;
        u.nickname = nickname;
        users.put(u.id, u);
        return u;
    }

    /** Starts a session for the user, as a login does, and returns its token. */
    public synchronized String signIn(long userId) {
        User u = users.get(userId);
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** Adds a photo post by a user; images are file names under the files folder. */
    public synchronized Post addPost(long userId, String title, List<String> images, String... postLabels) {
        Post p = new Post();
        p.sort = nextSort();
        p.id = "d" + p.sort;
        p.userId = userId;
        p.title = title;
        p.content = title;
        for (String name : images) p.images.add(ApiModel.photo(name));
        p.labels.addAll(Arrays.asList(postLabels));
        posts.put(p.id, p);
        return p;
    }

    /** Adds a comment by a user on a post. */
    public synchronized Comment addComment(long userId, String postId, String content) {
        Comment c = new Comment();
        c.sort = nextSort();
        c.id = "c" + c.sort;
        c.userId = userId;
        c.postId = postId;
        c.content = content;
        comments.put(c.id, c);
        return c;
    }

    /** Adds a praise (like) of a post by a user. */
    public synchronized Praise addPraise(long userId, String postId) {
        Praise x = new Praise();
        x.sort = nextSort();
        x.id = "p" + x.sort;
        x.userId = userId;
        x.postId = postId;
        praises.add(x);
        return x;
    }

    /** Adds a campaign; type 1 lists posts with its first label, type 3 lists users. */
    public synchronized Event addEvent(int type, String title, String banner, String... eventLabels) {
        Event e = new Event();
        e.sort = nextSort();
        e.id = "a" + e.sort;
        e.type = type;
        e.title = title;
        e.description = title;
        e.banner = banner;
        e.labels.addAll(Arrays.asList(eventLabels));
        events.put(e.id, e);
        return e;
    }

    /** Adds a discover category; without images it shows images of posts labelled with its name. */
    public synchronized Category addCategory(String name, String... images) {
        Category c = new Category();
        c.id = categories.size() + 1;
        c.sort = nextSort();
        c.name = name;
        c.images.addAll(Arrays.asList(images));
        categories.add(c);
        return c;
    }

    /** Adds a recommended label (GET label). */
    public synchronized void addLabel(String name) {
        labels.add(name);
    }

    /** Makes one user follow another. */
    public synchronized void follow(long from, long to) {
        if (relation(from, to) % 2 == 1) return;
        Follow f = new Follow();
        f.sort = nextSort();
        f.from = from;
        f.to = to;
        follows.add(f);
    }

    /** Records that a user shared a post and notifies the post's owner (notice type 3). */
    public synchronized void share(long userId, String postId) {
        Post p = posts.get(postId);
        p.shareCount++;
        notify(p.userId, userId, 3, p, null, "");
    }

    /** Ends a user's session: the token stops working (HTTP 502) and a type 7 notice is pushed. */
    public synchronized void kickOut(long userId) {
        users.get(userId).token = null;
        notify(userId, 0, 7, null, null, "");
    }

    // ---------------------------------------------------------------- reading

    /** The last SMS code sent to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized List<Post> posts() {
        return new ArrayList<>(posts.values());
    }

    public synchronized List<Comment> comments() {
        return new ArrayList<>(comments.values());
    }

    public synchronized List<Praise> praises() {
        return new ArrayList<>(praises);
    }

    public synchronized List<Follow> follows() {
        return new ArrayList<>(follows);
    }

    /** The notices made for one user, oldest first. */
    public synchronized List<Notice> notices(long userId) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : notices) if (n.receiverId == userId) out.add(n);
        return out;
    }

    /** Whether the user's app holds a notice socket (it has sent its heartbeat). */
    public synchronized boolean online(long userId) {
        List<WebSocket> list = sockets.get(userId);
        return list != null && !list.isEmpty();
    }

    /** How many notice sockets the user's app holds. */
    public synchronized int sockets(long userId) {
        List<WebSocket> list = sockets.get(userId);
        return list == null ? 0 : list.size();
    }

    /** Relation of a to b as the app codes it: 0 none, 1 a follows b, 2 b follows a, 3 both. */
    public synchronized int relation(long a, long b) {
        int r = 0;
        for (Follow f : follows) {
            if (f.from == a && f.to == b) r |= 1;
            if (f.from == b && f.to == a) r |= 2;
        }
        return r;
    }

    // ---------------------------------------------------------------- passwords

    /** The salted hash of a user's password, computing a seeded user's on first use. */
    synchronized String hashOf(User u) {
        if (u.hash == null && u.plainPassword != null) u.hash = saltedHash(u.salt, u.plainPassword);
        return u.hash;
    }

    /** The app's CommonUtils.encryptWithSalt: StringEncryptor("SALT_PREFIX" + salt).encrypt(pw). */
    static String saltedHash(String salt, String password) {
        try {
            Class<?> c = Class.forName("com.pelmefen.library.crypto.StringEncryptor");
            Constructor<?> ctor = c.getConstructor(byte[].class);
            Object encryptor = ctor.newInstance((Object) ("SALT_PREFIX" + salt).getBytes());
            return (String) c.getMethod("encrypt", String.class).invoke(encryptor, password);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("StringEncryptor not available", e);
        }
    }

    // ---------------------------------------------------------------- notices

    /** Makes a notice for receiver about sender's action and pushes it if the receiver is online. */
    synchronized Notice notify(long receiver, long sender, int type, Post post, Comment comment, String content) {
        Notice n = new Notice();
        n.id = "n" + nextSort();
        n.key = UUID.randomUUID().toString();
        n.receiverId = receiver;
        n.fromUserId = sender;
        n.type = type;
        n.postId = post == null ? "" : post.id;
        n.image = post == null ? "" : post.firstImage();
        n.commentId = comment == null ? "" : comment.id;
        n.content = content;
        // A kick-out only counts while the session is live, so it is never queued for later.
        n.acknowledged = type == 7;
        notices.add(n);
        List<WebSocket> list = sockets.get(receiver);
        if (list != null) for (WebSocket ws : new ArrayList<>(list)) send(ws, noticeJson(n));
        return n;
    }

    /** The JSON the app's Notice entity reads. */
    synchronized JsonObject noticeJson(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("receiveUserId", String.valueOf(n.receiverId));
        JsonArray us = new JsonArray();
        User from = users.get(n.fromUserId);
        if (from != null) {
            JsonObject u = new JsonObject();
            u.addProperty("user_id", from.id);
            u.addProperty("user_name", from.nickname);
            u.addProperty("avatar", from.avatarName());
            us.add(u);
        }
        o.add("user", us);
        o.addProperty("key", n.key);
        o.addProperty("type", String.valueOf(n.type));
        o.addProperty("image", n.image);
        o.addProperty("object_id", n.postId);
        o.addProperty("created_at", n.createdAt);
        o.addProperty("content", n.content);
        o.addProperty("comment_id", n.commentId);
        return o;
    }

    private static void send(WebSocket ws, JsonObject message) {
        try {
            ws.sendMessage(RequestBody.create(WebSocket.TEXT, message.toString()));
        } catch (IOException | RuntimeException e) {
            // The socket went away; it is dropped on close.
        }
    }

    /** One web socket connection; it learns its user from the app's heartbeat. */
    WebSocketListener newSocketListener() {
        return new WebSocketListener() {
            private WebSocket socket;
            private long userId;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket = webSocket;
            }

            @Override
            public void onFailure(IOException e, Response response) {
                onClose(0, "failure");
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                JsonObject in;
                try {
                    in = ApiDispatcher.GSON.fromJson(message.string(), JsonObject.class);
                } finally {
                    message.close();
                }
                synchronized (ApiServer.this) {
                    JsonObject ack = new JsonObject();
                    ack.addProperty("status_code", 0);
                    long id = ApiDispatcher.num(in, "user_id");
                    if (id != 0 && id != userId) {
                        onClose(0, "rebind");
                        userId = id;
                        List<WebSocket> list = sockets.get(id);
                        if (list == null) sockets.put(id, list = new ArrayList<>());
                        list.add(socket);
                        for (Notice n : notices) {
                            if (n.receiverId == id && !n.acknowledged) send(socket, noticeJson(n));
                        }
                    }
                    String key = ApiDispatcher.str(in, "key");
                    for (Notice n : notices) {
                        if (n.key.equals(key)) n.acknowledged = true;
                    }
                    ack.addProperty("key", key);
                    send(socket, ack);
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                synchronized (ApiServer.this) {
                    List<WebSocket> list = sockets.get(userId);
                    if (list != null) list.remove(socket);
                }
            }
        };
    }
}
