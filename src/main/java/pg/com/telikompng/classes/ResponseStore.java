package pg.com.telikompng.classes;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends a request to the marker and top-up scripts and keeps nothing but the JSON reply.
 */
public class ResponseStore {

	public ResponseStore() {
	}

	/**
	 * POSTs the params form-encoded and returns the reply as JSON; null when the request or the
	 * reply fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = httpClient.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
