/*
 * Describes the survey call for the HTTP client: a GET with no body, its URL taken from
 * ServerConfig and its parameters sent as a query string.
 */
package com.zaltatro.android.app.dialog.survey;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

class SurveyRequest implements Request
{
	private Hashtable params;

	final SurveyReporter outer;

	public SurveyRequest(SurveyReporter paramSurveyReporter, Hashtable params)
	{
		this.outer = paramSurveyReporter;
		this.params = params;
	}

	@Override
	public String getName()
	{
		return "Survey";
	}

	@Override
	public String getMethod()
	{
		return "GET";
	}

	@Override
	public HttpEntity getEntity()
	{
		return null;
	}

	@Override
	public String getUrl()
	{
		return ServerConfig.getInstance().getUserSurveyUrl();
	}

	@Override
	public String getQueryString()
	{
		// Each pair is appended as "key=value&" and the last "&" is removed, so {option=3} gives
		// "?option=3". Several keys come out in Hashtable order, not insertion order, and an empty
		// map gives "".
		if (this.params.size() > 0)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("?");
			for (Object key : this.params.keySet())
			{
				sb.append((String) key).append("=").append(
						(String) this.params.get(key)).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}

		return "";
	}
}
