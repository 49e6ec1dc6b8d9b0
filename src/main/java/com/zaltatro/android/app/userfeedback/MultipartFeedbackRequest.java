/*
 * Describes the feedback POST with an attachment. Each parameter becomes a UTF-8 text part of a
 * multipart body. A fixed zip file is added as the "attachment" part when it exists and is small
 * enough. It is sent to the configured feedback URL with "cmd=517".
 */
package com.zaltatro.android.app.userfeedback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.protocol.Request;

public class MultipartFeedbackRequest implements Request {
    private Hashtable params;

    public MultipartFeedbackRequest(Hashtable hashtable) {
        this.params = hashtable;
    }

    @Override
    public String getQueryString() {
        return "";
    }

    @Override
    public String getName() {
        return "Feedback";
    }

    @Override
    public HttpEntity getEntity() {
        MultipartEntity multipartEntity = new MultipartEntity();
        for (String str : (Set<String>) this.params.keySet()) {
            try {
                // A charset or encoding exception skips only this key's part, so the request is
                // still built from the remaining parameters.
                multipartEntity.addPart(str,
                        new StringBody((String) this.params.get(str), Charset.forName("UTF-8")));
            } catch (IllegalCharsetNameException e) {
                e.printStackTrace();
            } catch (UnsupportedCharsetException e2) {
                e2.printStackTrace();
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
        }
        File file = new File(DirectoryPaths.FEEDBACK_ATTACHMENT_ZIP);
        // The limit is 1048576 bytes (1 MiB): a 1048576-byte zip is attached, a 1048577-byte one
        // is silently left out, and a missing file is left out too.
        if (file.exists() && file.length() <= 1048576) {
            multipartEntity.addPart("attachment", new FileBody(file));
        }
        return multipartEntity;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        return ServerConfig.getInstance().getFeedbackUrl() + "?cmd=517";
    }
}
