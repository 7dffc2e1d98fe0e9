/*
 * Loads the vendor table once, on the first getInstance call, into a map keyed by an upper-case
 * six-digit hex prefix. lookup reduces a MAC address to the same form and reads the map. The
 * synchronized getInstance makes sure the file is loaded only once.
 */
package com.valsavia.anjila.wechat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maker of a network device from the first three bytes of its MAC address (the OUI), looked up
 * in the table assets/oui.txt ("AABBCC", a tab, the vendor; one per line).
 */
public class OuiDatabase {

    private static OuiDatabase instance;

    private final Map<String, String> vendors = new HashMap<>();

    private OuiDatabase() {
        // The whole file is read on the calling thread; an error stops the reading but keeps the
        // entries loaded so far, and lookups return "" for anything not loaded.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppContextHolder.getContext().getAssets().open("oui.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                // Lines without a tab, or starting with one, are skipped, and a repeated prefix
                // keeps the vendor on the later line.
                if (tab > 0) {
                    vendors.put(line.substring(0, tab).toUpperCase(Locale.US), line.substring(tab + 1).trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized OuiDatabase getInstance() {
        if (instance == null) {
            instance = new OuiDatabase();
        }
        return instance;
    }

    /** The vendor for a MAC such as "3c:5a:b4:01:02:03", or "" when unknown. */
    public String lookup(String mac) {
        if (mac == null) {
            return "";
        }
        // Separators are dropped, e.g. "3c:5a:b4:01:02:03" becomes "3C5AB4010203" and the key is
        // "3C5AB4".
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        if (hex.length() < 6) {
            return "";
        }
        String vendor = vendors.get(hex.substring(0, 6));
        return vendor == null ? "" : vendor;
    }
}
