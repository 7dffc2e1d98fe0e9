/*
 * Hosts a web page in an AgentWeb container inside the fragment's layout on API 26 and above, and
 * shows a fallback message instead on older devices. newInstance supplies a URL taken from
 * AppConfig, and onCreateView adopts it unless it is empty, then builds the web view. The pause,
 * resume and view-destroy callbacks forward to AgentWeb's lifecycle. agentWeb stays null on the
 * fallback path, which is why each of those callbacks checks it first.
 */
package com.valvaza.xui.view.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.anjila.wechat.AppConfig;
import com.valsavia.anjila.wechat.AppContextHolder;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StringUtils2;
import com.valsavia.anjila.wechat.UrlConstants;
import com.valsavia.anjila.wechat.WebFragment;
import com.valsavia.anjila.wechat.WebViewRegistry;

public class FindFragment extends BaseFragmentV4 {

    protected static final String TAG = WebFragment.class.getSimpleName();
    /**
     * Set only by initWebView on API 26 and above; a new instance is built every time the view is
     * recreated.
     */
    protected AgentWeb agentWeb;
    /**
     * Used when the "url" argument is absent or empty.
     */
    protected String url = UrlConstants.DEFAULT_URL;

    /**
     * If the configured URL is empty, onCreateView keeps DEFAULT_URL instead.
     */
    public static BaseFragmentV4 newInstance() {
        BaseFragmentV4 fragment=new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.getAppConfig(AppContextHolder.getContext()).getAli_datav_url());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mk, container, false);
        // A fragment recreated by the system skips newInstance but keeps its arguments, so the
        // configured URL still applies.
        if (getArguments() != null) {
            final String url = getArguments().getString("url");
            if (!StringUtils2.isEmpty(url)) {
                this.url = url;
            }
        }
        initWebView(view);
        return view;
    }

    /**
     * Expects the layout to contain the R.id.pt message view and, on API 26 and above, the R.id.g8
     * container.
     */
    protected void initWebView(View view) {
        TextView msg = view.findViewById(R.id.pt);
        // Below Android 8.0 no web view is created: a short toast says older versions cannot yet
        // show the chart, and the message view is made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FrameLayout flContent = view.findViewById(R.id.g8);
            msg.setVisibility(View.GONE);
            // MATCH_PARENT in both directions, so the page fills flContent.
            agentWeb = AgentWeb.with(getActivity())//传入Activity
                    .setAgentWebParent(flContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 。
                    .closeIndicator()
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Hands the new instance to WebViewRegistry after go(url) has started loading.
            WebViewRegistry.register(agentWeb);
        } else {
            ToastUtils.showShort("低版本暂不支持展现态势图");
            msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so both clients exist before
     * onCreateView passes them to the builder. Load progress is only logged under TAG, since
     * closeIndicator leaves no progress bar on screen.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.d(TAG, newProgress + ">>>");
        }
    };

    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // Defers to AgentWeb's default decision for each navigation request.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    @Override
    public void onPause() {
        // Pauses the page before the fragment's own pause runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the page before the fragment's own resume runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view when the view goes away rather than when the fragment is
        // destroyed, which pairs with the new AgentWeb that onCreateView builds on the next view
        // creation.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
