// Part of the backend stand-in (see BackendServer): devices, users, verify codes, tokens, and each
// user's customers and their events (the device and user services under apiBaseUrl).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fail;
import static backend.BackendServer.notFound;
import static backend.BackendServer.ok;
import static backend.BackendServer.unauthorized;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

final class Accounts {

    // Error codes the app reads (AppUtils.getErrorMessage, VerifyCodePresenter, LoginPresenter).
    static final String ACCOUNT_NOT_EXIST = "110012";
    static final String ALREADY_REGISTERED = "110013";
    static final String CODE_WRONG = "100058";
    static final String PHONE_BOUND = "100048";
    /** A WeChat account with no phone yet; errorData carries the token the bind call sends. */
    static final String BIND_PHONE_NEEDED = "110023";
    /** One of the login errors LoginPresenter shows with its own text (100036 to 100038). */
    static final String WRONG_PASSWORD = "100036";

    static final long ACCESS_TOKEN_LIFE = TimeUnit.HOURS.toMillis(2);

    static final class User {
        final String userId;
        final long contactId;
        String phone;
        String password;
        String unionId;
        String nickname;
        String gender;
        long birthDay;
        final long createdDate = System.currentTimeMillis();
        long updatedDate = createdDate;
        final Map<Integer, JsonObject> customers = new LinkedHashMap<>();
        final Map<Integer, Map<Integer, JsonObject>> events = new HashMap<>();

        User(String userId, long contactId) {
            this.userId = userId;
            this.contactId = contactId;
        }
    }

    private static final class Session {
        final User user;
        final String refreshToken;
        String accessToken;
        long expires;

        Session(User user, String refreshToken) {
            this.user = user;
            this.refreshToken = refreshToken;
        }
    }

    /** What a verify-code check hands out, for the register, reset or bind call that follows. */
    private static final class Ticket {
        final String purpose;
        final String phone;
        final String refreshToken;

        Ticket(String purpose, String phone, String refreshToken) {
            this.purpose = purpose;
            this.phone = phone;
            this.refreshToken = refreshToken;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, String> deviceIdsByUuid = new HashMap<>();
    /** The survey page GET v1/survey offers (catalog.json's "survey"), and the devices that answered it. */
    String surveyUrl;
    private final Set<String> surveyed = new HashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByAccess = new HashMap<>();
    private final Map<String, Session> sessionsByRefresh = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    /** Tokens of WeChat sign-ins that still need a phone number, with their WeChat id. */
    private final Map<String, String> bindTokens = new HashMap<>();
    private long nextContactId = 100001;
    private int nextCustomerId = 1;
    private int nextEventId = 1;
    private long nextResourceId = 1;

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    void expireAccessTokens() {
        for (Session session : sessionsByAccess.values()) {
            session.expires = 0;
        }
    }

    /** The user a raw Authorization value (or access_token parameter) belongs to; null if none. */
    User userFor(String accessToken) {
        Session session = accessToken == null ? null : sessionsByAccess.get(accessToken);
        if (session == null || session.expires <= System.currentTimeMillis()) {
            return null;
        }
        return session.user;
    }

    // ---- device service: POST v1/device, POST v1/device/{id}, GET v1/survey, PUT v1/survey/answer

    MockResponse device(Call call) {
        if (call.is("POST", "v1/device") || call.is("POST", "v1/device/*")) {
            JsonObject request = call.json();
            String uuid = Call.str(request.getAsJsonObject("dev"), "uuid");
            String version = Call.str(request.getAsJsonObject("app"), "version");
            if (uuid == null) {
                return error(400, "400", "dev.uuid is required");
            }
            // A known id keeps its registration; otherwise the device is registered, once per uuid.
            String deviceId = call.segments.size() == 3 && devices.containsKey(call.segment(2))
                    ? call.segment(2) : deviceIdsByUuid.get(uuid);
            if (deviceId == null) {
                deviceId = "D" + token().substring(0, 16).toUpperCase();
            }
            deviceIdsByUuid.put(uuid, deviceId);
            devices.put(deviceId, request);
            JsonObject environment = new JsonObject();
            // The platform is the label after "-latest." in the host name (prod, dev, ...).
            environment.addProperty("server", call.host.split("\\.")[1]);
            JsonObject data = new JsonObject();
            data.addProperty("deviceID", deviceId);
            data.add("environment", environment);
            // The settings backend.minVersion and backend.latestVersion (none: every version is
            // current): an older version than the minimum may no longer be used, one older than the
            // latest may be updated, from the update file the CDN serves.
            String status = older(version, System.getProperty("backend.minVersion")) ? "FORBIDDEN"
                    : older(version, System.getProperty("backend.latestVersion")) ? "OUTDATED" : null;
            if (status != null) {
                data.addProperty("clientStatus", status);
                data.addProperty("updateUrl", Storage.UPDATE_URL);
            }
            return ok(data);
        }
        if (call.is("GET", "v1/survey")) {
            // A registered device gets the survey's address until it has answered; others get none.
            String deviceId = call.query("deviceId");
            return ok(devices.containsKey(deviceId) && !surveyed.contains(deviceId) ? new JsonPrimitive(surveyUrl) : null);
        }
        if (call.is("PUT", "v1/survey/answer")) {
            JsonObject device = devices.get(call.query("deviceId"));
            if (device == null) {
                return error(404, "404", "Unknown device " + call.query("deviceId"));
            }
            surveyed.add(call.query("deviceId"));
            return ok(null);
        }
        return notFound(call);
    }

    /** Whether version a is older than b, by their dot-separated numbers; never when b is null. */
    private static boolean older(String a, String b) {
        if (b == null) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int order = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (order != 0) {
                return order < 0;
            }
        }
        return false;
    }

    // ---- user service

    MockResponse user(Call call) {
        JsonObject body = call.json();
        String mobile = Call.str(body, "mobile");
        if (call.is("POST", "v1/register/verifycode")) {
            return sendCode("register", mobile, userByPhone(mobile) != null ? ALREADY_REGISTERED : null);
        } else if (call.is("POST", "v1/resetpassword/verifycode")) {
            return sendCode("reset", mobile, userByPhone(mobile) == null ? ACCOUNT_NOT_EXIST : null);
        } else if (call.is("POST", "v1/login/verifycode")) {
            return sendCode("login", mobile, userByPhone(mobile) == null ? ACCOUNT_NOT_EXIST : null);
        } else if (call.is("POST", "v1/bind/verifycode")) {
            User owner = userByPhone(mobile);
            return sendCode("bind", mobile, owner != null && owner.unionId != null ? PHONE_BOUND : null);
        } else if (call.is("POST", "v1/register/verifycode/check")) {
            return checkCode("register", mobile, Call.str(body, "verificationCode"));
        } else if (call.is("POST", "v1/resetpassword/verifycode/check")) {
            return checkCode("reset", mobile, Call.str(body, "verificationCode"));
        } else if (call.is("POST", "v1/register")) {
            return register(body);
        } else if (call.is("PUT", "v1/resetpassword")) {
            return resetPassword(body);
        } else if (call.is("POST", "v1/login")) {
            return login(body);
        } else if (call.is("POST", "v1/phonenumber/bind")) {
            return bindPhone(body);
        } else if (call.is("POST", "v1/relogin") || call.is("POST", "v1/token/refresh")) {
            Session session = sessionsByRefresh.get(Call.str(body, "refreshToken"));
            if (session == null) {
                return fail("401", "The refresh token is unknown or was revoked.");
            }
            sessionsByAccess.remove(session.accessToken);
            issueAccessToken(session);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", session.accessToken);
            if (call.segment(1).equals("relogin")) {
                data.add("profile", profile(session.user));
                data.add("bcProfile", null);
            }
            return ok(data);
        }

        // The rest acts for the signed-in user.
        String accessToken = call.header("Authorization");
        User user = userFor(accessToken);
        if (user == null) {
            return unauthorized();
        }
        if (call.is("POST", "v1/logout")) {
            Session session = sessionsByAccess.remove(accessToken);
            sessionsByRefresh.remove(session.refreshToken);
            return ok(null);
        } else if (call.is("PUT", "v1/user")) {
            if (body.has("nickname")) {
                user.nickname = Call.str(body, "nickname");
            }
            if (body.has("gender")) {
                user.gender = Call.str(body, "gender");
            }
            if (body.has("birthDay")) {
                user.birthDay = body.get("birthDay").getAsLong();
            }
            user.updatedDate = System.currentTimeMillis();
            return ok(profile(user));
        } else if (call.segments.size() >= 2 && call.segment(1).equals("customers")) {
            return customers(call, user, body);
        }
        return notFound(call);
    }

    private MockResponse sendCode(String purpose, String mobile, String refusal) {
        if (mobile == null || !mobile.matches("\\d{5,15}")) {
            return fail("400", "A phone number is required.");
        }
        if (refusal != null) {
            return fail(refusal, refusal.equals(ALREADY_REGISTERED) ? "This phone number is already registered."
                    : refusal.equals(PHONE_BOUND) ? "This phone number is already bound."
                    : "This account does not exist.");
        }
        // Four digits: the app's code fields take exactly four (BaseLoginFragment, LoginFragment).
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        // No message reaches the phone: the code is only printed to standard output and kept for
        // lastCode, so the code can be read from the server's output or from lastCode.
        System.out.println("[backend stand-in] SMS to " + mobile + ": your " + purpose
                + " verification code is " + code);
        return ok(new JsonPrimitive(true));
    }

    /** Whether this code was the last one sent to the phone for this purpose; a match uses it up. */
    private boolean takeCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private MockResponse checkCode(String purpose, String mobile, String code) {
        if (!takeCode(purpose, mobile, code)) {
            return fail(CODE_WRONG, "The verification code is wrong.");
        }
        String accessToken = token();
        String refreshToken = token();
        tickets.put(accessToken, new Ticket(purpose, mobile, refreshToken));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", accessToken);
        data.addProperty("refresh_token", refreshToken);
        return ok(data);
    }

    /** The ticket a register or reset body carries, used up; null unless it was made for them. */
    private Ticket takeTicket(String purpose, JsonObject body) {
        String accessToken = Call.str(body, "access_token");
        Ticket ticket = accessToken == null ? null : tickets.get(accessToken);
        if (ticket == null || !ticket.purpose.equals(purpose) || !ticket.phone.equals(Call.str(body, "mobile"))
                || !ticket.refreshToken.equals(Call.str(body, "refresh_token"))) {
            return null;
        }
        tickets.remove(accessToken);
        return ticket;
    }

    private MockResponse register(JsonObject body) {
        String password = Call.str(body, "password");
        if (password == null) {
            return fail("400", "A password is required.");
        }
        if (userByPhone(Call.str(body, "mobile")) != null) {
            return fail(ALREADY_REGISTERED, "This phone number is already registered.");
        }
        Ticket ticket = takeTicket("register", body);
        if (ticket == null) {
            return fail(CODE_WRONG, "Check the verification code first.");
        }
        User user = newUser(ticket.phone);
        user.password = password;
        return ok(login(user));
    }

    private MockResponse resetPassword(JsonObject body) {
        String password = Call.str(body, "password");
        if (password == null) {
            return fail("400", "A password is required.");
        }
        User user = userByPhone(Call.str(body, "mobile"));
        if (user == null) {
            return fail(ACCOUNT_NOT_EXIST, "This account does not exist.");
        }
        if (takeTicket("reset", body) == null) {
            return fail(CODE_WRONG, "Check the verification code first.");
        }
        user.password = password;
        user.updatedDate = System.currentTimeMillis();
        return ok(login(user));
    }

    /** loginType PhoneNumber, SellerID or none: password; VerifyCode: a login code; Wechat: the auth code. */
    private MockResponse login(JsonObject body) {
        String type = Call.str(body, "loginType");
        String name = Call.str(body, "loginName");
        String password = Call.str(body, "password");
        if ("Wechat".equals(type)) {
            // No WeChat here: the auth code itself stands for the WeChat account.
            String unionId = "wx-" + name;
            for (User user : users.values()) {
                if (unionId.equals(user.unionId)) {
                    return ok(login(user));
                }
            }
            String bindToken = token();
            bindTokens.put(bindToken, unionId);
            return error(200, BIND_PHONE_NEEDED, "Bind a phone number to this WeChat account.", bindToken);
        }
        User user = userByPhone(name);
        if (user == null) {
            return fail(ACCOUNT_NOT_EXIST, "This account does not exist.");
        }
        if ("VerifyCode".equals(type)) {
            if (!takeCode("login", name, password)) {
                return fail(CODE_WRONG, "The verification code is wrong.");
            }
        } else if (user.password == null || !user.password.equals(password)) {
            return fail(WRONG_PASSWORD, "The password is wrong.");
        }
        return ok(login(user));
    }

    private MockResponse bindPhone(JsonObject body) {
        String unionId = bindTokens.get(Call.str(body, "access_token"));
        if (unionId == null) {
            return fail("401", "Sign in with WeChat first.");
        }
        String mobile = Call.str(body, "mobile");
        User user = userByPhone(mobile);
        if (user != null && user.unionId != null) {
            return fail(PHONE_BOUND, "This phone number is already bound.");
        }
        if (!takeCode("bind", mobile, Call.str(body, "verificationCode"))) {
            return fail(CODE_WRONG, "The verification code is wrong.");
        }
        bindTokens.remove(Call.str(body, "access_token"));
        if (user == null) {
            user = newUser(mobile);
        }
        user.unionId = unionId;
        return ok(login(user));
    }

    private User newUser(String phone) {
        long contactId = nextContactId++;
        User user = new User("U" + contactId, contactId);
        user.phone = phone;
        users.put(user.userId, user);
        return user;
    }

    private User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new session: the LoginResponse the app stores (tokens and profiles). */
    private JsonObject login(User user) {
        Session session = new Session(user, token());
        sessionsByRefresh.put(session.refreshToken, session);
        issueAccessToken(session);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", session.accessToken);
        data.addProperty("refresh_token", session.refreshToken);
        data.add("profile", profile(user));
        // Only beauty consultants have a consultant profile; no one signs up as one here.
        data.add("bcProfile", null);
        return data;
    }

    private void issueAccessToken(Session session) {
        session.accessToken = token();
        session.expires = System.currentTimeMillis() + ACCESS_TOKEN_LIFE;
        sessionsByAccess.put(session.accessToken, session);
    }

    /** The ProfileBean fields kept for a user. */
    static JsonObject profile(User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", user.userId);
        profile.addProperty("contactId", user.contactId);
        profile.addProperty("customerId", "C" + user.contactId);
        profile.addProperty("phoneNumber", user.phone);
        profile.addProperty("nickname", user.nickname);
        profile.addProperty("gender", user.gender);
        profile.addProperty("birthDay", user.birthDay);
        profile.addProperty("hasPassword", user.password != null);
        profile.addProperty("unionId", user.unionId);
        profile.addProperty("createdDate", user.createdDate);
        profile.addProperty("updatedDate", user.updatedDate);
        return profile;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    // ---- v1/customers, v1/customers/{id}, v1/customers/{id}/events, .../events/{eventId}

    private MockResponse customers(Call call, User user, JsonObject body) {
        if (call.is("GET", "v1/customers")) {
            JsonArray list = new JsonArray();
            for (JsonObject customer : user.customers.values()) {
                list.add(customer);
            }
            return ok(list);
        }
        if (call.is("POST", "v1/customers")) {
            if (Call.str(body, "name") == null) {
                return fail("400", "A name is required.");
            }
            JsonObject customer = new JsonObject();
            int id = nextCustomerId++;
            customer.addProperty("id", id);
            editCustomer(customer, body);
            user.customers.put(id, customer);
            user.events.put(id, new LinkedHashMap<>());
            return ok(customer);
        }
        Integer customerId = call.segments.size() > 2 ? Call.integer(call.segment(2)) : null;
        JsonObject customer = customerId == null ? null : user.customers.get(customerId);
        if (customer == null) {
            return call.segments.size() > 2 ? error(404, "404", "No customer " + call.segment(2)) : notFound(call);
        }
        Map<Integer, JsonObject> events = user.events.get(customerId);
        if (call.is("PUT", "v1/customers/*")) {
            editCustomer(customer, body);
            return ok(customer);
        } else if (call.is("DELETE", "v1/customers/*")) {
            user.customers.remove(customerId);
            user.events.remove(customerId);
            return ok(customer);
        } else if (call.is("GET", "v1/customers/*/events")) {
            List<JsonObject> list = new ArrayList<>(events.values());
            list.sort((a, b) -> Long.compare(b.get("updatedDate").getAsLong(), a.get("updatedDate").getAsLong()));
            JsonArray array = new JsonArray();
            list.forEach(array::add);
            JsonObject data = new JsonObject();
            data.add("events", array);
            return ok(data);
        } else if (call.is("POST", "v1/customers/*/events")) {
            JsonObject event = new JsonObject();
            event.addProperty("id", nextEventId++);
            event.addProperty("customerId", customerId);
            editEvent(event, body);
            events.put(event.get("id").getAsInt(), event);
            return ok(event);
        }
        Integer eventId = call.segments.size() == 5 ? Call.integer(call.segment(4)) : null;
        JsonObject event = eventId == null ? null : events.get(eventId);
        if (event == null) {
            return call.segments.size() == 5 ? error(404, "404", "No event " + call.segment(4)) : notFound(call);
        }
        if (call.is("PUT", "v1/customers/*/events/*")) {
            editEvent(event, body);
            return ok(event);
        } else if (call.is("DELETE", "v1/customers/*/events/*")) {
            events.remove(eventId);
            return ok(event);
        }
        return notFound(call);
    }

    private static void editCustomer(JsonObject customer, JsonObject body) {
        for (String field : new String[]{"name", "mobile", "remark"}) {
            if (body.has(field)) {
                customer.add(field, body.get(field));
            }
        }
        customer.addProperty("updatedDate", System.currentTimeMillis());
    }

    /** content, resources and p_sku_ids as sent; each resource gets its id and its event's ids. */
    private void editEvent(JsonObject event, JsonObject body) {
        event.add("content", body.get("content"));
        JsonArray resources = new JsonArray();
        if (body.has("resources") && body.get("resources").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("resources")) {
                JsonObject resource = element.getAsJsonObject().deepCopy();
                resource.addProperty("id", nextResourceId++);
                resource.add("eventId", event.get("id"));
                resource.add("customerId", event.get("customerId"));
                // Paths on the phone stay on the phone.
                resource.remove("originFilePath");
                resource.remove("originThumbnailFilePath");
                resources.add(resource);
            }
        }
        event.add("resources", resources);
        event.add("p_sku_ids", body.has("p_sku_ids") ? body.get("p_sku_ids") : new JsonArray());
        event.addProperty("updatedDate", System.currentTimeMillis());
    }
}
