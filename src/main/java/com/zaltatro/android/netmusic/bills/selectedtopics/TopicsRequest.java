/*
 * Describes the selected topics call: a bodiless GET named SelectedTopics whose primary and backup
 * URLs come from ServerConfig, and TopicsLoader chooses between them with setUsePrimary before
 * each attempt.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class TopicsRequest  extends ToggleUrlRequest
{

    final TopicsLoader loader;

    public TopicsRequest(TopicsLoader topicsloader)
    {
        super();
        loader = topicsloader;
    }

    @Override
    public HttpEntity getEntity()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }

    @Override
    public String getName()
    {
        return "SelectedTopics";
    }

    @Override
    protected String getPrimaryUrl()
    {
        return ServerConfig.getInstance().getSelectTopicsUrl();
    }
	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getSelectTopicsSrcUrl();
	}
}
