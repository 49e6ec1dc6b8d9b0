/*
 * Receives a multipart/form-data upload and stores the file under the given directory. handle
 * takes the boundary from the Content-Type header and then walks the parts with MultipartStream. A
 * part named Filename picks a free file name and opens a temporary file with a wtmp suffix; a
 * later part named file streams its bytes into that file, renames it to the final name and tells
 * the listener. An I/O failure while reading deletes the temporary file and answers "failed";
 * otherwise the body is "success" and a success statistic is recorded.
 */
package com.zaltatro.framework.webserver.handler;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.webserver.WebServerListener;
import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.fileupload.MultipartStream.MalformedStreamException;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class UploadHandler implements HttpRequestHandler {

    private String directory;
    private WebServerListener listener;

    public UploadHandler(String aDirectory, WebServerListener aListener) {
        directory = aDirectory;
        listener = aListener;
    }

    @SuppressWarnings("resource")
    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext httpcontext) throws IOException {
        // The cast assumes the request carries a body, as an upload POST does.
        BasicHttpEntityEnclosingRequest req = (BasicHttpEntityEnclosingRequest) request;
        File wtmpFile = null;

        // check if it is a multi part request
        String boundary = null;
        String contentTypeHeader = req.getLastHeader("Content-Type").getValue();
        // Splitting on both ';' and space turns "multipart/form-data; boundary=XyZ" into the
        // tokens "multipart/form-data" and "boundary=XyZ".
        StringTokenizer st = new StringTokenizer(contentTypeHeader, "; ");
        String contentType = st.hasMoreTokens() ? st.nextToken()
                : contentTypeHeader;
        if (contentType.equalsIgnoreCase("multipart/form-data")) {
            if (!st.hasMoreTokens()) {
                LogUtil.logError("BAD REQUEST: Content type is multipart/form-data but boundary missing");
            }
            String boundaryExp = st.nextToken();
            // Splitting "boundary=XyZ" on '=' gives the key and then the value XyZ, which becomes
            // the boundary; the two checks here log an error and then continue.
            st = new StringTokenizer(boundaryExp, "=");
            if (st.countTokens() != 2) {
                LogUtil.logError("BAD REQUEST: Content type is multipart/form-data but boundary syntax error.");
            }
            st.nextToken();
            boundary = st.nextToken();
        }
        LogUtil.logDebug("fileHandler", request.getRequestLine().getMethod()
                + " '" + request.getRequestLine().getUri() + "' "
        );

        InputStream is = req.getEntity().getContent();
        try {
            MultipartStream in;
            OutputStream fos = null;
            in = new MultipartStream(is, boundary.getBytes("UTF-8"),
                    4096, null);

            // skipPreamble returns false when no first boundary is found; in that case the loop
            // body never runs and the reply is still success.
            boolean eof = !in.skipPreamble();

            ByteArrayOutputStream bout;
            byte[] nameData;
            String fileName = null;
            while (!eof) {
                // Each part gets a new buffer for small text fields; file contents go straight to
                // disk instead.
                bout = new ByteArrayOutputStream();
                String header = in.readHeaders();
                LogUtil.logDebug("fileHandler", "multiPart header : " + header);
                // Parts are told apart by the start of their raw header text, so the Filename part
                // must arrive before the file part for fos to be open.
                if (header
                        .startsWith("Content-Disposition: form-data; name=\"Filename\"")) {
                    in.readBodyData(bout);
                    nameData = bout.toByteArray();
                    bout.flush();
                    bout.close();
                    // Only the first Filename part opens a file; any later one is read and its
                    // value is not used.
                    if (wtmpFile == null) {
                        // keep only the last path segment so the upload stays inside the directory
                        fileName = new File(new String(nameData, "UTF-8")).getName();
                        String name = StringUtil.getFileName(fileName);
                        String ext = StringUtil.getFileExtension(fileName);
                        // Appends a counter until the name is free: if the chosen name exists, it
                        // tries name(1)ext, then name(2)ext, where StringUtil splits name and ext
                        // from fileName.
                        int count = 1;
                        while (new File(directory, fileName).exists()) {
                            fileName = name + "("
                                    + (count++) + ")" + ext;
                        }
                        // With the wtmp suffix, the final name does not exist until all the data
                        // is written; the listener is first told the temporary name.
                        wtmpFile = new File(directory, fileName + "wtmp");
                        fos = new FileOutputStream(wtmpFile);
                        listener.onFileCreated(wtmpFile.getName(),
                                wtmpFile.getAbsolutePath());
                    }
                } else if (header
                        .startsWith("Content-Disposition: form-data; name=\"file\"")) {
                    // MultipartStream copies this part's bytes straight into the open file, up to
                    // the next boundary.
                    in.readBodyData(fos);
                    fos.flush();
                    fos.close();
                    if (wtmpFile != null) {
                        File tmpFile = new File(directory, fileName);
                        // The rename gives the file its final name, and onFileSaved reports that
                        // name and path.
                        wtmpFile.renameTo(tmpFile);
                        listener.onFileSaved(tmpFile.getName(),
                                tmpFile.getAbsolutePath());
                    }
                } else {
                    // Any other field is read into a scratch buffer and dropped, which moves the
                    // stream on to the next boundary.
                    bout = new ByteArrayOutputStream();
                    in.readBodyData(bout);
                }
                // readBoundary returns false after the closing boundary, which ends the loop.
                eof = !in.readBoundary();
            }

            EntityTemplate body = new EntityTemplate(
                    new SuccessContentProducer(this));
            body.setContentType("text/plain");
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(KugouApplication.getAppContext(), StatisticsEvent.CLICK_WEB_SONG_SUCCESS));
            response.setEntity(body);
            return;
        } catch (MalformedStreamException e) {
            // Removes the partial temporary file so it is not left behind in the directory.
            if (wtmpFile != null) {
                LogUtil.logError("error file : " + wtmpFile.getAbsolutePath());
                wtmpFile.delete();
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (wtmpFile != null) {
                LogUtil.logError("error file : " + wtmpFile.getAbsolutePath());
                wtmpFile.delete();
            }
            e.printStackTrace();
        }
        // Reached only through one of the catch blocks, since the success path returns above.
        BackgroundServiceManager.addStatistic(new SonglistStatEvent(KugouApplication.getAppContext(), StatisticsEvent.CLICK_WEB_SONG_FAIL));
        EntityTemplate failedBody = new EntityTemplate(
                new FailureContentProducer(this));
        failedBody.setContentType("text/plain");
        response.setEntity(failedBody);
    }

}
