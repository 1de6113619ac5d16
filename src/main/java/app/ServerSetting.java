/*
 * Redirects URLs to a server chosen at run time through a system property. Each URL keeps its own
 * path, query and fragment.
 */
package app;

import android.net.Uri;

/**
 * The one server setting: when the system property "operate.server" names a server
 * (scheme://host:port), every URL the app names is sent there with its own path; otherwise the
 * URLs in the code stand.
 */
public final class ServerSetting {
    public static final String PROPERTY = "operate.server";

    private ServerSetting() {
    }

    public static String url(String codeUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return codeUrl;
        }
        Uri target = Uri.parse(server);
        return Uri.parse(codeUrl).buildUpon()
                .scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority())
                .build()
                .toString();
    }
}
