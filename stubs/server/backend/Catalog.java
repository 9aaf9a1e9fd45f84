// Part of the backend stand-in (see BackendServer): products, SKUs, looks, articles and banners from
// catalog.json, with what users do to them: upvotes, reads and shares of articles, look shares,
// wish lists (the article, product and dashboard services, and the wish-list host api.vendor.example).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;
import static backend.BackendServer.notFound;
import static backend.BackendServer.ok;
import static backend.BackendServer.unauthorized;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

final class Catalog {

    static final String CDN = "https://files.cdn.example/";

    private final Accounts accounts;
    private final List<JsonObject> products = new ArrayList<>();
    /** SKUs by sku_id and by p_sku_id; each SKU object carries its product's id as "product". */
    private final Map<String, JsonObject> skus = new LinkedHashMap<>();
    private final Map<String, JsonObject> skusByPSku = new HashMap<>();
    private final Map<String, JsonObject> productsById = new HashMap<>();
    private final Map<String, JsonObject> looks = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    /** The colour of each item that has a picture, by its id: the swatch the CDN paints. */
    final Map<String, String> colours = new HashMap<>();

    private final Map<String, Set<String>> upvoters = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, JsonObject> lookShares = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();

    Catalog(Accounts accounts, File file) throws IOException {
        this.accounts = accounts;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            String productId = product.get("id").getAsString();
            products.add(product);
            productsById.put(productId, product);
            for (JsonElement skuElement : product.getAsJsonArray("sku")) {
                JsonObject sku = skuElement.getAsJsonObject();
                sku.addProperty("product", productId);
                skus.put(sku.get("sku_id").getAsString(), sku);
                skusByPSku.put(sku.get("p_sku_id").getAsString(), sku);
                colours.put(sku.get("sku_id").getAsString(), firstColour(sku));
            }
            colours.put(productId, firstColour(product.getAsJsonArray("sku").get(0).getAsJsonObject()));
        }
        for (String kind : new String[]{"looks", "articles"}) {
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject item = element.getAsJsonObject();
                (kind.equals("looks") ? looks : articles).put(item.get("id").getAsString(), item);
                colours.put(item.get("id").getAsString(), item.get("color").getAsString());
            }
        }
        for (JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            banners.add(banner);
            colours.put(banner.get("id").getAsString(), banner.get("color").getAsString());
        }
        accounts.surveyUrl = data.get("survey").getAsString();
    }

    static String image(String id) {
        return CDN + "catalog/" + id + ".png";
    }

    private static String firstColour(JsonObject sku) {
        return sku.getAsJsonArray("colors").get(0).getAsString();
    }

    JsonObject skuByPSku(String pSkuId) {
        return pSkuId == null ? null : skusByPSku.get(pSkuId);
    }

    // ---- product service (vmoBaseUrl)

    MockResponse product(Call call) {
        if (call.is("GET", "v1/products")) {
            JsonArray list = new JsonArray();
            products.forEach(product -> list.add(productJson(product)));
            return ok(list);
        } else if (call.is("GET", "v1/products/recommend")) {
            JsonArray list = new JsonArray();
            for (JsonObject sku : skus.values()) {
                JsonObject product = productsById.get(sku.get("product").getAsString());
                if (product.get("recommend").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.add("sku_id", sku.get("sku_id"));
                    item.add("p_sku_id", sku.get("p_sku_id"));
                    item.add("p_product_id", product.get("p_id"));
                    item.addProperty("name", skuName(sku));
                    item.addProperty("image_thumbnail", image(sku.get("sku_id").getAsString()));
                    item.add("category", product.get("category"));
                    list.add(item);
                }
            }
            return ok(list);
        } else if (call.is("GET", "v2/looks")) {
            JsonArray list = new JsonArray();
            Set<String> categories = new LinkedHashSet<>();
            for (JsonObject look : looks.values()) {
                list.add(lookJson(look));
                look.getAsJsonArray("categories").forEach(category -> categories.add(category.getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("looks", list);
            data.add("categories", strings(categories));
            return ok(data);
        } else if (call.is("GET", "v1/products/sku/*")) {
            return skuDetail(call.segment(3));
        } else if (call.is("GET", "v1/products/sku")) {
            // Incremental sync: the SKUs changed after last_updatetime; the header is the next cursor.
            long since = parseLong(call.query("last_updatetime"));
            long latest = since;
            JsonArray list = new JsonArray();
            for (JsonObject sku : skus.values()) {
                long updated = sku.get("updated").getAsLong();
                if (updated > since) {
                    list.add(productInfo(sku));
                    latest = Math.max(latest, updated);
                }
            }
            return ok(list).setHeader("last_updatetime", latest);
        } else if (call.is("POST", "v1/products/sku/brief")) {
            JsonArray list = new JsonArray();
            JsonArray wanted = call.json().getAsJsonArray("p_sku_ids");
            for (JsonElement pSkuId : wanted == null ? new JsonArray() : wanted) {
                JsonObject sku = skuByPSku(pSkuId.isJsonNull() ? null : pSkuId.getAsString());
                if (sku != null) {
                    JsonObject item = productInfo(sku);
                    item.remove("id");
                    item.add("sku_id", sku.get("sku_id"));
                    item.add("p_sku_id", sku.get("p_sku_id"));
                    // Only SKUs the shop sells link to their detail page and the wish list.
                    item.add("isShowLink", sku.get("purchasable"));
                    list.add(item);
                }
            }
            return ok(list);
        } else if (call.is("GET", "v1/vmo/qrcode")) {
            JsonObject sku = skuByPSku(call.query("p_sku_id"));
            if (sku == null) {
                return error(404, "404", "No SKU " + call.query("p_sku_id"));
            }
            return ok(new JsonPrimitive(CDN + "qrcode/" + sku.get("p_sku_id").getAsString() + ".png"));
        } else if (call.is("POST", "v1/looks/shares")) {
            return createLookShare(call);
        } else if (call.is("GET", "v1/looks/shares")) {
            Accounts.User user = accounts.userFor(call.header("Authorization"));
            if (user == null) {
                return unauthorized();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject share : lookShares.values()) {
                if (share.get("userId").getAsString().equals(user.userId)) {
                    mine.add(0, share);
                }
            }
            int limit = Math.max(1, parseInt(call.query("limit"), 10));
            int from = (Math.max(1, parseInt(call.query("pageNum"), 1)) - 1) * limit;
            JsonArray page = new JsonArray();
            for (JsonObject share : mine.subList(Math.min(from, mine.size()), Math.min(from + limit, mine.size()))) {
                JsonObject item = new JsonObject();
                item.add("id", share.get("id"));
                item.add("look_share_image", share.getAsJsonArray("look_share_images").get(0));
                item.add("createdTime", share.get("createdTime"));
                JsonArray names = new JsonArray();
                share.getAsJsonArray("sku").forEach(sku -> names.add(sku.getAsJsonObject().get("name")));
                item.add("sku_names", names);
                page.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("lookShares", page);
            return ok(data);
        } else if (call.is("GET", "v1/looks/shares/*")) {
            JsonObject share = lookShares.get(call.segment(3));
            if (share == null) {
                return error(404, "404", "No look share " + call.segment(3));
            }
            JsonObject data = new JsonObject();
            data.add("contactId", new JsonPrimitive(share.get("contactId").getAsString()));
            data.add("sku", share.get("sku"));
            data.add("look_share_images", share.get("look_share_images"));
            return ok(data);
        }
        return notFound(call);
    }

    private MockResponse createLookShare(Call call) {
        Accounts.User user = accounts.userFor(call.header("Authorization"));
        if (user == null) {
            return unauthorized();
        }
        JsonObject body = call.json();
        JsonArray images = body.has("look_share_images") && body.get("look_share_images").isJsonArray()
                ? body.getAsJsonArray("look_share_images") : new JsonArray();
        if (images.size() == 0) {
            return error(400, "400", "look_share_images is empty");
        }
        JsonArray skuList = new JsonArray();
        if (body.has("sku") && body.get("sku").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("sku")) {
                JsonObject sku = skuByPSku(Call.str(element.getAsJsonObject(), "p_sku_id"));
                if (sku != null) {
                    JsonObject item = new JsonObject();
                    item.add("p_sku_id", sku.get("p_sku_id"));
                    item.add("sku_id", sku.get("sku_id"));
                    item.addProperty("name", skuName(sku));
                    item.addProperty("image_thumbnail", image(sku.get("sku_id").getAsString()));
                    item.add("p_product_id", productsById.get(sku.get("product").getAsString()).get("p_id"));
                    skuList.add(item);
                }
            }
        }
        JsonObject share = new JsonObject();
        share.addProperty("id", "LS" + (lookShares.size() + 1));
        share.addProperty("userId", user.userId);
        share.addProperty("contactId", user.contactId);
        share.add("sku", skuList);
        share.add("look_share_images", images);
        share.addProperty("createdTime", System.currentTimeMillis());
        lookShares.put(share.get("id").getAsString(), share);
        JsonObject data = new JsonObject();
        data.add("id", share.get("id"));
        return ok(data);
    }

    private MockResponse skuDetail(String skuId) {
        JsonObject current = skus.get(skuId);
        if (current == null) {
            return error(404, "404", "No SKU " + skuId);
        }
        JsonObject product = productsById.get(current.get("product").getAsString());
        JsonArray details = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("sku")) {
            JsonObject sku = element.getAsJsonObject();
            String id = sku.get("sku_id").getAsString();
            JsonObject detail = new JsonObject();
            detail.addProperty("id", id);
            detail.add("p_sku_id", sku.get("p_sku_id"));
            detail.addProperty("name", skuName(sku));
            for (String field : new String[]{"shade_name", "price", "price_unit", "capacity"}) {
                detail.add(field, sku.get(field));
            }
            detail.addProperty("smudge_image", image(id));
            detail.addProperty("rgb_code", firstColour(sku));
            detail.add("rgb_codes", sku.get("colors"));
            for (String field : new String[]{"description", "overview", "application_tips", "how_it_works", "key_ingredients"}) {
                detail.add(field, product.get(field));
            }
            detail.add("images", strings(List.of(image(id), image(product.get("id").getAsString()))));
            detail.add("description_images", new JsonArray());
            details.add(detail);
        }
        JsonObject pProduct = new JsonObject();
        for (String field : new String[]{"id", "p_id", "name", "fullName", "category"}) {
            pProduct.add(field, product.get(field));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_sku_id", skuId);
        data.add("sku", details);
        data.add("p_product", pProduct);
        return ok(data);
    }

    /** A Product as the makeup screens read it, with its SKUs. */
    JsonObject productJson(JsonObject product) {
        JsonObject json = new JsonObject();
        String id = product.get("id").getAsString();
        for (String field : new String[]{"id", "p_id", "category", "name", "fullName", "isOwnerAPP"}) {
            json.add(field, product.get(field));
        }
        json.addProperty("image", image(id));
        json.addProperty("image_thumbnail", image(id));
        JsonArray skuList = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("sku")) {
            JsonObject sku = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("p_sku_id", sku.get("p_sku_id"));
            item.add("p_id", product.get("p_id"));
            item.addProperty("name", skuName(sku));
            for (String field : new String[]{"shade_name", "is_hot", "colors", "inner_color", "outer_color"}) {
                if (sku.has(field)) {
                    item.add(field, sku.get(field));
                }
            }
            item.add("ids", strings(List.of(sku.get("sku_id").getAsString())));
            item.add("patterns", new JsonArray());
            skuList.add(item);
        }
        json.add("sku", skuList);
        return json;
    }

    JsonObject lookJson(JsonObject look) {
        JsonObject json = new JsonObject();
        for (String field : new String[]{"id", "name", "articleId", "types", "categories", "isOwnerAPP"}) {
            json.add(field, look.get(field));
        }
        json.addProperty("image", image(look.get("id").getAsString()));
        List<String> order = new ArrayList<>();
        look.getAsJsonArray("categories").forEach(category -> order.add(category.getAsString()));
        json.addProperty("categoriesOrder", String.join(",", order));
        return json;
    }

    /** The fields of a wish-list product (ProductInfo): id is the sku_id. */
    private JsonObject productInfo(JsonObject sku) {
        JsonObject item = new JsonObject();
        item.add("id", sku.get("sku_id"));
        item.addProperty("name", skuName(sku));
        item.add("price", sku.get("price"));
        item.add("price_unit", sku.get("price_unit"));
        item.addProperty("image_thumbnail", image(sku.get("sku_id").getAsString()));
        return item;
    }

    private String skuName(JsonObject sku) {
        return productsById.get(sku.get("product").getAsString()).get("name").getAsString()
                + " " + sku.get("shade_name").getAsString();
    }

    // ---- article service (apiBaseUrl)

    MockResponse article(Call call) {
        if (call.is("GET", "v1/trending") || call.is("GET", "v1/trending/oauth")) {
            Accounts.User user = null;
            if (call.segments.size() == 3) {
                user = accounts.userFor(call.header("Authorization"));
                if (user == null) {
                    return unauthorized();
                }
            }
            List<JsonObject> newest = new ArrayList<>(articles.values());
            newest.sort((a, b) -> Long.compare(b.get("publishedDate").getAsLong(), a.get("publishedDate").getAsLong()));
            int limit = Math.max(1, parseInt(call.query("limit"), 10));
            int page = Math.max(1, parseInt(call.query("pageNum"), 1));
            JsonArray list = new JsonArray();
            for (JsonObject article : newest.subList(Math.min((page - 1) * limit, newest.size()),
                    Math.min(page * limit, newest.size()))) {
                list.add(trendingModel(article, user));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", page);
            data.addProperty("limit", limit);
            data.addProperty("total", newest.size());
            data.add("list", list);
            return ok(data);
        } else if (call.is("GET", "v1/articles")) {
            JsonArray list = new JsonArray();
            String ids = call.query("ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject article = articles.get(id.trim());
                if (article != null) {
                    list.add(detail(article));
                }
            }
            return ok(list);
        } else if (call.is("GET", "v1/articles/recommend")) {
            // The other articles, newest first.
            List<JsonObject> others = new ArrayList<>(articles.values());
            others.remove(articles.get(call.query("id")));
            others.sort(Comparator.comparing((JsonObject other) -> -other.get("publishedDate").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject other : others) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "title", "description"}) {
                    item.add(field, other.get(field));
                }
                item.addProperty("coverUrl", image(other.get("id").getAsString()));
                list.add(item);
            }
            return ok(list);
        }
        JsonObject article = call.segments.size() == 4 && call.segment(1).equals("articles")
                ? articles.get(call.segment(2)) : null;
        if (article == null) {
            return call.segments.size() == 4 ? error(404, "404", "No article " + call.segment(2)) : notFound(call);
        }
        String id = call.segment(2);
        if (call.is("PUT", "v1/articles/*/read")) {
            reads.merge(id, 1, Integer::sum);
            JsonArray list = new JsonArray();
            list.add(trendingModel(article, accounts.userFor(call.header("Authorization"))));
            return ok(list);
        } else if (call.is("PUT", "v1/articles/*/share")) {
            shares.merge(id, 1, Integer::sum);
            return ok(new JsonPrimitive(shareCount(article)));
        }
        Accounts.User user = accounts.userFor(call.header("Authorization"));
        if (user == null) {
            return unauthorized();
        }
        Set<String> voters = upvoters.computeIfAbsent(id, key -> new HashSet<>());
        if (call.is("GET", "v1/articles/*/isupvote")) {
            return ok(new JsonPrimitive(voters.contains(user.userId)));
        } else if (call.is("PUT", "v1/articles/*/upvote")) {
            voters.add(user.userId);
            return ok(new JsonPrimitive(upvoteCount(article)));
        } else if (call.is("DELETE", "v1/articles/*/upvote")) {
            voters.remove(user.userId);
            return ok(new JsonPrimitive(upvoteCount(article)));
        }
        return notFound(call);
    }

    private int upvoteCount(JsonObject article) {
        String id = article.get("id").getAsString();
        return article.get("initialLike").getAsInt() + upvoters.getOrDefault(id, new HashSet<>()).size();
    }

    private int shareCount(JsonObject article) {
        return article.get("initialShare").getAsInt() + shares.getOrDefault(article.get("id").getAsString(), 0);
    }

    /** The fields a list item (TrendingModel) and a detail (TrendingDetail) share. */
    private JsonObject trendingModel(JsonObject article, Accounts.User user) {
        String id = article.get("id").getAsString();
        JsonObject json = new JsonObject();
        for (String field : new String[]{"id", "title", "description", "lookId", "pSkuId"}) {
            if (article.has(field)) {
                json.add(field, article.get(field));
            }
        }
        json.addProperty("upvoteCount", upvoteCount(article));
        json.addProperty("shareCount", shareCount(article));
        json.addProperty("upvote", user != null && upvoters.getOrDefault(id, new HashSet<>()).contains(user.userId));
        json.addProperty("shareImgUrl", image(id));
        json.addProperty("shareTargetUrl", "https://app.example/share?articleId=" + id);
        json.add("shareText", article.get("title"));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("envelopeUrl", image(id));
        if (article.has("video")) {
            // A video article: its file (length in seconds, size in bytes) plays over the cover.
            JsonObject video = article.getAsJsonObject("video");
            envelope.add("videoUrl", video.get("url"));
            envelope.add("duration", video.get("duration"));
            envelope.add("size", video.get("size"));
        }
        json.add("envelope", envelope);
        if (article.has("lookId")) {
            json.add("look", lookJson(looks.get(article.get("lookId").getAsString())));
        } else if (article.has("pSkuId")) {
            JsonObject sku = skuByPSku(article.get("pSkuId").getAsString());
            json.add("product", productJson(productsById.get(sku.get("product").getAsString())));
        }
        return json;
    }

    private JsonObject detail(JsonObject article) {
        String id = article.get("id").getAsString();
        JsonObject json = trendingModel(article, null);
        json.remove("upvote");
        for (String field : new String[]{"htmlContent", "publishedDate", "initialLike", "initialShare"}) {
            json.add(field, article.get(field));
        }
        json.add("articleTime", article.get("publishedDate"));
        json.add("createdDate", article.get("publishedDate"));
        json.addProperty("readCount", reads.getOrDefault(id, 0));
        json.addProperty("isPublish", true);
        json.addProperty("envelopeUrl", image(id));
        JsonObject resource = new JsonObject();
        resource.addProperty("type", "IMAGE");
        resource.addProperty("uri", image(id));
        resource.addProperty("coverUrl", image(id));
        resource.addProperty("width", Storage.SWATCH_SIZE);
        resource.addProperty("height", Storage.SWATCH_SIZE);
        // The body's text as a TEXT resource, after the picture: the app waits for a text's page
        // to load before it goes on past it.
        JsonObject text = new JsonObject();
        text.addProperty("type", "TEXT");
        text.add("text", article.get("htmlContent"));
        JsonArray resources = new JsonArray();
        resources.add(resource);
        resources.add(text);
        json.add("resources", resources);
        return json;
    }

    // ---- banners (the dashboard service's GET v1/ads)

    /** The banners of one position (LOADINGPAGE, HOMEPAGE or PRODUCT), in the catalogue's order. */
    MockResponse ads(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject banner : banners) {
            if (banner.get("position").getAsString().equals(call.query("position"))) {
                JsonObject ad = new JsonObject();
                for (String field : new String[]{"id", "position", "jumpType", "target"}) {
                    ad.add(field, banner.get(field));
                }
                ad.addProperty("imageUrl", image(banner.get("id").getAsString()));
                list.add(ad);
            }
        }
        return ok(list);
    }

    // ---- wish list and purchasability (api.vendor.example/integrationservices/)

    MockResponse wishList(Call call) {
        if (call.is("PUT", "integrationservices/catalogs/oo_rc/products/purchasability")) {
            JsonArray list = new JsonArray();
            JsonArray wanted = call.json().getAsJsonArray("skus");
            for (JsonElement skuId : wanted == null ? new JsonArray() : wanted) {
                JsonObject sku = skuId.isJsonNull() ? null : skus.get(skuId.getAsString());
                JsonObject item = new JsonObject();
                item.add("sku", skuId);
                item.addProperty("purchasability", sku != null && sku.get("purchasable").getAsBoolean());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("purchasabilities", list);
            return json(200, data);
        }
        if (!call.is("GET", "integrationservices/my-carts/vmo") && !call.is("PUT", "integrationservices/my-carts/vmo")) {
            return notFound(call);
        }
        // The token comes as the access_token parameter (TokenAuthenticator renews only that one
        // for this host), else as the Authorization header.
        String token = call.query("access_token") != null ? call.query("access_token") : call.header("Authorization");
        Accounts.User user = accounts.userFor(token);
        if (user == null) {
            return unauthorized();
        }
        Map<String, Integer> cart = carts.computeIfAbsent(user.userId, key -> new LinkedHashMap<>());
        if (call.method.equals("PUT")) {
            // The app sends the whole list each time: it replaces the cart.
            Map<String, Integer> items = new LinkedHashMap<>();
            JsonArray sent = call.json().getAsJsonArray("items");
            for (JsonElement element : sent == null ? new JsonArray() : sent) {
                String skuId = Call.str(element.getAsJsonObject(), "sku");
                if (skuId == null || !skus.containsKey(skuId)) {
                    return error(400, "400", "No SKU " + skuId);
                }
                int quantity = element.getAsJsonObject().has("quantity") ? element.getAsJsonObject().get("quantity").getAsInt() : 1;
                items.put(skuId, Math.min(99, Math.max(1, quantity)));
            }
            cart.clear();
            cart.putAll(items);
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> entry : cart.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sku", entry.getKey());
            item.addProperty("quantity", entry.getValue());
            items.add(item);
        }
        JsonObject cartJson = new JsonObject();
        cartJson.add("items", items);
        JsonObject data = new JsonObject();
        data.add("cart", cartJson);
        return json(200, data);
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static int parseInt(String text, int otherwise) {
        Integer value = Call.integer(text);
        return value == null ? otherwise : value;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
