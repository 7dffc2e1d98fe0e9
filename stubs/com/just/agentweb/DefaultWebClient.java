// Stand-in for AgentWeb's default client: only the "open other page" choices its callers name.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
