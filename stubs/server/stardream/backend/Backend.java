/*
 * Part of the stand-in for the StarDream app's backend server, which cannot be had (see
 * StarDreamServer). The state in memory, seeded from seed.json, and one route per path the app
 * calls. Every reply is computed from the request and the state; the JSON keys are those of the
 * app's data beans.
 */
package stardream.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Answers each path through call, which looks up the route, runs it, and turns a Failure thrown by
 * check or viewer into an envelope carrying that status and message; a successful route returns an
 * ok envelope with status "1". call, file and sentCode lock the instance, and the routes run only
 * inside call, so the users, sessions, codes, entries, posts, works and votes change under that
 * lock. The ids of users, entries, posts, works and stored files all come from one counter that
 * starts at 10001. A session token maps to its user, while an empty token or the visitor's gives
 * no user.
 */
final class Backend {

    /** The token the app sends for a visitor. */
    private static final String VISITOR = "123456";
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Set<String> VIDEO = Set.of("mp4", "3gp", "mov", "m4v", "mkv", "webm", "avi", "flv", "wmv", "ts");
    /** Project fields copied into enrolment and campaign rows. */
    private static final String[] COL_KEYS = {"colId", "colLogo", "colName", "colDirname", "colWriname", "colType",
            "colTakAddress", "colFilmCompany", "colExecutCompany", "colPlotIntroduce", "colMovieIntro", "colInveCompany",
            "colStartTime", "colStopTime", "creationTime", "creationName"};

    /** A failed call: its status ("0", or "10" for a token that names no session) and message. */
    static final class Failure extends RuntimeException {
        final String status;

        Failure(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class User {
        String id, mobile, password, nickName, headUrl, backPict, realname = "", wxOpenid;
        List<String> labels = new ArrayList<>();
        int certification, starMoney;
    }

    /** An entry for a plot (election) with its files and votes. */
    private static final class Entry {
        String id, uid, ploId, eleContent, labelContent, realName, wide, high, video, createDate;
        int votes;
    }

    /** A dynamic (target null), or a comment on a dynamic or an entry (target = its id). */
    private static final class Post {
        String id, uid, target, content, time;
        List<String> imgs = new ArrayList<>();
        Set<String> likes = new HashSet<>();
    }

    private static final class Work {
        String id, uid, phoName, phoRoleName, directorName, cerationTime, cover;
    }

    private static final class Vote {
        String voter, eleId;
        int votes;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();
    private final Map<String, JsonObject> roles = new HashMap<>();
    private final Map<String, JsonObject> plots = new HashMap<>();
    /** Role id → project, plot id → role. */
    private final Map<String, JsonObject> roleProject = new HashMap<>();
    private final Map<String, JsonObject> plotRole = new HashMap<>();
    private final Map<String, Function<Request, Map<String, Object>>> routes = new HashMap<>();

    private long nextId = 10001;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** Phone → the code sendCode issued; WeChat identity → its pending wxaccesstoken. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> wxPending = new HashMap<>();
    /** User → the users they follow; user → the users whose dynamics they shield. */
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, Set<String>> shielded = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Work> works = new ArrayList<>();
    private final List<Vote> votes = new ArrayList<>();
    /** Uploaded files by the path the replies name. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement p : seed.getAsJsonArray("projects")) {
            JsonObject project = p.getAsJsonObject();
            projects.put(s(project, "colId"), project);
            for (JsonElement r : project.getAsJsonArray("roles")) {
                JsonObject role = r.getAsJsonObject();
                roles.put(s(role, "recFigId"), role);
                roleProject.put(s(role, "recFigId"), project);
                for (JsonElement l : role.getAsJsonArray("plots")) {
                    plots.put(s(l.getAsJsonObject(), "ploId"), l.getAsJsonObject());
                    plotRole.put(s(l.getAsJsonObject(), "ploId"), role);
                }
            }
        }
        // account
        routes.put("/appMan/appRegister/sendCode", this::sendCode);
        routes.put("/appMan/appRegister/register", this::register);
        routes.put("/appMan/appRegister/login", this::login);
        routes.put("/appMan/appRegister/forgetPassword", this::forgetPassword);
        routes.put("/appMan/appRegister/weixinLogin", this::weixinLogin);
        routes.put("/appMan/appRegister/bindingMbile", this::bindingMobile);
        // home, projects, teachers
        routes.put("/appMan/proColumMan/getReleaFilmAll", this::home);
        routes.put("/appMan/proColumMan/teacher/page", this::teacherPage);
        routes.put("/appMan/proColumMan/teacher/info", this::teacherInfo);
        routes.put("/appMan/proColumMan/getNextDayStarList", this::nextDayStars);
        routes.put("/appMan/proColumMan/getFilmByIdDetails", this::projectDetail);
        routes.put("/appMan/appCommon/plotTop", this::plotTop);
        routes.put("/appMan/proColumMan/getPlot", this::getPlot);
        routes.put("/appMan/proColumMan/saveElection", this::saveElection);
        // votes
        routes.put("/appMan/appUser/votePerson", this::votePerson);
        routes.put("/appMan/appCommon/getTypeAndSpec", this::typeAndSpec);
        routes.put("/appMan/appUser/getVotePersonInfo", this::votePersonInfo);
        routes.put("/appMan/appCommon/getGiftListOne", this::gifts);
        routes.put("/appMan/appCommon/vote", this::vote);
        routes.put("/appMan/appUser/saveEelectCommInfo", this::entryComment);
        routes.put("/appMan/Comment/concern", this::concern);
        routes.put("/appMan/appCommon/getVoteInfo", this::voteInfo);
        routes.put("/appMan/appCommon/getVotesNumInfo", this::votesNumInfo);
        // dynamics, news, reports
        routes.put("/appMan/Comment/OutDynamic", this::outDynamic);
        routes.put("/appMan/Comment/getAll", this::allDynamics);
        routes.put("/appMan/Comment/getByIdDynamic", this::userDynamics);
        routes.put("/appMan/Comment/getByIdComment", this::dynamicDetail);
        routes.put("/appMan/Comment/saveComment", this::saveComment);
        routes.put("/appMan/Comment/like", this::like);
        routes.put("/appMan/Comment/shieldUserDynamic", this::shield);
        routes.put("/appMan/Comment/reportDynamic", r -> report(r, id -> dynamic(id) != null));
        routes.put("/appMan/Comment/reportDyanComment", r -> report(r, id -> comment(id) != null));
        routes.put("/appMan/Comment/reportUser", r -> report(r, users::containsKey));
        routes.put("/appMan/Comment/reportElectVideo", r -> report(r, id -> entry(id) != null));
        routes.put("/appMan/Comment/reportElectComment", r -> report(r, id -> comment(id) != null));
        routes.put("/appMan/appUser/getNews", this::news);
        // mine, other users
        routes.put("/appMan/appUser/getByIdUserInfo", r -> ok("", profile(user(r))));
        routes.put("/appMan/appUser/uploadBackPict", this::uploadBackPict);
        routes.put("/appMan/appUser/updateUserInfo", this::updateUserInfo);
        routes.put("/appMan/appUser/updateLabel", this::updateLabel);
        routes.put("/appMan/appUser/userCertification", this::certification);
        routes.put("/appMan/appUser/getByIdTvProduc", this::worksList);
        routes.put("/appMan/appUser/savePhoto", this::saveWork);
        routes.put("/appMan/appUser/updateTvProdu", this::updateWork);
        routes.put("/appMan/appUser/deleteTvProduc", this::deleteWork);
        routes.put("/appMan/Comment/getConcern", r -> fansOrFollows(r, false));
        routes.put("/appMan/Comment/getFans", r -> fansOrFollows(r, true));
        routes.put("/appMan/appUser/getRunForInfo", this::runFor);
        routes.put("/appMan/appUser/getPartiInfo", this::playedIn);
        routes.put("/appMan/appUser/getElectInfo", this::userPage);
        // wallet, protocols
        routes.put("/appMan/appCommon/wallet", r -> ok("", row("starMoney", user(r).starMoney)));
        routes.put("/appMan/appCommon/getPayListInfo", r -> ok("", seed.getAsJsonArray("recharges")));
        routes.put("/appMan/payCon/pay", this::pay);
        routes.put("/appMan/appUser/getProtocols", this::protocol);
    }

    /** The reply envelope for a path, or null when the app calls no such path. */
    synchronized Map<String, Object> call(Request r) {
        Function<Request, Map<String, Object>> route = routes.get(r.path);
        if (route == null) {
            return null;
        }
        try {
            return route.apply(r);
        } catch (Failure f) {
            return envelope(f.status, f.getMessage(), null);
        }
    }

    /** An uploaded file or a seeded page under that path, or null. */
    synchronized byte[] file(String path) {
        byte[] data = uploads.get(path);
        JsonObject pages = seed.getAsJsonObject("pages");
        if (data == null && pages.has(path)) {
            data = pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
        }
        return data;
    }

    /** The code sendCode last issued for a phone (what the SMS would carry), or null. */
    synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    // ---------------------------------------------------------------- account

    private Map<String, Object> sendCode(Request r) {
        String mobile = r.p("mobile");
        check(MOBILE.matcher(mobile).matches(), "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[StarDream backend] SMS to " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private Map<String, Object> register(Request r) {
        String mobile = r.p("mobile");
        check(MOBILE.matcher(mobile).matches(), "请输入正确的手机号");
        check(userByMobile(mobile) == null, "该手机号已注册");
        checkPassword(r);
        useCode(mobile, r.p("code"));
        newUser(mobile, r.p("password"));
        return ok("注册成功", null);
    }

    private Map<String, Object> login(Request r) {
        User u = userByMobile(r.p("userName"));
        check(u != null && u.password.equals(r.params.getOrDefault("password", "")), "账号或密码错误");
        return ok("登录成功", session(u));
    }

    private Map<String, Object> forgetPassword(Request r) {
        String mobile = r.p("mobile");
        User u = userByMobile(mobile);
        check(u != null, "该手机号未注册");
        checkPassword(r);
        useCode(mobile, r.p("code"));
        u.password = r.params.get("password");
        return ok("密码修改成功", null);
    }

    /** The WeChat code stands for the WeChat identity: unbound → stateType "0", bound → a session. */
    private Map<String, Object> weixinLogin(Request r) {
        String openid = r.p("code");
        check(!openid.isEmpty(), "微信授权失败");
        for (User u : users.values()) {
            if (openid.equals(u.wxOpenid)) {
                return ok("登录成功", row("stateType", "1", "result", session(u)));
            }
        }
        String wxToken = UUID.randomUUID().toString().replace("-", "");
        wxPending.put(openid, wxToken);
        return ok("请绑定手机号", row("stateType", "0", "openid", openid, "wxaccesstoken", wxToken));
    }

    /** Binds a WeChat identity to a phone: a new user, or an existing one who gives its password. */
    private Map<String, Object> bindingMobile(Request r) {
        String openid = r.p("openid");
        String mobile = r.p("mobile");
        String password = r.params.getOrDefault("password", "");
        check(!openid.isEmpty() && r.p("wxaccesstoken").equals(wxPending.get(openid)), "微信授权已失效，请重新登录");
        check(MOBILE.matcher(mobile).matches(), "请输入正确的手机号");
        User u = userByMobile(mobile);
        if (u == null) {
            checkPassword(r);
        } else {
            check(u.password.equals(password), "该手机号已注册，请输入原密码");
            check(u.wxOpenid == null, "该手机号已绑定其他微信");
        }
        useCode(mobile, r.p("mobileCode"));
        if (u == null) {
            u = newUser(mobile, password);
        }
        u.wxOpenid = openid;
        wxPending.remove(openid);
        return ok("绑定成功", session(u));
    }

    private void checkPassword(Request r) {
        String password = r.params.getOrDefault("password", "");
        check(!password.isEmpty(), "请输入密码");
        check(password.equals(r.params.get("confirmPass")), "两次输入的密码不一致");
    }

    /** The code must be the one sendCode issued for that phone; it is used up. */
    private void useCode(String mobile, String code) {
        check(!code.isEmpty() && code.equals(codes.get(mobile)), "验证码错误");
        codes.remove(mobile);
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = id();
        u.mobile = mobile;
        u.password = password;
        u.nickName = "星梦" + mobile.substring(mobile.length() - 4);
        u.headUrl = "/seed/default_head.png";
        u.backPict = "/seed/default_back.jpg";
        u.starMoney = seed.get("newUserStarMoney").getAsInt();
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        Map<String, Object> m = profile(u);
        m.put("accessToken", token);
        return m;
    }

    /** The session's user, null for the visitor; a token that names no session fails with "10". */
    private User viewer(Request r) {
        if (r.token.isEmpty() || r.token.equals(VISITOR)) {
            return null;
        }
        User u = sessions.get(r.token);
        if (u == null) {
            throw new Failure("10", "登录已失效，请重新登录");
        }
        return u;
    }

    /** The session's user, for calls that need one. */
    private User user(Request r) {
        User u = viewer(r);
        check(u != null, "请先登录");
        return u;
    }

    /** The user named by the request (userId, uId or uid), else the session's user. */
    private User owner(Request r) {
        String id = r.p("userId", "uId", "uid");
        User u = id.isEmpty() ? user(r) : users.get(id);
        check(u != null, "用户不存在");
        return u;
    }

    // ---------------------------------------------------------------- profile and works

    private Map<String, Object> profile(User u) {
        return row("userId", u.id, "nickName", u.nickName, "headUrl", u.headUrl, "backPict", u.backPict,
                "labelContentS", u.labels, "fansNum", fans(u.id).size(), "followNum", follows(u.id).size(),
                "certification", u.certification, "realname", u.realname);
    }

    private Map<String, Object> uploadBackPict(Request r) {
        User u = user(r);
        Request.Part f = r.file("file");
        check(f != null, "请选择背景图片");
        u.backPict = store(f);
        return ok("修改成功", profile(u));
    }

    private Map<String, Object> updateUserInfo(Request r) {
        User u = user(r);
        check(!r.p("nickName").isEmpty(), "昵称不能为空");
        u.nickName = r.p("nickName");
        Request.Part f = r.file("file");
        if (f != null) {
            u.headUrl = store(f);
        }
        return ok("修改成功", profile(u));
    }

    private Map<String, Object> updateLabel(Request r) {
        User u = user(r);
        u.labels = labels(r.p("labelContent"));
        return ok("标签保存成功", null);
    }

    private Map<String, Object> certification(Request r) {
        User u = user(r);
        Request.Part front = r.file("prosFile");
        Request.Part back = r.file("consFile");
        check(front != null && back != null, "请上传身份证正反面照片");
        store(front);
        store(back);
        u.certification = 1;
        return ok("认证成功", null);
    }

    private Map<String, Object> worksList(Request r) {
        User u = user(r);
        List<Object> rows = new ArrayList<>();
        for (Work w : newestFirst(works)) {
            if (w.uid.equals(u.id)) {
                rows.add(workRow(w));
            }
        }
        return ok("", page(rows, r));
    }

    private Map<String, Object> saveWork(Request r) {
        User u = user(r);
        Request.Part cover = r.file("file");
        check(cover != null, "请上传作品封面");
        check(!r.p("phoName").isEmpty(), "请输入作品名称");
        Work w = new Work();
        w.id = id();
        w.uid = u.id;
        w.cover = store(cover);
        fill(w, r);
        works.add(w);
        return ok("保存成功", null);
    }

    private Map<String, Object> updateWork(Request r) {
        User u = user(r);
        Work w = work(r.p("phoId"), u);
        check(!r.p("phoName").isEmpty(), "请输入作品名称");
        fill(w, r);
        // Without a new cover the app sends a text part "file" = "", which keeps the old one.
        Request.Part cover = r.file("file");
        if (cover != null) {
            w.cover = store(cover);
        }
        return ok("修改成功", null);
    }

    private Map<String, Object> deleteWork(Request r) {
        works.remove(work(r.p("pid"), user(r)));
        return ok("删除成功", null);
    }

    private Work work(String id, User u) {
        for (Work w : works) {
            if (w.id.equals(id) && w.uid.equals(u.id)) {
                return w;
            }
        }
        throw fail("作品不存在");
    }

    private void fill(Work w, Request r) {
        w.phoName = r.p("phoName");
        w.phoRoleName = r.p("phoRoleName");
        w.directorName = r.p("directorName");
        w.cerationTime = r.p("cerationTime");
    }

    private Map<String, Object> workRow(Work w) {
        return row("phoId", w.id, "userId", w.uid, "phoName", w.phoName, "phoRoleName", w.phoRoleName,
                "directorName", w.directorName, "cerationTime", w.cerationTime, "userVideosImg", w.cover);
    }

    // ---------------------------------------------------------------- home, projects, teachers

    private Map<String, Object> home(Request r) {
        List<Object> banners = new ArrayList<>();
        for (JsonObject b : list(seed, "banners")) {
            String content = s(b, "content");
            // A web banner names a page of this server; the app loads it as an absolute URL.
            banners.add(row("type", b.get("type").getAsInt(), "picUrl", s(b, "picUrl"),
                    "content", b.get("type").getAsInt() == 3 ? "http://" + r.host + content : content));
        }
        List<Object> columns = new ArrayList<>();
        for (JsonObject p : page(new ArrayList<>(projects.values()), r)) {
            columns.add(row("colId", s(p, "colId"), "collogo", s(p, "colLogo"), "colName", s(p, "colName"),
                    "directorLineupList", p.get("directorLineupList"), "colFilmCompany", s(p, "colFilmCompany"),
                    "colInveCompany", s(p, "colInveCompany"), "colMovieIntro", s(p, "colMovieIntro")));
        }
        List<Object> next = new ArrayList<>();
        for (List<Entry> star : stars()) {
            if (next.size() < 10) {
                next.add(row("uId", star.get(0).uid, "nickName", users.get(star.get(0).uid).nickName,
                        "vote", sum(star), "elePlotWidePictureUrl", star.get(0).wide));
            }
        }
        List<Object> teachers = new ArrayList<>();
        for (JsonObject t : list(seed, "teachers")) {
            teachers.add(row("id", s(t, "id"), "name", s(t, "name"), "topUrl", s(t, "topUrl"), "headUrl", s(t, "headUrl")));
        }
        return ok("", row("homePageData", banners, "proColumData", columns, "nextBigData", next, "starTeacherData", teachers));
    }

    /** offset is the page number, limit the page size. */
    private Map<String, Object> teacherPage(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : list(seed, "teachers")) {
            rows.add(row("id", s(t, "id"), "name", s(t, "name"), "topUrl", s(t, "topUrl"), "headUrl", s(t, "headUrl"),
                    "synopsis", s(t, "synopsis")));
        }
        return ok("", row("total", rows.size(), "rows", page(rows, num(r.p("offset"), 1), num(r.p("limit"), 10))));
    }

    private Map<String, Object> teacherInfo(Request r) {
        JsonObject t = null;
        for (JsonObject x : list(seed, "teachers")) {
            if (s(x, "id").equals(r.p("id"))) {
                t = x;
            }
        }
        check(t != null, "导师不存在");
        List<Object> columns = new ArrayList<>();
        for (JsonObject p : projects.values()) {
            if (p.getAsJsonArray("teacherIds").contains(t.get("id"))) {
                columns.add(row("colId", s(p, "colId"), "colLogo", s(p, "colLogo"), "colName", s(p, "colName")));
            }
        }
        return ok("", row("name", s(t, "name"), "topUrl", s(t, "topUrl"), "headUrl", s(t, "headUrl"),
                "experience", s(t, "experience"), "synopsis", s(t, "synopsis"),
                "appTeacherRepresentativeWorksList", t.get("works"), "appProjectColumnList", columns));
    }

    /** Candidates by votes: each user with entries, their best-voted entry first. */
    private Map<String, Object> nextDayStars(Request r) {
        List<Object> rows = new ArrayList<>();
        for (List<Entry> star : stars()) {
            User u = users.get(star.get(0).uid);
            rows.add(row("uId", u.id, "highPicture", star.get(0).high, "nickName", u.nickName, "voteNum", sum(star),
                    "fansNum", fans(u.id).size(), "label", List.of(String.join("，", u.labels))));
        }
        return ok("", page(rows, r));
    }

    private Map<String, Object> projectDetail(Request r) {
        User viewer = viewer(r);
        JsonObject p = projects.get(r.p("colId"));
        check(p != null, "项目不存在");
        List<Object> teachers = new ArrayList<>();
        for (JsonObject t : list(seed, "teachers")) {
            if (p.getAsJsonArray("teacherIds").contains(t.get("id"))) {
                teachers.add(row("id", s(t, "id"), "name", s(t, "name"), "headUrl", s(t, "headUrl"),
                        "topUrl", s(t, "topUrl"), "synopsis", s(t, "synopsis")));
            }
        }
        Map<String, Object> data = row("directorLineupList", p.get("directorLineupList"),
                "starLineupList", p.get("starLineupList"), "teacherLineupList", teachers);
        for (String k : new String[]{"colName", "colLogo", "creationTime", "colWriname", "colType", "colTakAddress",
                "colExecutCompany", "colMovieIntro"}) {
            data.put(k, s(p, k));
        }
        List<Object> datas = new ArrayList<>();
        for (JsonObject role : list(p, "roles")) {
            datas.add(row("recFigId", s(role, "recFigId"), "recFigName", s(role, "recFigName"),
                    "recFigIntro", s(role, "recFigIntro"), "colId", s(p, "colId")));
        }
        return ok("", row("data", data, "datas", datas,
                "ifElection", viewer != null && entryIn(viewer, s(p, "colId")) != null ? "1" : "0"));
    }

    /** The entries for one role by votes. */
    private Map<String, Object> plotTop(Request r) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (s(role(e), "recFigId").equals(r.p("recFigId"))) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingInt((Entry e) -> -e.votes));
        List<Object> rows = new ArrayList<>();
        for (Entry e : list) {
            User u = users.get(e.uid);
            rows.add(row("uId", u.id, "eId", e.id, "nickName", u.nickName, "headUrl", u.headUrl, "getVotes", e.votes));
        }
        return ok("", rows);
    }

    private Map<String, Object> getPlot(Request r) {
        JsonObject role = roles.get(r.p("recId"));
        check(role != null, "角色不存在");
        return ok("", role.get("plots"));
    }

    /** One entry per user and project: the plot, the text, the photos and the video. */
    private Map<String, Object> saveElection(Request r) {
        User u = user(r);
        JsonObject plot = plots.get(r.p("ploId"));
        check(plot != null, "请选择桥段");
        check(entryIn(u, s(roleProject.get(s(plotRole.get(s(plot, "ploId")), "recFigId")), "colId")) == null,
                "您已参加过该项目的竞选");
        List<Request.Part> photos = new ArrayList<>();
        Request.Part video = null;
        for (Request.Part f : r.files) {
            if (VIDEO.contains(ext(f))) {
                video = f;
            } else {
                photos.add(f);
            }
        }
        check(!photos.isEmpty() && video != null, "请上传照片和桥段视频");
        Entry e = new Entry();
        e.id = id();
        e.uid = u.id;
        e.ploId = s(plot, "ploId");
        e.eleContent = r.p("eleContent");
        e.labelContent = String.join("，", labels(r.p("labelContent")));
        e.realName = r.p("realname");
        // The parts come in the order the app puts them: the wide photo first, the tall one last.
        e.wide = store(photos.get(0));
        e.high = photos.size() > 1 ? store(photos.get(photos.size() - 1)) : e.wide;
        e.video = store(video);
        e.createDate = now();
        entries.add(e);
        return ok("参选成功", null);
    }

    // ---------------------------------------------------------------- votes

    /**
     * A search by name, or the vote list: type = index into sorts (1 = by votes, else newest
     * first), typeId = index into type (the project's colType), specId = index into spec (the
     * role's spec); index 0 of type and spec means all.
     */
    private Map<String, Object> votePerson(Request r) {
        List<Entry> list = newestFirst(entries);
        JsonObject screen = seed.getAsJsonObject("voteScreen");
        if (r.has("name")) {
            list.removeIf(e -> !users.get(e.uid).nickName.contains(r.p("name")) && !e.realName.contains(r.p("name")));
        } else {
            int type = num(r.p("typeId"), 0);
            int spec = num(r.p("specId"), 0);
            if (type > 0 && type < screen.getAsJsonArray("type").size()) {
                String name = screen.getAsJsonArray("type").get(type).getAsString();
                list.removeIf(e -> !s(project(e), "colType").equals(name));
            }
            if (spec > 0 && spec < screen.getAsJsonArray("spec").size()) {
                String name = screen.getAsJsonArray("spec").get(spec).getAsString();
                list.removeIf(e -> !s(role(e), "spec").equals(name));
            }
            if (num(r.p("type"), 0) == 1) {
                list.sort(Comparator.comparingInt((Entry e) -> -e.votes));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Entry e : page(list, r)) {
            JsonObject plot = plots.get(e.ploId);
            rows.add(row("eleId", e.id, "ploId", e.ploId, "ploName", s(plot, "ploName"), "eleContent", e.eleContent,
                    "elePlotVideoUrl", e.video, "elePlotHighPictureUrl", e.high, "elePlotWidePictureUrl", e.wide,
                    "nickName", users.get(e.uid).nickName, "labelContent", e.labelContent,
                    "colId", s(project(e), "colId"), "colName", s(project(e), "colName"), "uId", e.uid,
                    "getVotes", e.votes, "realName", e.realName, "createDate", e.createDate));
        }
        return ok("", rows);
    }

    private Map<String, Object> typeAndSpec(Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("voteScreen").entrySet()) {
            List<Object> names = new ArrayList<>();
            for (JsonElement name : list.getValue().getAsJsonArray()) {
                names.add(row("name", name.getAsString()));
            }
            result.put(list.getKey(), names);
        }
        return ok("", result);
    }

    /** An entry with its candidate, the viewer's follow state and the entry's comments. */
    private Map<String, Object> votePersonInfo(Request r) {
        User viewer = viewer(r);
        Entry e = entry(r.p("eId"));
        for (Entry x : entries) {
            if (e == null && x.uid.equals(r.p("uId")) && x.ploId.equals(r.p("pId"))) {
                e = x;
            }
        }
        check(e != null, "作品不存在");
        User u = users.get(e.uid);
        JsonObject project = project(e);
        JsonObject plot = plots.get(e.ploId);
        Map<String, Object> voteData = row("uId", u.id, "eId", e.id, "pId", e.ploId, "nickName", u.nickName,
                "eleContent", e.eleContent, "headUrl", u.headUrl, "fansNum", fans(u.id).size(),
                "followNum", follows(u.id).size(), "recFigName", s(role(e), "recFigName"), "getVotes", e.votes,
                "ifConcern", viewer != null && follows(viewer.id).contains(u.id) ? 1 : 0,
                "colName", s(project, "colName"), "colDirname", s(project, "colDirname"),
                "colFilmCompany", s(project, "colFilmCompany"), "ploName", s(plot, "ploName"),
                "ploContent", s(plot, "ploContent"), "collogo", s(project, "colLogo"), "elePlotVideoUrl", e.video);
        List<Object> comments = new ArrayList<>();
        // eId of a comment row is the comment's own id: the app likes and reports a comment by it.
        for (Post c : page(comments(e.id), r)) {
            User author = users.get(c.uid);
            comments.add(row("eId", c.id, "uId", c.uid, "nickName", author.nickName, "headUrl", author.headUrl,
                    "comContent", c.content, "creationTime", c.time, "likeState", likeState(c, viewer)));
        }
        return ok("", row("voteData", voteData, "eleComDatas", comments));
    }

    private Map<String, Object> gifts(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject g : list(seed, "gifts")) {
            rows.add(row("gType", s(g, "gType"), "gName", s(g, "gName"), "gPicture", s(g, "gPicture"),
                    "gBallot", g.get("gBallot").getAsInt(), "moods", g.get("moods").getAsInt(), "isSelection", 0));
        }
        return ok("", rows);
    }

    /** n gifts cost n × gBallot star coins and give n × moods votes. */
    private Map<String, Object> vote(Request r) {
        User u = user(r);
        Entry e = entry(r.p("eid"));
        check(e != null, "作品不存在");
        JsonObject gift = null;
        for (JsonObject g : list(seed, "gifts")) {
            if (s(g, "gType").equals(r.p("gType"))) {
                gift = g;
            }
        }
        check(gift != null, "礼物不存在");
        int coins = num(r.p("starCoinsNum"), 0);
        int ballot = gift.get("gBallot").getAsInt();
        check(coins > 0 && coins % ballot == 0
                && num(r.p("voteNum"), 0) == coins / ballot * gift.get("moods").getAsInt(), "投票数量有误");
        check(u.starMoney >= coins, "明星币不足，请先充值");
        u.starMoney -= coins;
        Vote v = new Vote();
        v.voter = u.id;
        v.eleId = e.id;
        v.votes = num(r.p("voteNum"), 0);
        e.votes += v.votes;
        votes.add(v);
        return ok("投票成功", null);
    }

    private Map<String, Object> entryComment(Request r) {
        User u = user(r);
        Entry e = entry(r.p("eleId"));
        check(e != null, "作品不存在");
        check(!r.p("comContent").isEmpty(), "评论内容不能为空");
        post(u, e.id, r.p("comContent"));
        return ok("评论成功", null);
    }

    /** conState "1" follows byConPerId, "0" unfollows. */
    private Map<String, Object> concern(Request r) {
        User u = user(r);
        String target = r.p("byConPerId");
        check(users.containsKey(target), "用户不存在");
        check(!target.equals(u.id), "不能关注自己");
        check(r.p("conState").equals("1") || r.p("conState").equals("0"), "参数错误");
        Set<String> set = following.computeIfAbsent(u.id, k -> new HashSet<>());
        if (r.p("conState").equals("1")) {
            set.add(target);
            return ok("关注成功", null);
        }
        set.remove(target);
        return ok("已取消关注", null);
    }

    /** The entries the user voted for, with the votes they gave, latest vote first. */
    private Map<String, Object> voteInfo(Request r) {
        User u = user(r);
        Map<String, Integer> given = new LinkedHashMap<>();
        for (Vote v : newestFirst(votes)) {
            if (v.voter.equals(u.id)) {
                given.merge(v.eleId, v.votes, Integer::sum);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> g : given.entrySet()) {
            rows.add(voteRow(entry(g.getKey()), g.getValue()));
        }
        return ok("", page(rows, r));
    }

    /** The user's own entries with the votes they received. */
    private Map<String, Object> votesNumInfo(Request r) {
        User u = user(r);
        List<Object> rows = new ArrayList<>();
        for (Entry e : newestFirst(entries)) {
            if (e.uid.equals(u.id)) {
                rows.add(voteRow(e, e.votes));
            }
        }
        return ok("", page(rows, r));
    }

    private Map<String, Object> voteRow(Entry e, int votes) {
        JsonObject project = project(e);
        return row("eleId", e.id, "filmPictureUrl", s(project, "colLogo"), "filmName", s(project, "colName"),
                "plotName", s(plots.get(e.ploId), "ploName"), "roleName", s(role(e), "recFigName"), "getVotes", e.votes,
                "votes", votes, "closeDate", s(project, "colStopTime"), "uId", e.uid, "ploId", e.ploId);
    }

    // ---------------------------------------------------------------- dynamics and reports

    private Map<String, Object> outDynamic(Request r) {
        User u = user(r);
        check(!r.p("dynContent").isEmpty(), "请输入动态内容");
        Post d = post(u, null, r.p("dynContent"));
        for (Request.Part f : r.files) {
            d.imgs.add(store(f));
        }
        return ok("发布成功", null);
    }

    /** Every dynamic, newest first, without those of users the viewer shields. */
    private Map<String, Object> allDynamics(Request r) {
        User viewer = viewer(r);
        Set<String> hidden = viewer == null ? Set.of() : shielded.getOrDefault(viewer.id, Set.of());
        List<Object> rows = new ArrayList<>();
        for (Post d : newestFirst(posts)) {
            if (d.target == null && !hidden.contains(d.uid)) {
                rows.add(dynamicRow(d, viewer));
            }
        }
        return ok("", page(rows, r));
    }

    /** One user's dynamics (userId, uId or uid; else the session's user). */
    private Map<String, Object> userDynamics(Request r) {
        User viewer = viewer(r);
        User owner = owner(r);
        List<Object> rows = new ArrayList<>();
        for (Post d : newestFirst(posts)) {
            if (d.target == null && d.uid.equals(owner.id)) {
                rows.add(dynamicRow(d, viewer));
            }
        }
        return ok("", page(rows, r));
    }

    private Map<String, Object> dynamicDetail(Request r) {
        User viewer = viewer(r);
        Post d = dynamic(r.p("did"));
        check(d != null, "动态不存在");
        List<Object> rows = new ArrayList<>();
        for (Post c : comments(d.id)) {
            User author = users.get(c.uid);
            rows.add(row("comId", c.id, "comUid", c.uid, "comPerName", author.nickName, "comPerUrl", author.headUrl,
                    "comTime", c.time, "comContent", c.content, "likeCount", c.likes.size(),
                    "likeState", likeState(c, viewer)));
        }
        return ok("", row("dynData", dynamicRow(d, viewer), "data", rows));
    }

    private Map<String, Object> saveComment(Request r) {
        User u = user(r);
        Post d = dynamic(r.p("dynId"));
        check(d != null, "动态不存在");
        check(!r.p("comContent").isEmpty(), "评论内容不能为空");
        post(u, d.id, r.p("comContent"));
        return ok("评论成功", null);
    }

    /** label "1" likes, "0" unlikes a dynamic or a comment; ids are unique across both. */
    private Map<String, Object> like(Request r) {
        User u = user(r);
        Post p = null;
        for (Post x : posts) {
            if (x.id.equals(r.p("id"))) {
                p = x;
            }
        }
        check(p != null, "内容不存在");
        check(r.p("label").equals("1") || r.p("label").equals("0"), "参数错误");
        if (r.p("label").equals("1")) {
            p.likes.add(u.id);
            return ok("点赞成功", null);
        }
        p.likes.remove(u.id);
        return ok("已取消点赞", null);
    }

    private Map<String, Object> shield(Request r) {
        User u = user(r);
        String target = r.p("byShieldUid");
        check(users.containsKey(target), "用户不存在");
        check(!target.equals(u.id), "不能屏蔽自己");
        shielded.computeIfAbsent(u.id, k -> new HashSet<>()).add(target);
        return ok("已屏蔽该用户的动态", null);
    }

    private Map<String, Object> report(Request r, Predicate<String> exists) {
        user(r);
        check(exists.test(r.p("id")), "举报对象不存在");
        check(!r.p("repContent").isEmpty(), "请填写举报原因");
        return ok("举报成功，我们会尽快核实处理", null);
    }

    /** The news; each item's page is a page of this server, named as an absolute URL like a web banner's. */
    private Map<String, Object> news(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject n : page(list(seed, "news"), r)) {
            rows.add(row("title", s(n, "title"), "time", s(n, "time"), "coverLogoUrl", s(n, "coverLogoUrl"),
                    "url", "http://" + r.host + s(n, "url")));
        }
        return ok("", rows);
    }

    private Post post(User u, String target, String content) {
        Post p = new Post();
        p.id = id();
        p.uid = u.id;
        p.target = target;
        p.content = content;
        p.time = now();
        posts.add(p);
        return p;
    }

    private Post dynamic(String id) {
        for (Post p : posts) {
            if (p.id.equals(id) && p.target == null) {
                return p;
            }
        }
        return null;
    }

    private Post comment(String id) {
        for (Post p : posts) {
            if (p.id.equals(id) && p.target != null) {
                return p;
            }
        }
        return null;
    }

    /** Comments on a dynamic or an entry, newest first. */
    private List<Post> comments(String target) {
        List<Post> list = newestFirst(posts);
        list.removeIf(p -> !target.equals(p.target));
        return list;
    }

    private Map<String, Object> dynamicRow(Post d, User viewer) {
        User u = users.get(d.uid);
        return row("dynId", d.id, "dynUid", d.uid, "nickName", u.nickName, "headUrl", u.headUrl, "dynContent", d.content,
                "dynCreateTime", d.time, "dynImgUrls", d.imgs, "commentCount", comments(d.id).size(),
                "likeCount", d.likes.size(), "likeState", likeState(d, viewer));
    }

    private static int likeState(Post p, User viewer) {
        return viewer != null && p.likes.contains(viewer.id) ? 1 : 0;
    }

    // ---------------------------------------------------------------- other users

    /** Follows or fans of a user; ifConcern says whether the viewer follows the row's user. */
    private Map<String, Object> fansOrFollows(Request r, boolean fans) {
        User viewer = viewer(r);
        User owner = owner(r);
        List<Object> rows = new ArrayList<>();
        for (String id : fans ? fans(owner.id) : follows(owner.id)) {
            User u = users.get(id);
            rows.add(row("userId", u.id, "nickName", u.nickName, "headUrl", u.headUrl,
                    "labelContentS", List.of(String.join("，", u.labels)), "followNum", follows(u.id).size(),
                    "fansNum", fans(u.id).size(), "ifConcern", viewer != null && follows(viewer.id).contains(u.id) ? 1 : 0));
        }
        return ok("", page(rows, r));
    }

    /** A user's entries with their projects (my enrolments, a user's campaigns). */
    private Map<String, Object> runFor(Request r) {
        return ok("", page(entryRows(owner(r)), r));
    }

    /** The projects of the user's entries (works the user played in). */
    private Map<String, Object> playedIn(Request r) {
        User u = owner(r);
        List<Object> rows = new ArrayList<>();
        for (Entry e : newestFirst(entries)) {
            if (e.uid.equals(u.id)) {
                Map<String, Object> m = cols(project(e));
                m.put("recFigName", s(role(e), "recFigName"));
                rows.add(m);
            }
        }
        return ok("", page(rows, r));
    }

    private Map<String, Object> userPage(Request r) {
        User viewer = viewer(r);
        User u = owner(r);
        List<Object> list = new ArrayList<>();
        for (Work w : newestFirst(works)) {
            if (w.uid.equals(u.id)) {
                list.add(workRow(w));
            }
        }
        Map<String, Integer> given = new HashMap<>();
        String video = "";
        for (Entry e : entries) {
            if (e.uid.equals(u.id)) {
                video = e.video;
                for (Vote v : votes) {
                    if (v.eleId.equals(e.id)) {
                        given.merge(v.voter, v.votes, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> ranking = new ArrayList<>(given.entrySet());
        ranking.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
        List<Object> voters = new ArrayList<>();
        for (Map.Entry<String, Integer> g : ranking) {
            User voter = users.get(g.getKey());
            voters.add(row("headImgUrl", voter.headUrl, "nickName", voter.nickName, "uid", voter.id, "voteNum", g.getValue()));
        }
        return ok("", row("userId", u.id, "nickName", u.nickName, "labelContent", String.join("，", u.labels),
                "labelContentS", u.labels, "headUrl", u.headUrl, "backPict", u.backPict, "elePlotVideoUrl", video,
                "fansNum", fans(u.id).size(), "followNum", follows(u.id).size(), "certification", u.certification,
                "realname", u.realname, "ifConcern", viewer != null && follows(viewer.id).contains(u.id) ? 1 : 0,
                "list", list, "voteDataVOS", voters, "runFors", entryRows(u)));
    }

    private List<Object> entryRows(User u) {
        List<Object> rows = new ArrayList<>();
        for (Entry e : newestFirst(entries)) {
            if (e.uid.equals(u.id)) {
                Map<String, Object> m = cols(project(e));
                m.putAll(row("recFigName", s(role(e), "recFigName"), "eId", e.id, "ploId", e.ploId, "uId", e.uid,
                        "getVotes", e.votes));
                rows.add(m);
            }
        }
        return rows;
    }

    private static Map<String, Object> cols(JsonObject project) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : COL_KEYS) {
            m.put(k, s(project, k));
        }
        m.put("colPassed", project.get("colPassed").getAsInt());
        return m;
    }

    private Set<String> follows(String id) {
        return following.getOrDefault(id, Set.of());
    }

    private List<String> fans(String id) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> f : following.entrySet()) {
            if (f.getValue().contains(id)) {
                list.add(f.getKey());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- wallet and protocols

    /** Answers what the payment SDK needs for an unpaid order; nothing here keeps or pays it. */
    private Map<String, Object> pay(Request r) {
        user(r);
        JsonObject option = null;
        for (JsonObject o : list(seed, "recharges")) {
            if (s(o, "money").equals(r.p("payMoney")) && s(o, "starNote").equals(r.p("starNoteNum"))) {
                option = o;
            }
        }
        check(option != null, "充值金额有误");
        String payType = r.p("payType");
        check(payType.equals("0") || payType.equals("1"), "请选择支付方式");
        String orderNo = "SD" + System.currentTimeMillis() + id();
        JsonObject config = seed.getAsJsonObject("pay");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType.equals("0")) {
            Map<String, Object> req = row("appid", s(config, "wxAppId"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "packageX", "Sign=WXPay", "partnerid", s(config, "wxPartnerId"), "prepayid", "wx" + orderNo,
                    "timestamp", timestamp);
            req.put("sign", sha256(req.toString()).substring(0, 32).toUpperCase(Locale.ROOT));
            return ok("下单成功", row("orderNo", orderNo, "wxAppparameters", req));
        }
        String biz = gson.toJson(row("out_trade_no", orderNo, "total_amount", s(option, "money"),
                "subject", "星梦明星币" + s(option, "starNote"), "product_code", "QUICK_MSECURITY_PAY"));
        String order = "app_id=" + enc(s(config, "aliAppId")) + "&biz_content=" + enc(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        return ok("下单成功", order + "&sign=" + enc(Base64.getEncoder().encodeToString(sha256(order).getBytes(StandardCharsets.UTF_8))));
    }

    /** type 1 user agreement, 2 recharge agreement, 3 privacy policy: the page's path. */
    private Map<String, Object> protocol(Request r) {
        JsonObject protocols = seed.getAsJsonObject("protocols");
        check(protocols.has(r.p("type")), "协议不存在");
        return ok("", protocols.get(r.p("type")).getAsString());
    }

    // ---------------------------------------------------------------- helpers

    private String id() {
        return String.valueOf(nextId++);
    }

    private String store(Request.Part f) {
        String path = "/upload/" + id() + "." + ext(f);
        uploads.put(path, f.data);
        return path;
    }

    /** The file name's extension, else one told by the first bytes. */
    private static String ext(Request.Part f) {
        int dot = f.fileName.lastIndexOf('.');
        if (dot >= 0 && dot < f.fileName.length() - 1) {
            return f.fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        byte[] d = f.data;
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') {
            return "png";
        }
        if (d.length > 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') {
            return "mp4";
        }
        return "bin";
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private Entry entry(String id) {
        for (Entry e : entries) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private Entry entryIn(User u, String colId) {
        for (Entry e : entries) {
            if (e.uid.equals(u.id) && s(project(e), "colId").equals(colId)) {
                return e;
            }
        }
        return null;
    }

    private JsonObject role(Entry e) {
        return plotRole.get(e.ploId);
    }

    private JsonObject project(Entry e) {
        return roleProject.get(s(role(e), "recFigId"));
    }

    /** Each candidate's entries, best first; candidates by their total votes. */
    private List<List<Entry>> stars() {
        Map<String, List<Entry>> byUser = new LinkedHashMap<>();
        for (Entry e : entries) {
            byUser.computeIfAbsent(e.uid, k -> new ArrayList<>()).add(e);
        }
        List<List<Entry>> stars = new ArrayList<>(byUser.values());
        for (List<Entry> star : stars) {
            star.sort(Comparator.comparingInt((Entry e) -> -e.votes));
        }
        stars.sort(Comparator.comparingInt((List<Entry> star) -> -sum(star)));
        return stars;
    }

    private static int sum(List<Entry> list) {
        int sum = 0;
        for (Entry e : list) {
            sum += e.votes;
        }
        return sum;
    }

    /** A JSON array of strings, "" for none, or one label. */
    private List<String> labels(String s) {
        List<String> list = new ArrayList<>();
        if (s.startsWith("[")) {
            list.addAll(gson.<List<String>>fromJson(s, new TypeToken<List<String>>() {}.getType()));
        } else if (!s.isEmpty()) {
            list.add(s);
        }
        list.removeIf(String::isEmpty);
        return list;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** pageNo (from 1) and pageSize as the app sends them; past the end an empty page. */
    private static <T> List<T> page(List<T> list, Request r) {
        return page(list, num(r.p("pageNo"), 1), num(r.p("pageSize"), 10));
    }

    private static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        long from = (long) (Math.max(pageNo, 1) - 1) * Math.max(pageSize, 1);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + Math.max(pageSize, 1))));
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(String status, String message, Object result) {
        Map<String, Object> m = row("status", status, "message", message);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object result) {
        return envelope("1", message, result);
    }

    private static Failure fail(String message) {
        return new Failure("0", message);
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw fail(message);
        }
    }
}
