/*
 * Turns a deserialized set of per-language name lists into one JSON object keyed by language code.
 * Gson fills the public list fields, then toJsonObject walks every TemplateConsts.LanguageCode,
 * takes the first entry of the matching list, and adds it under the code's name; toJson wraps that
 * object as a string. Each language is handled on its own, so a failure on one code is logged and
 * the loop moves on to the next.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one list of strings per language field; only the first element of each list is ever read.
 */
@NBSInstrumented
@Gsonlizable
public class MultiLangText {
    /**
     * Each list starts as an empty immutable list, so a language missing from the parsed data
     * yields no key rather than an entry.
     */
    public final List<String> def = Collections.emptyList();
    public final List<String> enu = Collections.emptyList();
    public final List<String> cht = Collections.emptyList();
    public final List<String> chs = Collections.emptyList();
    public final List<String> jpn = Collections.emptyList();
    public final List<String> kor = Collections.emptyList();
    public final List<String> deu = Collections.emptyList();
    public final List<String> esp = Collections.emptyList();
    public final List<String> fra = Collections.emptyList();
    public final List<String> ita = Collections.emptyList();
    public final List<String> plk = Collections.emptyList();
    public final List<String> ptb = Collections.emptyList();
    public final List<String> ptg = Collections.emptyList();
    public final List<String> prt = Collections.emptyList();
    public final List<String> rus = Collections.emptyList();
    public final List<String> nld = Collections.emptyList();
    public final List<String> idn = Collections.emptyList();
    public final List<String> mys = Collections.emptyList();
    public final List<String> tha = Collections.emptyList();
    public final List<String> tur = Collections.emptyList();
    public final List<String> fas = Collections.emptyList();

    /**
     * Private, so instances come only from deserialization.
     */
    private MultiLangText() {
    }

    /**
     * Builds the JSON object through toJsonObject and returns its text via the instrumentation
     * toString wrapper.
     */
    public String toJson() {
        final JSONObject lookNameJson = toJsonObject(this);
        return !(lookNameJson instanceof JSONObject) ? lookNameJson.toString()
                : NBSJSONObjectInstrumentation.toString(lookNameJson);
    }

    /**
     * For example, if enu holds ["  Rose Glow ", "Other"] and every other list is empty, the
     * result gains "enu": "Rose Glow"; "Other" is ignored and no other language key is added by
     * this loop.
     */
    public static JSONObject toJsonObject(MultiLangText mlt) {
        // iterate all langues and pull the names if exists

        //noinspection UnnecessaryLocalVariable
        final TemplateConsts.LanguageCode v[] = TemplateConsts.LanguageCode.values();
        // Names are added into the object returned by the legacy panel provider, not into a fresh
        // JSONObject, so whatever that object already holds stays in the result.
        final JSONObject _lookNameJson = new PanelDataCenter.LegacyPanelProvider().getJson();
        //noinspection ConstantConditions
        final JSONObject lookNameJson = _lookNameJson;
        // Iterates the enum's declared order; a later put for the same key would overwrite an
        // earlier one, but each code name is unique, so each key is written at most once here.
        for (TemplateConsts.LanguageCode c : v) {
            // The try is inside the loop so an exception for one language skips just that key and
            // the others still get written.
            try {
                String lookName = "";

                // Picks the list whose field name matches the code; an empty list leaves lookName
                // as the empty string.
                switch (c) {
                    // Any code without a case of its own falls back to the def list, so several
                    // codes can end up carrying the same name.
                    default:
                        if (!CollectionUtils.isEmpty(mlt.def)) {
                            lookName = mlt.def.get(0).trim();
                        }
                        break;
                    case enu:
                        if (!CollectionUtils.isEmpty(mlt.enu)) {
                            lookName = mlt.enu.get(0).trim();
                        }
                        break;
                    case cht:
                        if (!CollectionUtils.isEmpty(mlt.cht)) {
                            lookName = mlt.cht.get(0).trim();
                        }
                        break;
                    case chs:
                        if (!CollectionUtils.isEmpty(mlt.chs)) {
                            lookName = mlt.chs.get(0).trim();
                        }
                        break;
                    case jpn:
                        if (!CollectionUtils.isEmpty(mlt.jpn)) {
                            lookName = mlt.jpn.get(0).trim();
                        }
                        break;
                    case kor:
                        if (!CollectionUtils.isEmpty(mlt.kor)) {
                            lookName = mlt.kor.get(0).trim();
                        }
                        break;
                    case deu:
                        if (!CollectionUtils.isEmpty(mlt.deu)) {
                            lookName = mlt.deu.get(0).trim();
                        }
                        break;
                    case esp:
                        if (!CollectionUtils.isEmpty(mlt.esp)) {
                            lookName = mlt.esp.get(0).trim();
                        }
                        break;
                    case fra:
                        if (!CollectionUtils.isEmpty(mlt.fra)) {
                            lookName = mlt.fra.get(0).trim();
                        }
                        break;
                    case ita:
                        if (!CollectionUtils.isEmpty(mlt.ita)) {
                            lookName = mlt.ita.get(0).trim();
                        }
                        break;
                    case plk:
                        if (!CollectionUtils.isEmpty(mlt.plk)) {
                            lookName = mlt.plk.get(0).trim();
                        }
                        break;
                    case ptb:
                        if (!CollectionUtils.isEmpty(mlt.ptb)) {
                            lookName = mlt.ptb.get(0).trim();
                        }
                        break;
                    case ptg:
                        if (!CollectionUtils.isEmpty(mlt.ptg)) {
                            lookName = mlt.ptg.get(0).trim();
                        }
                        break;
                    case prt:
                        if (!CollectionUtils.isEmpty(mlt.prt)) {
                            lookName = mlt.prt.get(0).trim();
                        }
                        break;
                    case rus:
                        if (!CollectionUtils.isEmpty(mlt.rus)) {
                            lookName = mlt.rus.get(0).trim();
                        }
                        break;
                    case nld:
                        if (!CollectionUtils.isEmpty(mlt.nld)) {
                            lookName = mlt.nld.get(0).trim();
                        }
                        break;
                    case idn:
                        if (!CollectionUtils.isEmpty(mlt.idn)) {
                            lookName = mlt.idn.get(0).trim();
                        }
                        break;
                    case mys:
                        if (!CollectionUtils.isEmpty(mlt.mys)) {
                            lookName = mlt.mys.get(0).trim();
                        }
                        break;
                    case tha:
                        if (!CollectionUtils.isEmpty(mlt.tha)) {
                            lookName = mlt.tha.get(0).trim();
                        }
                        break;
                    case tur:
                        if (!CollectionUtils.isEmpty(mlt.tur)) {
                            lookName = mlt.tur.get(0).trim();
                        }
                        break;
                    case fas:
                        if (!CollectionUtils.isEmpty(mlt.fas)) {
                            lookName = mlt.fas.get(0).trim();
                        }
                        break;
                }

                // A first entry that is blank or only whitespace trims to empty and is left out,
                // so the JSON only ever has non-empty names.
                if (!TextUtils.isEmpty(lookName)) {
                    lookNameJson.put(c.name(), lookName);
                }
            } catch (Throwable e) {
                // A null first entry fails at trim() and lands here; the key for that code is
                // simply absent from the result.
                Logger.d("IDC-MultiLangText", "[extractLookNameToJSON] error occur on assign a name to JSON from a field: " +
                        c.name() + ", exception: " + e.getMessage(), e);
            }
        }

        // Returns the same object that was fetched above, now with the found names put in it.
        return lookNameJson;
    }
}
