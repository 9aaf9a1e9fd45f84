// Part of the backend stand-in (see BackendServer): the storage service com.mk.upload talks to
// (POST v1/ex/storageauth grants an upload, the upload is a signed PUT) and the CDN that serves
// the uploaded files, the catalogue's pictures (swatches in each item's colour), QR codes and the
// app's update file.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;
import static backend.BackendServer.notFound;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Storage {

    static final int SWATCH_SIZE = 256;
    /** Where the device registration tells an outdated app to download its update from. */
    static final String UPDATE_URL = Catalog.CDN + "update/vmo.apk";
    private static final Pattern THUMBNAIL = Pattern.compile("_@_thumb_(\\d+)(\\.[^.]+)$");

    /** What a storage authorization allows: one PUT of exactly this content under this key. */
    private static final class Grant {
        String authorization;
        String amzDate;
        String contentHash;
        long contentLength;
        String contentType;
    }

    private static final class StoredFile {
        final byte[] content;
        final String contentType;

        StoredFile(byte[] content, String contentType) {
            this.content = content;
            this.contentType = contentType;
        }
    }

    private final Catalog catalog;
    private final byte[] signingKey = new byte[32];
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    /** The update file made for the run, when the setting backend.updateFile names none. */
    private byte[] update;

    Storage(Catalog catalog) {
        this.catalog = catalog;
        new SecureRandom().nextBytes(signingKey);
    }

    MockResponse storageApi(Call call) {
        if (call.is("POST", "v1/ex/storageauth")) {
            // {"s3Auths": [{contentHash, contentLength, contentType, objectKey, appName}]} gives
            // {objectKey: {authorization, uri, cdnuri, host, xamzDate}}.
            JsonObject answer = new JsonObject();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (JsonElement element : call.json().getAsJsonArray("s3Auths")) {
                JsonObject request = element.getAsJsonObject();
                String objectKey = Call.str(request, "objectKey");
                String appName = Call.str(request, "appName");
                Grant grant = new Grant();
                grant.contentHash = Call.str(request, "contentHash");
                grant.contentType = Call.str(request, "contentType");
                grant.contentLength = request.has("contentLength") ? request.get("contentLength").getAsLong() : -1;
                if (objectKey == null || appName == null || grant.contentHash == null || grant.contentLength < 0) {
                    return error(400, "400", "objectKey, appName, contentHash and contentLength are required");
                }
                grant.amzDate = format.format(new Date());
                grant.authorization = "AWS4-HMAC-SHA256 Credential=" + appName + "/" + grant.amzDate.substring(0, 8)
                        + ", Signature=" + sign(objectKey + "\n" + grant.contentHash + "\n" + grant.contentLength
                        + "\n" + grant.amzDate);
                grants.put(objectKey, grant);
                JsonObject data = new JsonObject();
                data.addProperty("authorization", grant.authorization);
                data.addProperty("uri", new HttpUrl.Builder().scheme("https").host(call.host)
                        .addPathSegments("v1/ex/objects").addPathSegment(objectKey).build().toString());
                data.addProperty("cdnuri", HttpUrl.get(Catalog.CDN).newBuilder()
                        .addPathSegment("uploads").addPathSegment(objectKey).build().toString());
                data.addProperty("host", call.host);
                data.addProperty("xamzDate", grant.amzDate);
                answer.add(objectKey, data);
            }
            return json(200, answer);
        }
        if (call.is("PUT", "v1/ex/objects/*")) {
            String objectKey = call.segment(3);
            Grant grant = grants.get(objectKey);
            byte[] content = call.bytes();
            String hash = sha256(content);
            if (grant == null || !grant.authorization.equals(call.header("Authorization"))
                    || !grant.amzDate.equals(call.header("x-amz-date"))) {
                return error(403, "403", "No storage authorization for " + objectKey);
            }
            if (!hash.equalsIgnoreCase(grant.contentHash) || !hash.equalsIgnoreCase(call.header("X-Amz-Content-SHA256"))
                    || content.length != grant.contentLength) {
                return error(400, "400", "The content is not what was authorized for " + objectKey);
            }
            grants.remove(objectKey);
            String type = call.header("Content-Type") != null ? call.header("Content-Type") : grant.contentType;
            files.put(objectKey, new StoredFile(content, type));
            return new MockResponse().setResponseCode(200).setHeader("ETag", "\"" + hash + "\"");
        }
        return notFound(call);
    }

    /**
     * GET https://files.cdn.example/{uploads/<key>|catalog/<id>.png|qrcode/<p_sku_id>.png}; the
     * thumbnail host files-website.cdn.example takes the same paths with "_@_thumb_<size>" before
     * the extension (GlideUtil.getS3CutUrl) and serves the picture at that size. UPDATE_URL serves
     * the file the setting backend.updateFile names, or one made for the run.
     */
    MockResponse cdn(Call call) {
        if (!call.method.equals("GET") || call.segments.size() != 2) {
            return notFound(call);
        }
        String folder = call.segment(0);
        String name = call.segment(1);
        int size = SWATCH_SIZE;
        if (call.host.startsWith("files-website.")) {
            Matcher thumb = THUMBNAIL.matcher(name);
            if (!thumb.find()) {
                return notFound(call);
            }
            size = Math.min(1024, Math.max(1, Integer.parseInt(thumb.group(1))));
            name = name.substring(0, thumb.start()) + thumb.group(2);
        } else if (!call.host.startsWith("files.")) {
            return notFound(call);
        }
        if (folder.equals("uploads") && files.containsKey(name)) {
            StoredFile file = files.get(name);
            return new MockResponse().setHeader("Content-Type", file.contentType == null
                    ? "application/octet-stream" : file.contentType).setBody(new Buffer().write(file.content));
        }
        if (folder.equals("update") && name.equals("vmo.apk")) {
            String path = System.getProperty("backend.updateFile");
            if (path == null && update == null) {
                update = new byte[256 * 1024];
                new SecureRandom().nextBytes(update);
            }
            try {
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(path == null ? update : Files.readAllBytes(Paths.get(path))));
            } catch (IOException e) {
                return error(500, "500", "Cannot read backend.updateFile: " + e);
            }
        }
        String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : null;
        BufferedImage image = null;
        if (folder.equals("catalog") && catalog.colours.containsKey(id)) {
            image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(catalog.colours.get(id)).getRGB();
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
        } else if (folder.equals("qrcode") && catalog.skuByPSku(id) != null) {
            // The code leads to the app's download page, naming the SKU.
            image = qrCode("https://download.example/app?p_sku_id=" + id, size);
        }
        if (image == null) {
            return notFound(call);
        }
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static BufferedImage qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return image;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes("UTF-8")));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(byte[] content) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(content));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
