/*
 * Sends GET requests to GlobalSettings.B2bAddress plus a path and a query made from name and value
 * pairs. A non-200 status becomes an IOException, and any other answer body is parsed as one JSON
 * object. The model classes turn these exceptions into null, an empty path or a refusal message.
 */
package com.valnoria.rbzotob2b.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class HelperFunctions {

    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /** Asks the B2B server at path with the given name and value pairs; its JSON answer, or IOException when it refuses. */
    public static JSONObject request(String path, String... namesAndValues) throws IOException, JSONException {
        StringBuilder url = new StringBuilder(GlobalSettings.B2bAddress).append(path);
        // Arguments alternate name, value, name, value. Only an even count stays within the array.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Only values are URL-encoded; names go in as given. For example ("userCode", "S 01")
            // gives ?userCode=S+01. String.valueOf turns a null value into the text "null".
            url.append(i == 0 ? '?' : '&').append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole body as one token.
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } finally {
            // Runs whether the status check or the parse throws, so every connection is released.
            connection.disconnect();
        }
    }
}
