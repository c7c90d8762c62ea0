/*
 * The stand-in backend's state and endpoints (paths after /baby-api). Content comes from the data
 * file; users, tokens, SMS codes, likes, collections, follows, votes, comments, candy and coins,
 * trial applications, shares and uploads live in memory and change with the requests.
 * Envelope: see StubServer.ok/fail. A ".user" path without a token answers success=false
 * "请先登录"; with a token the server does not know, HTTP 401 "Unauthorized".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    /**
     * Prefix for the avatar URL that newUser gives each new account.
     */
    static final String IMG = "https://static.example:8080/baby-api/img/";
    /**
     * Prefix for the URLs uploadImg returns; the part after it is the key that upload(name) looks
     * up.
     */
    static final String UPLOAD = "https://static.example:8080/baby-api/files/";
    /**
     * One day in milliseconds (86,400,000), used to turn a trial's endDays into a time and back
     * into days left.
     */
    static final long DAY = 24 * 3600 * 1000L;
    /**
     * Content type codes. They are the type request parameter and the first part of the "type:id"
     * keys kept in likes, collections and gained.
     */
    static final int ARTICLE = 1, TOPIC = 2, EVALUATION = 3;

    /** One account; the field names are the keys of the data file's "users" entries. */
    static class User {
        /**
         * kolId links the account to an author row; getMyNewsList treats 0 as no author.
         */
        int id, kolId;
        String phone = "", password = "", nick = "", img = "", sex = "0", sign = "", email = "", introduction = "";
        /**
         * is_kol is compared with "1" (already an author) and "2" (set by becomeKol while
         * pending). token is a token from the data file, registered as signed in at load.
         */
        String is_kol = "0", refuse = "", inviteCode = "", token, pushId = "";
        String qq_id = "", sina_id = "", wechat_uid = "", qq_nick = "", sina_nick = "", wechat_nick = "";
        int candySum;
        /**
         * Coin balance with three decimals, kept rounded by candy.
         */
        double coinSum;
        /**
         * Set by perfect so the profile reward is paid once.
         */
        boolean perfectRewarded;
        /**
         * Followed author ids, in the order they were followed.
         */
        LinkedHashSet<Integer> follows = new LinkedHashSet<>();
        /**
         * likes and collections hold "type:id" keys, and mine lists them in reverse insertion
         * order. gained holds "kind:type:id" keys that stop a reward from being paid twice.
         */
        LinkedHashSet<String> likes = new LinkedHashSet<>(), collections = new LinkedHashSet<>(), gained = new LinkedHashSet<>();
        /**
         * Topic id to vote: 1 agrees, 0 disagrees; topic counts these.
         */
        Map<Integer, Integer> votes = new HashMap<>();
        /**
         * coins are collectable rows matched by coinTime, applies are trial applications with
         * trialId and status, shares are claimable rows, and ledger is every candy and coin change
         * in time order.
         */
        List<JsonObject> coins = new ArrayList<>(), applies = new ArrayList<>(), shares = new ArrayList<>(), ledger = new ArrayList<>();
    }

    /**
     * Outcome of one request: HTTP status, envelope body, and the Fail message when one was
     * thrown.
     */
    static class Result {
        int http = 200;
        String body, error;
    }

    static class Fail extends RuntimeException {
        /**
         * Goes into the failure envelope through StubServer.fail; the one-argument form uses 0.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(0, msg);
        }
    }

    /** A handler gets the request and the (possibly null) user; returns the envelope's data. */
    interface H {
        /**
         * u is null only on paths not ending in ".user", or on bind.user with a phone; handle
         * guarantees this.
         */
        JsonElement run(StubServer.Req r, User u);
    }

    /**
     * rules maps a reward kind to its amount (read through rule); update is returned unchanged by
     * getApkUpdates.
     */
    final JsonObject rules, update;
    final JsonArray categories;
    /**
     * Keyed by each row's id. LinkedHashMap keeps the data file's order, which lists and pages
     * show.
     */
    final Map<Integer, JsonObject> kols = new LinkedHashMap<>(), articles = new LinkedHashMap<>(),
            topics = new LinkedHashMap<>(), evals = new LinkedHashMap<>(), trials = new LinkedHashMap<>();
    final List<JsonObject> ads = new ArrayList<>(), comments = new ArrayList<>(), trialComments = new ArrayList<>(),
            feedback = new ArrayList<>();
    /**
     * Search word to count. It starts from the data file, and search adds to it.
     */
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    /**
     * Token to user. Every login adds a token and nothing removes one, so earlier tokens stay
     * valid.
     */
    final Map<String, User> tokens = new HashMap<>();
    /**
     * Phone to its latest SMS code. A new send overwrites it, and a successful checkCode removes
     * it.
     */
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, H> routes = new HashMap<>();
    /**
     * Trials end relative to this load time, so each restart moves their deadlines.
     */
    final long loadTime = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();
    /**
     * Shared id counter for comments, applications, uploads and feedback; pre-increment makes the
     * first id 1001.
     */
    int seq = 1000;
    /** Extra top-level fields for the current answer (e.g. is_zan); a non-null raw replaces the envelope. */
    private JsonObject extra;
    /**
     * Set only by getFollowTagList, so that answer is a bare array with no envelope.
     */
    private JsonElement raw;

    /**
     * Reads the whole data file as UTF-8. A read failure becomes an IllegalStateException naming
     * the absolute path.
     */
    static Api load(String path) {
        try {
            return new Api(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    /**
     * The data object must carry every key read here; Gson returns null for an absent array, and
     * the forEach calls below would then fail.
     */
    Api(JsonObject d) {
        rules = d.getAsJsonObject("rules");
        update = d.getAsJsonObject("update");
        categories = d.getAsJsonArray("categories");
        byId(d, "kols", kols);
        byId(d, "articles", articles);
        byId(d, "hotTopics", topics);
        byId(d, "evaluations", evals);
        byId(d, "trials", trials);
        d.getAsJsonArray("ads").forEach(e -> ads.add(e.getAsJsonObject()));
        d.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
        d.getAsJsonArray("trialComments").forEach(e -> trialComments.add(e.getAsJsonObject()));
        d.getAsJsonArray("hotWords").forEach(e -> hotWords.put(str(e, "name"), e.getAsJsonObject().get("count").getAsInt()));
        for (JsonElement e : d.getAsJsonArray("users")) {
            // Gson fills matching fields. Keys that are absent keep the defaults set in User, such
            // as empty strings and empty sets.
            User u = StubServer.GSON.fromJson(e, User.class);
            users.add(u);
            // Only users with a token in the data file start out signed in.
            if (u.token != null) tokens.put(u.token, u);
        }
        routes();
    }

    /**
     * Indexes rows by their numeric id; a repeated id replaces the earlier row.
     */
    private static void byId(JsonObject d, String key, Map<Integer, JsonObject> into) {
        d.getAsJsonArray(key).forEach(e -> into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
    }

    /**
     * Gives null for a name that was never uploaded.
     */
    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized Result handle(StubServer.Req r) {
        Result res = new Result();
        // extra and raw belong to the instance, so they must be cleared, or the previous answer's
        // fields would leak into this one.
        extra = null;
        raw = null;
        try {
            H h = routes.get(r.path);
            if (h == null) {
                res.http = 404;
                // The HTTP status is set to 404 before throwing, so the failure envelope goes out
                // with a 404 status.
                throw new Fail(404, "接口不存在");
            }
            // An empty token counts as no token.
            User u = r.token == null || r.token.isEmpty() ? null : tokens.get(r.token);
            // bind.user with a phone may run signed out, because bind then finds or creates the
            // account from the phone and SMS code.
            boolean open = r.path.equals("/api/bind.user") && has(r, "phone");
            if (r.path.endsWith(".user") && u == null && !open) {
                // An unknown token gives HTTP 401 and the expired message. With no token at all,
                // the status stays 200 and the envelope carries code 401 with the login message.
                if (r.token != null && !r.token.isEmpty()) res.http = 401;
                throw new Fail(401, res.http == 401 ? "登录已过期，请重新登录" : "请先登录");
            }
            JsonElement data = h.run(r, u);
            // A non-null raw replaces the whole envelope; otherwise extra's fields join the
            // standard one.
            res.body = raw != null ? StubServer.GSON.toJson(raw) : StubServer.ok(data, extra);
        } catch (Fail f) {
            res.error = f.getMessage();
            res.body = StubServer.fail(f.code, f.getMessage());
        }
        return res;
    }

    // ------------------------------------------------------------------ routing table

    private void routes() {
        // content
        routes.put("/api/category", (r, u) -> categories);
        routes.put("/index/recommend", this::recommend);
        // kolId is optional; when given, only that author's articles are listed.
        routes.put("/news/list", (r, u) -> page(r, articles.values().stream()
                .filter(a -> !has(r, "kolId") || num(a, "kolId") == num(r, "kolId")).map(a -> article(a, u, false))));
        // Only articles by followed authors. u cannot be null here because the path ends in
        // ".user".
        routes.put("/news/flowList.user", (r, u) -> page(r, articles.values().stream()
                .filter(a -> u.follows.contains(num(a, "kolId"))).map(a -> article(a, u, false))));
        routes.put("/api/getNewsList", (r, u) -> {
            // The same page object is both the data and the extra fields, so total, pageNum,
            // pageSize and list also appear at the top level.
            JsonObject p = page(r, articles.values().stream().map(a -> article(a, u, false)));
            extra = p;
            return p;
        });
        routes.put("/news/detail", (r, u) -> article(find(articles, num(r, "id"), "文章不存在"), u, true));
        routes.put("/news/recommendList", (r, u) -> {
            // The other articles, same category first. The stable sort keeps data order inside
            // each group, and the first five are taken.
            JsonObject a = find(articles, num(r, "id"), "文章不存在");
            return array(articles.values().stream().filter(o -> o != a)
                    .sorted(Comparator.comparing(o -> num(o, "category_id") == num(a, "category_id") ? 0 : 1))
                    .limit(5).map(o -> article(o, u, false)));
        });
        routes.put("/hotTopic/detail", (r, u) -> topic(find(topics, num(r, "id"), "话题不存在"), u));
        routes.put("/hotTopic/save.user", this::vote);
        routes.put("/evaluation/detail", (r, u) -> evaluation(find(evals, num(r, "id"), "测评不存在"), u));
        routes.put("/evaluation/list", (r, u) -> page(r, evals.values().stream().map(e -> evaluation(e, u))));
        // Evaluation banners are the ads with modelType 3 and positionType 1.
        routes.put("/evaluation/banner", (r, u) -> ads(3, 1));
        routes.put("/advertisement/list", (r, u) -> ads(num(r, "modelType"), num(r, "positionType")));
        routes.put("/api/getApkUpdates", (r, u) -> update);
        // authors and follows
        routes.put("/kolUser/list", (r, u) -> page(r, kols.values().stream().map(k -> kol(k, u))));
        // Signed out, every author is listed; signed in, followed authors are left out.
        routes.put("/kolUser/recommendList", (r, u) -> page(r, kols.values().stream()
                .filter(k -> u == null || !u.follows.contains(num(k, "id"))).map(k -> kol(k, u))));
        routes.put("/kolUser/detail", (r, u) -> kol(find(kols, num(r, "id"), "作者不存在"), u));
        routes.put("/api/getFollowTagList", (r, u) -> {
            raw = array(kols.values().stream().map(k -> kol(k, u)));
            return raw;
        });
        // Two paths for the same follow toggle, which take the author id under different parameter
        // names.
        routes.put("/follower/toogle.user", (r, u) -> follow(u, num(r, "id")));
        routes.put("/api/followOrUn.user", (r, u) -> follow(u, num(r, "kol_id")));
        // With type, this pages that type's items by followed authors, and items rejects an
        // unknown type. Without type, it pages the followed authors in follow order and skips ids
        // missing from kols.
        routes.put("/follower/list.user", (r, u) -> has(r, "type")
                ? page(r, items(num(r, "type")).values().stream().filter(i -> u.follows.contains(num(i, "kolId")))
                .map(i -> view(num(r, "type"), i, u)))
                : page(r, u.follows.stream().map(kols::get).filter(k -> k != null).map(k -> kol(k, u))));
        routes.put("/api/getGreatPeopleList.user", this::greatPeople);
        // likes, collections, comments, candy
        routes.put("/like/toogle.user", this::like);
        routes.put("/api/likeOrUn.user", this::like);
        // type is required, and mine keeps only keys with that type's prefix.
        routes.put("/like/list.user", (r, u) -> mine(r, u, u.likes, num(r, "type")));
        routes.put("/collection/toogle.user", this::collect);
        routes.put("/api/collectOrUn.user", this::collect);
        routes.put("/collection/myNewsList.user", (r, u) -> mine(r, u, u.collections, ARTICLE));
        routes.put("/collection/myHotTopicList.user", (r, u) -> mine(r, u, u.collections, TOPIC));
        routes.put("/collection/myEvaluationList.user", (r, u) -> mine(r, u, u.collections, EVALUATION));
        // type and dataId are both required; comments are appended in time order, so newestFirst
        // gives the latest first.
        routes.put("/comment/list", (r, u) -> page(r, newestFirst(comments, c -> num(c, "type") == num(r, "type")
                && num(c, "dataId") == num(r, "dataId"))));
        routes.put("/comment/save.user", this::comment);
        // Both reward paths pass once=true, so each user can take read or share candy for an item
        // only once.
        routes.put("/candy/add.user", (r, u) -> gain(u, "read", "阅读奖励", num(r, "modelType"), num(r, "dataId"), true));
        routes.put("/candy/shareGains.user", (r, u) -> gain(u, "share", "分享奖励", num(r, "modelType"), num(r, "dataId"), true));
        routes.put("/candy/getCandyStatistics.user", this::statistics);
        routes.put("/candy/coinList.user", (r, u) -> StubServer.GSON.toJsonTree(u.coins));
        routes.put("/candy/collectCoin.user", this::collectCoin);
        routes.put("/api/getScoreDetailList.user", (r, u) -> {
            // Ledger without coin entries, newest first; the page's list is repeated under "data".
            JsonObject p = page(r, newestFirst(u.ledger, l -> !"coin".equals(str(l, "kind"))));
            p.add("data", p.get("list"));
            return p;
        });
        // Every user ranked by candy, most first, with only nick, total, author flag and avatar.
        routes.put("/api/getRankList.user", (r, u) -> page(r, users.stream()
                .sorted(Comparator.comparingInt((User x) -> -x.candySum)).map(x -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("nick", x.nick);
                    o.addProperty("score_sum", x.candySum);
                    o.addProperty("is_v", "1".equals(x.is_kol));
                    o.addProperty("img", x.img);
                    return o;
                })));
        // search
        routes.put("/search/search", this::search);
        // The eight most searched words, highest count first.
        routes.put("/search/hot", (r, u) -> array(hotWords.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(8).map(e -> obj("name", e.getKey()))));
        // trials
        routes.put("/product/list", (r, u) -> page(r, trials.values().stream().map(t -> trial(t, u))));
        // Trial banners are ads with modelType 2 and positionType 1.
        routes.put("/product/banner", (r, u) -> ads(2, 1));
        routes.put("/product/detail", (r, u) -> trial(find(trials, num(r, "id"), "试用不存在"), u));
        routes.put("/product/apply.user", this::apply);
        // Both lists show the latest row first, each turned into {id, status, trial} by order.
        routes.put("/productApply/list.user", (r, u) -> page(r, newestFirst(u.applies, a -> true).map(this::order)));
        routes.put("/productShare/receive.user", (r, u) -> page(r, newestFirst(u.shares, a -> true).map(this::order)));
        routes.put("/productShare/getSelf.user", this::claim);
        // productId is required and type is optional.
        routes.put("/productComment/list", (r, u) -> page(r, newestFirst(trialComments, c ->
                num(c, "productId") == num(r, "productId") && (!has(r, "type") || num(c, "type") == num(r, "type")))));
        routes.put("/productComment/save.user", this::trialComment);
        routes.put("/upload/img.user", this::uploadImg);
        // accounts
        routes.put("/api/sendSmsForNoLogin", this::sendSms);
        // Signed-in and signed-out codes share one handler; neither checks whether the phone is
        // registered.
        routes.put("/api/sendSmsForLogin.user", this::sendSms);
        routes.put("/api/register", this::register);
        routes.put("/api/dynamicPasswordLogin", this::smsLogin);
        routes.put("/api/unifiedPasswordLogin", this::passwordLogin);
        routes.put("/api/platformLogin", this::platformLogin);
        routes.put("/api/bind.user", this::bind);
        routes.put("/api/forgetPassword", this::forgetPassword);
        routes.put("/api/info.user", (r, u) -> user(u));
        routes.put("/api/update.user", this::updateUser);
        routes.put("/api/becomeKol.user", this::becomeKol);
        routes.put("/api/getInvitationCode.user", (r, u) -> obj("code", u.inviteCode));
        routes.put("/api/getMyNewsList.user", (r, u) -> page(r, articles.values().stream()
                .filter(a -> u.kolId != 0 && num(a, "kolId") == u.kolId).map(a -> article(a, u, false))));
        routes.put("/feedback/save.user", this::feedback);
        routes.put("/push/update.user", (r, u) -> {
            u.pushId = req(r, "push_id", "参数错误");
            return obj("push_id", u.pushId);
        });
    }

    // ------------------------------------------------------------------ views of content

    Map<Integer, JsonObject> items(int type) {
        // Any other type throws a Fail, which becomes a failure envelope.
        switch (type) {
            case ARTICLE: return articles;
            case TOPIC: return topics;
            case EVALUATION: return evals;
            default: throw new Fail("类型错误");
        }
    }

    JsonObject view(int type, JsonObject item, User u) {
        // Every type other than 1 or 2 renders as an evaluation; callers pass types that items has
        // already accepted.
        return type == ARTICLE ? article(item, u, false) : type == TOPIC ? topic(item, u) : evaluation(item, u);
    }

    /**
     * Base count from the row plus users who like it now. Articles keep the base under like_num
     * and the others under likeNum; for example like_num 10 and two liking users gives 12.
     */
    int likes(int type, JsonObject item) {
        String key = type + ":" + num(item, "id");
        return num(item, type == ARTICLE ? "like_num" : "likeNum") + (int) users.stream().filter(x -> x.likes.contains(key)).count();
    }

    /**
     * Base collectionNum from the row plus users who currently hold this "type:id" key.
     */
    int collections(int type, JsonObject item) {
        String key = type + ":" + num(item, "id");
        return num(item, "collectionNum") + (int) users.stream().filter(x -> x.collections.contains(key)).count();
    }

    /** Author, per-user flags and counts shared by the three kinds of content. */
    JsonObject withAuthor(int type, JsonObject item, User u) {
        // Copied so that the added per-user fields never reach the stored row.
        JsonObject o = item.deepCopy();
        JsonObject k = kols.get(num(item, "kolId"));
        String key = type + ":" + num(item, "id");
        // With no author row for kolId, the author fields are left out. The author row must have
        // isV, since its value is read here.
        if (k != null) {
            o.addProperty("nick", str(k, "nick"));
            o.addProperty("avatar", str(k, "img"));
            o.addProperty("sign", str(k, "sign"));
            o.addProperty("v", k.get("isV").getAsBoolean());
        }
        o.addProperty("follow", u != null && u.follows.contains(num(item, "kolId")));
        o.addProperty("like", u != null && u.likes.contains(key));
        o.addProperty("likeNum", likes(type, item));
        o.addProperty("collection", u != null && u.collections.contains(key));
        o.addProperty("collectionNum", collections(type, item));
        // Matches the "read:type:id" key that gain records, so it shows whether read candy was
        // already taken.
        o.addProperty("gainCandy", u != null && u.gained.contains("read:" + key));
        // Counts only the comments list, not trial comments.
        o.addProperty("commentNum", comments.stream().filter(c -> num(c, "type") == type && num(c, "dataId") == num(item, "id")).count());
        return o;
    }

    JsonObject article(JsonObject a, User u, boolean detail) {
        JsonObject o = withAuthor(ARTICLE, a, u);
        // Gives the like count and state again under the names like_num and is_zan (1 or 0);
        // is_video is always 0.
        o.addProperty("like_num", o.get("likeNum").getAsInt());
        o.addProperty("is_zan", o.get("like").getAsBoolean() ? 1 : 0);
        o.addProperty("is_video", 0);
        if (detail) {
            // The detail view adds aliases of firstCover and releaseTime under the other names
            // shown.
            o.addProperty("cover", str(a, "firstCover"));
            o.addProperty("releaseDate", str(a, "releaseTime"));
            o.addProperty("created_at", str(a, "releaseTime"));
            o.addProperty("updated_at", str(a, "releaseTime"));
        }
        return o;
    }

    JsonObject topic(JsonObject t, User u) {
        JsonObject o = withAuthor(TOPIC, t, u);
        int id = num(t, "id");
        // Integer.valueOf(1).equals(...) is false when the user has no vote, so a missing key
        // needs no check.
        long agree = users.stream().filter(x -> Integer.valueOf(1).equals(x.votes.get(id))).count();
        long disagree = users.stream().filter(x -> Integer.valueOf(0).equals(x.votes.get(id))).count();
        // Sent as strings: the row's base count plus live votes.
        o.addProperty("agreeNum", String.valueOf(num(t, "agreeNum") + agree));
        o.addProperty("disAgreeNum", String.valueOf(num(t, "disAgreeNum") + disagree));
        // click is true once the user has voted on this topic.
        o.addProperty("click", u != null && u.votes.containsKey(id));
        o.addProperty("updateTime", str(t, "createTime"));
        return o;
    }

    JsonObject evaluation(JsonObject e, User u) {
        return withAuthor(EVALUATION, e, u);
    }

    JsonObject kol(JsonObject k, User u) {
        int id = num(k, "id");
        JsonObject o = k.deepCopy();
        // followedBase is only the starting count, so it is swapped for followedNum, the base plus
        // live followers.
        o.remove("followedBase");
        o.addProperty("followedNum", num(k, "followedBase") + users.stream().filter(x -> x.follows.contains(id)).count());
        o.addProperty("follow", u != null && u.follows.contains(id));
        int liked = 0, collected = 0, count = 0;
        // Likes and collections are summed over all three content types, but new_num counts only
        // articles.
        for (int type = ARTICLE; type <= EVALUATION; type++) {
            for (JsonObject i : items(type).values()) {
                if (num(i, "kolId") != id) continue;
                liked += likes(type, i);
                collected += collections(type, i);
                if (type == ARTICLE) count++;
            }
        }
        o.addProperty("new_num", count);
        o.addProperty("likedNum", liked);
        o.addProperty("collectedNum", collected);
        // The same author in the string fields of the older rows (AttentionData: 我的关注).
        o.addProperty("kol_id", String.valueOf(id));
        o.addProperty("is_v", o.has("isV") && o.get("isV").getAsBoolean() ? "1" : "0");
        o.addProperty("is_watch", o.get("follow").getAsBoolean() ? "1" : "0");
        return o;
    }

    JsonObject trial(JsonObject t, User u) {
        int id = num(t, "id");
        JsonObject o = t.deepCopy();
        // End time is load time plus endDays days, and endDays is removed in favour of endTime.
        long end = loadTime + num(t, "endDays") * DAY;
        o.remove("endDays");
        o.addProperty("endTime", end);
        // Whole days left, rounded up and never below 0. For example, 1.5 days left is 129,600,000
        // ms; adding 86,399,999 gives 215,999,999, which divided by DAY gives 2.
        o.addProperty("timeLimit", String.valueOf(Math.max(0, (end - System.currentTimeMillis() + DAY - 1) / DAY)));
        o.addProperty("applyed", String.valueOf(applied(t)));
        boolean mine = u != null && u.applies.stream().anyMatch(a -> num(a, "trialId") == id);
        // The same per-user flag is sent under two names.
        o.addProperty("isAppled", mine);
        o.addProperty("appled", mine);
        return o;
    }

    int applied(JsonObject t) {
        int id = num(t, "id");
        // Base applyed count from the row plus every user's application rows whose trialId
        // matches.
        return num(t, "applyed") + (int) users.stream().flatMap(x -> x.applies.stream()).filter(a -> num(a, "trialId") == id).count();
    }

    JsonObject order(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(a, "id"));
        o.addProperty("status", num(a, "status"));
        // Rendered with no user, so the per-user flags in the trial view are false.
        o.add("trial", trial(trials.get(num(a, "trialId")), null));
        return o;
    }

    JsonArray ads(int modelType, int positionType) {
        return array(ads.stream().filter(a -> num(a, "modelType") == modelType && num(a, "positionType") == positionType));
    }

    /**
     * Builds the home screen from ads, every topic, the first three trials, desktop evaluations
     * and today's income.
     */
    JsonElement recommend(StubServer.Req r, User u) {
        JsonObject o = new JsonObject();
        o.add("adBannerList", ads(1, 1));
        o.add("hotTopic", array(topics.values().stream().map(t -> topic(t, u))));
        o.add("productList", array(trials.values().stream().limit(3).map(t -> trial(t, u))));
        o.add("adActivityList", ads(1, 2));
        // Only evaluations whose isDesktop is 1 are shown.
        o.add("evaluationList", array(evals.values().stream().filter(e -> num(e, "isDesktop") == 1).map(e -> evaluation(e, u))));
        String today = day(System.currentTimeMillis());
        JsonObject income = new JsonObject();
        // Today's candy sums the ledger entries dated today that are not coin; the coin total
        // below sums today's coin entries, including the negative ones from apply.
        income.addProperty("todayCandyNum", u == null ? 0 : u.ledger.stream().filter(l -> today.equals(str(l, "day")) && !"coin".equals(str(l, "kind")))
                .mapToInt(l -> l.get("score").getAsInt()).sum());
        income.addProperty("todayCoinNum", u == null ? 0 : u.ledger.stream().filter(l -> today.equals(str(l, "day")) && "coin".equals(str(l, "kind")))
                .mapToDouble(l -> l.get("score").getAsDouble()).sum());
        o.add("incomSelf", income);
        return o;
    }

    JsonElement search(StubServer.Req r, User u) {
        String word = req(r, "word", "请输入搜索内容").trim();
        // Only a first-page search adds to the word's count, so paging through results does not
        // add to it.
        if (num(r, "pageNum", 1) == 1) hotWords.merge(word, 1, Integer::sum);
        // Plain, case-sensitive substring match on the trimmed word in title or content.
        return page(r, articles.values().stream().filter(a -> str(a, "title").contains(word) || str(a, "content").contains(word))
                .map(a -> article(a, u, false)));
    }

    JsonElement greatPeople(StubServer.Req r, User u) {
        // A missing nick is the empty string, which every author's nick contains.
        String nick = r.p.getOrDefault("nick", "");
        JsonObject p = page(r, kols.values().stream().filter(k -> str(k, "nick").contains(nick)).map(k -> {
            JsonObject v = kol(k, u), o = new JsonObject();
            o.addProperty("kol_id", str(v, "id"));
            o.addProperty("nick", str(v, "nick"));
            o.addProperty("img", str(v, "img"));
            o.addProperty("sign", str(v, "sign"));
            o.addProperty("is_v", v.get("isV").getAsBoolean() ? "1" : "0");
            o.addProperty("is_watch", v.get("follow").getAsBoolean() ? "1" : "0");
            o.addProperty("updated_at", day(loadTime));
            o.addProperty("new_num", str(v, "new_num"));
            return o;
        }));
        // The page's list is repeated under "data".
        p.add("data", p.get("list"));
        return p;
    }

    // ------------------------------------------------------------------ actions on content

    JsonElement follow(User u, int kolId) {
        // Only checks that the author exists; the returned row is unused.
        find(kols, kolId, "作者不存在");
        // Toggle: if remove finds the id, now is false; otherwise add stores it and now is true.
        boolean now = !u.follows.remove(kolId) && u.follows.add(kolId);
        JsonObject o = obj("follow", now);
        o.addProperty("is_watch", now ? "1" : "0");
        return o;
    }

    /** Sent either dataId+type (detail screens) or new_id (article lists: type 1). */
    JsonElement like(StubServer.Req r, User u) {
        // new_id wins over dataId+type, and an article type is assumed with it.
        int type = has(r, "new_id") ? ARTICLE : num(r, "type");
        int id = has(r, "new_id") ? num(r, "new_id") : num(r, "dataId");
        JsonObject item = find(items(type), id, "内容不存在");
        String key = type + ":" + id;
        boolean now = !u.likes.remove(key) && u.likes.add(key);
        // Candy is paid only the first time an item is liked; unliking and liking again pays
        // nothing, because the gained key stays.
        if (now && u.gained.add("like:" + key)) candy(u, "like", "点赞奖励", rule("like"));
        JsonObject o = new JsonObject();
        o.addProperty("is_zan", now ? 1 : 0);
        o.addProperty("likeNum", likes(type, item));
        // Also puts is_zan at the top level of the envelope.
        extra = obj("is_zan", now ? 1 : 0);
        return o;
    }

    JsonElement collect(StubServer.Req r, User u) {
        int type = has(r, "new_id") ? ARTICLE : num(r, "type");
        int id = has(r, "new_id") ? num(r, "new_id") : num(r, "dataId");
        JsonObject item = find(items(type), id, "内容不存在");
        String key = type + ":" + id;
        boolean now = !u.collections.remove(key) && u.collections.add(key);
        // Same one-time reward as like, under the key prefix "collection:".
        if (now && u.gained.add("collection:" + key)) candy(u, "collection", "收藏奖励", rule("collection"));
        JsonObject o = obj("collection", now);
        o.addProperty("collectionNum", collections(type, item));
        return o;
    }

    /** A user's likes or collections of one type, last added first. */
    JsonElement mine(StubServer.Req r, User u, LinkedHashSet<String> keys, int type) {
        // Copied and reversed, so the latest added keys come first.
        List<String> list = new ArrayList<>(keys);
        java.util.Collections.reverse(list);
        return page(r, list.stream().filter(k -> k.startsWith(type + ":"))
                .map(k -> items(type).get(Integer.parseInt(k.substring(2)))).filter(i -> i != null).map(i -> view(type, i, u)));
    }

    JsonElement vote(StubServer.Req r, User u) {
        int id = num(r, "id"), type = num(r, "type");
        JsonObject t = find(topics, id, "话题不存在");
        // The type must be 0 (disagree) or 1 (agree).
        if (type != 0 && type != 1) throw new Fail("参数错误");
        // One vote per topic; a vote cannot be changed.
        if (u.votes.containsKey(id)) throw new Fail("您已经投过票了");
        u.votes.put(id, type);
        // Counts are read back through topic so they include this new vote.
        JsonObject v = topic(t, u), o = new JsonObject();
        o.add("agreeNum", v.get("agreeNum"));
        o.add("disAgreeNum", v.get("disAgreeNum"));
        return o;
    }

    JsonElement comment(StubServer.Req r, User u) {
        String content = req(r, "content", "评论内容不能为空").trim();
        int type = num(r, "type"), id = num(r, "dataId");
        // The target item must exist; items also rejects an unknown type.
        find(items(type), id, "内容不存在");
        JsonObject c = authored(u, content, r.p.getOrDefault("pic", ""));
        c.addProperty("type", type);
        c.addProperty("dataId", id);
        comments.add(c);
        return c;
    }

    JsonObject authored(User u, String content, String pic) {
        JsonObject c = new JsonObject();
        c.addProperty("id", ++seq);
        // An empty nick falls back to the phone number.
        c.addProperty("nick", u.nick.isEmpty() ? u.phone : u.nick);
        c.addProperty("img", u.img);
        c.addProperty("content", content);
        c.addProperty("pic", pic);
        c.addProperty("createTime", System.currentTimeMillis());
        return c;
    }

    /** Candy for reading or sharing an item, once per user and item. */
    JsonElement gain(User u, String kind, String name, int type, int id, boolean once) {
        find(items(type), id, "内容不存在");
        // The key is recorded before the once check. When once is false, a repeat still pays, and
        // every route passes true.
        if (!u.gained.add(kind + ":" + type + ":" + id) && once) throw new Fail("已经领取过了");
        // rule gives 0 for a kind missing from rules.
        int n = rule(kind);
        candy(u, kind, name, n);
        JsonObject o = obj("candy", n);
        o.addProperty("candySum", u.candySum);
        return o;
    }

    void candy(User u, String kind, String name, Number n) {
        // Coin changes go to coinSum rounded to three places; for example 1.2 + 0.0345 gives
        // 1234.5, which rounds to 1235, so 1.235. Every other kind adds the integer part to
        // candySum.
        if ("coin".equals(kind)) u.coinSum = Math.round((u.coinSum + n.doubleValue()) * 1000) / 1000.0;
        else u.candySum += n.intValue();
        long now = System.currentTimeMillis();
        JsonObject l = new JsonObject();
        l.addProperty("kind", kind);
        l.addProperty("name", name);
        // score keeps the number as passed, and its day is what recommend uses for today's totals.
        l.addProperty("score", n);
        l.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now)));
        l.addProperty("day", day(now));
        u.ledger.add(l);
    }

    JsonElement statistics(StubServer.Req r, User u) {
        JsonObject o = new JsonObject();
        // Only these five kinds are summed; perfect and coin entries are not counted.
        for (String kind : new String[]{"like", "collection", "read", "share", "invite"}) {
            o.addProperty(kind + "Gains", u.ledger.stream().filter(l -> kind.equals(str(l, "kind"))).mapToInt(l -> l.get("score").getAsInt()).sum());
        }
        return o;
    }

    JsonElement collectCoin(StubServer.Req r, User u) {
        String time = req(r, "coinTime", "参数错误");
        // Matched by the coinTime string; removing the row stops the same coin from being
        // collected twice.
        JsonObject c = u.coins.stream().filter(x -> time.equals(str(x, "coinTime"))).findFirst()
                .orElseThrow(() -> new Fail("幸福币已被收取"));
        u.coins.remove(c);
        // The row's coinNum is a decimal string.
        candy(u, "coin", "收取幸福币", Double.parseDouble(str(c, "coinNum")));
        return obj("coinSum", String.format(Locale.US, "%.3f", u.coinSum));
    }

    // ------------------------------------------------------------------ trials

    JsonElement apply(StubServer.Req r, User u) {
        // Checks run in this order: trial exists, name, phone, not ended, not already applied,
        // places left, enough coins. The first that fails decides the message.
        JsonObject t = find(trials, num(r, "id"), "试用不存在");
        int id = num(t, "id");
        req(r, "name", "请填写收件人");
        req(r, "phone", "请填写手机号");
        if (loadTime + num(t, "endDays") * DAY < System.currentTimeMillis()) throw new Fail("试用已结束");
        if (u.applies.stream().anyMatch(a -> num(a, "trialId") == id)) throw new Fail("您已申请过该试用");
        // The row's limit caps base plus live applications.
        if (applied(t) >= num(t, "limit")) throw new Fail("名额已满");
        double price = Double.parseDouble(str(t, "price"));
        if (u.coinSum < price) throw new Fail("幸福币有点少，看如何赚取");
        // The price is booked as a negative coin entry, which lowers coinSum.
        candy(u, "coin", "申请试用", -price);
        JsonObject a = new JsonObject();
        a.addProperty("id", ++seq);
        a.addProperty("trialId", id);
        // New applications get status 1; trialComment later sets 10.
        a.addProperty("status", 1);
        a.addProperty("name", r.p.get("name"));
        a.addProperty("phone", r.p.get("phone"));
        u.applies.add(a);
        return order(a);
    }

    JsonElement claim(StubServer.Req r, User u) {
        int id = num(r, "id");
        JsonObject s = u.shares.stream().filter(x -> num(x, "id") == id).findFirst().orElseThrow(() -> new Fail("分享不存在"));
        // Status 5 marks a claimed share, and a second claim fails.
        if (num(s, "status") == 5) throw new Fail("已经领取过了");
        // name, phone and address are all required and are stored on the share row.
        for (String k : new String[]{"name", "phone", "address"}) s.addProperty(k, req(r, k, "请填写完整的收货信息"));
        s.addProperty("status", 5);
        JsonObject a = s.deepCopy(); // the claimed trial joins my trials (the app reloads that list)
        a.addProperty("id", ++seq);
        a.addProperty("status", 1);
        u.applies.add(a);
        return order(s);
    }

    /**
     * Only a user with an application for this trial may comment, and commenting sets that
     * application's status to 10.
     */
    JsonElement trialComment(StubServer.Req r, User u) {
        int id = num(r, "productId");
        find(trials, id, "试用不存在");
        String content = req(r, "content", "内容不能为空").trim();
        JsonObject a = u.applies.stream().filter(x -> num(x, "trialId") == id).findFirst().orElseThrow(() -> new Fail("请先申请试用"));
        JsonObject c = authored(u, content, r.p.getOrDefault("pic", ""));
        c.addProperty("productId", id);
        // type defaults to 1 when it is not sent.
        c.addProperty("type", num(r, "type", 1));
        trialComments.add(c);
        a.addProperty("status", 10);
        return c;
    }

    JsonElement uploadImg(StubServer.Req r, User u) {
        // Each file part is stored under a new seq-based name. For example, a part "Photo.JPG"
        // when seq is 1004 becomes "1005.jpg", and a name with no dot gets ".png".
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        JsonObject o = new JsonObject();
        r.files.forEach((part, f) -> {
            String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".png";
            String name = (++seq) + ext.toLowerCase(Locale.ROOT);
            uploads.put(name, f.bytes);
            // The answer maps each part name to its URL.
            o.addProperty(part, UPLOAD + name);
        });
        return o;
    }

    // ------------------------------------------------------------------ accounts

    JsonElement sendSms(StubServer.Req r, User u) {
        String phone = phone(r);
        // Six digits, zero-padded, so 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        // The code is only written to the server log; no SMS is sent.
        StubServer.log("SMS code for " + phone + ": " + code);
        return obj("phone", phone);
    }

    String phone(StubServer.Req r) {
        String phone = req(r, "phone", "请输入手机号").trim();
        // Eleven digits: a 1, then 3 to 9, then nine more.
        if (!phone.matches("1[3-9]\\d{9}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    void checkCode(StubServer.Req r, String phone) {
        String code = req(r, "code", "请输入验证码").trim();
        // A wrong code leaves the stored one in place; a right one is removed, so each code works
        // once.
        if (!code.equals(sms.get(phone))) throw new Fail("验证码错误");
        sms.remove(phone);
    }

    User byPhone(String phone) {
        // First user with this exact phone, or null.
        return users.stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
    }

    User inviter(StubServer.Req r) {
        String code = r.p.getOrDefault("invite_code", "").trim();
        // No invite code is allowed. A code given but not found fails, and matching ignores case.
        if (code.isEmpty()) return null;
        return users.stream().filter(x -> code.equalsIgnoreCase(x.inviteCode)).findFirst().orElseThrow(() -> new Fail("邀请码不存在"));
    }

    User newUser(String phone, User inviter) {
        User u = new User();
        // Next id after the highest in use, or 1 when there are no users.
        u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.phone = phone;
        // The default nick uses the phone's last four digits, or the id when the phone is empty.
        u.nick = phone.isEmpty() ? "宝宝" + u.id : "宝宝" + phone.substring(7);
        u.img = IMG + "avatar" + u.id + ".png";
        // Base 36 of 1000 + 37·id; for id 1, 1037 gives "st", so the code is "BABYST".
        u.inviteCode = "BABY" + Integer.toString(1000 + u.id * 37, 36).toUpperCase(Locale.ROOT);
        users.add(u);
        // The inviter is paid the invite reward.
        if (inviter != null) candy(inviter, "invite", "邀请奖励", rule("invite"));
        return u;
    }

    String token(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        // %02x on a byte prints its unsigned value, so the token is 32 hex characters.
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), u);
        return t.toString();
    }

    /**
     * The code is checked after the format, duplicate, password and invite checks, so a request
     * that fails those leaves the code unused.
     */
    JsonElement register(StubServer.Req r, User u) {
        String phone = phone(r);
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        String password = req(r, "password", "请输入密码");
        User inviter = inviter(r);
        checkCode(r, phone);
        User n = newUser(phone, inviter);
        n.password = password;
        // data is the bare token string, whereas passwordLogin and platformLogin answer {token}.
        return new JsonPrimitive(token(n));
    }

    /** Logs in with an SMS code; an unknown phone gets a new account (hence invite_code). */
    JsonElement smsLogin(StubServer.Req r, User u) {
        String phone = phone(r);
        User n = byPhone(phone);
        User inviter = n == null ? inviter(r) : null;
        checkCode(r, phone);
        if (n == null) n = newUser(phone, inviter);
        return new JsonPrimitive(token(n));
    }

    JsonElement passwordLogin(StubServer.Req r, User u) {
        String phone = phone(r);
        String password = req(r, "password", "请输入密码");
        User n = byPhone(phone);
        if (n == null) throw new Fail("该手机号未注册");
        // Accounts made by SMS have an empty password, which never matches.
        if (n.password.isEmpty() || !n.password.equals(password)) throw new Fail("账号或密码错误");
        return obj("token", token(n));
    }

    String platformField(StubServer.Req r) {
        // Maps the platform name to the User field that holds its id.
        switch (req(r, "platform", "参数错误")) {
            case "weixin": return "wechat_uid";
            case "weibo": return "sina_id";
            case "qq": return "qq_id";
            default: throw new Fail("不支持的登录方式");
        }
    }

    static String platformId(User u, String field) {
        // Any field other than wechat_uid or sina_id reads qq_id.
        return field.equals("wechat_uid") ? u.wechat_uid : field.equals("sina_id") ? u.sina_id : u.qq_id;
    }

    JsonElement platformLogin(StubServer.Req r, User u) {
        String field = platformField(r), openid = req(r, "openid", "参数错误");
        // An openid that no user holds fails, and the app must bind it first.
        User n = users.stream().filter(x -> openid.equals(platformId(x, field))).findFirst().orElseThrow(() -> new Fail("需要关联"));
        return obj("token", token(n));
    }

    /** Links a third-party account: to a phone (signed out; code checked) or to the signed-in user. */
    JsonElement bind(StubServer.Req r, User u) {
        String field = platformField(r), openid = req(r, "openid", "参数错误");
        // Without a phone, the signed-in user is bound; handle only lets this path run signed out
        // when a phone is sent.
        User n = u;
        if (has(r, "phone")) {
            String phone = phone(r);
            n = byPhone(phone);
            User inviter = n == null ? inviter(r) : null;
            checkCode(r, phone);
            if (n == null) n = newUser(phone, inviter);
        }
        User owner = n;
        // The same openid may not belong to a different user.
        if (users.stream().anyMatch(x -> x != owner && openid.equals(platformId(x, field)))) throw new Fail("该第三方账号已关联其他手机号");
        if (field.equals("wechat_uid")) n.wechat_uid = openid;
        else if (field.equals("sina_id")) n.sina_id = openid;
        else n.qq_id = openid;
        // A bind onto the signed-in user keeps its token; any other account gets a new one.
        return obj("token", n == u ? r.token : token(n));
    }

    JsonElement forgetPassword(StubServer.Req r, User u) {
        String phone = phone(r);
        String password = req(r, "password", "请输入密码");
        // The confirmation is checked only when it is sent.
        if (has(r, "password_confirmation") && !password.equals(r.p.get("password_confirmation"))) throw new Fail("两次输入的密码不一致");
        User n = byPhone(phone);
        if (n == null) throw new Fail("该手机号未注册");
        checkCode(r, phone);
        n.password = password;
        return obj("phone", phone);
    }

    /**
     * Field names and string types for the profile screen; coinSum has three decimals and daySign
     * is always false.
     */
    JsonObject user(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        for (String[] kv : new String[][]{{"phone", u.phone}, {"nick", u.nick}, {"img", u.img}, {"sex", u.sex}, {"sign", u.sign},
                {"email", u.email}, {"introduction", u.introduction}, {"is_kol", u.is_kol}, {"refuse", u.refuse},
                {"qq_id", u.qq_id}, {"sina_id", u.sina_id}, {"wechat_uid", u.wechat_uid}, {"qq_nick", u.qq_nick},
                {"sina_nick", u.sina_nick}, {"wechat_nick", u.wechat_nick}, {"system_type", "android"}, {"device_token", u.pushId}}) {
            o.addProperty(kv[0], kv[1]);
        }
        o.addProperty("candySum", String.valueOf(u.candySum));
        o.addProperty("coinSum", String.format(Locale.US, "%.3f", u.coinSum));
        o.addProperty("daySign", false);
        return o;
    }

    /** Candy once, the first time nick, avatar, sex and sign are all filled in. */
    String perfect(User u) {
        // Sex counts as filled in only when it is "1" or "2".
        if (u.perfectRewarded || u.nick.isEmpty() || u.img.isEmpty() || u.sign.isEmpty() || !(u.sex.equals("1") || u.sex.equals("2"))) return "0";
        u.perfectRewarded = true;
        candy(u, "perfect", "完善资料奖励", rule("perfect"));
        // "1" comes back only from the call that pays the reward.
        return "1";
    }

    JsonElement updateUser(StubServer.Req r, User u) {
        // One field per request, tried in this order: nick, sex, img, sign.
        if (has(r, "nick")) {
            String nick = r.p.get("nick").trim();
            if (nick.isEmpty()) throw new Fail("昵称不能为空");
            u.nick = nick;
        } else if (has(r, "sex")) {
            if (!r.p.get("sex").matches("[012]")) throw new Fail("参数错误");
            u.sex = r.p.get("sex");
        } else if (has(r, "img")) {
            u.img = r.p.get("img");
        } else if (r.p.containsKey("sign")) {
            u.sign = r.p.get("sign");
        } else {
            throw new Fail("参数错误");
        }
        JsonObject o = obj("is_ok", "1");
        o.addProperty("is_perfect", perfect(u));
        return o;
    }

    JsonElement becomeKol(StubServer.Req r, User u) {
        String nick = req(r, "nick", "请填写昵称"), intro = req(r, "introduction", "请填写个人简介"), email = req(r, "email", "请填写邮箱");
        if (!email.contains("@")) throw new Fail("邮箱格式不正确");
        if ("1".equals(u.is_kol)) throw new Fail("您已经是创作者了");
        if ("2".equals(u.is_kol)) throw new Fail("申请正在审核中");
        u.nick = nick;
        u.introduction = intro;
        u.email = email;
        // Marks the request as pending; both checks above block a second request.
        u.is_kol = "2";
        JsonObject o = obj("is_ok", "1");
        o.addProperty("is_perfect", perfect(u));
        return o;
    }

    JsonElement feedback(StubServer.Req r, User u) {
        String content = req(r, "content", "请输入反馈内容").trim();
        JsonObject f = new JsonObject();
        f.addProperty("id", ++seq);
        f.addProperty("userId", u.id);
        f.addProperty("title", r.p.getOrDefault("title", ""));
        f.addProperty("content", content);
        f.addProperty("contact", r.p.getOrDefault("contact", ""));
        feedback.add(f);
        // Stored only in memory and written to the server log.
        StubServer.log("feedback from user " + u.id + ": " + content);
        return obj("id", num(f, "id"));
    }

    // ------------------------------------------------------------------ helpers

    /** {total, pageNum, pageSize, list} for pageNum (from 1) and pageSize (default 15). */
    JsonObject page(StubServer.Req r, java.util.stream.Stream<? extends JsonElement> items) {
        List<JsonElement> all = items.collect(Collectors.toList());
        // Values below 1 become 1. For example, pageNum 2 with pageSize 15 skips 15 and returns
        // items 16 to 30; total counts every item.
        int pageNum = Math.max(1, num(r, "pageNum", 1)), size = Math.max(1, num(r, "pageSize", 15));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", size);
        JsonArray list = new JsonArray();
        all.stream().skip((long) (pageNum - 1) * size).limit(size).forEach(list::add);
        o.add("list", list);
        return o;
    }

    static java.util.stream.Stream<JsonObject> newestFirst(List<JsonObject> list, Predicate<JsonObject> keep) {
        // A filtered copy is reversed, so the source list keeps its order.
        List<JsonObject> l = list.stream().filter(keep).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l.stream();
    }

    static JsonArray array(java.util.stream.Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        // Gson turns the value into JSON, so strings, numbers and booleans keep their JSON types.
        o.add(k, StubServer.GSON.toJsonTree(v));
        return o;
    }

    static JsonObject find(Map<Integer, JsonObject> map, int id, String msg) {
        JsonObject o = map.get(id);
        // A missing id becomes a Fail with the caller's message.
        if (o == null) throw new Fail(msg);
        return o;
    }

    int rule(String kind) {
        return rules.has(kind) ? rules.get(kind).getAsInt() : 0;
    }

    static String day(long ms) {
        // A new formatter on each call, since SimpleDateFormat keeps state; the date uses the
        // JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    static String str(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        // Missing and JSON null both give ""; numbers give their text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Parsed as a double and truncated, so "3.7" gives 3 and "" gives 0. Text that is not a
        // number throws NumberFormatException, not Fail.
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (int) Double.parseDouble(e.getAsString());
    }

    static boolean has(StubServer.Req r, String k) {
        // A parameter counts only when present and non-empty.
        return r.p.get(k) != null && !r.p.get(k).isEmpty();
    }

    static String req(StubServer.Req r, String k, String msg) {
        if (!has(r, k)) throw new Fail(msg);
        return r.p.get(k);
    }

    static int num(StubServer.Req r, String k) {
        // Missing or empty gives a Fail that names the parameter.
        if (!has(r, k)) throw new Fail("缺少参数 " + k);
        return num(r, k, 0);
    }

    static int num(StubServer.Req r, String k, int def) {
        try {
            // Trimmed and parsed as an integer; the default is used when absent, and "1.5" or
            // other text gives a Fail naming the parameter.
            return has(r, k) ? Integer.parseInt(r.p.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + k);
        }
    }
}
