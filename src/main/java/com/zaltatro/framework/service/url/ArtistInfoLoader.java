/*
 * Requests artist data with command 107 and the library version from the first line of the local
 * artist file, and has ArtistFileWriter store the response in that same file. The primary URL is
 * tried first with retries on. If that throws, the same request is switched to its backup URL and
 * sent once more on a new client.
 */
package com.zaltatro.framework.service.url;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.net.KugouHttpClient;

public class ArtistInfoLoader {

    public static final String artistFilePath = DirectoryPaths.KUGOU_DIR + "artist";

    /**
     * Returns false only when both attempts throw; an empty response still counts as success.
     */
    public boolean load() {
        boolean isSuccess = true;
        Hashtable paramTable = new Hashtable(2);
        paramTable.put("cmd", String.valueOf(107));
        paramTable.put("libver", String.valueOf(readLibVersion()));
        ArtistRequest request = new ArtistRequest(this, paramTable);
        ArtistFileWriter writer = new ArtistFileWriter(this);

        KugouHttpClient client = KugouHttpClient.create();
        try {
            client.setRetryOnFailure(true);
            client.execute(request, writer);
        } catch (Exception e) {
            // With this flag off, ArtistRequest builds its URL from getBackupUrl.
            request.setUsePrimary(false);
            client = KugouHttpClient.create();
            try {
                client.execute(request, writer);
            } catch (Exception e2) {
                isSuccess = false;
                // Only the first attempt's exception is printed.
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Returns 7 unless the file's first line parses as an integer: "12" gives 12, while "v12", an
     * empty file or a missing file gives 7. An empty file makes readLine return null, and parseInt
     * then throws NumberFormatException.
     */
    private int readLibVersion() {
        FileInputStream is = null;
        int libVersion = 7;
        try {
            is = new FileInputStream(new File(artistFilePath));
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String libVersionStr = reader.readLine();
            libVersion = Integer.parseInt(libVersionStr);
            reader.close();
            is.close();
        } catch (NumberFormatException e) {
        } catch (IOException e) {
        }
        return libVersion;
    }
}
