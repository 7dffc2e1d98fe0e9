// Stand-in for the maker SDK's web page screen: shows a URL or an HTML page from assets in a WebView.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebHtmlActivity extends Activity {

    public static void startAssetHtml(Activity activity, String title, String assetFile) {
        open(activity, title, "file:///android_asset/" + assetFile);
    }

    /** The flag's meaning is not known from its callers; it changes nothing here. */
    public static void startUrl(Activity activity, boolean flag, String title, String url) {
        open(activity, title, url);
    }

    private static void open(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebHtmlActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
