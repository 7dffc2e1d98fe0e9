/*
 * The set is backed by a WeakHashMap, so a page drops out once nothing else references it;
 * registering the same page twice keeps one entry.
 */
package com.valsavia.anjila.wechat;

import com.just.agentweb.AgentWeb;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The web pages the app has open (held weakly, so a closed page drops out).
 */
public class WebViewRegistry {

    private static final Set<AgentWeb> PAGES = Collections.newSetFromMap(new WeakHashMap<AgentWeb, Boolean>());

    public static void register(AgentWeb agentWeb) {
        PAGES.add(agentWeb);
    }
}
