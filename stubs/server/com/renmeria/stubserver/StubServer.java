/*
 * Runs one loopback HTTP server per JVM that answers for the app's backend, QiNiu's upload host
 * and an AMap POI search, keeping all state in memory. start builds it once from a seed file,
 * replacing {base} with the server's own base URL. serve routes each request by path: multipart
 * posts to form upload, mkblk/bput/mkfile to chunked upload, /files/ to stored or generated media,
 * and the rest to Backend.handle with query, form or JSON fields merged into params. Uploaded
 * bytes are stored in files under their key, where file() looks them up first, before falling back
 * to a section zip or a generated PNG, WAV or MP4.
 */
package com.renmeria.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's backend (ApiConstants.BASE_URL), which can't be had, and for QiNiu's upload
 * host: one local HTTP server holding its state in memory, starting from seed.json. Also serves the
 * uploaded and seeded files under /files/{image,audio,video}/, the course section zips, and the POI
 * search the AMap stand-in asks (/amap/poi).
 */
public class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static StubServer instance;

    final HttpServer http;
    final String base;
    final Backend backend;
    /** Uploaded files by QiNiu key. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Chunked upload: ctx -> bytes of its block so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<String, ByteArrayOutputStream>();
    private int ctxCount;

    private StubServer(int port, File seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(readAll(new FileInputStream(seedFile)), UTF8);
        backend = new Backend(JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject(), base);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server once per JVM (port chosen by the system) and returns its base URL. */
    public static synchronized String start() {
        return start(0, null);
    }

    public static synchronized String start(int port, String seedPath) {
        if (instance == null) {
            try {
                instance = new StubServer(port, findSeed(seedPath));
            } catch (IOException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
            log("listening on " + instance.base);
        }
        return instance.base;
    }

    /** The last SMS code the server sent to this phone number, or null. */
    public static String lastSmsCode(String telephone) {
        return instance == null ? null : instance.backend.codes.get(telephone);
    }

    /** The push token the account last uploaded, or "". */
    public static String deviceToken(String accountId) {
        return instance == null ? "" : instance.backend.deviceToken(accountId);
    }

    /** args: [port] [path of seed.json] */
    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println(url);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    private static File findSeed(String path) {
        List<String> candidates = new ArrayList<String>();
        if (path != null) candidates.add(path);
        if (System.getProperty("renmeria.seed") != null) candidates.add(System.getProperty("renmeria.seed"));
        candidates.add("stubs/server/seed.json");
        candidates.add("seed.json");
        try {   // target/test-classes -> project root
            File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes, "../../stubs/server/seed.json").getPath());
        } catch (Exception ignored) {
        }
        for (String c : candidates) {
            if (new File(c).isFile()) return new File(c);
        }
        throw new IllegalStateException("seed.json not found in " + candidates);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (path.equals("/") && type.startsWith("multipart/form-data")) {
                formUpload(ex, body, type);
            } else if (path.startsWith("/mkblk/") || path.startsWith("/bput/")) {
                chunk(ex, path, body);
            } else if (path.startsWith("/mkfile/")) {
                mkfile(ex, path, body);
            } else if (path.startsWith("/files/")) {
                file(ex, path);
            } else if (path.startsWith("/h5/")) {   // the app's web pages (AppConstants ABOUT_URL, share URLs) and seeded links
                send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>" + path.substring(4) + "</h1></body></html>").getBytes(UTF8));
            } else if (path.equals("/amap/poi")) {
                Map<String, String> p = new HashMap<String, String>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                send(ex, 200, "application/json; charset=UTF-8", Backend.obj("pois", backend.pois(p)).toString().getBytes(UTF8));
            } else {
                Backend.Req req = new Backend.Req(method, path);
                parseForm(ex.getRequestURI().getRawQuery(), req.params);
                if (type.startsWith("application/json") && body.length > 0) {
                    req.json = JsonParser.parseString(new String(body, UTF8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) req.params.put(e.getKey(), e.getValue().getAsString());
                    }
                } else {
                    parseForm(new String(body, UTF8), req.params);
                }
                req.sessionId = ex.getRequestHeaders().getFirst("sessionId");
                if (!req.params.containsKey("v") && ex.getRequestHeaders().getFirst("v") != null) req.params.put("v", ex.getRequestHeaders().getFirst("v"));
                JsonObject out = backend.handle(req);
                log(method + " " + path + " " + req.params + " -> " + out.get("rspcode") + " " + out.get("rspmsg"));
                ex.getResponseHeaders().set("Cache-Control", "no-cache");
                send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    // ---- QiNiu upload host (form upload and the chunked mkblk/bput/mkfile upload) ----

    private void formUpload(HttpExchange ex, byte[] body, String type) throws IOException {
        // Only the key field and the file part are read; the token field is never checked, so
        // every upload with a key succeeds, where QiNiu rejects a missing or invalid upload token
        // with 401.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, "ISO-8859-1");
        Map<String, String> fields = new HashMap<String, String>();
        byte[] file = null;
        Matcher part = Pattern.compile("Content-Disposition: form-data; name=\"([^\"]+)\"(; filename=\"[^\"]*\")?(?:\r\n[^\r]*)*?\r\n\r\n").matcher(text);
        while (part.find()) {
            int end = text.indexOf("\r\n" + boundary, part.end());
            if (part.group(2) != null) {
                file = new byte[end - part.end()];
                System.arraycopy(body, part.end(), file, 0, file.length);
            } else {
                fields.put(part.group(1), new String(text.substring(part.end(), end).getBytes("ISO-8859-1"), UTF8));
            }
        }
        String key = fields.get("key");
        if (file == null || key == null) {
            qiniuReply(ex, 400, "{\"error\":\"file or key missing\"}");
            return;
        }
        files.put(key, file);
        log("upload " + key + " (" + file.length + " B)");
        qiniuReply(ex, 200, uploaded(key, file));
    }

    /**
     * The block size in the mkblk path and the offset in the bput path are ignored, and the reply
     * carries only ctx, crc32 and offset, where QiNiu's reply also has checksum, host and
     * expired_at.
     */
    private synchronized void chunk(HttpExchange ex, String path, byte[] body) throws IOException {
        ByteArrayOutputStream block;
        if (path.startsWith("/mkblk/")) {
            block = new ByteArrayOutputStream();
        } else {
            block = blocks.get(path.split("/")[2]);
            if (block == null) {
                qiniuReply(ex, 701, "{\"error\":\"unknown ctx\"}");
                return;
            }
        }
        block.write(body);
        String ctx = "ctx" + (++ctxCount);
        blocks.put(ctx, block);
        CRC32 crc = new CRC32();
        crc.update(body, 0, body.length);
        qiniuReply(ex, 200, "{\"ctx\":\"" + ctx + "\",\"crc32\":" + crc.getValue() + ",\"offset\":" + block.size() + "}");
    }

    private void mkfile(HttpExchange ex, String path, byte[] body) throws IOException {
        Matcher k = Pattern.compile("/key/([^/]+)").matcher(path);
        String key = k.find() ? new String(Base64.getUrlDecoder().decode(k.group(1)), UTF8) : "file" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String ctx : new String(body, UTF8).split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx.trim());
            if (block != null) out.write(block.toByteArray());
        }
        files.put(key, out.toByteArray());
        log("upload " + key + " (" + out.size() + " B, chunked)");
        qiniuReply(ex, 200, uploaded(key, out.toByteArray()));
    }

    /**
     * The hash is "Fh" plus the CRC32 in hex, not the SHA-1 based etag QiNiu returns, so it will
     * not match a hash the client computes the QiNiu way.
     */
    private static String uploaded(String key, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return Backend.obj("hash", "Fh" + Long.toHexString(crc.getValue()), "key", key).toString();
    }

    private void qiniuReply(HttpExchange ex, int code, String json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", "stub-" + System.nanoTime());
        send(ex, code, "application/json", json.getBytes(UTF8));
    }

    static String encodeBase64Url(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    // ---- files: uploads, seeded media (generated), course section zips ----

    private void file(HttpExchange ex, String path) throws IOException {
        String[] parts = path.substring("/files/".length()).split("/", 2);
        String kind = parts[0];
        String key = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
        key = key.replaceAll("_\\d+x\\d+(xscale)?$", "");   // size suffix ImageViewUtils appends
        byte[] data = files.get(key);
        Matcher section = Pattern.compile("(\\d+)/(\\d+)").matcher(key);
        if (data == null && kind.equals("video") && section.matches()) {
            data = sectionZip(Integer.parseInt(section.group(1)), Integer.parseInt(section.group(2)));
            if (data == null) {
                send(ex, 404, "text/plain", "no such section".getBytes(UTF8));
                return;
            }
        } else if (data == null && key.length() > 0) {   // a seeded file: generated, by its extension or else its kind
            String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
            data = ext.matches("amr|wav|mp3") ? wav() : ext.equals("mp4") ? video() : kind.equals("image") ? png(key) : kind.equals("audio") ? wav() : video();
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            return;
        }
        String lower = key.toLowerCase();
        String type = lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".amr") ? "audio/amr"
                : lower.endsWith(".wav") ? "audio/wav" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        if (kind.equals("image") && data.length > 8 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') type = "image/png";
        send(ex, 200, type, data);
    }

    /** A course section package: README (as ReadmeModel reads it) and the video it names. */
    private byte[] sectionZip(int sectionId, int version) throws IOException {
        JsonObject section = backend.findSection(sectionId);
        if (section == null || section.get("version").getAsInt() != version) return null;
        JsonObject readme = new JsonObject();
        readme.addProperty("version", version);
        readme.addProperty("sectionVideo", "section" + sectionId + ".mp4");
        readme.addProperty("sectionType", section.has("sectionType") ? section.get("sectionType").getAsString() : "1");
        readme.addProperty("tips", section.has("tips") ? section.get("tips").getAsString() : "");
        readme.addProperty("scale", 0.5);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README"));
        zip.write(readme.toString().getBytes(UTF8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("section" + sectionId + ".mp4"));
        zip.write(video());
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** A solid 64x64 PNG whose colour follows the name, so different images look different. */
    static byte[] png(String name) throws IOException {
        int size = 64, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (size * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int32(data.length));
        byte[] typed = new byte[4 + data.length];
        System.arraycopy(type.getBytes(UTF8), 0, typed, 0, 4);
        System.arraycopy(data, 0, typed, 4, data.length);
        out.write(typed);
        CRC32 crc = new CRC32();
        crc.update(typed, 0, typed.length);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int n = 8000;
        byte[] out = new byte[44 + n];
        String head = "RIFF....WAVEfmt ";
        System.arraycopy(head.getBytes(UTF8), 0, out, 0, 16);
        int[][] fields = {{4, 36 + n}, {16, 16}, {20, 1 | (1 << 16)}, {24, 8000}, {28, 8000}, {32, 1 | (8 << 16)}, {40, n}};
        for (int[] f : fields) {
            for (int b = 0; b < 4; b++) out[f[0] + b] = (byte) (f[1] >> (8 * b));
        }
        System.arraycopy("data".getBytes(UTF8), 0, out, 36, 4);
        for (int i = 0; i < n; i++) out[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        return out;
    }

    /** A placeholder video file: an MP4 "ftyp" box followed by a little filler. */
    static byte[] video() {
        byte[] out = new byte[1024];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, out, 0, ftyp.length);
        return out;
    }

    // ---- plumbing ----

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.length() == 0) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64 * 1024];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }
}
