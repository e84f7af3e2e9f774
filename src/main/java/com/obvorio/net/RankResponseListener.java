/*
 * Turns the HTTP reply to a rank request into one callback call on the render thread.
 * Cancellation, a network failure or a status other than 200 each report failure with an empty
 * value and null data. With no callback, nothing is posted.
 */
package com.obvorio.net;

import java.net.HttpURLConnection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import org.json.JSONObject;
import org.json.JSONException;

final class RankResponseListener implements Net.HttpResponseListener{
		
	private final ResultCallback callback;
	
	RankResponseListener(ResultCallback callback){
		super();
		this.callback = callback;
	}
	
	/**
	 * The answer arrives on a network thread; the callback runs on the render thread, since it
	 * changes the scene.
	 */
	private void answer(final boolean success, final String value, final String data) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				callback.onResult(success, value, data);
			}
		});
	}

	@Override
	public final void cancelled() {
		if (callback != null) {
			answer(false, "", null);
		}
	}

	@Override
	public final void failed(Throwable t) {
		if (callback != null) {
			answer(false, "", null);
		}
	}

	@Override
	public final void handleHttpResponse(Net.HttpResponse httpResponse) {
		// A 200 reply succeeds once errorCode is "0", and data is then the data field as text.
		// value is errorCode1, or empty when that field is absent. A null body or JSON that cannot
		// be parsed reports failure with an empty value.
		if (httpResponse.getStatus().getStatusCode() == HttpURLConnection.HTTP_OK) {
            String data = null;
            boolean isSucess = false;
            String errorCode1 = "";
			String ret = httpResponse.getResultAsString();
            if(ret != null){
	            try {
					JSONObject json = new JSONObject(ret);
					String error = json.getString("errorCode");
					if (error.equals("0")) {
						isSucess = true;
						data = json.get("data").toString();
						isSucess = true;
					}
					errorCode1 = json.optString("errorCode1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
			if (callback != null) {
				answer(isSucess, errorCode1, data);
			}
		}else{
			if (callback != null) {
				answer(false, "", null);
			}
		}
	}
}
