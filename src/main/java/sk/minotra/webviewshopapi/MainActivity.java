package sk.minotra.webviewshopapi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import sk.minotra.protennis2017.R;

/**
 * The shop a nook package opens from MORE GAMES: the more-games page in a WebView. Back closes it.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((WebView) findViewById(R.id.webView1)).loadUrl("http://redirect.example/moregames/nook/go");
	}
}
