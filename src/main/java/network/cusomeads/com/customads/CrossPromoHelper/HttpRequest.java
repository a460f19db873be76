/*
 * Makes one HTTP request. The constructor parses the URL, and prepare() opens the connection with
 * the method and 15-second connect and read timeouts. sendAndReadString() then reads the whole
 * body and disconnects, and sendAndReadJSON() parses that body. prepare() must come before either
 * read, because connection is set only there.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request over HttpURLConnection whose answer is read as a string or a JSON object.
 */
public class HttpRequest {

    public enum Method {
        GET
    }

    private final URL url;
    private HttpURLConnection connection;

    /**
     * A string that is not a valid URL throws MalformedURLException, which is an IOException.
     */
    public HttpRequest(String url) throws IOException {
        this.url = new URL(url);
    }

    public HttpRequest prepare(Method method) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return this;
    }

    /** Throws IOException when the server answers with an error status. */
    public String sendAndReadString() throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public JSONObject sendAndReadJSON() throws IOException, JSONException {
        return new JSONObject(sendAndReadString());
    }
}
