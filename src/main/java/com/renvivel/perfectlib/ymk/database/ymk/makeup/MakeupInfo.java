/*
 * Holds one makeup catalog entry parsed from a JSON object and exposes it to the download layer
 * through the DownloadItem methods. The JSON constructor copies plain fields with defaults, turns
 * the two date strings into Calendars, collects reference elements from the nested info object,
 * and reads the zipInfo string into a MakeupConverter through ReferenceElementGson.GSON. The
 * source JSON object is kept and written out again by toContentValues together with the caller's
 * two ids. EMPTY is a shared placeholder whose fields are null or zero, and isEmpty recognises it.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import android.content.ContentValues;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class MakeupInfo implements DownloadItem
{
    /**
     * isEmpty compares by identity, so only this exact instance counts as empty; a parsed object
     * whose fields all took their defaults does not.
     */
    public static final MakeupInfo EMPTY = new MakeupInfo();
    private final JSONObject json;
    private final long makeupId;
    private final String type;
    /** makeup version */
    private final String guid;
    private final String name;
    private final String vendor;
    private final String description;
    private final String thumbnailUrl;
    private final String previewImgUrl;
    private final String downloadUrl;
    private final Calendar publishDate;
    private final Calendar expiredDate;
    private final boolean editMode;
    private final boolean liveMode;
    private final int statusCode;
    private final long downloadFileSize;
    private final String inZipUrl;
    /**
     * Filled only in the JSON constructor; it stays empty for EMPTY and when the info object or
     * its reference_elements array is absent.
     */
    private final List<ReferenceElement> referenceElements = new ArrayList<>();
    private final long lastModified;
    private final MakeupConverter zipInfo;

    private MakeupInfo()
    {
        json = null;
        makeupId = 0;
        type = null;
        guid = null;
        name = null;
        vendor = null;
        description = null;
        thumbnailUrl = null;
        previewImgUrl = null;
        downloadUrl = null;
        publishDate = null;
        expiredDate = null;
        editMode = false;
        liveMode = false;
        statusCode = 0;
        downloadFileSize = 0;
        inZipUrl = null;
        lastModified = 0;
        // zipInfo falls back to the shared MakeupConverter.instance rather than null, both here
        // and in the JSON constructor.
        zipInfo = MakeupConverter.instance;
    }

    /**
     * Missing keys take the optXxx defaults: empty strings, false and 0, except statusCode, which
     * becomes -1. Throws ParseException when a date string is neither "0" nor in yyyy/MM/dd form,
     * and then no object is built.
     */
    public MakeupInfo(JSONObject json) throws ParseException, JSONException
    {
        this.json = json;

        makeupId = json.optLong("mkId");
        type = json.optString("type");
        guid = json.optString("guid");
        name = json.optString("name");
        vendor = json.optString("vendor");
        description = json.optString("description");
        thumbnailUrl = json.optString("thumbnailURL");
        previewImgUrl = json.optString("previewImgURL");
        downloadUrl = json.optString("downloadURL");
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        publishDate = Calendar.getInstance();
        String publishDateString = "0";
        publishDateString = json.optString("publishDate", publishDateString);
        // A missing key or the value "0" maps to the epoch (new Date(0)); any other text must
        // parse as yyyy/MM/dd. expiredDate below follows the same rule.
        final Date publishDateData = "0".equals(publishDateString) ? new Date(0) : sdf.parse(publishDateString);
        publishDate.setTime(publishDateData);
        expiredDate = Calendar.getInstance();
        String expiredDateString = "0";
        expiredDateString = json.optString("expiredDate", expiredDateString);
        final Date expiredData = "0".equals(expiredDateString) ? new Date(0) : sdf.parse(expiredDateString);
        expiredDate.setTime(expiredData);
        editMode = json.optBoolean("editMode");
        liveMode = json.optBoolean("liveMode");
        statusCode = json.optInt("statusCode", -1);
        downloadFileSize = json.optLong("downloadFileSize", 0);
        inZipUrl = json.optString("inZipURL", "");
        final JSONObject info = json.optJSONObject("info");
        if (info != null)
        {
            final JSONArray elements = info.optJSONArray("reference_elements");
            // A missing array gives a count of zero, so the loop is skipped instead of failing.
            final int elementCount = elements != null ? elements.length() : 0;
            for (int ii = 0; ii < elementCount; ii++)
            {
                // Each array entry must be an object; the cast throws for any other value.
                final JSONObject element = (JSONObject) elements.get(ii);
                referenceElements.add(new ReferenceElement(element));
            }
        }
        // Longs.tryParse returns null for text that is not a base-10 long, so "1500" gives 1500
        // while an empty or non-numeric value gives 0.
        final Long timestamp = com.google.common.primitives.Longs.tryParse(json.optString("lastModified", ""));
        this.lastModified = timestamp != null ? timestamp : 0;
        final String zipInfoStr = json.optString("zipInfo", "");
        // Gson returns null for an empty string, which is what a missing zipInfo key yields, and
        // the next line then uses MakeupConverter.instance.
        final MakeupConverter zipInfo1 = ReferenceElementGson.GSON.fromJson(zipInfoStr, MakeupConverter.class);
        this.zipInfo = zipInfo1 == null ? MakeupConverter.instance : zipInfo1;
    }

    @Override
    public long getId()
    {
        return makeupId;
    }

    public long getMakeupId()
    {
        return makeupId;
    }

    public String getType()
    {
        return type;
    }

    /**
     * The guid is reported as the version to the download layer.
     */
    @Override
    public String getVersion()
    {
        return guid;
    }

    public String getGuid()
    {
        return guid;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public String getPreviewImgUrl()
    {
        return previewImgUrl;
    }

    /**
     * Returns the stored Calendar itself, so changes a caller makes are seen by every later reader
     * of this object.
     */
    public Calendar getPublishDate()
    {
        return publishDate;
    }

    public Calendar getExpiredDate()
    {
        return expiredDate;
    }

    @Override
    public String getUrl()
    {
        return downloadUrl;
    }

    @Override
    public String getFolderName()
    {
        return "makeup";
    }

    public JSONObject getJson()
    {
        return json;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public long getDownloadFileSize()
    {
        return downloadFileSize;
    }

    public String getInZipUrl()
    {
        return inZipUrl;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<ReferenceElement> getReferenceElements()
    {
        return referenceElements;
    }

    public long getLastModified()
    {
        return lastModified;
    }

    public MakeupConverter getZipInfo()
    {
        return zipInfo;
    }

    /**
     * Maps this entry to a row: ymkId goes to MIid, versionId to Cid, the full JSON to JsonString
     * and guid to Ext_1, and Ext_2 is always the text "false".
     */
    public ContentValues toContentValues(final long ymkId, final long versionId)
    {
        ContentValues cv = new ContentValues();

        cv.put("MIid", ymkId);

        cv.put("Cid", versionId);

        cv.put("JsonString", json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) json) : json.toString());
        cv.put("Ext_1", guid);
        cv.put("Ext_2", String.valueOf(false));

        return cv;
    }

    /**
     * True for null or the EMPTY instance only.
     */
    public static boolean isEmpty(MakeupInfo makeupInfo)
    {
        return (makeupInfo == null) || (makeupInfo == EMPTY);
    }

    /**
     * Guid and size of one entry from info.reference_elements; missing keys give "" and 0.
     */
    public static class ReferenceElement
    {
        public final String guid;
        public final long size;

        ReferenceElement(JSONObject json)
        {
            this.guid = json.optString("guid");
            this.size = json.optLong("size");
        }

        public String getGuid()
        {
            return guid;
        }

        public long getSize()
        {
            return size;
        }

    }


}
