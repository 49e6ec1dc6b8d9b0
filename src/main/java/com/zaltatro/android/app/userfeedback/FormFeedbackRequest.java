/*
 * Describes the plain feedback POST. The parameter table is sent as a UTF-8 URL-encoded form body,
 * and "cmd=501" is appended to the configured feedback URL.
 */
package com.zaltatro.android.app.userfeedback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;

public class FormFeedbackRequest implements Request {
    /**
     * Holds the caller's table itself, so entries changed before getEntity is called are what get
     * sent.
     */
    private Hashtable params;

    public FormFeedbackRequest(Hashtable hashtable) {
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
        try {
            Set keySet = this.params.keySet();
            // Each key becomes one name/value pair, in the table's key-set order. Every value is
            // cast to String, so a non-String value throws ClassCastException.
            List<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>(keySet.size());
            for (String str : (Set<String>) keySet) {
                arrayList.add(new BasicNameValuePair(str, (String) this.params.get(str)));
            }
            return new UrlEncodedFormEntity(arrayList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the UTF-8 encoding is rejected, no entity is returned.
            return null;
        }
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        // The command travels in the URL itself, while getQueryString stays empty.
        return ServerConfig.getInstance().getFeedbackUrl() + "?cmd=501";
    }
}
