/*
 * Fragment that shows a web page inside an AgentWeb view. onCreateView inflates the layout, lets a
 * non-empty "url" argument replace the default address, and then calls initWeb. initWeb builds
 * AgentWeb into the flwv container with this fragment's clients, starts loading, and registers the
 * instance with WebViewRegistry. The pause, resume and view-destroy overrides forward to
 * AgentWeb's lifecycle and skip it while agentWeb is still null.
 */
package com.valsavia.anjila.wechat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.OpenMtaSDK.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.nil.sdk.utils.Spu;

public class WebFragment extends BaseFragment {
    protected static final String TAG="\u7c30\u8bc2\u4ea4\u8e65\u8f3e\u837b\u832d\u6782\u601c";
    protected String url= UrlConstants.DEFAULT_URL;
    protected AgentWeb agentWeb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view=inflater.inflate(R.layout.xmta_online_web_ui,container,false);
        // A missing bundle, a missing key or an empty string keeps UrlConstants.DEFAULT_URL.
        if(getArguments()!=null){
            String u=getArguments().getString("url");
            if(!StringUtils.isEmpty(u)){
                this.url=u;
            }
        }
        initWeb(view);
        return view;
    }

    /**
     * Field initializers run during construction, before onCreateView, so both clients already
     * exist when initWeb passes them to the builder.
     */
    protected WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    };
    protected  WebChromeClient webChromeClient=new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress, from 0 to 100, is logged only when logging is enabled for TAG.
            if(Spu.isLogEnabled(TAG)) {
                LogUtils.d(TAG, newProgress + ">>>");
            }
        }
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };

    protected void initWeb(View view) {
        FrameLayout flwv= view.findViewById(R.id.flwv);
        // The chain hides the progress indicator, asks before opening other apps' pages,
        // intercepts unknown URL schemes, and starts loading url at once via go.
        agentWeb=AgentWeb.with(getActivity())
                .setAgentWebParent(flwv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(this.webChromeClient)
                .setWebViewClient(this.webViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(this.url);
        // Each created view registers here, and nothing in this class unregisters it.
        WebViewRegistry.register(agentWeb);
    }

    @Override
    public void onPause() {
        if(agentWeb!=null){
            // The web view is paused before the fragment's own onPause, and resumed before
            // super.onResume below.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(agentWeb!=null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if(agentWeb!=null) {
            // Destruction is tied to the view rather than the fragment, and the agentWeb field
            // keeps its reference afterwards.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
