// A stand-in for the app's server: a small in-memory HTTP server that answers every endpoint the
// app's Retrofit interfaces call (com.samsung.android.privacy.data.*Server), for tests and local runs.
package app.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the paths of AuthenticationServer, UserManagementServer, InvitationManagementServer,
 * PushServer, FileRelayServer, FileServer (the URLs it hands out), AppVersionServer and
 * TermsAndConditionsServer. Errors carry the body PrivateShareServerCommonError parses,
 * {"code": ..., "message": ...}. Result codes the app reacts to are used where the app expects them;
 * the generic ones (SMPS4N0400/0401/0404) are this stand-in's own. Extra, stand-in only paths:
 * GET /stub/push/messages?recipient=... (drains a push queue) and PUT/GET /stub/files/{key}.
 */
public final class StubServer implements AutoCloseable {
    /** System property the app reads for its server base URL (see RetrofitBuilder). */
    public static final String URL_PROPERTY = "privateshare.server.url";
    /** The versionCode of the app-version answer (a test of the update check sets a newer one). */
    public static volatile long appVersionCode = 1L;
    static final String BAD_REQUEST = "SMPS4N0400", UNAUTHORIZED = "SMPS4N0401", NOT_FOUND = "SMPS4N0404";
    static final String UNKNOWN_ACCOUNT = "SMPS4N2001", ALREADY_REGISTERED = "SMPS4N2002";
    static final String IN_USE_OR_SIGN_UP = "SMPS4N2013", INVALID_KEY = "SMPS1N1001";

    /** A request the server refuses: HTTP status plus the error body fields. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        String deviceId, privateNumber, fcmId;
        final Set<String> hashIds = new LinkedHashSet<>(), addresses = new LinkedHashSet<>();

        boolean isKnownAs(String id) {
            return id.equals(privateNumber) || hashIds.contains(id) || addresses.contains(id);
        }
    }

    static final class Invitation {
        String host, data;
        final Set<String> guests = new LinkedHashSet<>();
    }

    static final class StoredFile {
        int remainingDownloads;
        byte[] bytes;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String url;
    private final Map<String, String> challenges = new HashMap<>(); // device id -> challenge
    private final Map<String, String> tokens = new HashMap<>(); // token -> device id
    private final List<User> users = new ArrayList<>();
    private final Map<String, Invitation> invitations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> pushQueues = new HashMap<>(); // push token -> data messages
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Integer, String[]> terms = new LinkedHashMap<>(); // id -> type, versionCode, title, content
    /** The app version answer, as the server's operator sets it: the lowest version still served, the end-of-service notice. */
    public volatile long mandatoryVersionCode = 0L;
    public volatile boolean endOfServiceNotice = false;
    /** While set, the server can't be reached: each connection is dropped unanswered (an outage a test makes). */
    public volatile boolean unreachable = false;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        terms.put(1, new String[]{"PRIVACY_POLICY", "1", "Privacy Policy",
                "<html><body><h1>Privacy Policy</h1><p>Test server: nothing is kept after it stops.</p></body></html>"});
        terms.put(2, new String[]{"PRIVACY_NOTICE", "1", "Privacy Notice",
                "<html><body><h1>Privacy Notice</h1><p>Phone numbers are sent only as hashes.</p></body></html>"});
    }

    /** Publishes a new version of a terms document (1 privacy policy, 2 privacy notice). */
    public synchronized void setTermsVersion(int id, int versionCode) {
        terms.get(id)[1] = String.valueOf(versionCode);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server for the app listening at " + server.getUrl());
        System.out.println("Run the app with -D" + URL_PROPERTY + "=" + server.getUrl());
    }

    /** Base URL, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String getUrl() {
        return url;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Removes and returns the data messages ({type, data, tag}) queued for a recipient, named by
     * its push token (the fcmId sent at sign-up/sign-in) or by any hashed number, private number
     * or address of that user.
     */
    public synchronized List<Map<String, String>> takeMessages(String recipientToken) {
        User user = findUser(recipientToken);
        String key = user != null && user.fcmId != null ? user.fcmId : recipientToken;
        List<Map<String, String>> queue = pushQueues.remove(key);
        return queue == null ? new ArrayList<>() : queue;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Object result;
            synchronized (this) {
                result = route(exchange);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                contentType = "application/octet-stream";
            } else {
                out = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure failure) {
            status = failure.status;
            out = gson.toJson(map("code", failure.code, "message", failure.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = gson.toJson(map("code", BAD_REQUEST, "message", "malformed request: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        }
        exchange.close();
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] raw = ex.getRequestURI().getRawPath().split("/");
        List<String> p = new ArrayList<>();
        for (String segment : raw) {
            if (!segment.isEmpty()) p.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
        }
        String path = "/" + String.join("/", p);
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        // stand-in only paths
        if (path.equals("/stub/push/messages") && method.equals("GET")) return takeMessages(required(query.get("recipient"), "recipient"));
        if (p.size() == 3 && path.startsWith("/stub/files/")) return fileBytes(method, p.get(2), body);
        // authentication (device id header, no token)
        if (path.equals("/ps/v2/auth/challenge") && method.equals("POST")) return challenge(deviceId(ex));
        if (path.equals("/ps/v2/auth/authorize") && method.equals("POST")) return authorize(deviceId(ex), json(body));
        // terms (country / language headers, no token)
        if (path.equals("/ps/v1/terms") && method.equals("GET")) return termsList();
        if (path.equals("/ps/v1/terms/pp") && method.equals("GET")) return termsDocument("1");
        if (p.size() == 4 && path.startsWith("/ps/v1/terms/") && method.equals("GET")) return termsDocument(p.get(3));
        String device = authenticatedDevice(ex);
        switch (method + " " + path) {
            case "POST /ps/v2/users/signup": return signUp(device, json(body));
            case "POST /ps/v2/users/signin": return signIn(device, json(body));
            case "DELETE /ps/v2/users": users.remove(me(device)); return null;
            case "POST /ps/v2/users/hashids": return registerHashId(device, json(body));
            case "POST /ps/v2/users/registered": return checkRegistration(json(body));
            case "POST /ps/v2/users/addresses": return registerAddress(device, json(body));
            case "POST /ps/v2/invitations": return registerInvitation(device, json(body));
            case "GET /ps/v2/invitations": return listInvitations(query);
            case "POST /ps/v2/push": return push(json(body));
            case "POST /ps/v1/urls/upload": return uploadUrl(baseOf(ex), json(body));
            case "POST /ps/v1/urls/download": return downloadUrl(baseOf(ex), json(body));
            case "POST /ps/v1/urls/download/complete": return downloadComplete(json(body));
            case "GET /ps/v1/app/version": return appVersion();
            default: break;
        }
        if (method.equals("DELETE") && p.size() == 5 && path.startsWith("/ps/v2/users/hashids/")) {
            me(device).hashIds.remove(p.get(4));
            return null;
        }
        if (method.equals("DELETE") && p.size() == 5 && path.startsWith("/ps/v2/users/addresses/")) {
            for (User user : users) user.addresses.remove(p.get(4));
            return null;
        }
        if (method.equals("DELETE") && p.size() == 4 && path.startsWith("/ps/v2/invitations/")) return deleteInvitation(device, p.get(3), query);
        throw new Failure(404, NOT_FOUND, "no such endpoint: " + method + " " + path);
    }

    // ------------------------------------------------------------------ authentication

    private Object challenge(String device) {
        String challenge = randomText(32);
        challenges.put(device, challenge);
        return map("challenge", challenge);
    }

    /**
     * Accepts a key attestation chain: each certificate must be signed by the next one (the last by
     * itself when self-issued), and the leaf must carry the challenge issued to this device (the
     * attestation extension holds it).
     */
    private Object authorize(String device, JsonObject request) {
        String challenge = challenges.remove(device);
        if (challenge == null) throw new Failure(400, BAD_REQUEST, "no challenge requested for this device");
        String issuer = string(request, "issuer", true);
        if (!issuer.equals("SAMSUNG") && !issuer.equals("GOOGLE")) throw new Failure(400, BAD_REQUEST, "unknown issuer " + issuer);
        JsonArray chains = request.getAsJsonArray("certificateChains");
        if (chains == null || chains.size() == 0) throw new Failure(400, BAD_REQUEST, "certificateChains missing");
        List<X509Certificate> certificates = new ArrayList<>();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (JsonElement element : chains) {
                byte[] der = Base64.getDecoder().decode(element.getAsString());
                certificates.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
            }
            for (int i = 0; i < certificates.size(); i++) {
                X509Certificate certificate = certificates.get(i);
                if (i + 1 < certificates.size()) certificate.verify(certificates.get(i + 1).getPublicKey());
                else if (certificate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) certificate.verify(certificate.getPublicKey());
            }
            if (indexOf(certificates.get(0).getTBSCertificate(), challenge.getBytes(StandardCharsets.UTF_8)) < 0) {
                throw new Failure(401, UNAUTHORIZED, "the attested key does not carry the challenge");
            }
        } catch (Failure failure) {
            throw failure;
        } catch (Exception e) {
            throw new Failure(401, UNAUTHORIZED, "certificate chain rejected: " + e.getMessage());
        }
        long now = System.currentTimeMillis() / 1000;
        String header = Base64.getEncoder().withoutPadding().encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = Base64.getEncoder().withoutPadding().encodeToString(gson.toJson(map("hid", device, "exp", now + 6 * 3600, "iat", now)).getBytes(StandardCharsets.UTF_8));
        String token = header + "." + payload + "." + randomText(24).replace('+', '-').replace('/', '_').replace("=", "");
        tokens.put(token, device);
        return map("token", token);
    }

    private static String deviceId(HttpExchange ex) {
        String aid = ex.getRequestHeaders().getFirst("x-smps-aid");
        if (aid == null || aid.isEmpty()) throw new Failure(400, BAD_REQUEST, "x-smps-aid header missing");
        return aid;
    }

    private String authenticatedDevice(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String device = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (device == null) throw new Failure(401, UNAUTHORIZED, "missing or unknown bearer token");
        return device;
    }

    // ------------------------------------------------------------------ users

    private Object signUp(String device, JsonObject request) {
        String fcmId = string(request, "fcmId", true);
        agreedVersion(request);
        if (userOf(device) != null) throw new Failure(400, IN_USE_OR_SIGN_UP, "this device already has an account");
        User user = new User();
        user.deviceId = device;
        user.fcmId = fcmId;
        do user.privateNumber = "#" + (100000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000L); while (findUser(user.privateNumber) != null);
        users.add(user);
        return map("privateNumber", user.privateNumber);
    }

    private Object signIn(String device, JsonObject request) {
        String id = string(request, "hashId", false);
        String fcmId = string(request, "fcmId", true);
        agreedVersion(request);
        User user = id != null ? findUser(id) : userOf(device);
        if (user == null) throw id != null ? new Failure(400, UNKNOWN_ACCOUNT, "unknown account") : new Failure(400, IN_USE_OR_SIGN_UP, "sign up required");
        User previous = userOf(device);
        if (previous != null && previous != user) previous.deviceId = null;
        user.deviceId = device;
        user.fcmId = fcmId;
        return map("privateNumber", user.privateNumber, "hashIds", new ArrayList<>(user.hashIds));
    }

    private Object registerHashId(String device, JsonObject request) {
        String hashId = string(request, "hashId", true);
        User me = me(device), owner = findUser(hashId);
        if (owner != null && owner != me) throw new Failure(400, IN_USE_OR_SIGN_UP, "phone number in use by another account");
        me.hashIds.add(hashId);
        return null;
    }

    private Object checkRegistration(JsonObject request) {
        List<Object> hashIdStatuses = new ArrayList<>(), privateNumberStatuses = new ArrayList<>();
        for (String hashId : strings(request, "hashIds")) hashIdStatuses.add(map("hashId", hashId, "registered", findUser(hashId) != null));
        for (String number : strings(request, "privateNumbers")) privateNumberStatuses.add(map("privateNumber", number, "registered", findUser(number) != null));
        return map("hashIdStatuses", hashIdStatuses, "privateNumberStatuses", privateNumberStatuses);
    }

    private Object registerAddress(String device, JsonObject request) {
        String address = string(request, "address", true);
        User me = me(device);
        if (findUser(address) != null) throw new Failure(400, ALREADY_REGISTERED, "address already registered");
        me.addresses.add(address);
        return null;
    }

    private User userOf(String device) {
        for (User user : users) if (device.equals(user.deviceId)) return user;
        return null;
    }

    private User me(String device) {
        User user = userOf(device);
        if (user == null) throw new Failure(400, UNKNOWN_ACCOUNT, "no account for this device");
        return user;
    }

    private User findUser(String id) {
        for (User user : users) if (user.isKnownAs(id)) return user;
        return null;
    }

    private static int agreedVersion(JsonObject request) {
        JsonObject agreement = request.getAsJsonObject("privacyNoticeAgreement");
        if (agreement == null || !agreement.has("versionCode")) throw new Failure(400, BAD_REQUEST, "privacyNoticeAgreement.versionCode missing");
        return agreement.get("versionCode").getAsInt();
    }

    // ------------------------------------------------------------------ invitations

    private Object registerInvitation(String device, JsonObject request) {
        String invitationId = string(request, "invitationId", true);
        String data = string(request, "data", true);
        List<String> guests = new ArrayList<>(strings(request, "guestHashIds"));
        guests.addAll(strings(request, "guestPrivateNumbers"));
        if (guests.isEmpty()) throw new Failure(400, BAD_REQUEST, "no guest named");
        Invitation invitation = invitations.get(invitationId);
        if (invitation == null) {
            invitation = new Invitation();
            String host = string(request, "hashId", false);
            invitation.host = host != null ? host : me(device).privateNumber;
            invitation.data = data;
            invitations.put(invitationId, invitation);
        }
        List<Object> failures = new ArrayList<>();
        for (String guest : guests) {
            if (!invitation.guests.add(guest)) failures.add(map("hashId", guest, "error", "DUPLICATE"));
        }
        return map("successCount", guests.size() - failures.size(), "failureCount", failures.size(), "failureDetails", failures);
    }

    /** Invitations waiting for the given guest; page counts from 0. */
    private Object listInvitations(Map<String, String> query) {
        String guest = required(query.get("hashId"), "hashId");
        int page = Integer.parseInt(query.getOrDefault("page", "0")), pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        if (page < 0 || pageSize <= 0) throw new Failure(400, BAD_REQUEST, "bad page or pageSize");
        List<Object> all = new ArrayList<>();
        for (Invitation invitation : invitations.values()) if (invitation.guests.contains(guest)) all.add(map("data", invitation.data));
        List<Object> slice = all.subList(Math.min(all.size(), page * pageSize), Math.min(all.size(), (page + 1) * pageSize));
        return map("totalSize", all.size(), "activeSize", all.size(), "invitations", new ArrayList<>(slice));
    }

    /** SEND: the host withdraws it from one guest; RECEIVE: the guest (hashId, else its private number) drops it. */
    private Object deleteInvitation(String device, String invitationId, Map<String, String> query) {
        String type = required(query.get("type"), "type"), guest;
        if (type.equals("SEND")) {
            guest = query.get("guestHashId") != null ? query.get("guestHashId") : required(query.get("guestPrivateNumber"), "guestHashId or guestPrivateNumber");
        } else if (type.equals("RECEIVE")) {
            guest = query.get("hashId") != null ? query.get("hashId") : me(device).privateNumber;
        } else {
            throw new Failure(400, BAD_REQUEST, "unknown type " + type);
        }
        Invitation invitation = invitations.get(invitationId);
        if (invitation == null || !invitation.guests.remove(guest)) throw new Failure(400, INVALID_KEY, "invalid invitation");
        if (invitation.guests.isEmpty()) invitations.remove(invitationId);
        return null;
    }

    // ------------------------------------------------------------------ push relay

    private Object push(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        if (data == null) throw new Failure(400, BAD_REQUEST, "data missing");
        Map<String, String> message = new LinkedHashMap<>();
        for (String key : new String[]{"type", "data", "tag"}) message.put(key, string(data, key, true));
        int success = 0;
        List<Object> failures = new ArrayList<>();
        for (String field : new String[]{"hashIds", "privateNumbers", "addresses"}) {
            for (String target : strings(request, field)) {
                User user = findUser(target);
                if (user == null || user.fcmId == null) {
                    failures.add(map(field.substring(0, field.length() - 1), target, "error", "NotRegistered"));
                } else {
                    pushQueues.computeIfAbsent(user.fcmId, k -> new ArrayList<>()).add(new LinkedHashMap<>(message));
                    success++;
                }
            }
        }
        if (success + failures.size() == 0) throw new Failure(400, BAD_REQUEST, "no recipient named");
        return map("successCount", success, "failureCount", failures.size(), "failureDetails", failures);
    }

    // ------------------------------------------------------------------ file relay

    private Object uploadUrl(String base, JsonObject request) {
        if (!request.has("shareCount") || request.get("shareCount").getAsInt() < 1) throw new Failure(400, BAD_REQUEST, "shareCount must be at least 1");
        String key = randomText(18).replace('+', '-').replace('/', '_');
        StoredFile file = new StoredFile();
        file.remainingDownloads = request.get("shareCount").getAsInt();
        files.put(key, file);
        return map("key", key, "url", base + "/stub/files/" + key);
    }

    private Object downloadUrl(String base, JsonObject request) {
        String key = string(request, "key", true);
        StoredFile file = files.get(key);
        if (file == null || file.bytes == null) throw new Failure(400, INVALID_KEY, "unknown key");
        return map("url", base + "/stub/files/" + key);
    }

    /** Each completed download uses up one of the shareCount downloads; the bytes go after the last. */
    private Object downloadComplete(JsonObject request) {
        String key = string(request, "key", true);
        StoredFile file = files.get(key);
        if (file == null) throw new Failure(400, INVALID_KEY, "unknown key");
        if (--file.remainingDownloads <= 0) files.remove(key);
        return null;
    }

    private Object fileBytes(String method, String key, byte[] body) {
        StoredFile file = files.get(key);
        if (file == null) throw new Failure(404, NOT_FOUND, "unknown file");
        if (method.equals("PUT")) {
            file.bytes = body;
            return null;
        }
        if (method.equals("GET") && file.bytes != null) return file.bytes;
        throw new Failure(404, NOT_FOUND, "file not uploaded");
    }

    // ------------------------------------------------------------------ app version, terms

    private Object appVersion() {
        List<Object> lifeCycles = new ArrayList<>();
        lifeCycles.add(map("type", "INVITATION", "duration", 7 * 24 * 3600));
        lifeCycles.add(map("type", "CHANNEL", "duration", 30 * 24 * 3600));
        return map("version", "1.0", "versionCode", appVersionCode, "mandatoryVersionCode", mandatoryVersionCode,
                "androidThirdparty", map("version", "1.0", "versionCode", 1L, "mandatoryVersionCode", 0L),
                "policy", map("lifeCycles", lifeCycles, "android_eos_notice", endOfServiceNotice, "android_eos_start", false));
    }

    private Object termsList() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> entry : terms.entrySet()) {
            list.add(map("type", entry.getValue()[0], "id", entry.getKey(), "versionCode", Integer.parseInt(entry.getValue()[1]), "mandatory", true));
        }
        return map("terms", list);
    }

    private Object termsDocument(String id) {
        String[] document;
        try {
            document = terms.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            throw new Failure(400, BAD_REQUEST, "termsId must be a number");
        }
        if (document == null) throw new Failure(404, NOT_FOUND, "no terms " + id);
        return map("title", document[2], "content", document[3]);
    }

    // ------------------------------------------------------------------ helpers

    /** The file URLs handed out use the host the client reached this server by (e.g. 10.0.2.2 from an emulator). */
    private String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? "http://" + host : url;
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!element.isJsonObject()) throw new Failure(400, BAD_REQUEST, "a JSON object body is required");
        return element.getAsJsonObject();
    }

    private static String string(JsonObject object, String name, boolean required) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            if (required) throw new Failure(400, BAD_REQUEST, name + " missing");
            return null;
        }
        return element.getAsString();
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> list = new ArrayList<>();
        JsonElement element = object.get(name);
        if (element != null && !element.isJsonNull()) for (JsonElement item : element.getAsJsonArray()) list.add(item.getAsString());
        return list;
    }

    private static String required(String value, String name) {
        if (value == null || value.isEmpty()) throw new Failure(400, BAD_REQUEST, name + " missing");
        return value;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private String randomText(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        return Base64.getEncoder().encodeToString(buffer);
    }

    private static int indexOf(byte[] haystack, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= haystack.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
