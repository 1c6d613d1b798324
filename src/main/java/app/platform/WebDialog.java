/*
 * Shows a URL in a dialog styled with GdxTheme, built from the and_dialog layout with a WebView
 * and a close button. JavaScript, and windows opened by scripts, are enabled only for URLs
 * containing "app=".
 */
package app.platform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.shenhun.ljcg.R;

public class WebDialog extends Dialog {
    WebView webView;
    Button closeButton;
    Context context;
    String url;

    public WebDialog(Context context, String url) {
        super(context, R.style.GdxTheme);
        this.context = context;
        this.url = url;
    }

    // 创建对话框时
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.and_dialog);

        webView = findViewById(R.id.wv);
        closeButton = findViewById(R.id.btn_close);
        // The close button only dismisses the dialog.
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        // 启用JS，并允许自动打开新窗口
        if (url.contains("app=")) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Loading starts in onCreate, which runs when show first creates the dialog.
        webView.loadUrl(url);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
