/*
 * Writes the raw bytes of the artist response to ArtistInfoLoader.artistFilePath, the same file
 * whose first line readLibVersion parses as the library version. handleResult does nothing.
 */
package com.zaltatro.framework.service.url;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.zaltatro.framework.common.protocol.ResponseListener;

class ArtistFileWriter implements ResponseListener {

    final ArtistInfoLoader owner;

    ArtistFileWriter(ArtistInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleResult(Object result) {

    }

    @Override
    public void handleBytes(byte[] data) {
        // A null or empty body leaves the existing file, and so the stored version line, as it
        // was.
        if (data == null || data.length < 1) {
            return;
        } else {
            FileOutputStream out = null;
            try {
                // Without append mode the file is truncated before the new body is written.
                out = new FileOutputStream(new File(ArtistInfoLoader.artistFilePath));
                out.write(data);
                out.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

}
