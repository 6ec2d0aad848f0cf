package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One HTTP GET of a server operation, shared by the tasks. The reply body comes back as sent (the
 * callers compare end markers such as "[]\n" byte for byte); the URL and the HTTP code are kept in
 * the RequestInfo for error reports. Any code but 200 is an error.
 */
public final class ServiceRequest {

    private ServiceRequest() {
    }

    public static String get(String url, RequestInfo requestInfo) throws IOException {
        requestInfo.setUrl(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            requestInfo.setResponseCode(code);
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " from " + url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** "name=value&..." from name, value pairs, each value URL-encoded. */
    public static String query(String... namesAndValues) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (i > 0)
                query.append('&');
            query.append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1], "UTF-8"));
        }
        return query.toString();
    }
}
