package com.veltedex.ppm.views.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * EditText for rich content (bulletin text). Its static image getter renders the <img> tags of
 * HTML shown by the app.
 */
public class SmiliesEditText extends EditText {

	public SmiliesEditText(Context context) {
		super(context);
	}

	public SmiliesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmiliesEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Image getter for Html.fromHtml. An <img> source is resolved against baseUrl (the server
	 * address), so "/pm/upload/a.png" and absolute URLs both work. The picture is loaded only when
	 * called off the main thread, since the getter must answer synchronously; on the main thread,
	 * or when loading fails, a grey placeholder stands in. Pictures wider than maxWidth or higher
	 * than maxHeight are scaled down, keeping their proportions.
	 */
	public static Html.ImageGetter getImageGetter(final String baseUrl, final int maxWidth, final int maxHeight) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Bitmap bitmap = null;
				if (Looper.myLooper() != Looper.getMainLooper()) {
					bitmap = load(resolve(baseUrl, source));
				}
				if (bitmap == null) {
					Drawable placeholder = new ColorDrawable(Color.parseColor("#DDDDDD"));
					int width = maxWidth > 0 ? maxWidth : 1;
					int height = Math.max(1, maxHeight > 0 ? Math.min(maxHeight, width / 2) : width / 2);
					placeholder.setBounds(0, 0, width, height);
					return placeholder;
				}
				Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
				float scale = 1f;
				if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
					scale = (float) maxWidth / bitmap.getWidth();
				}
				if (maxHeight > 0 && bitmap.getHeight() * scale > maxHeight) {
					scale = (float) maxHeight / bitmap.getHeight();
				}
				drawable.setBounds(0, 0, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)));
				return drawable;
			}
		};
	}

	private static URL resolve(String baseUrl, String source) {
		if (source == null) {
			return null;
		}
		try {
			if (baseUrl != null && baseUrl.length() > 0) {
				return new URL(new URL(baseUrl), source);
			}
			return new URL(source);
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap load(URL url) {
		if (url == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
